/*
 * Callback reporting whether saving a new video succeeded, with a message.
 */
package com.bradadex.android.dreamproject.Interfaces;

public interface OnFirebaseAddingNewVideoInterface {

    public void addingNewVideoComplete(boolean success, String message);
}
