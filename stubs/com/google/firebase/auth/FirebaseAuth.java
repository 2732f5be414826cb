/*
 * Stand-in for Firebase Authentication, a sign-in service: accounts are kept in memory for the
 * life of the process, and a successful creation or sign-in makes that account the current user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Validates email-password pairs against a map, reports each failure as a Task holding an
 * exception, and replaces the current user on every successful creation or sign-in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            return new Task<>(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
        }
        if (passwords.containsKey(email)) {
            return new Task<>(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return new Task<>(new FirebaseAuthWeakPasswordException("The password must be 6 characters long or more."));
        }
        passwords.put(email, password);
        currentUser = new FirebaseUser(email);
        return new Task<>(null);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return new Task<>(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
        }
        if (!passwords.get(email).equals(password)) {
            return new Task<>(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
        }
        currentUser = new FirebaseUser(email);
        return new Task<>(null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
