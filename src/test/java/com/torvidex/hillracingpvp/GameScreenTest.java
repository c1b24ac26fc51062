/*
 * Starts the game screen through Skip and checks how it works with the engine. The tests cover the
 * AdMob or Facebook banner placed in the ad container and its size, and how banner, rewarded
 * video, sign-in and keep-screen-on follow the activity's lifecycle. They also cover how engine
 * commands become alerts, toasts, links and shares, and how replies reach the native library.
 * Game.start waits for the sign-in reply, so each test begins signed in.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelreria.hillcarracing.AdConfig;
import com.pelreria.hillcarracing.App;
import com.pelreria.hillcarracing.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static ViewGroup adContainer(Activity activity) {
        return activity.findViewById(R.id.lladView);
    }

    @Test
    public void admobStartShowsTheBannerLoadsTheVideoAndFollowsTheLifecycle() throws Exception {
        AdConfig.admobBanner = "banner-id";
        // The ads type is given as "AdMob" and still yields the AdMob banner, whose calls are
        // exactly a load with the configured id followed by a resume.
        ActivityController<GGAndroidBase> controller = Game.start("AdMob");
        GGAndroidBase game = controller.get();

        assertTrue(game.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
        AdView banner = (AdView) adContainer(game).getChildAt(0);
        assertEquals(Arrays.asList("load:banner-id", "resume"), banner.calls);
        assertTrue(MobileAds.getRewardedVideoAdInstance(game).isLoaded());
        assertTrue(game.gg_isSignedIn());
        assertTrue(Game.keepsScreenOn(game));

        // Pausing and resuming once adds one pause and one resume after the two start calls.
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), banner.calls.subList(2, 4));
        // Once a quick game has started, stopping the activity sends MUL_END_GAME to the native
        // library, signs out and drops keep-screen-on.
        Game.inbox("MUL_REALTIME_QUICKGAME", "1", "1", "0");
        controller.pause().stop();
        App.waitFor(() -> "GGCppInbox(MUL_END_GAME,,)".equals(Game.lastNativeLine()));
        assertEquals("GGCppInbox(MUL_END_GAME,,)", Game.lastNativeLine());
        assertFalse(game.gg_isSignedIn());
        assertFalse(Game.keepsScreenOn(game));

        // Destroying the activity makes destroy the banner's last call and unloads the rewarded
        // video.
        controller.destroy();
        assertEquals("destroy", banner.calls.get(banner.calls.size() - 1));
        assertFalse(MobileAds.getRewardedVideoAdInstance(game).isLoaded());
    }

    @Test
    public void otherAdsTypesShowAFacebookBannerOfTheDevicesSize() throws Exception {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        GGAndroidBase phone = Game.start("facebook").get();
        // The Facebook banner is 50 dp high on a phone and 90 dp at a smallest width of 600 dp, so
        // at density 2 these are 100 and 180 pixels.
        assertEquals(Math.round(50 * density), adContainer(phone).getChildAt(0).getMinimumHeight());
        assertTrue(adContainer(phone).getChildAt(0) instanceof com.facebook.ads.AdView);

        RuntimeEnvironment.setQualifiers("+sw600dp");
        density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // An empty ads type is used for the tablet, and only the banner's height is checked.
        GGAndroidBase tablet = Game.start("").get();
        assertEquals(Math.round(90 * density), adContainer(tablet).getChildAt(0).getMinimumHeight());
    }

    @Test
    public void engineCommandsShowAlertsToastsLinksAndSharing() throws Exception {
        GGAndroidBase game = Game.start("").get();

        // Each command takes the text or link it uses from its first value.
        Game.inbox("alert", "Race over", "", "");
        assertEquals("Race over", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Game.inbox("Toast", "Nice jump", "", "");
        assertEquals("Nice jump", ShadowToast.getTextOfLatestToast());
        Game.inbox("GOTO_URL", "https://example.com/more", "", "");
        Intent link = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/more", link.getDataString());

        Game.inbox("SHARE_TEXT", "My best run", "", "");
        // The share comes wrapped in a chooser, so the real intent is its EXTRA_INTENT.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("My best run", share.getStringExtra(Intent.EXTRA_TEXT));

        // An unknown command starts no activity.
        Game.inbox("NO_SUCH_COMMAND", "x", "", "");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void sharePicCopiesThePictureToDcimAsPngAndSharesIt() throws Exception {
        GGAndroidBase game = Game.start("").get();
        try (FileOutputStream out = new FileOutputStream(new File(game.getFilesDir(), "shot.jpg"))) {
            // A JPEG is written, so a PNG header found below can only come from the share
            // converting it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Game.inbox("SHARE_PIC", "shot.jpg", "", "");
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "shot.jpg");
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("file://" + copy.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] head = new byte[4];
        try (java.io.FileInputStream in = new java.io.FileInputStream(copy)) {
            in.read(head);
        }
        // A PNG file starts with byte 0x89 followed by the letters PNG, so bytes 1 to 3 read
        // "PNG".
        assertEquals("PNG", new String(head, 1, 3));

        // A file missing from the files directory shares nothing.
        Game.inbox("SHARE_PIC", "missing.png", "", "");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void repliesReachTheNativeLibraryOnTheGlThreadPadded() throws Exception {
        Game.start("");

        // Replies with fewer than two values are padded with empty fields, so each native line has
        // three parts.
        GGAndroidBase.GG_Bridge("ONE");
        GGAndroidBase.GG_Bridge("TWO", "a");
        GGAndroidBase.GG_Bridge("THREE", "a", "b");
        GGAndroidBase.GG_Bridge_RTMSG("{\"x\":1}", "p2");
        // Nothing has reached the native library yet; the replies arrive only once the main looper
        // runs.
        assertEquals("GGCppInbox(SIGN_IN_SUCCEEDED,001,)", Game.lastNativeLine());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("GGCppInbox(ONE,,)", "GGCppInbox(TWO,a,)", "GGCppInbox(THREE,a,b)",
                "GGCppRTMSG({\"x\":1},p2)"), Game.lastNativeLines(4));
    }
}
