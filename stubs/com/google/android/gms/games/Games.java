// Stand-in for Google Play Games: an in-memory service in this process with one local player.
// Its screens (leaderboards, achievements, select opponents, waiting room, invitation inbox) are
// intents that nothing here answers; their results come back through onActivityResult.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final String EXTRA_PLAYER_IDS = "player_ids";

    static final String LOCAL_PLAYER_ID = "local-player-001";
    private static final int STATUS_INVITATION_UNKNOWN = 1;

    private static void onMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return client.isConnected() ? LOCAL_PLAYER_ID : null;
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player(LOCAL_PLAYER_ID) : null;
        }
    }

    public static class Leaderboards {
        /** The best score submitted to each leaderboard. */
        public static final Map<String, Long> best = new HashMap<>();

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("playgames.LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("playgames.ALL_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long old = best.get(leaderboardId);
            if (old == null || score > old) {
                best.put(leaderboardId, score);
            }
        }
    }

    public static class Achievements {
        /** The ids of the achievements unlocked. */
        public static final Set<String> unlocked = new HashSet<>();

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("playgames.ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }
    }

    public static class Invitations {
        /** Invitations made and not yet accepted, by id. */
        public static final Map<String, Invitation> pending = new HashMap<>();
        /** The listener registered to hear of invitations. */
        public static OnInvitationReceivedListener listener;

        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener invitationListener) {
            listener = invitationListener;
        }

        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("playgames.INVITATION_INBOX");
        }
    }

    public static class RealTimeMultiplayer {
        /** The messages sent, in order, each as "participantId:message". */
        public static final List<String> sent = new ArrayList<>();
        private static int rooms;

        private static void addParticipant(ArrayList<Participant> participants, String playerId, int status) {
            participants.add(new Participant("p" + (participants.size() + 1), playerId, new Player(playerId), status));
        }

        /** Makes a room: the local player joined, the invitees invited, and auto-match opponents joined. */
        public static void create(GoogleApiClient client, final RoomConfig config) {
            ArrayList<Participant> participants = new ArrayList<>();
            addParticipant(participants, LOCAL_PLAYER_ID, Participant.STATUS_JOINED);
            for (String playerId : config.getInvitedPlayerIds()) {
                addParticipant(participants, playerId, Participant.STATUS_INVITED);
            }
            Bundle autoMatch = config.getAutoMatchCriteria();
            // This stub always adds the maximum auto-match count, marked joined at once, unlike
            // Play Games, which matches between the minimum and maximum over time.
            int opponents = autoMatch == null ? 0 : autoMatch.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
            for (int i = 1; i <= opponents; i++) {
                addParticipant(participants, "opponent-" + i, Participant.STATUS_JOINED);
            }
            final Room room = new Room("room-" + (++rooms), config.getVariant(), participants);
            onMainLooper(new Runnable() {
                @Override
                public void run() {
                    config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                    config.getRoomStatusUpdateListener().onConnectedToRoom(room);
                    config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, room);
                }
            });
        }

        /** Joins the room of the invitation to accept, beside its inviter. */
        public static void join(GoogleApiClient client, final RoomConfig config) {
            final Invitation invitation = Invitations.pending.remove(config.getInvitationId());
            final ArrayList<Participant> participants = new ArrayList<>();
            if (invitation != null) {
                participants.add(invitation.getInviter());
                addParticipant(participants, LOCAL_PLAYER_ID, Participant.STATUS_JOINED);
            }
            onMainLooper(new Runnable() {
                @Override
                public void run() {
                    if (invitation == null) {
                        config.getRoomUpdateListener().onJoinedRoom(STATUS_INVITATION_UNKNOWN, null);
                    } else {
                        config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK,
                                new Room("room-" + (++rooms), invitation.getVariant(), participants));
                    }
                }
            });
        }

        public static void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
            onMainLooper(new Runnable() {
                @Override
                public void run() {
                    listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
                }
            });
        }

        /**
         * Records the message instead of sending it; Play Games delivers it to that participant
         * over the room's connection and returns a result code.
         */
        public static void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String participantId) {
            sent.add(participantId + ":" + new String(messageData));
        }

        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
            return new Intent("playgames.SELECT_OPPONENTS").putExtra("min_players", minPlayers)
                    .putExtra("max_players", maxPlayers).putExtra("allow_automatch", allowAutomatch);
        }

        /**
         * minParticipantsToStart is dropped here; in Play Games it sets how many must connect
         * before the waiting room lets the game start.
         */
        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
            return new Intent("playgames.WAITING_ROOM").putExtra("room_id", room.getRoomId())
                    .putExtra("variant", room.getVariant());
        }
    }
}
