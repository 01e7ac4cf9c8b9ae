/*
 * Part of the Firebase Realtime Database stand-in: the placeholder that a write replaces with
 * the current time.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
