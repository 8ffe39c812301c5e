/*
 * Adds connectivity reporting, Play Billing purchases, Facebook sign-in and a share invite to
 * FirebaseActivity, and sends each outcome to the game through JAVAToCppInterface. onCreate
 * registers the NetworkManager receiver, which onDestroy removes, builds and connects the billing
 * client, and registers this activity as the Facebook login callback. createProductIdList collects
 * product IDs, and queryProductDetail fetches their details into mSkuDetails. startPurchase can
 * buy only products found there. onActivityResult handles the invite chooser's result itself and
 * hands any other request code to Facebook's CallbackManager.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's activity: reports connectivity, sells the products, signs in to Facebook and invites.
 */
public class AppActivity extends FirebaseActivity implements FacebookCallback<LoginResult> {
    private static final int INVITE_REQUEST_CODE = 1;

    private static AppActivity sInstance;

    private final NetworkManager mNetworkManager = new NetworkManager();
    private CallbackManager mCallbackManager;
    private BillingClient mBillingClient;
    private final List<String> mInAppProductIds = new ArrayList<>();
    private final List<String> mSubscriptionProductIds = new ArrayList<>();
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    public static AppActivity getInstanceAppActivity() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getInstanceAppActivity already returns this activity while
        // the superclasses' onCreate runs.
        sInstance = this;
        super.onCreate(savedInstanceState);
        registerReceiver(mNetworkManager, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        mBillingClient = BillingClient.newBuilder(this).setListener((billingResult, purchases) -> {
            // Any code but OK, a user cancel included, reports one failure and ignores the
            // purchase list; on OK each SKU of each purchase is reported as bought.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                JAVAToCppInterface.getInstance().onProductPurchaseFailure();
                return;
            }
            purchases.forEach(purchase -> purchase.getSkus().forEach(JAVAToCppInterface.getInstance()::onProductPurchaseSuccess));
        }).enablePendingPurchases().build();
        // The connection result is ignored; nothing here waits for it before querying or buying.
        mBillingClient.startConnection(billingResult -> { });

        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        JAVAToCppInterface.getInstance().onFacebookLoginSuccessfull();
    }

    @Override
    public void onCancel() {
        JAVAToCppInterface.getInstance().onFacebookLoginCancel();
    }

    @Override
    public void onError(FacebookException error) {
        JAVAToCppInterface.getInstance().onFacebookLoginFailed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkManager);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reports the share as done (true); any other code, such as a cancel, reports
        // false.
        if (requestCode == INVITE_REQUEST_CODE) {
            JAVAToCppInterface.getInstance().onShareClosed(resultCode == RESULT_OK);
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A subscription ID joins the SUBS list and any other ID the INAPP list; the lists only grow,
     * and queryProductDetail sends them all.
     */
    public void createProductIdList(String productId, boolean isSubscription, int isOfferDetailRequired) {
        (isSubscription ? mSubscriptionProductIds : mInAppProductIds).add(productId);
    }

    /**
     * Subscriptions are queried only after in-app details arrive, so onProductRequestSuccess fires
     * once, after both; a failed query stops the chain with onProductRequestFailure.
     */
    public void queryProductDetail() {
        queryProductDetail(BillingClient.SkuType.INAPP, mInAppProductIds, () ->
                queryProductDetail(BillingClient.SkuType.SUBS, mSubscriptionProductIds, JAVAToCppInterface.getInstance()::onProductRequestSuccess));
    }

    private void queryProductDetail(String skuType, List<String> productIds, Runnable next) {
        // With no IDs the store is not asked and next runs at once, so an empty catalogue still
        // ends in success.
        if (productIds.isEmpty()) {
            next.run();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(skuType).build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                JAVAToCppInterface.getInstance().onProductRequestFailure();
                return;
            }
            // Each returned product is cached and sent to the game before next runs.
            for (SkuDetails skuDetails : skuDetailsList) {
                mSkuDetails.put(skuDetails.getSku(), skuDetails);
                JAVAToCppInterface.getInstance().productDetail(skuDetails.getSku(), skuDetails.getTitle(), skuDetails.getDescription(),
                        skuDetails.getOriginalPrice(), skuDetails.getPriceCurrencyCode());
            }
            next.run();
        });
    }

    public void startPurchase(String productId, String offerType, int productType) {
        SkuDetails skuDetails = mSkuDetails.get(productId);
        // Fails at once, without asking the store, when no details are cached, e.g. before
        // queryProductDetail or for an ID the store did not return.
        if (skuDetails == null) {
            JAVAToCppInterface.getInstance().onProductPurchaseFailure();
            return;
        }
        run(() -> mBillingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()));
    }

    /**
     * In-app purchases come first, then subscriptions. A failure in either ends the chain with
     * onRestoreFailure and no onRestoreComplete, while SKUs already reported stay reported.
     */
    public void restorePurchases() {
        restorePurchases(BillingClient.SkuType.INAPP, () ->
                restorePurchases(BillingClient.SkuType.SUBS, JAVAToCppInterface.getInstance()::onRestoreComplete));
    }

    private void restorePurchases(String skuType, Runnable next) {
        mBillingClient.queryPurchasesAsync(skuType, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                JAVAToCppInterface.getInstance().onRestoreFailure();
                return;
            }
            purchases.forEach(purchase -> purchase.getSkus().forEach(JAVAToCppInterface.getInstance()::onRestoreSuccess));
            next.run();
        });
    }

    public void requestUserData() {
        // The outcome comes back through onSuccess, onCancel or onError, registered in onCreate.
        run(() -> LoginManager.getInstance().logInWithReadPermissions(this, List.of("public_profile")));
    }

    public void inviteFriends() {
        // Shares the store page for this package, e.g. details?id=org.cocos2dx.cpp; the chooser's
        // close returns to onActivityResult under INVITE_REQUEST_CODE.
        Intent invite = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        run(() -> startActivityForResult(Intent.createChooser(invite, null), INVITE_REQUEST_CODE));
    }
}
