/*
 * Runs MainActivity and its screens against a local HTTP backend. The backend starts before each
 * test on the port of the native.base.url property and stops after it. Each test seeds the
 * DataManager store with one user from accounts.csv through startAs, then drives the UI with
 * helpers: tap clicks a home tile, awaitAlert and clickAlert handle FancyAlertDialogs, and
 * interstitial and clickAd act on the interstitial dialog. Background work moves forward by idling
 * the main looper, and await repeats that for up to ten seconds. Constant keeps static state from
 * test to test, so setUp resets dt each time.
 */
package com.brilerel.cashtospin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerel.cashtospin.Fragment.FragMission2;
import com.brilerel.cashtospin.WheelView.LuckyWheelView;
import com.brilerel.cashtospin.WheelView.model.LuckyItem;
import com.brilerel.cashtospin.activity.MainActivity;
import com.brilerel.cashtospin.other.Constant;
import com.brilerel.cashtospin.other.DataManager;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import backend.Backend;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job from MainActivity, against the backend replacement in stubs/backend and its accounts.csv.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * The backend listens on this URL's port, and the URL list filled from native-lib is expected
     * to start with this base.
     */
    static final String BASE = System.getProperty("native.base.url");
    /**
     * setUp grants all three so the permission request at startup finds nothing missing; one test
     * denies them instead.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests seed and check balances through this store, which is built on the same application the
     * activity runs in.
     */
    final DataManager store = new DataManager(app);
    HttpServer backend;
    MainActivity activity;
    /**
     * The alert that awaitAlert returned last; it is null until the first call, so the first wait
     * accepts any alert.
     */
    Dialog alert;

    @Before
    public void setUp() throws Exception {
        startBackend();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // dt chooses the ad network: Facebook when it is not 0, AdMob when it is 0. It is static,
        // so it is reset here because some tests set it to 0.
        Constant.dt = 1;
    }

    @After
    public void tearDown() {
        // Stops at once, with no delay; this also runs for tests that stopped the backend
        // themselves.
        backend.stop(0);
    }

    void startBackend() throws Exception {
        // Only the port of BASE is taken from it.
        backend = Backend.start(URI.create(BASE).getPort(), Paths.get("stubs/backend/accounts.csv"));
    }

    /** Stores the accounts.csv user with this id through DataManager's inserts, then starts the app. */
    void startAs(int userid, String email, String refalcode, int task) {
        // Every seeded user starts with 100 coins, and the user id is "g-" followed by the id and
        // "00", e.g. "g-100" for user 1.
        store.insertuser(userid, "g-" + userid + "00", "", email, "", "", "", refalcode, "", 100, "");
        // The second argument picks the task kind: these tests use 0 for the click task and 1 for
        // the download task, whose button reads "Download".
        store.inserttask(1, task, 0, 0, 0);
        store.insertmessage("Click the ad", "Install the app", "Click Here", "Download");
        // setup() runs create, start and resume, so the ad loading and permission request in
        // onCreate have already run when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs pending main-thread work, then sleeps 10 ms so the backend threads can
        // answer; the wait gives up after 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // done is checked once more here, so a condition that turns true on the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Depth-first, parent before children: returns the first TextView whose text equals the given
     * text exactly, or null when none does.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void tap(String title) {
        RecyclerView home = activity.findViewById(R.id.home_recycle);
        // Only bound tiles exist as children, so the grid is scrolled to the title's index and
        // laid out by idling before the search.
        home.scrollToPosition(Arrays.asList(Constant.titles).indexOf(title));
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(activity.findViewById(R.id.home_recycle), title).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a FancyAlertDialog after the one it last returned; returns its message and button text. */
    String awaitAlert() throws InterruptedException {
        // Requires a dialog other than the last one returned that has a fancy_message view, so a
        // loading spinner or an interstitial is skipped.
        await(() -> ShadowDialog.getLatestDialog() != alert && ShadowDialog.getLatestDialog().findViewById(R.id.fancy_message) != null);
        alert = ShadowDialog.getLatestDialog();
        // Joined as "message|button", e.g. "No spins left today|Retry".
        return ((TextView) alert.findViewById(R.id.fancy_message)).getText() + "|" + ((TextView) alert.findViewById(R.id.fancy_button)).getText();
    }

    static void clickAlert() {
        // Clicks the button of the newest dialog, which must be a FancyAlertDialog; idling then
        // runs the work the listener posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.fancy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest showing interstitial stand-in: a full-screen dialog around one TextView. */
    static Dialog interstitial() {
        // Searches from newest to oldest for a showing dialog whose content's first child is a
        // TextView. If no dialog matches, the index drops to -1 and get throws, failing the test.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing() && ((ViewGroup) shown.get(i).findViewById(android.R.id.content)).getChildAt(0) instanceof TextView) {
                return shown.get(i);
            }
        }
    }

    static void clickAd() {
        ((ViewGroup) interstitial().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void startShowsTenTilesAndStoredBalanceAndOpensScreens() {
        startAs(1, "asha@example.com", "ASHA01", 0);
        RecyclerView home = activity.findViewById(R.id.home_recycle);
        TextView coin = activity.findViewById(R.id.coin);
        // Ten tiles in the adapter; only the bound ones are compared below, as a prefix of
        // Constant.titles.
        assertEquals(10, home.getAdapter().getItemCount());
        assertEquals("Coins: 100", coin.getText().toString());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < home.getChildCount(); i++) {
            shown.add(((TextView) home.getChildAt(i).findViewById(R.id.home_title)).getText().toString());
        }
        System.out.println("Home screen: " + coin.getText() + ", tiles " + shown);
        assertEquals(Arrays.asList(Constant.titles).subList(0, shown.size()), shown);

        // The tile switch has no case for this title, so nothing is pushed.
        tap("Daily Checkin");
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        tap("Cash To Spin");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("spin").isVisible());
        assertEquals(View.GONE, home.getVisibility());
        // Back pops the spin screen, and the back-stack listener shows the tiles again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.getVisibility());
    }

    @Test
    public void spinAddsWonCoinsUntilTheLastSpin() throws Exception {
        startAs(1, "asha@example.com", "ASHA01", 0);
        tap("Cash To Spin");
        activity.findViewById(R.id.spin).performClick();
        // The alert reads like "You Got 12 Coins|Ok"; removing every non-digit leaves 12, which is
        // added to 120 for the expected balance.
        String won = awaitAlert();
        assertTrue(won, won.matches("You Got \\d+ Coins\\|Ok"));
        int wallet = 120 + Integer.parseInt(won.replaceAll("\\D", ""));
        assertEquals(wallet, (int) store.getcoins());
        assertEquals(1, store.getrspin());
        // One spin remains, and the remainspin label shows it.
        assertEquals("1", ((TextView) activity.findViewById(R.id.remainspin)).getText().toString());
        assertEquals("Coins: " + wallet, ((TextView) activity.findViewById(R.id.coin)).getText().toString());

        clickAlert();
        // Closing the win alert brings up an interstitial, which is dismissed here so the next
        // spin can be tapped.
        interstitial().dismiss();
        activity.findViewById(R.id.spin).performClick();
        assertEquals("Spin Completed Plz Visit Tomorrow|Ok", awaitAlert());
        assertEquals(0, store.getrspin());
        // The last spin still pays, so the balance grows by one of these amounts.
        assertTrue(Arrays.asList(1, 2, 3, 5, 7, 10, 12, 15, 18, 20, 22, 25).contains(store.getcoins() - wallet));
        clickAlert();
        // Closing the last alert leaves the spin screen and shows the tiles.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_recycle).getVisibility());
    }

    @Test
    public void spinServerErrorShowsItsMessageAndRetryPostsAgain() throws Exception {
        startAs(2, "ravi@example.com", "RAVI02", 0);
        tap("Cash To Spin");
        activity.findViewById(R.id.spin).performClick();
        // The backend refuses user 2; its message is shown with Retry, and retrying gets the same
        // answer.
        assertEquals("No spins left today|Retry", awaitAlert());
        clickAlert();
        assertEquals("No spins left today|Retry", awaitAlert());
        // A refused spin leaves the balance unchanged.
        assertEquals(100, (int) store.getcoins());
        // Retry, then leave the screen before the answer arrives
        alert.findViewById(R.id.fancy_button).performClick();
        activity.onBackPressed();
        // An answer that arrives after Back still shows its alert.
        assertEquals("No spins left today|Retry", awaitAlert());
    }

    @Test
    public void wheelLandsTheTargetSlotAndTellsTheListenerSetAfterTheStart() {
        LuckyWheelView wheel = new LuckyWheelView(app, null);
        List<LuckyItem> data = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            LuckyItem item = new LuckyItem();
            item.text = "";
            item.color = Color.rgb(20 * i, 0, 255 - 20 * i);
            data.add(item);
        }
        wheel.setData(data);
        // A 200 by 200 layout makes onDraw use r = 100, centered at (100, 100).
        wheel.layout(0, 0, 200, 200);
        wheel.setRound(3);
        final int[] selected = {0};
        // With round 3 the spin lasts 3000 ms. The listener is set after the start, and idling 5 s
        // runs the animation past its end.
        wheel.startLuckyWheelWithTargetIndex(5);
        wheel.setLuckyRoundItemSelectedListener(index -> selected[0] = index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5, selected[0]);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // (100, 40) lies 60 px straight above the center: below the pointer tip at y 20, and
        // inside the slot that stopped under the pointer, which for target 5 is data index 4. The
        // labels are empty, so no white text covers the pixel.
        assertEquals(data.get(4).color, bitmap.getPixel(100, 40));
    }

    @Test
    public void clickTaskCompletesWhenTheAdIsClicked() throws Exception {
        startAs(1, "asha@example.com", "ASHA01", 0);
        tap("Today Task");
        // mission_recycle shows the first seeded message, and mission_list has one row per entry
        // of Constant.clicks.
        assertEquals("Click the ad", ((TextView) activity.findViewById(R.id.mission_recycle)).getText().toString());
        assertEquals(Constant.clicks.length, ((RecyclerView) activity.findViewById(R.id.mission_list)).getChildCount());
        activity.findViewById(R.id.btnad).performClick();
        clickAd();
        assertEquals("Hit Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Task Completed Plz Visit Tomorrow|Ok", awaitAlert());
        // The click task raises the balance from 100 to 130.
        assertEquals(130, (int) store.getcoins());
        assertEquals(1, store.gettcheck());
    }

    @Test
    public void clickTaskAnswerAfterLeavingTheScreenStillCompletesIt() throws Exception {
        startAs(4, "karan@example.com", "KARA04", 0);
        tap("Today Task");
        activity.findViewById(R.id.btnad).performClick();
        clickAd();
        // Leaves the screen before the backend answers; the task is still completed and paid.
        activity.onBackPressed();
        assertEquals("Task Completed Plz Visit Tomorrow|Ok", awaitAlert());
        assertEquals(80, (int) store.getcoins());
    }

    @Test
    public void downloadTaskCompletesWhenAPackageIsInstalled() throws Exception {
        startAs(3, "meena@example.com", "MEEN03", 1);
        tap("Today Task");
        assertEquals("Download", ((TextView) activity.findViewById(R.id.btnad)).getText().toString());
        activity.findViewById(R.id.btnad).performClick();
        clickAd();
        activity.findViewById(R.id.btnad).performClick();
        clickAd();
        int toasts = ShadowToast.shownToastCount();
        // The install broadcast finishes the download task that the earlier ad clicks started.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer")));
        assertEquals("Task Completed Plz Visit Tomorrow|Ok", awaitAlert());
        assertEquals(15, (int) store.getcoins());
        // two ad clicks, one install: one reward; a later install rewards nothing
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void leavingTheDownloadTaskStopsListeningForInstalls() {
        startAs(3, "meena@example.com", "MEEN03", 1);
        tap("Today Task");
        activity.findViewById(R.id.btnad).performClick();
        clickAd();
        // After leaving the screen, an install shows no toast and pays nothing.
        activity.onBackPressed();
        int toasts = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(100, (int) store.getcoins());

        // FragMission2, attached again twice after an ad click: no receiver is unregistered twice
        FragMission2 same = new FragMission2();
        same.setArguments(new Bundle());
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().add(R.id.container, same).commitNow();
        activity.findViewById(R.id.btnad).performClick();
        clickAd();
        for (int i = 0; i < 2; i++) {
            fragments.beginTransaction().remove(same).commitNow();
            fragments.beginTransaction().add(R.id.container, same).commitNow();
        }
    }

    @Test
    public void closingTheAdUnclickedToastsTheFailure() {
        startAs(1, "asha@example.com", "ASHA01", 0);
        tap("Today Task");
        activity.findViewById(R.id.btnad).performClick();
        interstitial().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Click Failed", ShadowToast.getTextOfLatestToast());
        // The stored task is replaced with the download kind (1) to check that kind's failure
        // toast.
        store.deletetask();
        store.inserttask(1, 1, 0, 0, 0);
        activity.findViewById(R.id.btnad).performClick();
        interstitial().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download Task Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(100, (int) store.getcoins());
    }

    @Test
    public void taskAdIsBlockedWhenDtIsZero() {
        // Set before start so the whole run takes the dt 0 path; the task button then shows the
        // blocked alert instead of an ad.
        Constant.dt = 0;
        startAs(1, "asha@example.com", "ASHA01", 0);
        tap("Today Task");
        activity.findViewById(R.id.btnad).performClick();
        assertEquals("Ad is Blocked Try Again Tommoroow",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fancy_message)).getText().toString());
    }

    @Test
    public void adsFollowDt() {
        startAs(1, "asha@example.com", "ASHA01", 0);
        tap("My Network");
        // With dt 1 a Facebook interstitial appears, and the native ad area holds the single view
        // that inflateAd adds.
        Dialog facebook = interstitial();
        ViewGroup nativeAd = activity.findViewById(R.id.nativeadd);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals(1, nativeAd.getChildCount());
        facebook.dismiss();
        activity.onBackPressed();

        Constant.dt = 0;
        tap("My Network");
        // With dt 0 a different interstitial dialog appears, along with an AdMob banner in
        // network_adll.
        assertTrue(interstitial() != facebook);
        LinearLayout banner = activity.findViewById(R.id.network_adll);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
    }

    @Test
    public void networkListsTheEmailsOfReferredUsers() throws Exception {
        startAs(1, "asha@example.com", "ASHA01", 0);
        tap("My Network");
        final RecyclerView grid = activity.findViewById(R.id.network_recycle);
        // Waits until both referred users' emails are listed, in backend order.
        await(() -> grid.getChildCount() == 2);
        assertEquals("ravi@example.com", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("meena@example.com", ((TextView) grid.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.norecords).getVisibility());
    }

    @Test
    public void networkWithoutReferralsShowsTheNoRecordsImage() throws Exception {
        startAs(4, "karan@example.com", "KARA04", 0);
        tap("My Network");
        final View none = activity.findViewById(R.id.norecords);
        // User 4 has no referrals, so the image shows and the list is hidden.
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.network_recycle).getVisibility());
    }

    @Test
    public void networkFailureOffersRetryAlsoAfterLeavingTheScreen() throws Exception {
        startAs(1, "asha@example.com", "ASHA01", 0);
        // The backend is stopped before the screen opens, so the network request fails.
        backend.stop(0);
        tap("My Network");
        assertTrue(awaitAlert().endsWith("|Retry"));
        alert.findViewById(R.id.fancy_button).performClick();
        activity.onBackPressed();
        assertTrue(awaitAlert().endsWith("|Retry"));
    }

    @Test
    public void checkinClickTurnsAdsOffOnlyAtTheLastClick() throws Exception {
        startAs(1, "asha@example.com", "ASHA01", 0);
        // ads is switched on first; while updateclick waits for the backend, Constant.dialog is
        // showing.
        Constant.setadtrue();
        Constant.updateclick(activity);
        assertTrue(Constant.dialog.isShowing());
        await(() -> !Constant.dialog.isShowing());
        // User 1's click leaves ads on.
        assertTrue(Constant.ads);

        store.deleteuser();
        // User 4 is stored with 75 coins; that user's click turns ads off.
        store.insertuser(4, "g-400", "", "karan@example.com", "", "", "", "KARA04", "", 75, "");
        Constant.updateclick(activity);
        await(() -> !Constant.ads);
    }

    @Test
    public void checkinClickNetworkFailureOffersRetry() throws Exception {
        startAs(4, "karan@example.com", "KARA04", 0);
        backend.stop(0);
        Constant.setadtrue();
        Constant.updateclick(activity);
        assertTrue(awaitAlert().endsWith("|Retry"));
        // The backend is restarted before Retry, so the repeated request succeeds.
        startBackend();
        clickAlert();
        await(() -> !Constant.ads);
    }

    @Test
    public void rateUsOpensTheMarketElseTheWebPage() {
        startAs(1, "asha@example.com", "ASHA01", 0);
        shadowOf(app).clearNextStartedActivities();
        tap("Rate Us");
        assertEquals("market://details?id=com.brilerel.cashtospin", shadowOf(app).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brilerel.cashtospin"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so the market intent fails and the web page intent, resolved by the
        // registered browser, is started.
        shadowOf(app).checkActivities(true);
        tap("Rate Us");
        assertEquals(web.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void permanentlyDeniedPermissionsLeadToTheAppSettings() {
        // Denied before start, so the permission request in onCreate launches Dexter's activity.
        shadowOf(app).denyPermissions(PERMISSIONS);
        startAs(1, "asha@example.com", "ASHA01", 0);
        Intent ask = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three permissions are answered as denied; clicking the alert that follows starts the
        // app details settings for a result.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, PERMISSIONS, denied);
        shadowOf(Looper.getMainLooper()).idle();
        clickAlert();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brilerel.cashtospin", settings.getDataString());
    }

    @Test
    public void backendListsComeFromNativeLib() {
        // Fills Urls from native-lib: 15 entries, with each endpoint at a fixed index.
        Constant.SetUrls();
        assertEquals(15, Constant.Urls.size());
        assertEquals(BASE + "/taskdone", Constant.Urls.get(8));
        assertEquals(BASE + "/network", Constant.Urls.get(9));
        assertEquals(BASE + "/spin", Constant.Urls.get(10));
        assertEquals(BASE + "/checkinclick", Constant.Urls.get(14));
        // Each Set*Params call replaces Prms with the parameter names of its request.
        Constant.SetSpinParams();
        assertEquals(Arrays.asList("emailid", "coin", "gooleuserid"), Constant.Prms);
        Constant.SetDailyCheckinParams();
        assertEquals(Arrays.asList("emailid", "gooleuserid"), Constant.Prms);
        Constant.SetNetworkParams();
        assertEquals(Arrays.asList("refalcode", "gooleuserid"), Constant.Prms);
        for (Runnable set : new Runnable[]{Constant::SetHelpParams, Constant::SetRegisterParams, Constant::SetAdParams,
                Constant::SetUserAppParams, Constant::SetWithDrawParams, Constant::SetVerifyParams}) {
            // Prms is cleared before each call, so a list left by the previous setter cannot pass
            // the check.
            Constant.Prms = null;
            set.run();
            assertFalse(Constant.Prms.isEmpty());
        }
    }
}
