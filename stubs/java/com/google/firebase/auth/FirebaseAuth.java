/*
 * Stand-in for Firebase Authentication (a sign-in service): email accounts kept in memory in this
 * process. sendEmailVerification records a code for the address; applying that code (the mail
 * reader's part, done by a run or a test) marks the address verified.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    static class Account {
        String uid;
        String email;
        String password;
        boolean verified;
    }

    private static FirebaseAuth instance;

    final Map<String, Account> byEmail = new HashMap<>();
    final Map<String, Account> codes = new HashMap<>();
    private FirebaseUser current;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (byEmail.containsKey(email)) {
            return failed(new IllegalStateException("The email address is already in use by another account."));
        }
        Account account = new Account();
        account.uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        account.email = email;
        account.password = password;
        byEmail.put(email, account);
        return signIn(account);
    }

    /** Signs in only with the password the account was created with. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = byEmail.get(email);
        if (account == null || !account.password.equals(password)) {
            return failed(new IllegalArgumentException("The email or the password is invalid."));
        }
        return signIn(account);
    }

    private Task<AuthResult> signIn(Account account) {
        final FirebaseUser user = current = new FirebaseUser(this, account);
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
        return source.getTask();
    }

    private static Task<AuthResult> failed(Exception error) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(error);
        return source.getTask();
    }

    public synchronized FirebaseUser getCurrentUser() {
        return current;
    }

    public synchronized void signOut() {
        current = null;
    }

    /** Verifies the address that the code was sent to. */
    public synchronized Task<Void> applyActionCode(String code) {
        Account account = codes.remove(code);
        if (account == null) {
            return done(new IllegalArgumentException("The action code is invalid."));
        }
        account.verified = true;
        return done(null);
    }

    /** The mailbox: the last code sent to an address, or null. */
    public synchronized String lastActionCode(String email) {
        String last = null;
        for (Map.Entry<String, Account> e : codes.entrySet()) {
            if (e.getValue().email.equals(email)) {
                last = e.getKey();
            }
        }
        return last;
    }

    static Task<Void> done(Exception error) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (error == null) {
            source.setResult(null);
        } else {
            source.setException(error);
        }
        return source.getTask();
    }
}
