package com.bradadex.android.dreamproject;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Pages through the steps for copying a video's link from the YouTube app.
 */
public class YoutubeHelpInstructions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_instructions);
        ViewPager viewPager = (ViewPager) findViewById(R.id.slideViewPager);
        viewPager.setAdapter(new SliderAdapter2(this));
    }
}
