/*
 * Part of the Firebase Authentication stand-in: the signed-in account, with the verification
 * state cached until reload().
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final FirebaseAuth.Account account;
    private boolean verified;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.account = account;
        this.verified = account.verified;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public boolean isEmailVerified() {
        return verified;
    }

    public Task<Void> reload() {
        synchronized (auth) {
            verified = account.verified;
        }
        return FirebaseAuth.done(null);
    }

    public Task<Void> sendEmailVerification() {
        synchronized (auth) {
            // Only stores a random code for the account in auth.codes; the real call sends a
            // verification email to the address.
            auth.codes.put(UUID.randomUUID().toString(), account);
        }
        return FirebaseAuth.done(null);
    }

    public Task<Void> updateEmail(String email) {
        synchronized (auth) {
            if (auth.byEmail.containsKey(email)) {
                // Fails with IllegalStateException, where the real client fails with
                // FirebaseAuthUserCollisionException.
                return FirebaseAuth.done(new IllegalStateException(
                        "The email address is already in use by another account."));
            }
            auth.byEmail.remove(account.email);
            account.email = email;
            account.verified = false;
            verified = false;
            auth.byEmail.put(email, account);
        }
        return FirebaseAuth.done(null);
    }

    public Task<Void> delete() {
        synchronized (auth) {
            // Only drops the email from auth.byEmail; the real call deletes the account itself.
            auth.byEmail.remove(account.email);
        }
        return FirebaseAuth.done(null);
    }
}
