// Stand-in for Facebook's access token, left by the last sign-in.
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrent;

    private final String mUserId;

    public AccessToken(String userId) { mUserId = userId; }

    public static AccessToken getCurrentAccessToken() { return sCurrent; }

    public static void setCurrentAccessToken(AccessToken accessToken) { sCurrent = accessToken; }

    public String getUserId() { return mUserId; }
}
