// Stand-in for a Play Games invitation to a room. The in-process service knows each invitation
// made, so that accepting one joins a room of its variant.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Games;

public class Invitation implements Parcelable {
    private final String invitationId;
    private final Participant inviter;
    private final int variant;

    public Invitation(String invitationId, Participant inviter, int variant) {
        this.invitationId = invitationId;
        this.inviter = inviter;
        this.variant = variant;
        Games.Invitations.pending.put(invitationId, this);
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    public int getVariant() {
        return variant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeInt(variant);
    }
}
