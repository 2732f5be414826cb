package com.bradadex.android.dreamproject;

/**
 * The details a new account is registered with; Firebase gets the email and password.
 */
public class User {
    private String fullName;
    private String country;
    private String email;
    private String password;

    public User(String fullName, String country, String email, String password) {
        this.fullName = fullName;
        this.country = country;
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
