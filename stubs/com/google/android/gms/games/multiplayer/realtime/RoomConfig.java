// Stand-in for a Play Games room configuration: what a room is created or joined with.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class RoomConfig {
    private static final int VARIANT_DEFAULT = -1;

    private RoomUpdateListener roomUpdateListener;
    private RoomStatusUpdateListener roomStatusUpdateListener;
    private Bundle autoMatchCriteria;
    private int variant = VARIANT_DEFAULT;
    private final ArrayList<String> invitedPlayerIds = new ArrayList<>();
    private String invitationId;

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * The exclusiveBitMask argument is dropped in this stub, while Play Games also stores it in
     * the criteria bundle; only the min and max counts go in here.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return roomUpdateListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return roomStatusUpdateListener;
    }

    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    public int getVariant() {
        return variant;
    }

    public ArrayList<String> getInvitedPlayerIds() {
        return invitedPlayerIds;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public static class Builder {
        private final RoomConfig config = new RoomConfig();

        Builder(RoomUpdateListener listener) {
            config.roomUpdateListener = listener;
        }

        /** No other player sends messages here. */
        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            config.roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            config.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder setVariant(int variant) {
            config.variant = variant;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            config.invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            config.invitationId = invitationId;
            return this;
        }

        /**
         * Every call returns the same RoomConfig object, so builder calls made after build() still
         * change a config already built; the Play Games builder creates a new config on each
         * build.
         */
        public RoomConfig build() {
            return config;
        }
    }
}
