// Stand-in for Cloud Firestore's collection (a hosted database, not rebuilt here): a folder.
package com.google.firebase.firestore;

import java.io.File;

public class CollectionReference {

    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    /** A document of this collection. */
    public DocumentReference a(String document) {
        return new DocumentReference(new File(folder, document + ".json"));
    }
}
