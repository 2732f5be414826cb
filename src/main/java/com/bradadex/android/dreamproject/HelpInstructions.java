package com.bradadex.android.dreamproject;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Pages through the steps for hiding the YouTube app; the last page opens the display settings.
 */
public class HelpInstructions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_instructions);
        ViewPager viewPager = findViewById(R.id.slideViewPager);
        viewPager.setAdapter(slides());
    }

    PagerAdapter slides() {
        return new SliderAdapter(this);
    }
}
