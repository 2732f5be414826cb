/*
 * Returns a constant API key string, which the player activity passes in when initialising its
 * view.
 */
package com.bradadex.android.dreamproject;

public class YoutubeHandler {
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static String getApiKey(){
        return API_KEY;
    }
}
