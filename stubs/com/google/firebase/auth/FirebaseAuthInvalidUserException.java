/*
 * Stand-in for Firebase Authentication's failure for an email that no account has.
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
