// Stand-in for Firebase Auth: nobody is signed in unless a test signs a user in.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * This is held only in memory, whereas the real SDK keeps the signed-in user across app
     * restarts.
     */
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Test hook: makes a user with the given uid the current user. */
    public FirebaseUser signInForTest(String uid) {
        FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        return user;
    }

    public void signOut() {
        currentUser = null;
    }
}
