/*
 * Callback reporting whether creating a user succeeded, with a message.
 */
package com.bradadex.android.dreamproject.Interfaces;

public interface OnFirebaseCreatingUserInterface {
    public void creatingUserCompleteCallBack(boolean success, String message);
}
