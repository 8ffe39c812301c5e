// Stand-in for Firebase Installations: one ID per install, a new token per request.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstallations {
    public static final class InstallationTokenResult {
        private final String mToken = UUID.randomUUID().toString();

        public String getToken() { return mToken; }
    }

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final String mId = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() { return INSTANCE; }

    public Task<String> getId() { return new Task<>(mId); }

    /**
     * Ignores forceRefresh and makes a new token on each call; Firebase reuses a valid one.
     */
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) { return new Task<>(new InstallationTokenResult()); }
}
