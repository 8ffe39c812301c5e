/*
 * Bridges the native C++ game and the Android Java side in both directions. The native methods
 * have their bodies in the C++ library; Java calls them on the single shared instance from
 * getInstance to report outcomes such as login, purchase, ad and network events. The static
 * methods are called from C++ and mostly forward to the AppActivity instance returned by
 * getInstanceAppActivity. Most forwarders either return early when that instance is null or wrap
 * the call in a try block that prints any exception, so in those a missing activity does not raise
 * into the caller.
 */
package org.cocos2dx.cpp;

import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class JAVAToCppInterface {

    //------------------------------------JAVA TO CPP Methods------------------------------------
    public native void onFacebookLoginSuccessfull();
    /**
     * These native callbacks, like the one above, are bound through JNI, so calling them before
     * the C++ library is loaded fails with UnsatisfiedLinkError.
     */
    public native void onFacebookLoginFailed();
    public native void onFacebookLoginCancel();

    public native void onMailClosed(boolean isSendSuccess);

    public native void onShareClosed(boolean isSucess);

    public native void onVideoAdRewarded();

    public native void onBannerAdLoaded(int width, int height);

    public native void onNetworkChange(boolean onlineStatus);

    public native void handlePromptConsent();

    public native void onShareWithRewardCodeClosed();

    public native void onInitializedSuccess(boolean isPersonalize);

    public native void onProductRequestSuccess();

    public native void onProductRequestFailure();

    public native void productDetail(String productId,String productTitle,String productDesc,String productOriginalPrice,String currencyCode);

    public native void onProductPurchaseSuccess(String productId);

    public native void onProductPurchaseFailure();

    public native void onRestoreSuccess(String restoredProductId);

    public native void onRestoreFailure();

    public native void onRestoreComplete();
    //----------------------------------------------------------------------------------------------

    public static JAVAToCppInterface obj = new JAVAToCppInterface();

    /**
     * Returns the instance created when the class is loaded, so every caller of the native
     * callbacks shares it.
     */
    public static JAVAToCppInterface getInstance() {
        return obj;
    }

    //------------------------------------CPP TO JAVA Methods-----------------------------------------

    public static void showFullscreenAd() {
        // Returns without doing anything when getInstanceAppActivity gives null, so native code
        // can call this at any time.
        if (AppActivity.getInstanceAppActivity() == null) {
            return;
        }
        AppActivity.getInstanceAppActivity().showFullscreenAd();
    }

    public static void showBannerAd() {
        try {
            // Any exception, including a NullPointerException from a missing activity, is caught
            // and printed, so the request is simply lost; the other try-wrapped forwarders below
            // behave the same way.
            AppActivity.getInstanceAppActivity().showBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideBannerAd() {
        try {
            AppActivity.getInstanceAppActivity().hideBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showVideoAd() {
        try {

            AppActivity.getInstanceAppActivity().showVideoAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createProductIdList(String productId,boolean isSubscription, int isOfferDetailRequired) {
        try {
            // Arguments pass through unchanged; isOfferDetailRequired travels as an int flag, not
            // a boolean.
            AppActivity.getInstanceAppActivity().createProductIdList(productId,isSubscription,isOfferDetailRequired);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryProductDetail() {
        try {
            AppActivity.getInstanceAppActivity().queryProductDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addPurchaseQueue(String productId,String offerType,int productType) {
        try {
            // Forwards directly to startPurchase with the same three arguments; nothing is queued
            // here.
            AppActivity.getInstanceAppActivity().startPurchase(productId,offerType,productType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void restorePurchases() {
        try {
            AppActivity.getInstanceAppActivity().restorePurchases();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /* 3 -> Adjust ,4 -> Firebase*/
    public static void trackEvent(String eventName,String eventParam, int trackingType) {
        // Only 3 and 4 are acted on; any other trackingType makes the call a no-op.
        boolean adjustEvent = trackingType == 3 ;
        boolean firebaseEvent = trackingType == 4 ;
        if(adjustEvent){
            try {
                String eventToken = "";
                // Names are compared ignoring case, so "level 3 completed" also matches; each
                // known name maps to a fixed Adjust event token, and unknown names leave the token
                // empty.
                if(eventName.equalsIgnoreCase("Interstitial Ad View")){
                    eventToken = "vzsze6";
                }else if(eventName.equalsIgnoreCase("Video Ad View")){
                    eventToken = "qeditd";
                }else if(eventName.equalsIgnoreCase("Level Completed")){
                    eventToken = "lwo5f1";
                }else if(eventName.equalsIgnoreCase("Level 1 Completed")){
                    eventToken = "fd7abl";
                }else if(eventName.equalsIgnoreCase("Level 2 Completed")){
                    eventToken = "aev55m";
                }else if(eventName.equalsIgnoreCase("Level 3 Completed")){
                    eventToken = "arvh5y";
                }else if(eventName.equalsIgnoreCase("Level 4 Completed")){
                    eventToken = "gvzf75";
                }else if(eventName.equalsIgnoreCase("Level 5 Completed")){
                    eventToken = "cjrnp3";
                }else if(eventName.equalsIgnoreCase("Level 6 Completed")){
                    eventToken = "aqw1dv";
                }else if(eventName.equalsIgnoreCase("Level 7 Completed")){
                    eventToken = "29nutb";
                }else if(eventName.equalsIgnoreCase("Level 8 Completed")){
                    eventToken = "xsvc2e";
                }else if(eventName.equalsIgnoreCase("Level 9 Completed")){
                    eventToken = "7z21bl";
                }else if(eventName.equalsIgnoreCase("Level 10 Completed")){
                    eventToken = "fhnl3b";
                }else if(eventName.equalsIgnoreCase("Level 11 Completed")){
                    eventToken = "364zka";
                }else if(eventName.equalsIgnoreCase("Level 12 Completed")){
                    eventToken = "bvruxb";
                }else if(eventName.equalsIgnoreCase("Stage Completed")) {
                    eventToken = "nhxehs";
                } else if(eventName.equalsIgnoreCase("Tutorial Completed")){
                    eventToken = "w0f26t";
                }

                // An empty token means the name was not in the table, so nothing is sent to
                // Adjust.
                if (!eventToken.isEmpty()) {
                    Adjust.trackEvent(new AdjustEvent(eventToken));
                }
            }catch (Exception e){ e.printStackTrace(); }
        }else if(firebaseEvent){
            // The raw name and JSON parameter string go to trackFirebaseEvent, which normalises
            // the name and builds the parameter bundle; eventParam is ignored on the Adjust path.
            AppActivity.getInstanceAppActivity().trackFirebaseEvent(eventName,eventParam);
        }
    }

    public static void initADUnitIDs(){
    }

    public static String getUTCTimeStamp() {
        // Locale.US keeps the digits ASCII whatever the device locale, and the GMT zone makes the
        // result UTC on a 24-hour clock in the yyyy-MM-dd HH:mm:ss shape.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }

    public static void inviteFriends() {
        if (AppActivity.getInstanceAppActivity() == null) {
            return;
        }
        AppActivity.getInstanceAppActivity().inviteFriends();
    }

    public static String getUserCountry() {
        String countryCode;
        // From API 24 the configuration holds a locale list whose first entry is the primary one;
        // older versions only expose the single locale field. The result is that locale's country
        // code, which is empty when the locale sets no country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryCode = AppActivity.getInstanceAppActivity().getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCode = AppActivity.getInstanceAppActivity().getResources().getConfiguration().locale.getCountry();
        }
        return countryCode;
    }

    public static String getFBUserID() {
        if (AppActivity.getInstanceAppActivity() == null) {
            return "";
        }



        // With no current Facebook access token, meaning no user is logged in, the method falls
        // through to an empty string.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null){
            return accessToken.getUserId();
        }

        return "";
    }

    public static String getFCMToken(){
        // Returns an empty string without an activity; otherwise whatever the activity's
        // getFCMToken returns.
        if(AppActivity.getInstanceAppActivity() == null)
            return "";

        return AppActivity.getInstanceAppActivity().getFCMToken();
    }

    public static void requestUserData() {
        if (AppActivity.getInstanceAppActivity() == null) {
            return;
        }
        AppActivity.getInstanceAppActivity().requestUserData();
    }

    public static void notifyConsent(int consentStatus) {
        if(AppActivity.getInstanceAppActivity() == null)
            return;

        // consentStatus is passed through unchanged; handleUserConsent decides what each value
        // means.
        AppActivity.getInstanceAppActivity().handleUserConsent(consentStatus);
    }

    //----------------------------------------------------------------------------------------------
}
