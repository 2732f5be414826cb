/*
 * Works the same way as SliderAdapter: three help slides pair images[i] with titles[i], and the
 * inflated view is both added to the container and returned as the page key. Here the settings
 * button is hidden on every page.
 */
package com.bradadex.android.dreamproject;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SliderAdapter2 extends PagerAdapter {

    Context context;
    LayoutInflater inflator;

    /**
     * getCount uses this array's length, so titles needs at least as many entries.
     */
    public int[] images = {
            R.drawable.youtubehelp1,
            R.drawable.youtubehelp2,
            R.drawable.youtubehelp3
    };

    public String [] titles  = {
            "Find a video you want to add. Click on share",
            "Click on copy link",
            "Paste the URL into the URL field and click add"
    };

    Button settings;

    public SliderAdapter2(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check on the returned view. The cast relies on the slide layout's root being a
        // LinearLayout.
        return view == (LinearLayout)o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.slide, container, false);

        LinearLayout layoutslide = view.findViewById(R.id.slidelinearlayout); // parent layout
        ImageView slideimageview = view.findViewById(R.id.slideimage); // inside linear layout
        TextView slidetext = view.findViewById(R.id.slidetext);

        settings = view.findViewById(R.id.settingsbutton);
        // Hidden on every page, because these slides have no settings step.
        settings.setVisibility(View.INVISIBLE); // make it invisible in this case

        slideimageview.setImageResource(images[position]);
        slidetext.setText(titles[position]);

        slidetext.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));

        // The page must be in the container before it is returned.
        container.addView(view);

        // settings button
        settings.setOnClickListener(new View.OnClickListener() {


            // The click does nothing.
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that was created for this position.
        container.removeView((LinearLayout)object);
    }
}
