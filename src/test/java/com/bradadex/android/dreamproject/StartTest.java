/*
 * Checks how long the splash screen waits, and which screen a launch leads to depending on the
 * kept-login choice and whether a user is still signed in.
 */
package com.bradadex.android.dreamproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void splashShowsTitleThenOpensLogin() throws Exception {
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = (SplashScreen) launcher();
        assertEquals("Dream Project", ((TextView) splash.findViewById(R.id.SplashTextView)).getText().toString());
        // Timed from before the splash was created, idling to 2.9 s must start nothing. Another
        // 0.2 s, reaching 3.1 s, must open Login, so the delay lies between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, Login.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void keptLoginOpensMainScreenWhileSignedIn() throws Exception {
        String email = account();
        logIn((Login) launch(), email, "secret1", true);
        // With keep checked, a new launch skips Login while the user is signed in. After sign-out,
        // the same stored flag leads to Login again.
        assertTrue(launch() instanceof MainScreen);

        FirebaseAuth.getInstance().signOut();
        assertTrue(launch() instanceof Login);
    }
}
