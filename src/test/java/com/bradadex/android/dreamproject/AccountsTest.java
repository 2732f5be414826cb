/*
 * Drives the login, registration and logout screens the way the app reaches them. It checks the
 * field errors, toasts, stored preferences and Firebase user that each step leaves. Every test
 * starts signed out because the base class signs out before each one, and addresses from newEmail
 * keep accounts apart. Answers arrive on the main thread, so each helper that clicks a button
 * idles the looper before the checks read the result.
 */
package com.bradadex.android.dreamproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class AccountsTest extends AppTest {

    /**
     * Reads a field's error. String.valueOf turns a missing error into the text "null", so the
     * check fails rather than throwing.
     */
    private static String error(Login login, int id) {
        return String.valueOf(((EditText) login.findViewById(id)).getError());
    }

    @Test
    public void logIn() throws Exception {
        // The account is registered and then signed out, so the later launch reaches Login, as the
        // cast needs.
        String email = account();
        // Empty fields are reported on the fields themselves, so the toast count must not move
        // from this baseline.
        int toasts = ShadowToast.shownToastCount();

        Login login = (Login) launch();
        logIn(login, "", "", false);
        assertEquals("Please enter a username", error(login, R.id.username_edittext));
        logIn(login, email, "", false);
        assertEquals("Please enter a password", error(login, R.id.password_edittext));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // An unregistered address and a wrong password get different toasts, and neither signs
        // anyone in nor closes Login.
        logIn(login, "nobody@example.com", "secret1", false);
        assertEquals("Please entered a registered email!", ShadowToast.getTextOfLatestToast());
        logIn(login, email, "wrong12", false);
        assertEquals("Please check your credentials!", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());

        // With keep checked, the right password opens MainScreen, finishes Login and stores both
        // the flag and the email.
        logIn(login, email, "secret1", true);
        next(login, MainScreen.class);
        assertTrue(login.isFinishing());
        SharedPreferences saved = login.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("keepUserLoggedIn", false));
        assertEquals(email, saved.getString("loggedInUserEmail", null));

        // A later login without keep clears the stored flag, so the flag follows the last login's
        // checkbox.
        FirebaseAuth.getInstance().signOut();
        logIn((Login) launch(), email, "secret1", false);
        assertFalse(saved.getBoolean("keepUserLoggedIn", true));
    }

    @Test
    public void register() throws Exception {
        Login login = (Login) launch();
        // Only the name is empty, so only its field shows an error and no toast appears.
        RegistrationActivity registration = register(login, "", newEmail(), "secret1");
        assertEquals("Please enter your name", String.valueOf(((EditText) registration.findViewById(R.id.fullNameEditText)).getError()));
        assertEquals(0, ShadowToast.shownToastCount());

        // The TreeSet copy is the names sorted with duplicates dropped, so the equality demands a
        // sorted list with no repeats.
        Spinner countries = registration.findViewById(R.id.countriesSpinner);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            names.add((String) countries.getAdapter().getItem(i));
        }
        assertTrue(names.size() > 100);
        assertEquals(new ArrayList<>(new TreeSet<>(names)), names);

        String taken = newEmail();
        // The same form is sent four times and each outcome has its own toast: a short password,
        // then a malformed address, then success. Sending the same address again is refused as
        // existing.
        send(registration, "Pat Parent", taken, "short");
        assertEquals("Password should be at least 6 characters long. Please try again", ShadowToast.getTextOfLatestToast());
        send(registration, "Pat Parent", "not-an-email", "secret1");
        assertEquals("Invalid email used. Please try again", ShadowToast.getTextOfLatestToast());
        send(registration, "Pat Parent", taken, "secret1");
        assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast());
        next(registration, MainScreen.class);
        assertEquals(taken, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        send(registration, "Pat Parent", taken, "secret1");
        assertEquals("Account already exists. Please try again", ShadowToast.getTextOfLatestToast());

        // The up arrow is found as the toolbar's ImageButton child and clicked, and it must finish
        // the screen.
        Toolbar toolbar = registration.findViewById(R.id.registrationToolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(registration.isFinishing());
    }

    @Test
    public void logOut() throws Exception {
        MainScreen main = signUp();
        shadowOf(main).clickMenuItem(R.id.logOutMenuItem);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
        next(main, Login.class);
    }
}
