// Stand-in for ironSource's ads: after init, a loaded fullscreen ad is ready and a video rewards at once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;

public final class IronSource {
    public static int shownInterstitials;

    private static boolean sInitialized, sInterstitialReady;
    private static Runnable sRewardedVideoListener;

    /**
     * Ignored here; ironSource forwards consent to ad networks.
     */
    public static void setConsent(boolean consent) { }

    public static void init(Activity activity, String appKey, Runnable listener) {
        sInitialized = true;
        listener.run();
    }

    public static void loadInterstitial() { sInterstitialReady = sInitialized; }

    public static boolean isInterstitialReady() { return sInterstitialReady; }

    public static void showInterstitial() {
        sInterstitialReady = false;
        shownInterstitials++;
    }

    public static void setRewardedVideoListener(Runnable listener) { sRewardedVideoListener = listener; }

    public static boolean isRewardedVideoAvailable() { return sInitialized; }

    /**
     * Rewards at once; ironSource rewards only after the video is watched.
     */
    public static void showRewardedVideo() { sRewardedVideoListener.run(); }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) { return new IronSourceBannerLayout(activity); }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.setBackgroundColor(Color.DKGRAY);
        banner.mBannerListener.run();
    }
}
