/*
 * Part of the Firebase Storage stand-in: one file's place in the storage folder.
 */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask(Uri.fromFile(file), null);
        } catch (Exception e) {
            return new UploadTask(null, e);
        }
    }

    public UploadTask putFile(Uri uri) {
        // Reads the Uri's path as a plain file, so content Uris fail; the real call also accepts
        // content Uris.
        try (InputStream in = new java.io.FileInputStream(uri.getPath())) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return putBytes(bytes.toByteArray());
        } catch (Exception e) {
            return new UploadTask(null, e);
        }
    }
}
