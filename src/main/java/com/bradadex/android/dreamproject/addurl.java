/*
 * Lets the signed-in user add a video by its link. addURL checks that the text is a web address
 * and starts a JSONTask, which fetches the video's title from YouTube's oEmbed JSON on a
 * background thread. Back on the main thread, the task fills in the title, the user's email and a
 * combined key. It then passes the video to FirebaseNetworking.addVideoToFirebase with itself as
 * the callback, which shows the result and closes the screen after a success unless the switch was
 * on.
 */
package com.bradadex.android.dreamproject;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseAddingNewVideoInterface;

import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class addurl extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addurl);

        Toolbar topToolBar = findViewById(R.id.addVideoBar);// The toolbar belonging to Add URL
        setSupportActionBar(topToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add Video");
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        // The tint is applied only on API 21 and up; older versions keep the default icon color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            topToolBar.getNavigationIcon().setColorFilter(Color.RED , PorterDuff.Mode.SRC_IN);
        }

        // The toolbar's back arrow acts the same as the system back button.
        topToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The views are found here, so addURL and the task depend on onCreate having run first.
        url = findViewById(R.id.Userurl);
        goToHelp=findViewById(R.id.GoToHelp);
        addButton=findViewById(R.id.addButton);
        myswitch = findViewById(R.id.url_switch);
    }

    public static String s = "STart";
    String currentURL;
    private Video videoToAdd;
    private EditText url;
    private TextView goToHelp;
    private Button addButton;
    private Switch myswitch;
    /**
     * Switch state taken at each valid tap; when true, the screen stays open after a save.
     */
    boolean moreThanOne;
    private String videoTitle;

    public void addURL(View view) throws ExecutionException, InterruptedException {

        currentURL = url.getText().toString();



        // WEB_URL accepts any web address, not only video links; a non-video link is caught only
        // when the title lookup returns nothing.
        if (Patterns.WEB_URL.matcher(currentURL).matches()) {
            moreThanOne= myswitch.isChecked();
            videoToAdd = new Video(currentURL);
            // A new task per tap; each one keeps the video of its own tap and saves that one.
            new JSONTask().execute(currentURL);

        }else{
            Toast.makeText(getApplicationContext(), "Please enter a Youtube link!", Toast.LENGTH_LONG).show();
        }
    }


    public void goToHelp(View view){
        Intent startHelpInstructions = new Intent(this,YoutubeHelpInstructions.class);
        startActivity(startHelpInstructions);
    }

    public class JSONTask extends AsyncTask<String, String, String> implements OnFirebaseAddingNewVideoInterface{
        /**
         * The initializer runs when the task is constructed, which addURL does right after setting
         * videoToAdd.
         */
        private Video tempVideo = videoToAdd;
        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            try{
                if(strings[0]!=null){
                    // The link is URL-encoded, so characters like & in it stay part of the url parameter.
                    URL TitleGetURL = new URL("http://www.youtube.com/oembed?format=json&url="+ URLEncoder.encode(strings[0], "UTF-8"));
                    // The whole oEmbed reply is read into a string and parsed; a reply without a
                    // title key throws, is caught below and leaves the result null.
                    JSONObject jsonObject = new JSONObject(IOUtils.toString(TitleGetURL));
                    response = jsonObject.getString("title");
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {

            // A failed lookup (no network, not a video, an error answer) gives no title, and
            // the video is not saved.
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Could not find this video!", Toast.LENGTH_LONG).show();
                return;
            }
            videoTitle=s;
            tempVideo.set_title(videoTitle);


            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The video's owner is recorded as the signed-in user's email.
            String username = user.getEmail();

            tempVideo.setUsername(username);
            tempVideo.setUsername_url(tempVideo.getUsername() + "_" + tempVideo.get_url());



            if (currentURL.equals("")){
                Toast.makeText(getApplicationContext(), "Please enter a URL!", Toast.LENGTH_LONG).show();
            }else {
                // The task itself is the callback, so the result of the save arrives in
                // addingNewVideoComplete.
                FirebaseNetworking.addVideoToFirebase(tempVideo, this);

                // The input box is cleared as soon as the save is started, before its result
                // arrives.
                url.setText("");
            }





        }

        @Override
        public void addingNewVideoComplete(boolean success, String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();



            // Only a success with the switch off closes the screen; a failure, or the switch on,
            // leaves it open for another link.
            if(!moreThanOne) {
                if(success) {
                    finish();
                }
            }
        }
    }
}
