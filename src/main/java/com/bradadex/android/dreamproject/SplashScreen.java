package com.bradadex.android.dreamproject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Shows an animated title, then sends the user to MainScreen or Login after SPLASH_DISPLAY_LENGTH
 * milliseconds.
 */
public class SplashScreen extends AppCompatActivity {

    private TextView SplashText; // the text in the splash screen

    private int SPLASH_DISPLAY_LENGTH = 3000; // 3 seconds

    private SharedPreferences sharedPreferences;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // "keepUserLoggedIn" is read from this private file, not from the default preferences that
        // Settings uses.
        sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);

        SplashText = findViewById(R.id.SplashTextView); // obtain the text view

        // look at the splashtransition.xml file
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splashtransition);
        SplashText.startAnimation(animation);

        // The Handler is tied to the main looper; onDestroy removes the runnable, so closing
        // the splash during the delay opens no next screen.
        handler.postDelayed(new Runnable() { // run after the splash delay
            @Override
            public void run() {
                boolean isUserLoggedIn = sharedPreferences.getBoolean("keepUserLoggedIn",false);

                Intent intent = new Intent(getApplicationContext(), Login.class);

                // Both conditions must hold: the user opted to stay logged in, and a Firebase
                // session still exists.
                if(isUserLoggedIn && FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // if the user is logged in, then we will take him to the main screen
                    // FirebaseAuth.getInstance().getCurrentUser() != null is for double checking
                    intent = new Intent(getApplicationContext(), MainScreen.class);
                }
                startActivity(intent);

                //close the SplashScreen activity
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
