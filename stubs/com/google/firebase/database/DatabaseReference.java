// Stand-in for a Firebase database reference: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /**
     * Any string is accepted and empty segments are dropped, whereas the real child() throws
     * DatabaseException on invalid path characters.
     */
    public DatabaseReference child(String childPath) {
        List<String> p = new ArrayList<String>(path);
        p.addAll(FirebaseDatabase.split(childPath));
        return new DatabaseReference(db, p);
    }

    /**
     * Applies every entry at (this path + key); a null value deletes. All entries are applied
     * under one lock and the returned task has already succeeded.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (db) {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                List<String> p = new ArrayList<String>(path);
                p.addAll(FirebaseDatabase.split(e.getKey()));
                db.write(p, e.getValue());
            }
        }
        return Task.forResult(null);
    }

    /** Replaces the value at this path (null deletes; on the root reference, clears the tree). */
    public Task<Void> setValue(Object value) {
        // Objects are stored as given, whereas the real SDK converts bean objects into maps of
        // their properties.
        db.write(path, value);
        return Task.forResult(null);
    }

    /** A copy of what is stored here: nested Map<String,Object> for inner nodes, a leaf, or null. */
    public Object getValue() {
        return db.read(path);
    }
}
