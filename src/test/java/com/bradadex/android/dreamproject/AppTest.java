package com.bradadex.android.dreamproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its launcher, as a user would, and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int accounts;

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Runs what is due on the main thread, where the services' answers arrive. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until done holds, while a background thread works. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that from opened last, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Starts the activity that the manifest names as the launcher. */
    static Activity launcher() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the app at its launcher and returns the screen it opens 3 seconds later. */
    static Activity launch() throws ClassNotFoundException {
        Activity splash = launcher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        return start(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened);
    }

    static String newEmail() {
        return "parent" + (++accounts) + "@example.com";
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the registration screen from Login, fills it in and sends it. */
    static RegistrationActivity register(Login login, String name, String email, String password) {
        login.findViewById(R.id.register_button).performClick();
        return send(next(login, RegistrationActivity.class), name, email, password);
    }

    static RegistrationActivity send(RegistrationActivity registration, String name, String email, String password) {
        type(registration, R.id.fullNameEditText, name);
        type(registration, R.id.registerEmailEditText, email);
        type(registration, R.id.registerPasswordEditText, password);
        ViewGroup form = (ViewGroup) registration.findViewById(R.id.fullNameEditText).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        idle();
        return registration;
    }

    static void logIn(Login login, String email, String password, boolean keep) {
        type(login, R.id.username_edittext, email);
        type(login, R.id.password_edittext, password);
        ((CheckBox) login.findViewById(R.id.loginCheckBox)).setChecked(keep);
        login.findViewById(R.id.login_button).performClick();
        idle();
    }

    /** Registers a new account from the app's start and signs it out; returns its email. */
    static String account() throws Exception {
        String email = newEmail();
        register((Login) launch(), "Pat Parent", email, "secret1");
        FirebaseAuth.getInstance().signOut();
        return email;
    }

    /** Registers a new account from the app's start; returns the MainScreen that opens. */
    static MainScreen signUp() throws Exception {
        return next(register((Login) launch(), "Pat Parent", newEmail(), "secret1"), MainScreen.class);
    }

    /** Saves a video under the given user, as the add screen does. */
    static void save(String email, String link, String title) {
        Video video = new Video(link, title);
        video.setUsername(email);
        video.setUsername_url(email + "_" + link);
        FirebaseNetworking.addVideoToFirebase(video, (success, message) -> { });
        idle();
    }

    /** Measures and lays out a view on a phone-sized screen, so that it makes its children. */
    static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }

    /** The list of videos, laid out once the answers due have arrived. */
    static RecyclerView list(Activity main) {
        idle();
        return layOut((RecyclerView) main.findViewById(R.id.videosList));
    }

    static List<String> titles(Activity main) {
        RecyclerView list = list(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleText)).getText().toString());
        }
        return titles;
    }
}
