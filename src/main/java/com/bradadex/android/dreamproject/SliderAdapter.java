/*
 * Supplies a ViewPager with instruction slides. Page i pairs images[i] with titles[i]. Each page
 * inflates the slide layout, adds it to the container and returns the view itself as the page key,
 * which isViewFromObject and destroyItem rely on. Only the last page shows the settings button,
 * which opens the system display settings.
 */
package com.bradadex.android.dreamproject;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflator;

    /**
     * The page count comes from this array, so titles must have at least as many entries.
     */
    public int[] images = {
            R.drawable.instructions1,
            R.drawable.instructions2,
            R.drawable.instructions3
    };

    public String [] titles  = {
        "Click on home screen",
        "Click on hide apps",
        "Navigate to youtube and select it. Click apply"
    };

    Button settings;

    public SliderAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object is the inflated view, so an identity check is enough. The cast relies on
        // the slide layout's root being a LinearLayout.
        return view == (LinearLayout)o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // The inflater is fetched again for every page instead of once.
        inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.slide, container, false);

        LinearLayout layoutslide = view.findViewById(R.id.slidelinearlayout); // parent layout
        ImageView slideimageview = view.findViewById(R.id.slideimage); // inside linear layout
        TextView slidetext = view.findViewById(R.id.slidetext);

        // This field is overwritten by each new page, so it holds the button of the page created
        // most recently. With three images, only position 2 shows the button.
        settings = view.findViewById(R.id.settingsbutton);


        // make it invisible when there are still more slides to go
        if(position != getCount()-1)
            settings.setVisibility(View.INVISIBLE);
        else
            settings.setVisibility(View.VISIBLE);


        slideimageview.setImageResource(images[position]);
        // titles is indexed with the same position, so the two arrays must stay aligned.
        slidetext.setText(titles[position]);

        slidetext.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));

        // Under the PagerAdapter contract, the page must be added to the container before it is
        // returned.
        container.addView(view);

        // settings button
        settings.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens the system display settings screen from the adapter's context.
                context.startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((LinearLayout)object);
    }
}
