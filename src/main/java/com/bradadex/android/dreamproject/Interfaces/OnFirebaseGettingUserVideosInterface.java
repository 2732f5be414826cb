/*
 * Callback that receives the list of Video objects belonging to a user.
 */
package com.bradadex.android.dreamproject.Interfaces;

import com.bradadex.android.dreamproject.Video;

import java.util.ArrayList;

public interface OnFirebaseGettingUserVideosInterface {
    void gettingUserVideosCallBack(ArrayList<Video> videosOfUser);
}
