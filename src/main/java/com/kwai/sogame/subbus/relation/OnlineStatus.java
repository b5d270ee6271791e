/*
 * Holds one user's presence record, made of a user id, a status code, a game id and a last-offline
 * time, and decides from it whether the user counts as online or in a game. Records are built from
 * a UserGameStatusResponse in parseList. They can be written to and read from a Parcel, whose
 * field order must match on both sides. compareTo orders them by last-offline time alone.
 */
package com.kwai.sogame.subbus.relation;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameStatus;
import com.kwai.sogame.combus.data.ObjectArrayParser;

import java.util.ArrayList;

/**
 * 游戏在线、离线时间
 */
public class OnlineStatus implements Parcelable, ObjectArrayParser<OnlineStatus>,
        Comparable<OnlineStatus> {

    private long userId;
    /**
     * -1 is the default when no time is given. The value 1 gets special handling in
     * isRecentlyOnline and compareStatus.
     */
    private long lastOfflineTime = -1;
    private int status;
    private String gameId;

    public static final Creator<OnlineStatus> CREATOR = new OnlineStatusCreator();

    public OnlineStatus() {

    }

    public OnlineStatus(long userId, int status, String gameId, long lastOfflineTime) {
        this.userId = userId;
        this.lastOfflineTime = lastOfflineTime;
        this.status = status;
        this.gameId = gameId;
    }

    public OnlineStatus(long userId, long lastOfflineTime) {
        this.userId = userId;
        this.lastOfflineTime = lastOfflineTime;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other garbles every record read back.
     */
    protected OnlineStatus(Parcel in) {
        userId = in.readLong();
        lastOfflineTime = in.readLong();
        status = in.readInt();
        gameId = in.readString();
    }

    public long getUserId() {
        return userId;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public boolean isOnline() {
        // status 0 falls back to the last offline time
        if (status == 0) {
            return isRecentlyOnline(lastOfflineTime);
        } else {
            // Any other non-zero status counts as offline, and lastOfflineTime is then ignored.
            return status == 2 || status == 3;
        }
    }

    public boolean isInGame() {
        return status == 3;
    }

    public static boolean isRecentlyOnline(long lastOfflineTime) {
        // The value 1 counts as online without reading the clock. Otherwise the time must lie
        // within 60,000 ms of now in either direction: now minus 30,000 gives true, and now minus
        // 90,000 gives false.
        return lastOfflineTime == 1 || Math.abs(System.currentTimeMillis()
                - lastOfflineTime) < 1000 * 60;
    }

    public String getGameId() {
        return gameId;
    }

    @Override
    public OnlineStatus parseOne(Object... object) {
        return null;
    }

    @Override
    public ArrayList<OnlineStatus> parseList(Object... object) {
        // Returns null, not an empty list, when the first argument is missing or is not a
        // UserGameStatusResponse. Null entries inside the response are skipped.
        if (object != null && object.length > 0) {
            if (object[0] instanceof ImGameStatus.UserGameStatusResponse) {
                ImGameStatus.UserGameStatusResponse response = (ImGameStatus
                        .UserGameStatusResponse) object[0];
                ArrayList<OnlineStatus> list = new ArrayList<>();
                for (ImGameStatus.UserGameStatus info :
                        response.userGameStatus) {
                    if (info != null) {
                        OnlineStatus status = new OnlineStatus(info
                                .user.uid, info.status, info.gameId, info
                                .lastOfflineTime);
                        list.add(status);
                    }
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(lastOfflineTime);
        dest.writeInt(status);
        dest.writeString(gameId);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        OnlineStatus target = (OnlineStatus) o;
        return target.status == status
                && target.userId == userId
                && target.lastOfflineTime == lastOfflineTime
                && TextUtils.equals(gameId, target.gameId);
    }

    @Override
    public int hashCode() {
        int result = status;
        // Folds each 64-bit long into an int by XOR of its high and low halves. The results are
        // combined with the usual multiply-by-31 scheme over the same four fields that equals
        // compares.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (lastOfflineTime ^ (lastOfflineTime >>> 32));
        result = 31 * result + (gameId != null ? gameId.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull OnlineStatus o) {
        return compareStatus(o);
    }

    public int compareStatus(@NonNull OnlineStatus o) {
        // A last-offline time of 1 sorts before every other value. Otherwise larger times come
        // first, so 500 sorts before 200. Status, game id and user id play no part in the order.
        if (lastOfflineTime == 1 && o.lastOfflineTime != 1) {
            return -1;
        } else if (lastOfflineTime != 1 && o.lastOfflineTime == 1) {
            return 1;
        }
        if (lastOfflineTime > o.lastOfflineTime) {
            return -1;
        } else if (lastOfflineTime < o.lastOfflineTime) {
            return 1;
        } else {
            return 0;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OSE {
    }
}
