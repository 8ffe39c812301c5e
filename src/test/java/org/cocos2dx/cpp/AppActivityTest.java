/*
 * Builds AppActivity under Robolectric and checks the game callbacks it causes, as recorded in
 * ShadowJAVAToCppInterface's list. Each test calls methods imported statically from
 * JAVAToCppInterface, then runs the main looper with idle() so that posted work is done before
 * asserting. start() clears the list, creates a fresh activity and removes its startup consent
 * prompt, so a test sees only what its own steps cause.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.JAVAToCppInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.ironsource.mediationsdk.IronSource;

import java.time.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final List<String> calls = ShadowJAVAToCppInterface.calls;
    private AppActivity activity;
    private boolean prompted;

    @Before
    public void start() {
        calls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // remove both reports whether onCreate recorded the consent prompt and drops it from the
        // list.
        prompted = calls.remove("prompt");
    }

    /**
     * Runs everything posted to the main looper, such as AdsActivity's Handler posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void startSetsUpFirebaseAndAdjustAsksConsentAndAnswersTimeAndCountry() {
        assertEquals(FirebaseInstallations.getInstance().getId().getResult(), Adjust.sessionCallbackParameters.get("app_instance_id"));
        assertNotEquals("", getFCMToken());
        assertTrue(prompted);
        assertEquals("DE", getUserCountry());
        // Tokyo is nine hours ahead of UTC, so a stamp taken in the default zone instead of UTC
        // would miss the five-second window.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        long stamp = LocalDateTime.parse(getUTCTimeStamp().replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC);
        assertTrue(Math.abs(Instant.now().getEpochSecond() - stamp) < 5);
    }

    @Test
    public void trackEventGoesToAdjustForListedNamesAndToFirebaseWithTypedValues() {
        trackEvent("level 1 COMPLETED", "", 3);
        trackEvent("Level 13 Completed", "", 3);
        // The last Adjust event must carry the token for the second call, 'Level 13 Completed'.
        assertEquals("fd7abl", Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1).eventToken);
        Map<String, Bundle> events = FirebaseAnalytics.getInstance(activity).events;
        // Keys are normalized like names ('Level Id' becomes level_id) and values keep their
        // types; Coins (12345678901) and the object Box are absent, leaving four entries.
        trackEvent("2 Stars Won", "{'Level Id':3,Score:1.5,Name:'A',Won:true,Coins:12345678901,Box:{}}", 4);
        trackEvent("Tutorial Done", "", 4);
        trackEvent("Broken", "{", 4);
        // '2 Stars Won' is stored as p2_stars_won: lower case, underscores for spaces, and a p
        // before the leading digit.
        Bundle values = events.get("p2_stars_won");
        assertEquals(List.of(3, 1.5, "A", true, 4), List.of(values.get("level_id"), values.get("score"), values.get("name"), values.get("won"), values.size()));
        assertTrue(events.containsKey("tutorial_done"));
        assertFalse(events.containsKey("broken"));
    }

    @Test
    public void connectivityBroadcastReportsOnlineStatus() {
        // The extra says connected both times and only the active network changes, so the reported
        // status must come from ConnectivityManager.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        activity.sendBroadcast(change);
        idle();
        assertTrue(NetworkManager.currentInternetConnectionStatus());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.sendBroadcast(change);
        idle();
        assertFalse(NetworkManager.currentInternetConnectionStatus());
        assertEquals(List.of("network true", "network false"), calls);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void adsShowOnlyAfterConsentAndBannerAtTheBottomOnceLoaded() {
        // The interstitial counter is static, so it is compared with its value at this test's
        // start rather than with zero.
        int shown = IronSource.shownInterstitials;
        // Before any consent ironSource is not initialized, so neither ad shows and no reward is
        // recorded.
        showFullscreenAd();
        showVideoAd();
        idle();
        assertEquals(shown, IronSource.shownInterstitials);
        notifyConsent(1);
        idle();
        showFullscreenAd();
        // Two fullscreen calls show two ads because each show loads the next one.
        showFullscreenAd();
        showVideoAd();
        notifyConsent(0);
        idle();
        assertEquals(shown + 2, IronSource.shownInterstitials);
        assertEquals(List.of("initialized true", "rewarded", "initialized false"), calls);
        calls.clear();
        showBannerAd();
        hideBannerAd();
        idle();
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.GONE, banner.getVisibility());
        showBannerAd();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // xhdpi is density 2, so 320x50 dp is reported as 640x100 pixels, and only once, since
        // showing again does not rebuild or reload the banner.
        assertEquals(List.of("banner 640x100"), calls);
    }

    @Test
    public void productsAreQueriedBoughtOnlyWhenPaidAndRestored() throws Exception {
        // Only gems has details, so the SUBS query for vip returns nothing yet still succeeds.
        BillingClient.addProduct("{productId:gems,type:inapp,title:T,description:D,original_price:$1,price_currency_code:USD}");
        createProductIdList("gems", false, 0);
        createProductIdList("vip", true, 0);
        queryProductDetail();
        // vip has no cached details and gems is not yet paid, so both requests fail; after pay the
        // same gems request succeeds.
        addPurchaseQueue("vip", "", 0);
        addPurchaseQueue("gems", "", 0);
        idle();
        BillingClient.pay("gems");
        addPurchaseQueue("gems", "", 0);
        idle();
        restorePurchases();
        assertEquals(List.of("product gems T D $1 USD", "products", "not bought", "not bought", "bought gems", "restored gems", "restore complete"), calls);
    }

    @Test
    public void requestUserDataSignsInToFacebook() {
        requestUserData();
        idle();
        assertEquals("", getFBUserID());
        LoginManager.getInstance().setAccount("1234");
        requestUserData();
        idle();
        assertEquals("1234", getFBUserID());
        assertEquals(List.of("sign-in cancelled", "signed in"), calls);
    }

    @Test
    public void inviteFriendsSharesTheStorePage() {
        inviteFriends();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The share intent sits inside the chooser as EXTRA_INTENT, and its text must name the
        // test package org.cocos2dx.cpp.
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=org.cocos2dx.cpp", invite.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("shared true", "shared false"), calls);
    }
}
