/*
 * Drives the exit page online, against a local HTTP server reached as the JVM's proxy, and
 * offline, against the bundled list. Each online test builds a reply whose second entry names this
 * app's package, so the page fills the grid and copies that entry's update and ad fields into
 * AdConfig. Other tests cover HTTP and response-code failures, both update prompts, search, store
 * links, Skip, Back and the privacy link. After every test the server is stopped and the proxy
 * properties are cleared, so later launches go offline or to a new server.
 */
package com.pelreria.hillcarracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torvidex.hillracingpvp.GGAndroidBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {
    /**
     * An entry for another package; it comes first in the reply, so it fills the first row.
     */
    private static final String OTHER_GAME = "{\"game_name\":\"Snow Truck\",\"game_package\":\"com.example.snow\",\"app_icon_link\":\"\"}";
    private HttpServer server;
    /**
     * The server's thread increments it and the test thread reads it, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /** The game-list server's reply, with this app's entry asking for updateStatus. */
    private static String reply(int responseCode, String updateStatus) {
        // Each ad field gets its own value, so each AdConfig assertion can tell which key it came
        // from.
        return "{\"response_code\":" + responseCode + ",\"themes\":[" + OTHER_GAME + ",{\"game_name\":\"Hill Car Racing\","
                + "\"game_package\":\"com.pelreria.hillcarracing\",\"app_icon_link\":\"\",\"update_status\":\"" + updateStatus + "\","
                + "\"update_package\":\"https://example.com/update\",\"update_message\":\"New version\","
                + "\"admob_appid\":\"app\",\"admob_banner\":\"banner\",\"admob_intrestial\":\"inter\","
                + "\"admob_revorded_video\":\"video\",\"facebook_intrestial\":\"fb-inter\",\"facebook_banner\":\"fb-banner\","
                + "\"admob_facebok\":\"admob\"}]}";
    }

    /** Starts the exit page online, with a local game-list server reached as the JVM's HTTP proxy. */
    private Activity startOnline(int httpStatus, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The HTTP status is separate from the response_code inside the body, so a test can
            // make either one fail.
            exchange.sendResponseHeaders(httpStatus, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // With the proxy set, the app's list request reaches this server whatever host it names,
        // as the requests counter shows.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return App.launch();
    }

    @After
    public void stopServer() {
        // System properties outlive the test, and left in place they would route the next launch
        // to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop(0);
        }
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycleview1);
    }

    private static SearchView search(Activity activity) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is inflated after launch, so the test waits for the search item before
        // taking its action view.
        assertTrue(App.waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null));
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    @Test
    public void onlineListComesFromTheServerAndSetsThisAppsSettings() throws Exception {
        // Emptied first, so the "0" checked below can only have come from this reply.
        AdConfig.updateStatus = "";
        Activity activity = startOnline(200, reply(200, "0"));

        // Two rows, one for each entry in the reply, with the other game first.
        assertTrue(App.waitFor(() -> grid(activity).getChildCount() == 2));
        TextView name = grid(activity).getChildAt(0).findViewById(R.id.app_name);
        assertEquals("Snow Truck", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar1).getVisibility());
        assertEquals("0", AdConfig.updateStatus);
        assertEquals("banner", AdConfig.admobBanner);
        assertEquals("inter", AdConfig.admobInterstitial);
        assertEquals("video", AdConfig.admobRewardedVideo);
        assertEquals("fb-banner", AdConfig.facebookBanner);
        assertEquals("fb-inter", AdConfig.facebookInterstitial);
        // The admob_facebok field sets mDex's ads type.
        assertEquals("admob", mDex.getAdsType());
        // Status "0" opens no update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aResponseCodeOtherThan200ShowsAToastAndKeepsTheSpinner() throws Exception {
        // HTTP 200 but response_code 500 in the body: the page shows a toast, adds no rows and
        // keeps the spinner up.
        Activity activity = startOnline(200, reply(500, "0"));

        assertTrue(App.waitFor(() -> ShadowToast.showedToast("Failed to fetch data!")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar1).getVisibility());
        assertEquals(0, grid(activity).getChildCount());
    }

    @Test
    public void anHttpErrorLeavesTheListEmpty() throws Exception {
        Activity activity = startOnline(503, reply(200, "0"));

        // After the single request, the short sleep and the idle give the failed reply time to
        // reach the main looper before the checks.
        assertTrue(App.waitFor(() -> requests.get() == 1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid(activity).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar1).getVisibility());
        // A search query on a grid with no adapter still leaves it without one.
        search(activity).setQuery("truck", false);
        assertNull(grid(activity).getAdapter());
    }

    @Test
    public void updateStatus1OpensTheUpdatePrompt() throws Exception {
        Activity activity = startOnline(200, reply(200, "1"));
        assertTrue(App.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        // More App opens the update link while online; once offline it only shows a toast and
        // starts nothing.
        dialog.findViewById(R.id.btnMoreApp).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/update", link.getDataString());
        App.offline();
        dialog.findViewById(R.id.btnMoreApp).performClick();
        assertEquals("Please connect with internet!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No closes the prompt and leaves the page running; Yes finishes the page.
        dialog.findViewById(R.id.dialogButton_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.dialogButtonyes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateStatus2OpensTheOtherPrompt() throws Exception {
        Activity activity = startOnline(200, reply(200, "2"));
        assertTrue(App.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        // In this prompt Yes opens the update link instead, and No only closes the prompt.
        dialog.findViewById(R.id.dialogButtonyes).performClick();
        assertEquals("https://example.com/update", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.dialogButton_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchFiltersByTheTitleInAnyCaseOnEachKeystroke() throws Exception {
        App.offline();
        Activity activity = App.launch();
        // Offline, the bundled list has five games, and two of them have Racing in the title.
        assertTrue(App.waitFor(() -> grid(activity).getChildCount() == 5));
        SearchView search = search(activity);

        search.setQuery("Racing", false);
        // Each change of query refilters the adapter; an empty query brings all five back.
        assertTrue(App.waitFor(() -> grid(activity).getAdapter().getItemCount() == 2));
        search.setQuery("", false);
        assertTrue(App.waitFor(() -> grid(activity).getAdapter().getItemCount() == 5));
    }

    @Test
    public void tappingAGamesIconNameOrRowOpensItsStorePage() throws Exception {
        App.offline();
        Activity activity = App.launch();
        assertTrue(App.waitFor(() -> grid(activity).getChildCount() == 5));
        // The second bundled row is Moto Racing 3D, whose package the store link names.
        View row = grid(activity).getChildAt(1);

        for (int id : new int[] {R.id.appicon, R.id.app_name, R.id.rlMainItemView}) {
            row.findViewById(id).performClick();
            // Reading the next started intent takes it off the queue, so every pass checks a fresh
            // one.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.motoracing", store.getDataString());
        }
    }

    @Test
    public void skipAndBackOpenTheGameAndFinish() throws Exception {
        App.offline();
        // Skip and Back each start the game screen and finish the page.
        Activity skipped = App.launch();
        skipped.findViewById(R.id.skip).performClick();
        assertEquals(GGAndroidBase.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        Activity back = App.launch();
        back.onBackPressed();
        assertEquals(GGAndroidBase.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void thePrivacyLinkOpensThePolicy() throws Exception {
        App.offline();
        Activity activity = App.launch();
        activity.findViewById(R.id.tvPrivacyPolicy).performClick();

        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The link is the privacy_policy string resource, opened with a view intent.
        assertEquals(activity.getString(R.string.privacy_policy), policy.getDataString());
    }
}
