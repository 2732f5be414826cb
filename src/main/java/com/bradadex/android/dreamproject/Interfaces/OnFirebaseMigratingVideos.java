/*
 * Callback reporting only whether migrating videos succeeded, without any message.
 */
package com.bradadex.android.dreamproject.Interfaces;

public interface OnFirebaseMigratingVideos {
    void migratingVideosComplete(boolean success);
}
