/*
 * Robolectric tests that drive the start screen, exit screen, main activity and privacy page
 * against a local AdServer created before each test. Each test points AdConfig.adServerUrl at its
 * own server, and teardown resets the static interstitial flag and native ad queue so no ad state
 * carries into the next test. launch builds the start screen and then settle waits for its
 * background fetches, so assertions see the finished screen.
 */
package st.app.crazysnapeffect.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;
import st.app.crazysnapeffect.R;
import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The app's own package, under which the server counts the install the start screen reports.
     */
    static final String PACKAGE = "st.app.crazysnapeffect";

    AdServer server;

    @Before
    public void startAdServer() throws Exception {
        server = new AdServer();
        // Set before any activity is launched, so the start screen's requests reach this server's
        // random port.
        AdConfig.adServerUrl = server.url();
    }

    @After
    public void stopAdServer() {
        server.stop();
        // These are static, so without this reset a fill or leftover queued ad from one test would
        // change what the next launch shows.
        InterstitialAd.fill = false;
        StartAppNativeAd.queued.clear();
    }

    /** Opens the start screen as the launcher does, and waits until its fetches are done */
    static ActivityController<TapToStart_Activity> launch() throws Exception {
        // setup drives the activity through create, start and resume, which starts its AsyncTask
        // fetches.
        ActivityController<TapToStart_Activity> controller = Robolectric.buildActivity(TapToStart_Activity.class).setup();
        settle();
        return controller;
    }

    /** Waits for the AsyncTasks started so far (they run one after another) and runs their onPostExecute */
    static void settle() throws Exception {
        // The executor runs tasks one at a time in order, so this empty task completes only after
        // every task queued before it; idling the main looper then runs the onPostExecute calls
        // they posted. A fetch that takes more than 10 seconds makes get throw a TimeoutException.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads only the child views currently laid out, not every adapter item; the six apps here all
     * fit on screen.
     */
    static List<String> gridNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    @Test
    public void opensWithBannerAndNativeAd() throws Exception {
        // With nothing queued the native ad load fails, so the title shows the error text, and the
        // banner AdView is the first child of the adView container.
        TapToStart_Activity activity = launch().get();
        TextView title = activity.findViewById(R.id.txtFreeApp);
        assertEquals("Error while loading Native Ad", title.getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        // One queued ad fills the second launch: its title shows, both views are enabled, one
        // impression is sent, and a tap on the image sends one click.
        NativeAdDetails ad = new NativeAdDetails("Free Game", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        StartAppNativeAd.queued.add(ad);
        activity = launch().get();
        title = activity.findViewById(R.id.txtFreeApp);
        ImageView image = activity.findViewById(R.id.imgFreeApp);
        assertEquals("Free Game", title.getText().toString());
        assertTrue(image.isEnabled() && title.isEnabled());
        assertEquals(1, ad.impressions);
        image.performClick();
        assertEquals(1, ad.clicks);
    }

    @Test
    public void startupPermissionsAreRequestedAndAnswered() throws Exception {
        TapToStart_Activity activity = launch().get();
        // The first launch asks for storage and camera together. Two grants toast "Permission
        // Granted.", while any single denial toasts "Permission Denied.".
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        assertArrayEquals(permissions, request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, permissions, new int[]{granted, granted});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, permissions, new int[]{granted, denied});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());

        // The test expects no new request once CAMERA alone is granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void tapStartOpensMainActivityThenFinishesOrShowsTheInterstitial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TapToStart_Activity activity = launch().get();
        // With no interstitial loaded, start opens MainActivity with CLEAR_TOP and finishes the
        // start screen.
        activity.findViewById(R.id.lin_start).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        // fill makes the interstitial load succeed during launch; the tap shows it instead, show
        // clears the loaded flag, and the start screen stays open.
        InterstitialAd.fill = true;
        activity = launch().get();
        assertTrue(activity.interstitialAd.isLoaded());
        activity.findViewById(R.id.lin_start).performClick();
        assertFalse(activity.interstitialAd.isLoaded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void installIsReportedOnTheFirstLaunchOnly() throws Exception {
        // The second launch in the same test sees the first one's record, so the install count for
        // PACKAGE stays at 1.
        launch();
        assertEquals(Integer.valueOf(1), server.downloads.get(PACKAGE));
        launch();
        assertEquals(Integer.valueOf(1), server.downloads.get(PACKAGE));
    }

    @Test
    public void promotedAppsFillTheGrid() throws Exception {
        // The grid has 3 columns and holds the six apps the server returns, in file order; both ad
        // lists hold the same six.
        TapToStart_Activity activity = launch().get();
        RecyclerView grid = activity.adRecyclerView;
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = gridNames(grid);
        assertEquals(6, names.size());
        assertEquals("Photo Frames", names.get(0));
        assertEquals(6, TapToStart_Activity.AdInfo.getSecondAds().size());
        assertEquals(6, TapToStart_Activity.AdInfo.allAds.size());
        ImageView icon = grid.getChildAt(0).findViewById(R.id.imgIcon);
        // Icons load in the background: each round advances the main looper by 50 ms and sleeps 10
        // ms of real time, up to 100 rounds, until the first icon appears.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(icon.getDrawable() != null);

        // With no apps the server answers success 0, and the start screen then builds no grid at
        // all.
        server.apps.clear();
        activity = launch().get();
        assertNull(activity.adRecyclerView);
    }

    @Test
    public void tapOnPromotedAppCountsTheClickAndOpensTheStore() throws Exception {
        TapToStart_Activity activity = launch().get();
        // Child 1 is the second app; the click reports it to updatedownloadcount.php in a
        // background task, so settle must run before its count is read.
        activity.adRecyclerView.getChildAt(1).performClick();
        settle();
        assertEquals(Integer.valueOf(1), server.downloads.get("com.example.faceswap"));
        assertEquals(Uri.parse("market://details?id=com.example.faceswap"), shadowOf(activity).getNextStartedActivity().getData());

        // checkActivities makes startActivity throw for intents that nothing handles. The market
        // URI has no handler, so tapping child 0 falls back to the registered web Play Store
        // address.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.photoframes"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.adRecyclerView.getChildAt(0).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensTheExitScreenWhoseYesClosesTheStartScreen() throws Exception {
        ActivityController<TapToStart_Activity> controller = launch();
        TapToStart_Activity activity = controller.get();
        // Back opens the exit screen rather than finishing the start screen.
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdViewExitActivity.class.getName(), exit.getComponent().getClassName());

        AdViewExitActivity no = Robolectric.buildActivity(AdViewExitActivity.class, exit).setup().get();
        // No finishes only the exit screen. Idling the looper delivers any broadcast, and this
        // shows none reached the start screen.
        no.findViewById(R.id.btnNo).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(no.isFinishing());
        assertFalse(activity.isFinishing());

        AdViewExitActivity yes = Robolectric.buildActivity(AdViewExitActivity.class, exit).setup().get();
        // Yes broadcasts ACTION_CLOSE, which the idle delivers to the start screen, so both
        // screens finish.
        yes.findViewById(R.id.btnYes).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(yes.isFinishing());
        assertTrue(activity.isFinishing());

        // Destroying the start screen must unregister its ACTION_CLOSE receiver, so none is left
        // for that intent.
        controller.destroy();
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("ACTION_CLOSE")).isEmpty());
    }

    @Test
    public void mainActivityOpensThePrivacyPolicy() throws Exception {
        TapToStart_Activity start = launch().get();
        start.findViewById(R.id.lin_start).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnPrivacyPolicy).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, policy).setup().get();

        assertEquals("Privacy Policy", web.getSupportActionBar().getTitle());
        WebView webView = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(web.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Ordinary https pages stay in the web view (false). A mailto link is handed to an
        // ACTION_VIEW intent and reported as handled.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/terms"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:privacy@example.com"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:privacy@example.com"), mail.getData());
        // Even with checkActivities on and no handler for the market URI, the client still returns
        // true and does not throw.
        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=st.app.crazysnapeffect"));

        // A load error toasts the error's description text.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://example.com");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // The home (up) button finishes the page.
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }
}
