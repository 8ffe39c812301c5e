/*
 * Stands in, under Robolectric, for the listed JAVAToCppInterface methods: each call appends a
 * short text to the static calls list, so tests can check which game callbacks ran and in what
 * order. Arguments go into the text, e.g. onBannerAdLoaded(640, 100) records 'banner 640x100'. The
 * list is shared by all instances and never cleared here, so each test must clear it first.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the calls into the game's C++ side. */
@Implements(JAVAToCppInterface.class)
public class ShadowJAVAToCppInterface {
    public static final List<String> calls = new ArrayList<>();

    @Implementation protected void handlePromptConsent() { calls.add("prompt"); }
    @Implementation protected void onNetworkChange(boolean onlineStatus) { calls.add("network " + onlineStatus); }
    @Implementation protected void onInitializedSuccess(boolean isPersonalize) { calls.add("initialized " + isPersonalize); }
    @Implementation protected void onBannerAdLoaded(int width, int height) { calls.add("banner " + width + "x" + height); }
    @Implementation protected void onVideoAdRewarded() { calls.add("rewarded"); }
    @Implementation protected void productDetail(String productId, String productTitle, String productDesc, String productOriginalPrice, String currencyCode) {
        // All five fields are joined by single spaces, e.g. 'product gems T D $1 USD'; an empty
        // field leaves a double space.
        calls.add(String.join(" ", "product", productId, productTitle, productDesc, productOriginalPrice, currencyCode));
    }
    @Implementation protected void onProductRequestSuccess() { calls.add("products"); }
    @Implementation protected void onProductPurchaseSuccess(String productId) { calls.add("bought " + productId); }
    @Implementation protected void onProductPurchaseFailure() { calls.add("not bought"); }
    @Implementation protected void onRestoreSuccess(String restoredProductId) { calls.add("restored " + restoredProductId); }
    @Implementation protected void onRestoreComplete() { calls.add("restore complete"); }
    @Implementation protected void onFacebookLoginSuccessfull() { calls.add("signed in"); }
    @Implementation protected void onFacebookLoginCancel() { calls.add("sign-in cancelled"); }
    @Implementation protected void onShareClosed(boolean isSucess) { calls.add("shared " + isSucess); }
}
