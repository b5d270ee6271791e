/*
 * Online state of one user, built from UserGameStatusResponse or FriendGameStatusResponse
 * messages, with an optional extension such as chat-room data. isOnline and isBusy read the status
 * code, falling back to the last-offline time when the code is 0. compareByLastOffline orders
 * users with the most recently active first. equals and hashCode cover status, uid,
 * lastOfflineTime and gameId but not the extension, and the Parcel constructor reads fields in the
 * order writeToParcel writes them.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameStatus;
import com.kwai.sogame.combus.data.PbParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class OnlineStatus implements Parcelable, PbParser<OnlineStatus>,Comparable {

    private long uid;
    /**
     * Starts at -1; the value 1 is read by isActiveTime and compareByLastOffline as currently
     * active.
     */
    private long lastOfflineTime = -1;
    private String gameId;
    private OnlineStatusExtension extension;

    /**
     * 0 means decide from lastOfflineTime; 2 and 3 count as online, and 3 also counts as busy.
     */
    private int status = 0;

    @Override
    public OnlineStatus parsePb(Object... pbData) {
        return parseFromPb(pbData);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OSE {

    }

    public OnlineStatus() {
    }

    public OnlineStatus(long uid, int status,String gameId, long lastOfflineTime) {
        this.uid = uid;
        this.lastOfflineTime = lastOfflineTime;
        this.status = status;
        this.gameId = gameId;
    }

    public OnlineStatus(long uid, long lastOfflineTime) {
        this.uid = uid;
        this.lastOfflineTime = lastOfflineTime;
    }

    public long getUid() {
        return uid;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    /**
     * For example, status 0 with lastOfflineTime 1 is online, status 3 is online and busy, and
     * status 1 is offline whatever the time.
     */
    public boolean isOnline() {
        return status == 0 ? isActiveTime(lastOfflineTime)
                : (status == 2 || status == 3);
    }

    public boolean isBusy() {
        return status == 3;
    }

    public static boolean isActiveTime(long lastOfflineTime) {
        // Any other value counts as active when it lies within 60000 ms of the current clock in
        // either direction: 30 s ago is active, 90 s ago is not.
        return lastOfflineTime == 1 || (Math.abs(System.currentTimeMillis() - lastOfflineTime) < 60 * 1000);
    }

    public String getGameId() {
        // Never returns null; a null or empty id becomes an empty string.
        return TextUtils.isEmpty(gameId) ? "" : gameId;
    }

    @Override
    public ArrayList<OnlineStatus> parsePbArray(Object... pbData) {
        if (pbData == null || pbData.length <= 0) {
            return null;
        }
        ImGameStatus.UserGameStatus[] userGameStatus = null;
        // Either response type supplies the same UserGameStatus array; any other first element
        // gives null.
        if (pbData[0] instanceof ImGameStatus.UserGameStatusResponse) {
            userGameStatus = ((ImGameStatus.UserGameStatusResponse) pbData[0]).userGameStatus;
        } else if (pbData[0] instanceof ImGameStatus.FriendGameStatusResponse) {
            userGameStatus = ((ImGameStatus.FriendGameStatusResponse) pbData[0]).userGameStatus;
        }
        if (userGameStatus != null) {
            ArrayList<OnlineStatus> onlineStatuses = new ArrayList<>();
            for (ImGameStatus.UserGameStatus status : userGameStatus) {
                // Null entries are skipped, so the result can be shorter than the array.
                if (status != null) {
                    OnlineStatus onlineStatus = new OnlineStatus(status.user.uid, status.status, status.gameId, status.lastOfflineTime);
                    // fromProto returns null for an absent extension, so the extension may stay
                    // null.
                    onlineStatus.setExtension(OnlineStatusExtension.fromProto(status.extension));
                    onlineStatuses.add(onlineStatus);
                }
            }
            return onlineStatuses;
        }
        return null;
    }

    protected OnlineStatus(Parcel in) {
        uid = in.readLong();
        lastOfflineTime = in.readLong();
        status = in.readInt();
        gameId = in.readString();
        extension = in.readParcelable(OnlineStatusExtension.class.getClassLoader());
    }

    public static final Creator<OnlineStatus> CREATOR = new OnlineStatusCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(lastOfflineTime);
        dest.writeInt(status);
        dest.writeString(gameId);
        dest.writeParcelable(extension,flags);

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        OnlineStatus other = (OnlineStatus) obj;
        // The extension is left out, so two statuses that differ only in extension data are equal.
        if (other.status == status && other.uid == uid && other.lastOfflineTime == lastOfflineTime
                && TextUtils.equals(gameId, other.gameId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal objects hash alike.
        int result = status;
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + (int) (lastOfflineTime ^ (lastOfflineTime >>> 32));
        result = 31 * result + (gameId != null ? gameId.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByLastOffline( (OnlineStatus)o );
    }

    /**
     * 如果一个用户比另一个用户的 lastOfflineTime 晚就小于另一个用户
     *
     * @param other 另一个状态
     * @return coll.sort 的结果
     */
    public int compareByLastOffline(@NonNull OnlineStatus other) {
        // Sorts in descending order: 1 comes before any timestamp, and later times come before
        // earlier ones. For values 3000, 1 and 5000, Collections.sort gives 1, 5000, 3000.
        if (lastOfflineTime == 1 && other.lastOfflineTime != 1) {
            return -1;
        } else if (lastOfflineTime != 1 && other.lastOfflineTime == 1) {
            return 1;
        } else if(lastOfflineTime > other.lastOfflineTime){
            return -1;
        } else if(lastOfflineTime < other.lastOfflineTime){
            return 1;
        } else {
            return 0;
        }
    }

    public void setExtension(OnlineStatusExtension extension) {
        this.extension = extension;
    }

    public OnlineStatusExtension getExtension() {
        return extension;
    }

    public OnlineStatus parseFromPb(Object... pbData) {
        return null;
    }
}
