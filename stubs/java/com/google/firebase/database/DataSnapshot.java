/*
 * Part of the Firebase Realtime Database stand-in: the data at one path, as read.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        List<String> keys = Node.split(path);
        for (String k : keys) {
            node = node instanceof Map ? ((Map) node).get(k) : null;
        }
        return new DataSnapshot(keys.isEmpty() ? key : keys.get(keys.size() - 1), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        return Node.copy(value);
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        // Converts with Jackson, which ignores unknown properties, rather than with Firebase's own
        // class mapper, so Jackson's rules on fields, getters and annotations decide the result.
        return FirebaseDatabase.MAPPER.convertValue(Node.copy(value), type);
    }
}
