/*
 * Stand-in for the Firebase Realtime Database client (and its server): the whole database is an
 * in-memory JSON tree in this process, started from the seed file firebase-seed.json.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The tree: maps with Firebase's key order, Strings, Longs, Doubles and Booleans. */
    final TreeMap<String, Object> root = new TreeMap<>(Node.KEY_ORDER);
    final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            // "{seed}" in the seed stands for the folder that holds it, so file URIs in it
            // point at files kept beside it.
            URL seed = FirebaseDatabase.class.getResource("/firebase-seed.json");
            try (InputStream in = seed.openStream()) {
                String text = new String(readAll(in), StandardCharsets.UTF_8);
                String folder = seed.toString().substring(0, seed.toString().lastIndexOf('/'));
                instance.write("", MAPPER.readValue(text.replace("{seed}", folder), Map.class));
            } catch (Exception e) {
                throw new IllegalStateException("firebase-seed.json", e);
            }
        }
        return instance;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Node.clean(path));
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : Node.split(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(key);
        }
        return node;
    }

    /** Writes every path of the map at once, then tells the listeners once. */
    void update(Map<String, Object> values) {
        synchronized (this) {
            // Paths are applied one by one in map order with no key checks, so overlapping paths
            // and keys holding '.', '#', '$', '[' or ']' are accepted; the real client rejects
            // both.
            for (Map.Entry<String, Object> e : values.entrySet()) {
                put(Node.clean(e.getKey()), Node.normalize(e.getValue()));
            }
        }
        notifyListeners(values.keySet());
    }

    void write(String path, Object value) {
        synchronized (this) {
            put(path, Node.normalize(value));
        }
        notifyListeners(java.util.Collections.singleton(path));
    }

    private void put(String path, Object value) {
        List<String> keys = Node.split(path);
        if (keys.isEmpty()) {
            root.clear();
            // A value that is not a map is dropped and leaves the tree empty, while the real
            // database can hold a single value at its root.
            if (value instanceof Map) {
                root.putAll((Map) value);
            }
            return;
        }
        TreeMap<String, Object> node = root;
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof TreeMap)) {
                next = new TreeMap<String, Object>(Node.KEY_ORDER);
                node.put(key, next);
            }
            parents.add(node);
            node = (TreeMap<String, Object>) next;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        // Firebase keeps no empty nodes.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(keys.get(i));
            node = parents.get(i);
        }
    }

    private void notifyListeners(Collection<String> paths) {
        List<Query.Registration> hit = new ArrayList<>();
        synchronized (this) {
            for (Query.Registration r : registrations) {
                for (String p : paths) {
                    if (Node.related(r.query.path, Node.clean(p))) {
                        hit.add(r);
                        break;
                    }
                }
            }
        }
        for (Query.Registration r : hit) {
            deliver(r);
        }
    }

    /** Listeners hear later, on the main thread, and only a snapshot that differs from their last. */
    void deliver(final Query.Registration r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (FirebaseDatabase.this) {
                    if (!registrations.contains(r)) {
                        return;
                    }
                    snapshot = r.query.snapshot();
                    Object value = snapshot.getValue();
                    if (r.heard && Objects.equals(r.last, value)) {
                        return;
                    }
                    if (r.single) {
                        registrations.remove(r);
                    }
                    r.heard = true;
                    r.last = value;
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }
}
