/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot: the value at a reference when it was
 * read.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    /** The value mapped back onto the class through its no-argument constructor and setters. */
    public <T> T getValue(Class<T> valueType) {
        return DatabaseReference.mapper.convertValue(value, valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
