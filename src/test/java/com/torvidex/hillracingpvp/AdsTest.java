/*
 * Drives the game screen's ads through the engine's SHOW_AD and HIDE_AD commands. The banner's
 * recorded calls and the lists of shown interstitials tell when the banner hides, shows or is
 * destroyed, and when an interstitial or the rewarded video appears. Each command goes through
 * Game.inbox, which idles the main looper after it.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pelreria.hillcarracing.AdConfig;
import com.pelreria.hillcarracing.App;
import com.pelreria.hillcarracing.R;
import com.pelreria.hillcarracing.RewardedVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Sends the command the given number of times in a row, each one handled before the next.
     */
    private static void send(int times, String command) {
        for (int i = 0; i < times; i++) {
            Game.inbox(command, "", "", "");
        }
    }

    private static boolean progressDialogCameAndWent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True once a dialog has been shown and then dismissed, as happens with the progress
        // dialog around an ad show.
        return dialog != null && shadowOf(dialog).hasBeenDismissed();
    }

    /** Threads of the executors made with Executors' default names. */
    private static long poolThreads() {
        // Executors' default thread factory names threads "pool-N-thread-M", so a rise in this
        // count means a new executor was made.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void admobBannerShowsAndHidesOnceAndTheEighthShowBringsTheInterstitial() throws Exception {
        GGAndroidBase game = Game.start("admob").get();
        AdView banner = (AdView) ((ViewGroup) game.findViewById(R.id.lladView)).getChildAt(0);
        // Calls made during start are skipped, so only the calls caused by these commands are
        // compared.
        int start = banner.calls.size();

        // The second HIDE_AD pauses nothing more and the second SHOW_AD resumes nothing more, so
        // each call appears once.
        send(2, "HIDE_AD");
        assertEquals(View.GONE, banner.getVisibility());
        send(2, "SHOW_AD");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Arrays.asList("pause", "resume"), banner.calls.subList(start, banner.calls.size()));

        int shown = InterstitialAd.shown.size();
        // Shows three to seven bring no interstitial; the eighth brings one, with the id
        // GGAndroidBase.ID.
        send(5, "SHOW_AD");
        assertEquals(shown, InterstitialAd.shown.size());
        send(1, "SHOW_AD");
        assertTrue(App.waitFor(() -> InterstitialAd.shown.size() == shown + 1));
        assertEquals(GGAndroidBase.ID, InterstitialAd.shown.get(shown));
        assertTrue(progressDialogCameAndWent());

        // The 21st show loads again, on the same scheduler; with no network the load fails
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog first = ShadowDialog.getLatestDialog();
        long pools = poolThreads();
        // Shows nine to twenty-one: the twenty-first brings a new progress dialog but, with no
        // network, no second interstitial and no new pool thread.
        send(13, "SHOW_AD");
        assertTrue(App.waitFor(() -> ShadowDialog.getLatestDialog() != first && progressDialogCameAndWent()));
        assertEquals(shown + 1, InterstitialAd.shown.size());
        assertEquals(pools, poolThreads());
    }

    @Test
    public void theFifteenthHideDestroysTheBannerAndPlaysTheRewardedVideo() throws Exception {
        GGAndroidBase game = Game.start("admob").get();
        AdView banner = (AdView) ((ViewGroup) game.findViewById(R.id.lladView)).getChildAt(0);
        RewardedVideoAd video = MobileAds.getRewardedVideoAdInstance(game);
        assertTrue(video.isLoaded());

        // Hides one to fourteen leave the banner alive; the fifteenth destroys it and plays the
        // video, which thanks the player in a toast and then loads again.
        send(14, "HIDE_AD");
        assertFalse(banner.calls.contains("destroy"));
        send(1, "HIDE_AD");
        assertTrue(banner.calls.contains("destroy"));
        assertTrue(progressDialogCameAndWent());
        assertTrue(App.waitFor(() -> ShadowToast.showedToast("Thanks for watch video Ads")));
        assertTrue(App.waitFor(video::isLoaded));

        // A show before the load has finished takes its progress dialog down again
        RewardedVideoManager early = new RewardedVideoManager(Robolectric.buildActivity(Activity.class).setup().get());
        early.loadRewardedVideo(AdConfig.admobRewardedVideo, game);
        early.showRewardedVideo();
        assertTrue(progressDialogCameAndWent());
    }

    @Test
    public void facebookBannerAndTheNinthShowsInterstitial() throws Exception {
        // Set before start, so the game screen uses this id for the Facebook interstitial.
        AdConfig.facebookInterstitial = "fb-interstitial";
        GGAndroidBase game = Game.start("facebook").get();
        ViewGroup container = game.findViewById(R.id.lladView);
        com.facebook.ads.AdView first = (com.facebook.ads.AdView) container.getChildAt(0);

        // Two hides destroy the Facebook banner only once; the next show adds one new banner whose
        // first call matches the old one's.
        send(2, "HIDE_AD");
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(1, first.calls.stream().filter("destroy"::equals).count());
        send(1, "SHOW_AD");
        assertEquals(1, container.getChildCount());
        com.facebook.ads.AdView second = (com.facebook.ads.AdView) container.getChildAt(0);
        assertNotSame(first, second);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(first.calls.get(0), second.calls.get(0));

        int shown = com.facebook.ads.InterstitialAd.shown.size();
        // Shows two to eight bring nothing; the ninth shows the interstitial with the configured
        // id.
        send(7, "SHOW_AD");
        assertEquals(shown, com.facebook.ads.InterstitialAd.shown.size());
        send(1, "SHOW_AD");
        assertTrue(App.waitFor(AdsTest::progressDialogCameAndWent));
        assertEquals("fb-interstitial", com.facebook.ads.InterstitialAd.shown.get(shown));

        // With the id emptied, eight more shows, up to the seventeenth, add no interstitial.
        AdConfig.facebookInterstitial = "";
        send(8, "SHOW_AD");
        assertTrue(App.waitFor(AdsTest::progressDialogCameAndWent));
        assertEquals(shown + 1, com.facebook.ads.InterstitialAd.shown.size());
    }
}
