/*
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: one tree of
 * nested maps kept in memory for the life of the process. Objects are stored as their bean
 * properties, and every listener attached with addValueEventListener is answered again after each
 * change under its reference.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private long lastKey;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A new child key; keys sort in the order they were made. */
    String newKey() {
        return String.format("-K%012d", ++lastKey);
    }

    /** The value at path, or null where there is none. */
    Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Stores value at path (removes it for null) and answers the listeners above that path. */
    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            if ((path + "/").startsWith(entry.getValue().path + "/")) {
                entry.getValue().answer(entry.getKey());
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        listeners.put(listener, query);
    }
}
