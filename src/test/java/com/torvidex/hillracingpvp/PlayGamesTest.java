/*
 * Checks GGAndroidBase's Google Play Games sign-in, sign-out, leaderboards and achievements under
 * Robolectric, using the in-process GoogleApiClient and Games stubs. Engine commands go in through
 * Game.inbox, and results are read from the native lines, the latest alert dialog and the
 * activities started. The stubs keep best scores, unlocked achievements and the invitation
 * listener in static fields, so a test clears what it checks before relying on it.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.pelreria.hillcarracing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private static String lastAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** SIGN_IN from the engine, then the service's answer that the connection failed. */
    private static void signInFails(GGAndroidBase game, ConnectionResult result) {
        // SIGN_OUT first, so the sign-in starts from a disconnected client. GG_JAVA_INBOX is then
        // called directly and only one main-looper task is run before onConnectionFailed, instead
        // of idling through everything queued.
        Game.inbox("SIGN_OUT", "", "", "");
        GGAndroidBase.GG_JAVA_INBOX("SIGN_IN", "", "", "");
        shadowOf(Looper.getMainLooper()).runOneTask();
        game.onConnectionFailed(result);
    }

    @Test
    public void signInAndOutOnlyWhenTheyChangeSomething() throws Exception {
        GGAndroidBase game = Game.start("").get();
        // The game is already signed in after start, so this count shows that a redundant SIGN_IN
        // adds no line.
        int lines = Game.nativeLog().size();

        Game.inbox("SIGN_IN", "", "", "");
        assertEquals(lines, Game.nativeLog().size());
        Game.inbox("SIGN_OUT", "", "", "");
        assertFalse(game.gg_isSignedIn());
        assertEquals("GGCppInbox(SIGNED_OUT,,)", Game.lastNativeLine());
        Game.inbox("SIGN_OUT", "", "", "");
        // The second SIGN_OUT adds nothing; only the first one, which changed the state, wrote
        // SIGNED_OUT.
        assertEquals(lines + 1, Game.nativeLog().size());

        // The listener is cleared so the last assertion proves that signing in registers the game
        // as the invitation listener again.
        Games.Invitations.listener = null;
        Game.inbox("SIGN_IN", "", "", "");
        assertTrue(game.gg_isSignedIn());
        assertEquals("GGCppInbox(SIGN_IN_SUCCEEDED,001,)", Game.lastNativeLine());
        assertEquals(game, Games.Invitations.listener);
    }

    @Test
    public void connectionFailuresGoThroughTheirResolution() throws Exception {
        GGAndroidBase game = Game.start("").get();
        ShadowActivity screen = shadowOf(game);
        String error = game.getString(R.string.signin_other_error);

        // A failure with no resolution goes straight to the signin_other_error alert.
        signInFails(game, new ConnectionResult(null));
        assertEquals(error, lastAlert());

        PendingIntent resolution = PendingIntent.getActivity(game, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        signInFails(game, new ConnectionResult(resolution));
        // A failure with a resolution starts it for a result with code 9001, the code later
        // answered through onActivityResult.
        assertEquals(9001, screen.getLastIntentSenderRequest().requestCode);
        // A second failure while the resolution is under way reports SIGN_IN_FAILED; contains is
        // used because other lines may follow it.
        game.onConnectionFailed(new ConnectionResult(resolution));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Game.nativeLog().contains("GGCppInbox(SIGN_IN_FAILED,,)"));

        // Cleared so that lastAlert can only see an alert raised by the cancelled resolution.
        ShadowAlertDialog.reset();
        Game.inbox("SIGN_OUT", "", "", "");
        game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(error, lastAlert());
        assertEquals("GGCppInbox(SIGN_IN_FAILED,,)", Game.lastNativeLine());
        game.onActivityResult(9001, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GGCppInbox(SIGN_IN_SUCCEEDED,001,)", Game.lastNativeLine());
    }

    @Test
    public void leaderboardsAndAchievementsByResourceNameWhenSignedIn() throws Exception {
        GGAndroidBase game = Game.start("").get();
        // Engine commands name resources such as leaderboard_best_distance, and the id compared is
        // the string that resource holds.
        String leaderboard = game.getString(R.string.leaderboard_best_distance);
        String achievement = game.getString(R.string.achievement_first_race);
        Games.Achievements.unlocked.clear();

        Game.inbox("LEADERS", "leaderboard_best_distance", "", "");
        assertEquals(leaderboard, shadowOf(game).getNextStartedActivity().getStringExtra("leaderboard_id"));
        // An empty leaderboard name opens the screen of all leaderboards instead of one.
        Game.inbox("LEADERS", "", "", "");
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), shadowOf(game).getNextStartedActivity().getAction());
        Game.inbox("ARCHIEVES", "", "", "");
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(), shadowOf(game).getNextStartedActivity().getAction());
        Game.inbox("SUBMIT_SCORE", "leaderboard_best_distance", "1200", "");
        assertEquals(Long.valueOf(1200), Games.Leaderboards.best.get(leaderboard));
        Game.inbox("UNLOCK_ARCH", "achievement_first_race", "", "");
        assertTrue(Games.Achievements.unlocked.contains(achievement));

        Games.Achievements.unlocked.clear();
        Game.inbox("SIGN_OUT", "", "", "");
        Game.inbox("LEADERS", "", "", "");
        Game.inbox("ARCHIEVES", "", "", "");
        // When signed out none of these reaches the service: no screen starts, and 5000 would
        // otherwise have replaced the best of 1200.
        Game.inbox("SUBMIT_SCORE", "leaderboard_best_distance", "5000", "");
        Game.inbox("UNLOCK_ARCH", "achievement_first_race", "", "");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(Long.valueOf(1200), Games.Leaderboards.best.get(leaderboard));
        assertTrue(Games.Achievements.unlocked.isEmpty());
    }
}
