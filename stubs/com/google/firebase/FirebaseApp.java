/*
 * Stand-in for Firebase's FirebaseApp (a hosted service, not served by a registry here): the app
 * calls only initializeApp, and there is nothing to connect to.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
