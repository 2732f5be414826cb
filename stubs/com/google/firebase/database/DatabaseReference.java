/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
 */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.ObjectMapper;

public class DatabaseReference extends Query {
    static final ObjectMapper mapper = new ObjectMapper();

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** A child under a new unique key. */
    public DatabaseReference push() {
        return child(database.newKey());
    }

    /** Stores the value, an object as the map of its bean properties. */
    public void setValue(Object value) {
        database.write(path, mapper.convertValue(value, Object.class));
    }

    public void removeValue() {
        database.write(path, null);
    }
}
