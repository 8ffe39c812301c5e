/*
 * Passes the game's ad requests to ironSource and reports ad events back through
 * JAVAToCppInterface. onCreate makes a Handler on the main looper and asks the game for consent.
 * The game's answer arrives in handleUserConsent, which sets consent and initializes ironSource.
 * Every public ad method posts its work to that Handler, so ironSource and the banner view are
 * used on the main thread whichever thread calls, and onCreate must have run first.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity that holds the handler, asks the game for consent at start and shows the ads after.
 */
public abstract class AdsActivity extends Cocos2dxActivity {
    private static final String IRONSOURCE_APP_KEY = "ironsource_app_key";

    protected Handler mHandler;

    private IronSourceBannerLayout mBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        JAVAToCppInterface.getInstance().handlePromptConsent();
    }

    public void handleUserConsent(int consentStatus) {
        // Only 1 means personalized; 0 or any other value turns consent off.
        boolean isPersonalize = consentStatus == 1;
        mHandler.post(() -> {
            IronSource.setConsent(isPersonalize);
            IronSource.setRewardedVideoListener(() -> JAVAToCppInterface.getInstance().onVideoAdRewarded());
            // The first interstitial is loaded, and the game is told of success, only once init
            // has finished.
            IronSource.init(this, IRONSOURCE_APP_KEY, () -> {
                IronSource.loadInterstitial();
                JAVAToCppInterface.getInstance().onInitializedSuccess(isPersonalize);
            });
        });
    }

    public void showBannerAd() {
        mHandler.post(() -> {
            // The banner is built and added once; later calls just make it visible again.
            if (mBanner == null) {
                float density = getResources().getDisplayMetrics().density;
                // Dp are scaled to pixels: 320x50 at density 2 gives 640x100, which is the size
                // later sent to the game.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ISBannerSize.BANNER.getWidth() * density),
                        (int) (ISBannerSize.BANNER.getHeight() * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                mBanner = IronSource.createBanner(this, ISBannerSize.BANNER);
                mBanner.setBannerListener(() -> JAVAToCppInterface.getInstance().onBannerAdLoaded(params.width, params.height));
                addContentView(mBanner, params);
                IronSource.loadBanner(mBanner);
            }
            mBanner.setVisibility(View.VISIBLE);
        });
    }

    public void hideBannerAd() {
        mHandler.post(() -> {
            if (mBanner != null)
                mBanner.setVisibility(View.GONE);
        });
    }

    public void showFullscreenAd() {
        mHandler.post(() -> {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                // Starts loading the next one at once, so a later call finds it ready.
                IronSource.loadInterstitial();
            }
        });
    }

    public void showVideoAd() {
        mHandler.post(() -> {
            if (IronSource.isRewardedVideoAvailable())
                IronSource.showRewardedVideo();
        });
    }
}
