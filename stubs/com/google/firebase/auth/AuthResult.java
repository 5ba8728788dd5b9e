// Stand-in for Firebase Auth's sign-in result (a sign-in service, not rebuilt here).
package com.google.firebase.auth;

public class AuthResult {

    public final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
