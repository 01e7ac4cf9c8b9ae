/*
 * Stand-in for Firebase Storage: files are kept in a folder on this machine
 * (java.io.tmpdir/firebase-storage), and a file's download URL is its file Uri.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(folder, path));
    }
}
