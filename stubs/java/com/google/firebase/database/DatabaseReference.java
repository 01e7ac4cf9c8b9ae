/*
 * Part of the Firebase Realtime Database stand-in: a path to read or write.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPush;
    private static int pushCount;

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, false);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(db, Node.join(path, child));
    }

    public String getKey() {
        List<String> keys = Node.split(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        long now;
        int count;
        synchronized (DatabaseReference.class) {
            now = System.currentTimeMillis();
            pushCount = now == lastPush ? pushCount + 1 : 0;
            lastPush = now;
            count = pushCount;
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++, now /= 64) {
            key.insert(0, PUSH_CHARS.charAt((int) (now % 64)));
        }
        // The last 12 characters come from a per-millisecond counter starting at 0, so keys are
        // predictable; real push keys fill them with random characters and increment those within
        // one millisecond.
        for (int i = 0; i < 12; i++, count /= 64) {
            key.insert(8, PUSH_CHARS.charAt(count % 64));
        }
        return child(key.toString());
    }

    public Task<Void> setValue(Object value) {
        // The task is already complete and never fails; the real task completes only when the
        // server accepts the write.
        db.write(path, value);
        return done();
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        Map<String, Object> paths = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            paths.put(Node.join(path, e.getKey()), e.getValue());
        }
        db.update(paths);
        return done();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(final CompletionListener listener) {
        db.write(path, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
