/*
 * Callback reporting whether a login attempt succeeded, with a message.
 */
package com.bradadex.android.dreamproject.Interfaces;

public interface OnFirebaseLoginInterface {
    public void loginUserCompleteCallBack(boolean success, String message);
}
