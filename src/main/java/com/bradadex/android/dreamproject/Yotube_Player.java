package com.bradadex.android.dreamproject;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id was last stored in url_id.
 */
public class Yotube_Player extends YouTubeBaseActivity {

    YouTubePlayerView youtubeview; // view where youtube video is going to be played
    YouTubePlayer.OnInitializedListener myOnInitializedListener; // do something when received result from youtube player

    /**
     * This field is static, so it holds the id set by the last click; it is null if this activity
     * starts before any click.
     */
    static String url_id; // id of the video to play

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yotube__player);

        youtubeview = findViewById(R.id.YouView); // get the id from xml

        myOnInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // loadVideo begins playback right away; cueVideo would load the video without
                // playing it.
                youTubePlayer.loadVideo(url_id); // load the video using the id
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };

        youtubeview.initialize(YoutubeHandler.getApiKey(), myOnInitializedListener);
    }


}
