/*
 * Stand-in for Firebase's FirebaseInstanceId, with just the members this project calls. The real one
 * needs a configured FirebaseApp and contacts Google's servers for a token, which nothing here may do.
 * No token is issued here, so getToken() returns null, as the real one does before a token arrives.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
