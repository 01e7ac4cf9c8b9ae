/*
 * Part of the Firebase Realtime Database stand-in: the in-memory database never fails, so no
 * error is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
