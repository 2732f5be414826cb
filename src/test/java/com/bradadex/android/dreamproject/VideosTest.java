/*
 * Checks the video list, adding, deleting and playing videos, the move of locally stored videos to
 * a user at login, and the local database's rules. Plain HTTP title lookups go through a proxy
 * that points at a local OEmbedServer, so they never leave the machine. save writes videos
 * straight to Firebase. The add screen's lookup runs on a background thread, so the add helper
 * waits until a new toast appears.
 */
package com.bradadex.android.dreamproject;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Collections;

import oembed.OEmbedServer;

public class VideosTest extends AppTest {

    @BeforeClass
    public static void oEmbedServer() throws Exception {
        // The proxy properties are JVM-wide and set once for the class, so every plain HTTP
        // request in these tests goes to the server on the returned port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(OEmbedServer.start(Paths.get("stubs/oembed/videos.properties"))));
    }

    private static String email() {
        return FirebaseAuth.getInstance().getCurrentUser().getEmail();
    }

    /**
     * Clicks a row's delete button, then the confirm dialog button given by a DialogInterface
     * constant. Idling lets the deletion's answer reach the list.
     */
    private static void delete(MainScreen main, int row, int button) {
        list(main).getChildAt(row).findViewById(R.id.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Returns the text of the player's YouView view, which the checks compare with the video id in
     * the tapped row's link.
     */
    private static String play(MainScreen main, int row) {
        list(main).getChildAt(row).performClick();
        return ((TextView) next(main, Yotube_Player.class).findViewById(R.id.YouView)).getText().toString();
    }

    @Test
    public void listsOnlyTheSignedInUsersVideos() throws Exception {
        MainScreen main = signUp();
        // A new user has no rows, so the empty message shows; the banner view is present too.
        assertEquals(Collections.emptyList(), titles(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyText).getVisibility());
        assertNotNull(main.findViewById(R.id.bannerAD));

        // One video is saved for this user and one for another address. Only the first may be
        // listed, so the list is filtered by the signed-in user's email.
        save(email(), "https://youtu.be/abcDEF12345", "Counting to Ten with Animals");
        save("someone.else@example.com", "https://youtu.be/Pq8RsTu7VwZ", "Bedtime Stories");
        assertEquals(asList("Counting to Ten with Animals"), titles(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.emptyText).getVisibility());
        // The list has one item decoration, and the row's thumbnail has no drawable once the due
        // answers have run.
        assertEquals(1, list(main).getItemDecorationCount());
        assertNull(((ImageView) list(main).getChildAt(0).findViewById(R.id.videoThumb)).getDrawable());
    }

    private static void add(addurl screen, String link) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.Userurl)).setText(link);
        // The lookup reports through a toast, so a rise in this count marks its end. It is waited
        // for at most 200 rounds of 50 ms, about 10 s.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.addButton).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void addsAVideoWithTheTitleItLooksUp() throws Exception {
        MainScreen main = signUp();
        shadowOf(main).clickMenuItem(R.id.add_menu);
        addurl screen = next(main, addurl.class);
        // Text with no YouTube link is refused with its own toast.
        add(screen, "not a link");
        assertEquals("Please enter a Youtube link!", ShadowToast.getTextOfLatestToast());

        // A known short link is saved with the title looked up for it. The field is cleared, the
        // screen closes, and the title appears in MainScreen's list.
        add(screen, "https://youtu.be/abcDEF12345");
        assertEquals("Video added!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.Userurl)).getText().toString());
        assertTrue(screen.isFinishing());
        assertEquals(asList("Counting to Ten with Animals"), titles(main));

        shadowOf(main).clickMenuItem(R.id.add_menu);
        // With the switch on, the screen stays open after an add. A repeated link is refused as
        // existing, the long watch?v= form is accepted, and a link whose lookup finds nothing gets
        // its own toast and adds no row.
        screen = next(main, addurl.class);
        ((Switch) screen.findViewById(R.id.url_switch)).setChecked(true);
        add(screen, "https://youtu.be/abcDEF12345");
        assertEquals("Video already exists", ShadowToast.getTextOfLatestToast());
        add(screen, "https://www.youtube.com/watch?v=Xy9_kLm0-Qw");
        assertEquals("Video added!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        add(screen, "https://youtu.be/unknown0000");
        assertEquals("Could not find this video!", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Counting to Ten with Animals", "Colours of the Rainbow Song"), titles(main));
    }

    @Test
    public void deletesOnlyTheConfirmedVideo() throws Exception {
        MainScreen main = signUp();
        save(email(), "https://youtu.be/abcDEF12345", "Counting to Ten with Animals");
        save(email(), "https://youtu.be/Pq8RsTu7VwZ", "Bedtime Stories");

        // Cancelling shows a toast and keeps both rows. Confirming removes row 0, the first saved
        // video, and leaves the second.
        delete(main, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Nothing Happened", ShadowToast.getTextOfLatestToast());
        assertEquals(2, titles(main).size());
        delete(main, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("Bedtime Stories"), titles(main));
    }

    @Test
    public void playsTheVideoOfTheTappedRow() throws Exception {
        MainScreen main = signUp();
        save(email(), "https://youtu.be/abcDEF12345", "Counting to Ten with Animals");
        save(email(), "https://www.youtube.com/watch?v=Xy9_kLm0-Qw", "Colours of the Rainbow Song");
        // Both link forms give the player the bare id. With more query after it, as in &t=42s,
        // only the v value is passed on.
        assertEquals("abcDEF12345", play(main, 0));
        assertEquals("Xy9_kLm0-Qw", play(main, 1));
        // This video is saved after the list was first shown, and row 2 still plays it, so the
        // list picks up later saves.
        save(email(), "https://www.youtube.com/watch?v=Pq8RsTu7VwZ&t=42s", "Bedtime Stories");
        assertEquals("Pq8RsTu7VwZ", play(main, 2));
    }

    @Test
    public void loginMovesTheLocalVideosToTheUser() throws Exception {
        String email = account();
        Context context = RuntimeEnvironment.getApplication();
        // The local database holds two videos before anyone logs in; its file is named "videos",
        // as the check after login reads.
        DBHandler local = new DBHandler(context, null, null, 1);
        local.addVideo(new Video("https://youtu.be/abcDEF12345", "Counting to Ten with Animals"));
        local.addVideo(new Video("https://youtu.be/Pq8RsTu7VwZ", "Bedtime Stories"));

        Login login = (Login) launch();
        // Logging in moves the local rows to the user and deletes the local database file. The
        // moved rows keep their order and delete like any others.
        logIn(login, email, "secret1", false);
        assertFalse(context.getDatabasePath("videos").exists());
        MainScreen main = next(login, MainScreen.class);
        assertEquals(asList("Counting to Ten with Animals", "Bedtime Stories"), titles(main));
        delete(main, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("Bedtime Stories"), titles(main));
    }

    @Test
    public void localStoreKeepsOneRowPerUrl() {
        // The local table is keyed by URL, so a second add of the same link throws SQLException
        // rather than replacing the row.
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        db.addVideo(new Video("https://youtu.be/abcDEF12345", "Counting"));
        db.addVideo(new Video("https://youtu.be/Pq8RsTu7VwZ", "Bedtime"));
        assertEquals(asList("Counting", "Bedtime"), db.getTitlesArray());
        assertEquals(asList("https://youtu.be/abcDEF12345", "https://youtu.be/Pq8RsTu7VwZ"), db.getUrlArray());
        // databaseToString lists each URL followed by a newline, including after the last one.
        assertEquals("https://youtu.be/abcDEF12345\nhttps://youtu.be/Pq8RsTu7VwZ\n", db.databaseToString());
        assertThrows(SQLException.class, () -> db.addVideo(new Video("https://youtu.be/abcDEF12345", "Again")));

        // deleteVideo removes the row by URL. After dropDatabase the table is gone, so any query
        // throws.
        db.deleteVideo("https://youtu.be/abcDEF12345");
        assertEquals(asList("https://youtu.be/Pq8RsTu7VwZ"), db.getUrlArray());
        db.dropDatabase();
        assertThrows(SQLException.class, db::getUrlArray);
    }
}
