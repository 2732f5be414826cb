/*
 * Runs the sign-in screen: it validates the two fields and calls FirebaseNetworking to log in. On
 * success it first migrates any existing local "videos" SQLite database to Firebase, or goes
 * straight on if there is none. Both success paths end with keepUserLoggedIn, a start of
 * MainScreen and finish, so the login screen does not stay in the back stack. Registration is
 * handed off to RegistrationActivity.
 */
package com.bradadex.android.dreamproject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseLoginInterface;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseMigratingVideos;

import java.io.File;

public class Login extends AppCompatActivity implements OnFirebaseLoginInterface, OnFirebaseMigratingVideos
{

    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private Button registerButton;
    private ProgressBar progressBar;
    private CheckBox loginCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameEditText=findViewById(R.id.username_edittext);
        passwordEditText=findViewById(R.id.password_edittext);
        loginButton=findViewById(R.id.login_button);
        registerButton=findViewById(R.id.register_button);
        progressBar=findViewById(R.id.loginProgressBar);
        loginCheckBox=findViewById(R.id.loginCheckBox);
        // The spinner stays hidden until a login request is in flight.
        progressBar.setVisibility(View.GONE);

    }



    public void loginButtonClicked(View v)
    {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and its window token is needed to hide
        // the soft keyboard.
        if(getCurrentFocus()!=null)
        {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }

        // Only the username is trimmed; a password made of spaces passes the empty check and goes
        // to Firebase as typed.
        String username=usernameEditText.getText().toString().trim();String password=passwordEditText.getText().toString();

        // Checks stop at the first empty field, so only one error shows at a time; if both fields
        // are empty, only the username is marked.
        if(username.equals("")) {
            usernameEditText.setError("Please enter a username");
        }
        else if(password.equals("")){
            passwordEditText.setError("Please enter a password");
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            // This activity is the listener, so loginUserCompleteCallBack runs once Firebase
            // answers.
            FirebaseNetworking.loginWithEmailAndPassword(username,password,this);
        }
    }



    public void registerButtonClicked(View v)
    {
        startActivity(new Intent(getApplicationContext(),RegistrationActivity.class));
    }


    @Override
    public void loginUserCompleteCallBack(boolean success, String message)
    {
        if(success)
        {

            // Whether the "videos" database file exists decides the path. If it exists, its rows
            // are migrated first and migratingVideosComplete finishes the login; otherwise the
            // login finishes here.
            if(doesDatabaseExist(getApplicationContext(),DBHandler.DATABASE_NAME))
            {
                 // DBHandler ignores the name and version arguments, so this always opens the
                 // "videos" database.
                 DBHandler db=new DBHandler(this,null,null,1);
                 FirebaseNetworking.migrateVideosToFirebase(db,getApplicationContext(),this);
            }

            else {
                progressBar.setVisibility(View.GONE);
                keepUserLoggedIn();
                startActivity(new Intent(getApplicationContext(), MainScreen.class));
                finish();
            }
        }
        else
        {
            // FirebaseNetworking's generic failure passes an empty message, which still shows as
            // an empty toast.
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void migratingVideosComplete(boolean success)
    {
        progressBar.setVisibility(View.GONE);
        keepUserLoggedIn();
        startActivity(new Intent(getApplicationContext(), MainScreen.class));
        finish();
    }


    private static boolean doesDatabaseExist(Context context, String dbName)
    {
        // getDatabasePath only builds the path, and exists() checks for the file without opening
        // or creating it.
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }


  private void keepUserLoggedIn()
  {
      SharedPreferences preferences=getSharedPreferences("sharedPreferences",MODE_PRIVATE);
      SharedPreferences.Editor editor=preferences.edit();
      // An unchecked box writes false and overrides any earlier saved choice; the email is written
      // only when the box is checked, and is otherwise left as it was.
      if(loginCheckBox.isChecked())
      {
          editor.putBoolean("keepUserLoggedIn",true);
          editor.putString("loggedInUserEmail",FirebaseAuth.getInstance().getCurrentUser().getEmail());
      }
      else
      {
          editor.putBoolean("keepUserLoggedIn",false);
      }
      // commit writes synchronously, so the flag is saved before MainScreen starts.
      editor.commit();
  }

}
