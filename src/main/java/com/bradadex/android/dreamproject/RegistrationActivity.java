/*
 * Collects a full name, a country from a spinner, an email and a password, and checks that none is
 * empty. Once all four pass, it shows a progress bar and hands a new User to
 * FirebaseNetworking.createNewUser, passing itself both as the context and as the callback. The
 * result comes back through creatingUserCompleteCallBack, which hides the progress bar and either
 * opens MainScreen or shows the error message.
 */
package com.bradadex.android.dreamproject;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.bradadex.android.dreamproject.Interfaces.OnFirebaseCreatingUserInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class RegistrationActivity extends AppCompatActivity implements OnFirebaseCreatingUserInterface {

    private EditText fullNameEditText;

    private EditText emailEditText;

    private EditText passwordEditText;

    private Spinner countriesSpinner;

    private Toolbar toolbar;

    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        fullNameEditText = findViewById(R.id.fullNameEditText);

        emailEditText = findViewById(R.id.registerEmailEditText);

        passwordEditText = findViewById(R.id.registerPasswordEditText);

        countriesSpinner = findViewById(R.id.countriesSpinner);

        toolbar = findViewById(R.id.registrationToolBar);

        progressBar = findViewById(R.id.progressBar);

        // The back arrow is tinted red only on API 21 and later; older devices keep the default
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // will return to the previous activity
            }
        });

        // The progress bar stays hidden until a valid submission starts the account request.
        progressBar.setVisibility(View.GONE);

        setupCountriesSpinner();
    }

    private void setupCountriesSpinner(){
        // The spinner is filled from the device's locales, not from a fixed list, so the names
        // appear in the device's display language.
        Locale[] locales = Locale.getAvailableLocales();

        ArrayList<String> listCountries = new ArrayList<>();

        for (Locale loc: locales){
            String country = loc.getDisplayCountry();

            // Many locales share a country, and language-only locales report an empty display
            // country, so empty names are skipped and each name is added once.
            if(country.length() > 0 && !listCountries.contains(country)) { // if a country is not in the list yet, then add
                listCountries.add(country);
            }
        }

        // Sorts by natural String order, which compares character codes rather than using
        // locale-aware collation.
        Collections.sort(listCountries); // sort alphabetically

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                listCountries);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        countriesSpinner.setAdapter(adapter);
    }

    public void registrationButtonClicked(View view){
        String fullName = fullNameEditText.getText().toString();

        String country = countriesSpinner.getSelectedItem().toString();

        // Only the email is trimmed, so a name or password made only of spaces is not treated as
        // empty.
        String email = emailEditText.getText().toString().trim();

        String password = passwordEditText.getText().toString();

        RegistrationFields field = validateFields(fullName, country, email, password);

        // For any other result the matching field already carries its error, and no request is
        // sent.
        if(field.equals(RegistrationFields.none)){
            User user = new User(fullName, country, email, password);

            progressBar.setVisibility(View.VISIBLE);

            FirebaseNetworking.createNewUser(user,this,this);
        }

    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, so a single click flags
     * only one field. For example, with name "Ana" and both email and password empty, only the
     * email field gets an error and email is returned.
     */
    public RegistrationFields validateFields(String fullName, String country, String email, String password){

        if(fullName.equals("")){
            fullNameEditText.setError("Please enter your name");
            return RegistrationFields.name;
        }
        else if (country.equals("")){
            // The country gets no error text, because a Spinner has no setError like the text
            // fields.
            return RegistrationFields.country;
        }
        else if(email.equals("")){
            emailEditText.setError("Please enter your email");
            return RegistrationFields.email;
        }
        else if(password.equals("")){
            passwordEditText.setError("Please enter your password");
            return RegistrationFields.password;
        }

        return RegistrationFields.none;
    }

    /**
     * Called once the account request finishes. The progress bar is hidden whatever the outcome.
     */
    @Override
    public void creatingUserCompleteCallBack(boolean isSuccess, final String errorMessage) {
        progressBar.setVisibility(View.GONE);
        if (isSuccess){
            Toast.makeText(this,"Account created successfully", Toast.LENGTH_LONG).show();
            // This activity is not finished, so pressing back from MainScreen returns here.
            startActivity(new Intent(getApplicationContext(),MainScreen.class));
            return;
        }

        // The message received is shown with ". Please try again" appended.
        Toast.makeText(this,errorMessage + ". Please try again", Toast.LENGTH_LONG).show();
    }

    /**
     * none means every field passed validation.
     */
    enum RegistrationFields{
        name, country, email, password, none
    }
}
