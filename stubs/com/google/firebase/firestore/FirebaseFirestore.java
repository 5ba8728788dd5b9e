// Stand-in for Cloud Firestore (a hosted database, not rebuilt here): a small document store that
// reads <collection>/<document>.json from the folder that the setting (system property)
// firestore.dir names.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** The default instance. */
    public static FirebaseFirestore e() {
        return instance;
    }

    /** A collection. */
    public CollectionReference a(String collection) {
        return new CollectionReference(new File(System.getProperty("firestore.dir", "firestore"), collection));
    }
}
