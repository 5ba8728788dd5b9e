// Stand-in for Cloud Firestore's document (a hosted database, not rebuilt here): a JSON file; a
// missing file or folder is a failed read.
package com.google.firebase.firestore;

import b.c.b.b.i.h;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentReference {

    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    /** Reads the document. */
    public h<DocumentSnapshot> a() {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new h<>(new DocumentSnapshot(new JSONObject(text)), null);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }
}
