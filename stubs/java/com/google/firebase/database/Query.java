/*
 * Part of the Firebase Realtime Database stand-in: a path, with the children filtered by one of
 * their values when orderByChild and equalTo or startAt are given.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        /** What the listener last heard; it hears again only when this changes. */
        boolean heard;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }

    final FirebaseDatabase db;
    final String path;
    private final String orderBy;
    private final Object start;
    private final boolean equal;

    Query(FirebaseDatabase db, String path, String orderBy, Object start, boolean equal) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, null, false);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, true);
    }

    public Query startAt(double value) {
        return new Query(db, path, orderBy, value, false);
    }

    /**
     * Only onDataChange is ever called, since no DatabaseError can be made; the real client calls
     * onCancelled when a read is refused, for example by security rules.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(listener, true);
    }

    /** Stops every registration of this listener on this path. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (db) {
            for (java.util.Iterator<Registration> it = db.registrations.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.listener == listener && r.query.path.equals(path)) {
                    it.remove();
                }
            }
        }
    }

    private void register(ValueEventListener listener, boolean single) {
        Registration r = new Registration(this, listener, single);
        synchronized (db) {
            db.registrations.add(r);
        }
        db.deliver(r);
    }

    DataSnapshot snapshot() {
        List<String> keys = Node.split(path);
        String key = keys.isEmpty() ? null : keys.get(keys.size() - 1);
        Object value = db.read(path);
        // Without orderByChild, equalTo and startAt are ignored and the whole node comes back,
        // whereas the real client then orders and filters by priority.
        if (orderBy == null || !(value instanceof Map)) {
            return new DataSnapshot(key, Node.copy(value));
        }
        final Map<String, Object> children = (Map<String, Object>) value;
        List<String> picked = new ArrayList<>();
        for (String child : children.keySet()) {
            Object v = new DataSnapshot(child, children.get(child)).child(orderBy).getValue();
            int c = start == null ? 0 : Node.compareValues(v, start);
            if (start == null || (equal ? c == 0 : c >= 0)) {
                picked.add(child);
            }
        }
        final Map<String, Object> byKey = children;
        Collections.sort(picked, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int c = Node.compareValues(new DataSnapshot(a, byKey.get(a)).child(orderBy).getValue(),
                        new DataSnapshot(b, byKey.get(b)).child(orderBy).getValue());
                return c != 0 ? c : Node.KEY_ORDER.compare(a, b);
            }
        });
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (String child : picked) {
            out.put(child, Node.copy(children.get(child)));
        }
        return new DataSnapshot(key, out.isEmpty() ? null : out);
    }
}
