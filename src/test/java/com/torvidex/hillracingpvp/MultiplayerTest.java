/*
 * Drives the real-time multiplayer flow of GGAndroidBase under Robolectric against the in-process
 * Play Games stub. Each test starts a game with Game.start and sends engine commands through
 * Game.inbox. It answers each screen the activity opened for a result by calling onActivityResult
 * with the matching request code, then checks the lines handed back to the native side. The stub
 * posts its room and invitation callbacks to the main looper, so idle() must run before asserting
 * on anything they produce.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.pelreria.hillcarracing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * Inviter of every invitation in these tests; its name, Rival, is what the MUL_INVITATION
     * lines carry.
     */
    private static final Participant RIVAL = new Participant("r1", "Rival", new Player("rival"), Participant.STATUS_JOINED);

    private static void idle() {
        // Runs what is queued on the main looper, so posted callbacks such as onRoomCreated or
        // onJoinedRoom have reached the activity before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen opened for a result, checked to be the one for requestCode. */
    private static Intent screen(GGAndroidBase game, int requestCode) {
        // Each call consumes one started screen, so calls must follow the order in which the
        // activity opened them.
        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static List<Integer> statuses(GGAndroidBase game) {
        List<Integer> statuses = new ArrayList<>();
        // The order follows the stub's room: the local player first, then invitees, then
        // auto-match opponents.
        for (Participant p : game.gg_Participants) {
            statuses.add(p.getStatus());
        }
        return statuses;
    }

    /** MUL_INVITE, then the select-opponents screen's OK with the friend and auto-match for two. */
    private static void inviteRoom(GGAndroidBase game, String variant) {
        Game.inbox("MUL_INVITE", "1", "3", variant);
        screen(game, GGAndroidBase.GG_RC_SELECT_PLAYERS);
        // Traced through the stub's create: p1 is the local player (joined), p2 the friend
        // (invited), and the maximum auto-match count of 2 adds p3 and p4 (joined), four
        // participants in all.
        game.onActivityResult(GGAndroidBase.GG_RC_SELECT_PLAYERS, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("friend")))
                .putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1).putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 2));
        idle();
    }

    @Test
    public void quickGameWaitsInTheRoomThenStartsOrAborts() throws Exception {
        GGAndroidBase game = Game.start("").get();
        // The flag is cleared first, so the next assertion proves that starting a quick game sets
        // it again.
        game.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Game.inbox("MUL_REALTIME_QUICKGAME", "1", "1", "3");
        assertTrue(Game.keepsScreenOn(game));
        assertEquals(3, screen(game, GGAndroidBase.GG_RC_WAITING_ROOM).getIntExtra("variant", 0));
        // The room holds the local player and one auto-match opponent, and nobody invited; since
        // the stub fills the maximum auto-match count, that maximum was 1.
        assertEquals(Arrays.asList(Participant.STATUS_JOINED, Participant.STATUS_JOINED), statuses(game));
        game.onActivityResult(GGAndroidBase.GG_RC_WAITING_ROOM, Activity.RESULT_OK, null);
        idle();
        assertEquals("GGCppInbox(MUL_START_GAME,,)", Game.lastNativeLine());

        // Three results other than OK, 77 being neither of the other two codes; each must abort
        // the wait and end the game the same way, and a new quick game starts each round.
        for (int result : new int[] {GamesActivityResultCodes.RESULT_LEFT_ROOM, Activity.RESULT_CANCELED, 77}) {
            Game.inbox("MUL_REALTIME_QUICKGAME", "1", "1", "0");
            // A variant of "0" reaches the waiting room as -1.
            assertEquals(-1, screen(game, GGAndroidBase.GG_RC_WAITING_ROOM).getIntExtra("variant", 0));
            game.onActivityResult(GGAndroidBase.GG_RC_WAITING_ROOM, result, null);
            idle();
            assertEquals(Arrays.asList("GGCppInbox(MUL_ABORT_WAIT,,)", "GGCppInbox(MUL_END_GAME,,)"), Game.lastNativeLines(2));
        }

        // A disconnect from a room with no participants still forces the game to end.
        game.onDisconnectedFromRoom(new Room("room-gone", -1, new ArrayList<>()));
        idle();
        assertEquals("GGCppInbox(MUL_END_GAME_FORCED,,)", Game.lastNativeLine());
        game.onRoomCreated(7, null);
        idle();
        assertEquals(game.getString(R.string.game_problem), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("GGCppInbox(MUL_ERROR,,)", Game.lastNativeLine());
    }

    @Test
    public void inviteCreatesARoomWithThoseChosenAndTheVariantOnce() throws Exception {
        GGAndroidBase game = Game.start("").get();

        inviteRoom(game, "5");
        assertEquals(5, screen(game, GGAndroidBase.GG_RC_WAITING_ROOM).getIntExtra("variant", 0));
        assertEquals(Arrays.asList(Participant.STATUS_JOINED, Participant.STATUS_INVITED,
                Participant.STATUS_JOINED, Participant.STATUS_JOINED), statuses(game));
        // A second OK from the select screen, with no MUL_INVITE before it and no auto-match
        // extras, makes a room of only the local player and the friend. Its variant is -1, because
        // the variant given with MUL_INVITE went to the first room only.
        game.onActivityResult(GGAndroidBase.GG_RC_SELECT_PLAYERS, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("friend"))));
        idle();
        assertEquals(-1, screen(game, GGAndroidBase.GG_RC_WAITING_ROOM).getIntExtra("variant", 0));
        assertEquals(Arrays.asList(Participant.STATUS_JOINED, Participant.STATUS_INVITED), statuses(game));

        game.onActivityResult(GGAndroidBase.GG_RC_SELECT_PLAYERS, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("GGCppInbox(MUL_CANCEL_INVITE,,)", Game.lastNativeLine());
    }

    @Test
    public void invitationsAreKeptAcceptedOrCancelled() throws Exception {
        GGAndroidBase game = Game.start("").get();

        game.onInvitationReceived(new Invitation("inv-1", RIVAL, 4));
        idle();
        assertEquals("GGCppInbox(MUL_INVITATION,Rival,4)", Game.lastNativeLine());
        // Removing an id that was never received must send nothing; only the matching removal adds
        // MUL_INVITATION_CANCEL.
        game.onInvitationRemoved("inv-other");
        game.onInvitationRemoved("inv-1");
        idle();
        assertEquals(Arrays.asList("GGCppInbox(MUL_INVITATION,Rival,4)", "GGCppInbox(MUL_INVITATION_CANCEL,,)"), Game.lastNativeLines(2));
        // With no invitation kept, accepting reports MUL_INVITATION_EMPTY instead of joining.
        Game.inbox("MUL_ACCEPT_INV", "", "", "");
        assertEquals("GGCppInbox(MUL_INVITATION_EMPTY,,)", Game.lastNativeLine());

        game.onInvitationReceived(new Invitation("inv-2", RIVAL, 6));
        Game.inbox("MUL_ACCEPT_INV", "", "", "");
        assertEquals("GGCppInbox(MUL_INV_JOINED,6,)", Game.lastNativeLine());
        screen(game, GGAndroidBase.GG_RC_WAITING_ROOM);
        // Once in a room, a new invitation must add no native line at all, which the unchanged log
        // size shows.
        int lines = Game.nativeLog().size();
        game.onInvitationReceived(new Invitation("inv-3", RIVAL, 1));
        idle();
        assertEquals(lines, Game.nativeLog().size());

        Game.inbox("MUL_LEAVE_ROOM", "", "", "");
        Game.inbox("MUL_SEE_INVITATIONS", "", "", "");
        screen(game, GGAndroidBase.GG_RC_INVITATION_INBOX);
        game.onActivityResult(GGAndroidBase.GG_RC_INVITATION_INBOX, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("GGCppInbox(MUL_CANCEL_INBOX,,)", Game.lastNativeLine());
        // OK from the inbox joins the invitation carried in the extra and reports its variant, 2.
        game.onActivityResult(GGAndroidBase.GG_RC_INVITATION_INBOX, Activity.RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv-4", RIVAL, 2)));
        idle();
        assertEquals("GGCppInbox(MUL_INV_JOINED,2,)", Game.lastNativeLine());
    }

    @Test
    public void inARoomMessagesGoToTheOthersAndLeavingIsReported() throws Exception {
        GGAndroidBase game = Game.start("").get();
        inviteRoom(game, "0");
        // The local player is always added first, so it gets p1.
        assertEquals("p1", game.gg_MyId);
        // The list is static, so earlier sends are cleared before counting this test's messages.
        Games.RealTimeMultiplayer.sent.clear();

        GGAndroidBase.GG_JAVA_RTMSG("go");
        GGAndroidBase.GG_JAVA_RTMSG_TO("psst", "p2");
        idle();
        // The broadcast reaches p3 and p4, the joined opponents, and skips p1 (the sender) and p2
        // (only invited). The direct message still goes to p2, so sending to one participant
        // ignores status.
        assertEquals(Arrays.asList("p3:go", "p4:go", "p2:psst"), Games.RealTimeMultiplayer.sent);
        game.onRealTimeMessageReceived(new RealTimeMessage("p3", "{\"lap\":2}".getBytes()));
        game.onPeerLeft(null, Arrays.asList("p3", "p4"));
        idle();
        // Each id in onPeerLeft gives its own DISCONNECTED line, in the order given.
        assertEquals(Arrays.asList("GGCppRTMSG({\"lap\":2},p3)", "GGCppInbox(DISCONNECTED,p3,)", "GGCppInbox(DISCONNECTED,p4,)"),
                Game.lastNativeLines(3));

        Game.inbox("MUL_LEAVE_ROOM", "", "", "");
        assertEquals("GGCppInbox(MUL_END_GAME,,)", Game.lastNativeLine());
        GGAndroidBase.GG_JAVA_RTMSG("late");
        idle();
        // Still three, so a message after leaving the room is not sent.
        assertEquals(3, Games.RealTimeMultiplayer.sent.size());
    }
}
