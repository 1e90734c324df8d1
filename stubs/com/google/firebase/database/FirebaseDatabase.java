// Stand-in for Firebase Realtime Database: one shared in-memory tree of nested maps, no network.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Root of the tree; inner nodes are TreeMap<String,Object>, leaves are plain values. */
    private final Map<String, Object> root = new TreeMap<String, Object>();
    private boolean persistenceEnabled;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * This only stores the flag, which nothing reads, whereas the real call throws
     * DatabaseException if it is made after the database has been used.
     */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Splits "/a/b//c" into [a, b, c]. */
    static List<String> split(String path) {
        List<String> out = new ArrayList<String>();
        if (path != null) {
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** Writes value at path (null deletes); empty parents left behind are removed. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object node = toNode(value);
        if (path.isEmpty()) {
            root.clear();
            if (node instanceof Map) {
                root.putAll((Map<String, Object>) node);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<Map<String, Object>>();
        Map<String, Object> cur = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(cur);
            Object next = cur.get(path.get(i));
            if (!(next instanceof Map)) {
                if (node == null) {
                    return;
                }
                next = new TreeMap<String, Object>();
                cur.put(path.get(i), next);
            }
            cur = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (node == null) {
            cur.remove(last);
            for (int i = parents.size() - 1; i >= 0 && cur.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                cur = parents.get(i);
            }
        } else {
            cur.put(last, node);
        }
    }

    /** Copy of the value at path: a map for inner nodes, the leaf value, or null if absent. */
    @SuppressWarnings("unchecked")
    synchronized Object read(List<String> path) {
        Object cur = root;
        for (String key : path) {
            if (!(cur instanceof Map)) {
                return null;
            }
            cur = ((Map<String, Object>) cur).get(key);
        }
        return toNode(cur);
    }

    /** Deep copy of maps into TreeMaps, dropping null entries; empty maps become null. */
    private static Object toNode(Object value) {
        if (!(value instanceof Map)) {
            // Leaves keep their Java type, whereas the real database reads whole numbers back as
            // Long and other numbers as Double.
            return value;
        }
        Map<String, Object> copy = new TreeMap<String, Object>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = toNode(e.getValue());
            if (child != null) {
                copy.put(String.valueOf(e.getKey()), child);
            }
        }
        return copy.isEmpty() ? null : copy;
    }
}
