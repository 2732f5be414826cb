package com.bradadex.android.dreamproject;

import android.support.v4.view.PagerAdapter;

/**
 * Pages through the steps for copying a video's link from the YouTube app.
 */
public class YoutubeHelpInstructions extends HelpInstructions {

    @Override
    PagerAdapter slides() {
        return new SliderAdapter2(this);
    }
}
