/*
 * Stand-in for the Firebase Realtime Database's Query: the children of a reference, all of them or
 * those whose child orderKey equals a value. Answers arrive later on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Filters the in-memory tree at its path by one child value and posts snapshots to listeners.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderKey;
    private final Object value;

    Query(FirebaseDatabase database, String path, String orderKey, Object value) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.value = value;
    }

    /**
     * Unlike Firebase, which sorts all children by this child, used alone this keeps only children
     * lacking it.
     */
    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        answer(listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        answer(listener);
        return listener;
    }

    void answer(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(new DatabaseReference(database, path), select()));
            }
        });
    }

    /** What the query sees now: null when nothing matches. */
    private Object select() {
        Object node = database.read(path);
        if (orderKey != null && node instanceof Map) {
            Map<Object, Object> matches = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                if (child.getValue() instanceof Map && Objects.equals(((Map<?, ?>) child.getValue()).get(orderKey), value)) {
                    matches.put(child.getKey(), child.getValue());
                }
            }
            node = matches;
        }
        return node instanceof Map && ((Map<?, ?>) node).isEmpty() ? null : node;
    }
}
