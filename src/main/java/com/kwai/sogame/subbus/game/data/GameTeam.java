/*
 * Holds a team id and its members' uids, copied out of a protobuf ImGameBasic.Team or read from a
 * parcel. The parcel holds the id, then a count, then the uid array when the count is non-zero.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameBasic;

public class GameTeam implements Parcelable {
    public String teamId;
    public long[] uids;

    public GameTeam(ImGameBasic.Team team) {
        if (team != null) {
            teamId = team.teamId;
            // A team whose user array is null or empty leaves uids null rather than an empty
            // array.
            if (team.user != null && team.user.length > 0) {
                uids = new long[team.user.length];
                for (int i = 0, count = uids.length; i < count; i++) {
                    uids[i] = team.user[i].uid;
                }
            }
        }
    }

    public GameTeam(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamId);
        if (uids != null) {
            dest.writeInt(uids.length);
            // writeLongArray also writes its own length, and readLongArray checks that length
            // against the array sized from the count written just before.
            dest.writeLongArray(uids);
        } else {
            // 读取时总会先读数量
            dest.writeInt(0);
        }
    }

    public static final Creator<GameTeam> CREATOR = new GameTeamCreator();

    private void readFromParcel(Parcel in) {
        teamId = in.readString();
        int count = in.readInt();
        // A count of zero leaves uids null, so a team written with a null array reads back with
        // null.
        if (count > 0) {
            uids = new long[count];
            in.readLongArray(uids);
        }
    }
}
