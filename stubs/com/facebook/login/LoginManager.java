// Stand-in for Facebook sign-in: cancelled unless setAccount has set who signs in.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> mCallback;
    private String mAccount;

    public static LoginManager getInstance() { return INSTANCE; }

    public void setAccount(String userId) { mAccount = userId; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) { mCallback = callback; }

    /**
     * Answers at once, ignoring the activity and permissions; Facebook's shows its sign-in screen
     * first.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (mAccount == null) {
            mCallback.onCancel();
            return;
        }
        AccessToken.setCurrentAccessToken(new AccessToken(mAccount));
        mCallback.onSuccess(new LoginResult());
    }
}
