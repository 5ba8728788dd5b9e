// Stand-in for Cloud Firestore's snapshot (a hosted database, not rebuilt here): the fields of a
// JSON document, as strings, numbers or booleans.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {

    private final JSONObject fields;

    DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    /** A field's value, or null. */
    public Object a(String field) {
        return fields.opt(field);
    }
}
