// Stand-in for a Firebase signed-in user; only the uid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** The user's uid. */
    public String a() {
        return uid;
    }
}
