/*
 * Checks the settings screen that stores the viewing hours, the rule that rows open the player
 * only within those hours, and the pages of both help screens. The hours live in the default
 * shared preferences. The player test writes them directly, then pauses and resumes MainScreen so
 * that the next tap sees them. The help checks lay out the ViewPager and step through its pages to
 * collect each slide's text and whether its settings button shows.
 */
package com.bradadex.android.dreamproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingsAndHelpTest extends AppTest {

    /**
     * Clicks a preference row by position; row 0 is the timer switch and row 2 the end time, as
     * the checks after each tap show. Idling lets the dialog or change posted to the main thread
     * run.
     */
    private static void tap(Settings settings, int row) {
        settings.getListView().performItemClick(null, row, row);
        idle();
    }

    @Test
    public void settingsStoreTheViewingHours() throws Exception {
        MainScreen main = signUp();
        shadowOf(main).clickMenuItem(R.id.settingsMenu);
        Settings settings = next(main, Settings.class);
        Preference start = settings.findPreference("startTimeKey");
        Preference end = settings.findPreference("endTimeKey");
        // Until the timer switch is turned on, neither time row can be changed.
        assertFalse(start.isEnabled() || end.isEnabled());

        tap(settings, 0);
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(settings);
        assertTrue(saved.getBoolean("setTimerKey", false));
        assertTrue(start.isEnabled() && end.isEnabled());
        // Turning the timer on stores 21:00 to 09:00 in three forms each: the text, the hour and
        // the minute. The end hour is "9" without padding while its minute keeps "00", so readers
        // of these keys must not assume a fixed width.
        assertEquals("21:00 21 00 09:00 9 00", saved.getString("startTimeKey", null) + " " + saved.getString("startHourKey", null) + " "
                + saved.getString("startMinuteKey", null) + " " + saved.getString("endTimeKey", null) + " "
                + saved.getString("endHourKey", null) + " " + saved.getString("endMinuteKey", null));
        assertEquals("21:00 09:00", start.getSummary() + " " + end.getSummary());

        // Row 2 opens a time picker. Choosing 7 and 5 and confirming stores and shows "07:05", so
        // the text form pads both fields to two digits.
        tap(settings, 2);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", saved.getString("endTimeKey", null));
        assertEquals("07:05", end.getSummary());

        // Turning the timer off again makes both time rows unchangeable once more.
        tap(settings, 0);
        assertFalse(saved.getBoolean("setTimerKey", true));
        assertFalse(start.isEnabled() || end.isEnabled());
    }

    /**
     * Formats the clock time that many minutes from now as HH:mm. A negative count goes back in
     * time, and the hour wraps: 23:30 plus 60 gives 00:30.
     */
    private static String minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    /** Whether a tap on the first row opens the player once MainScreen resumes with these settings. */
    private static boolean opens(ActivityController<MainScreen> main, boolean timer, int start, int end) {
        // commit writes synchronously, so the values are stored before the resume below.
        PreferenceManager.getDefaultSharedPreferences(main.get()).edit().putBoolean("setTimerKey", timer)
                .putString("startTimeKey", minutesFromNow(start)).putString("endTimeKey", minutesFromNow(end)).commit();
        // The pause and resume make MainScreen pick up the new settings before the tap.
        main.pause().resume();
        list(main.get()).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by its own tap.
        return shadowOf(main.get()).getNextStartedActivity() != null;
    }

    @Test
    public void rowsOpenThePlayerOnlyWithinTheViewingHours() throws Exception {
        // The row needs a saved video under the signed-in user. The activity is built directly so
        // that its controller can pause and resume it.
        signUp();
        save(FirebaseAuth.getInstance().getCurrentUser().getEmail(), "https://youtu.be/abcDEF12345", "Counting");
        ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class).setup();
        // With now at 12:00: with the timer off the row opens whatever the hours. 11:00 to 13:00
        // contains now and opens. 13:00 to 11:00 runs overnight and leaves out 12:00, so it stays
        // closed. 11:00 to 10:00 runs overnight from 11:00, takes in 12:00 and opens.
        assertTrue(opens(main, false, 60, -60));
        assertTrue(opens(main, true, -60, 60));
        assertFalse(opens(main, true, 60, -60));
        assertTrue(opens(main, true, -60, -120));
    }

    /** Each slide's text, with whether its settings button shows. */
    private static Map<String, Boolean> slides(Activity help) {
        // The pager is laid out first so that it creates its page views; without layout it has no
        // children to read.
        ViewPager pager = layOut((ViewPager) help.findViewById(R.id.slideViewPager));
        Map<String, Boolean> slides = new LinkedHashMap<>();
        // A pager holds only the current page and its neighbours as children, so it moves to each
        // page and records every child present. Keys are the texts, so a slide met from several
        // positions is stored once, in the order first seen.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View slide = pager.getChildAt(i);
                slides.put(((TextView) slide.findViewById(R.id.slidetext)).getText().toString(),
                        slide.findViewById(R.id.settingsbutton).getVisibility() == View.VISIBLE);
            }
        }
        return slides;
    }

    @Test
    public void helpScreensShowTheirSteps() throws Exception {
        MainScreen main = signUp();
        shadowOf(main).clickMenuItem(R.id.options_menu);
        // The options item opens the hiding steps: three slides, with the settings button shown
        // only on the last.
        HelpInstructions hide = next(main, HelpInstructions.class);
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put("Click on home screen", false);
        expected.put("Click on hide apps", false);
        expected.put("Navigate to youtube and select it. Click apply", true);
        assertEquals(expected, slides(hide));
        // After collecting, the pager rests on its last page, so the visible button is among its
        // children. Clicking it must start the system display settings.
        ViewPager pager = hide.findViewById(R.id.slideViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.settingsbutton);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        assertEquals(android.provider.Settings.ACTION_DISPLAY_SETTINGS, shadowOf(hide).getNextStartedActivity().getAction());

        // The add screen's help button opens the link-copying steps, and none of their three
        // slides shows the settings button.
        shadowOf(main).clickMenuItem(R.id.add_menu);
        addurl add = next(main, addurl.class);
        add.findViewById(R.id.GoToHelp).performClick();
        expected.clear();
        expected.put("Find a video you want to add. Click on share", false);
        expected.put("Click on copy link", false);
        expected.put("Paste the URL into the URL field and click add", false);
        assertEquals(expected, slides(next(add, YoutubeHelpInstructions.class)));

        // How It Works shows a fixed toolbar title and numbered steps. The check reads only how
        // the first step starts and that a sixth step exists.
        shadowOf(main).clickMenuItem(R.id.HowItWorks);
        HowItWorks howItWorks = next(main, HowItWorks.class);
        assertEquals("How It Works?", ((Toolbar) howItWorks.findViewById(R.id.howitworks_toolbar)).getTitle());
        String steps = ((TextView) howItWorks.findViewById(R.id.HowItWorksText)).getText().toString();
        assertTrue(steps.startsWith("1- View a video on Youtube") && steps.contains("6- To unhide Youtube back"));
    }
}
