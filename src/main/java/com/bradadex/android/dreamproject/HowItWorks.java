/*
 * Shows a fixed screen of numbered steps for adding a YouTube video to the app and for hiding the
 * YouTube app, under a toolbar titled "How It Works?".
 */
package com.bradadex.android.dreamproject;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class HowItWorks extends AppCompatActivity {
TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_it_works);
        Toolbar toolbar=findViewById(R.id.howitworks_toolbar);
        // The toolbar must be set as the support action bar before getSupportActionBar returns it
        // for the title and icon calls below.
        setSupportActionBar(toolbar);
       getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("How It Works?");
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
    text=findViewById(R.id.HowItWorksText);
// The steps form one literal string, and the repeated "\n" sequences leave blank lines between the
// steps.
text.setText("1- View a video on Youtube that you find appropriate for your child" + "\n\n" + "\n" + "2- From the Youtube app, click share " +
        "and then copy link" + "\n" + "\n" + "\n" +
        "3- Paste the URL into Kids Tube and click the add button" + "\n" + "\n" + "\n" +
        "4- The video is added!" + "\n" + "\n" + "\n" + "5- If you want to hide the Youtube app " +
        "from the phone screen to prevent your child from opening Youtube, follow the steps provided in the menu on the main page" + "\n" + "\n" + "\n" +
        "6- To unhide Youtube back, follow the same steps! ");
text.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));



    }
}
