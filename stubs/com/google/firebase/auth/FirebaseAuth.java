// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): anonymous sign-in succeeds and
// sets the current user, unless the setting (system property) firebase.auth.disabled is "true".
package com.google.firebase.auth;

import b.c.b.b.i.h;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser a() {
        return currentUser;
    }

    /** Signs in anonymously. */
    public h<AuthResult> b() {
        if (Boolean.getBoolean("firebase.auth.disabled")) {
            return new h<>(null, new IllegalStateException("Anonymous sign-in is disabled"));
        }
        currentUser = new FirebaseUser();
        return new h<>(new AuthResult(currentUser), null);
    }

    public void signOut() {
        currentUser = null;
    }
}
