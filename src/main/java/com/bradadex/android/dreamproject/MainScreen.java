/*
 * Shows the signed-in user's videos in a RecyclerView, fed by
 * FirebaseNetworking.getAllVideosOfUser through gettingUserVideosCallBack, and loads a banner ad.
 * The options menu opens the add, help, settings and logout actions. On every resume the list is
 * requested again, and if a timer is set in the default shared preferences, the current time
 * decides whether the adapter's items are clickable. isClickable carries that decision from
 * onResume to the callback, which builds a fresh adapter each time.
 */
package com.bradadex.android.dreamproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseGettingUserVideosInterface;

import java.util.ArrayList;
import java.util.Calendar;

public class MainScreen extends AppCompatActivity implements OnFirebaseGettingUserVideosInterface
{
    RecyclerView videosRecyclerView;
    SharedPreferences sharedPreferences;
    TextView noVideosText;
    /**
     * Starts true, so lists built before any timer check stay usable.
     */
    Boolean isClickable=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle("My Videos");
        createList();

        noVideosText=findViewById(R.id.emptyText);
        AdView addView=new AdView(this);
        // Initialises the Mobile Ads SDK with the app id before the banner makes its first
        // request.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView bannerAD = findViewById(R.id.bannerAD);



        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAD.loadAd(adRequest);
        // Only the load, click and failure overrides add logging; the others just call the
        // superclass.
        bannerAD.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                Log.d("TEST", "onAdLoaded: THE ad is loaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                Log.d("TEST", "onAdLoaded: THE ad is clicked");
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int i)
            {
                Log.d("TEST", "onAdFailedToLoad: The error code is " + i);
                super.onAdFailedToLoad(i);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.add_menu,menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch(item.getItemId()){
            case R.id.add_menu: intent=new Intent(this,addurl.class);
                startActivity(intent);
                break;

            case R.id.HowItWorks: intent=new Intent(this,HowItWorks.class);
                startActivity(intent);
                break;
            case R.id.options_menu: intent=new Intent(this,HelpInstructions.class);
                startActivity(intent);
                break;
            case R.id.settingsMenu : intent=new Intent(this,Settings.class);
                startActivity(intent);
                break;
            // Signs out, then closes this screen and opens Login; the saved keep-logged-in
            // preferences are not changed here.
            case R.id.logOutMenuItem: FirebaseAuth.getInstance().signOut();
                finish();
                startActivity(new Intent(getApplicationContext(),Login.class));
                break;
        }
        // Every item, handled or not, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Looked up here because onResume can run before any callback has assigned it.
        videosRecyclerView=findViewById(R.id.videosList);
        // Reset to true before the timer check, so the list requested below is clickable unless
        // the check locks it.
        isClickable=true;
        createList();
        videosRecyclerView.setClickable(true);

        if (sharedPreferences!= null) {
            // The timer keys are read from the default shared preferences, not from the
            // "sharedPreferences" file that Login writes.
            if (sharedPreferences.getBoolean("setTimerKey", false)) {
                String startingTime = sharedPreferences.getString("startTimeKey", "");
                String endTime = sharedPreferences.getString("endTimeKey", "");

                Log.e("TEST", "onResume: " + startingTime);

                // times are stored as "HH:MM"
                int startHour = Integer.valueOf(startingTime.substring(0, 2));
                // Both strings need a two-digit hour followed by a colon; substring(3) takes
                // everything after the colon, e.g. "08:30" gives hour 8 and minute 30.
                int startMinute = Integer.valueOf(startingTime.substring(3));
                Log.e("TEST", "onResume: start here " + startHour);

                int endHour = Integer.valueOf(endTime.substring(0, 2));
                int endMinute = Integer.valueOf(endTime.substring(3));


                // Converts to minutes since midnight: "08:30" becomes 8*60+30 = 510, and "17:00"
                // becomes 1020.
                int sTime = (startHour * 60) + startMinute;
                int eTime = (endHour * 60) + endMinute;
                Log.e("TEST", "onResume: start hour " + startHour);
                Log.e("TEST", "onResume: start minute " + startMinute);
                Log.e("TEST", "onResume: end hour " + endHour);
                Log.e("TEST", "onResume: end minute" + endMinute);

               Calendar c = Calendar.getInstance();
                int currentHour = c.get(Calendar.HOUR_OF_DAY);
                int currentMin = c.get(Calendar.MINUTE);
                int cTime = (currentHour * 60) + currentMin;

                Log.e("TEST", "onResume: current hour " + currentHour);
                Log.e("TEST", "onResume: current minute" + currentMin);
                Log.e("TEST", "onResume: cTime =  " + cTime);
                Log.e("TEST", "onResume: sTime =  " + sTime);
                Log.e("TEST", "onResume: eTime =  " + eTime);


                // Both bounds are exclusive: with 510 to 1020, 12:15 (735) is inside, while
                // exactly 08:30 (510) or 17:00 (1020) is outside. An end before the start, such as
                // 20:00 to 07:00 (1200 and 420), is a window that runs over midnight.
                if(sTime <= eTime ? (cTime > sTime) && (cTime < eTime) : (cTime > sTime) || (cTime < eTime))
                {
                    isClickable=true;
                    createList();
                }
                else
                {
                    Log.e("TEST", "onResume: made it not clickable");
                    // The lock takes effect through isClickable, which gettingUserVideosCallBack
                    // reads when it builds the adapter; a list already shown keeps its previous
                    // adapter until the next callback.
                    videosRecyclerView.setOnClickListener(null);
                    isClickable=false;
                }
            }
        }
    }

    public void createList()
    {
        // getCurrentUser must be non-null here; the email is the username that the videos were
        // saved under.
        String username= FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseNetworking.getAllVideosOfUser(username,this);
    }

    @Override
    public void gettingUserVideosCallBack(ArrayList<Video> videosArray)
    {
        // Runs on the first load and again whenever the persistent query sees a change, each time
        // replacing the adapter with one built for the full list.
        videosRecyclerView = findViewById(R.id.videosList);
        videosRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getApplicationContext(), videosArray,this);
        // The list keeps the one divider that the first callback made.
        if (videosRecyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration divider = new DividerItemDecoration(videosRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.separator));
            videosRecyclerView.addItemDecoration(divider);
        }

        // Copies the activity's time-window decision into the adapter's isClickable field, which
        // is set directly.
        if (!isClickable)
        {
            adapter.isClickable=false;
        } else
        {
            adapter.isClickable=true;
        }
        videosRecyclerView.setAdapter(adapter);
        // An empty list shows the noVideosText message; INVISIBLE keeps the message's layout space
        // while it is hidden.
        if (videosArray.size() > 0) {
            noVideosText.setVisibility(View.INVISIBLE);
        } else {
            noVideosText.setVisibility(View.VISIBLE);
        }
    }
}
