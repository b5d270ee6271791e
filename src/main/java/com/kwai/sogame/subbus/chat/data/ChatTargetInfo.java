/*
 * Holds the per-conversation state shown for one chat target (identity, display text, member list,
 * flags and status codes) and moves it between Android components through a Parcel. Identity is
 * the pair targetId and targetType. equals and hashCode use only these two, so instances with
 * different titles or statuses still count as the same target in sets and maps. writeToParcel and
 * readFromParcel must stay in lockstep value by value, because the Parcel carries no names.
 * getEffectiveTargetId turns a member-type target into the id of its first member.
 */
package com.kwai.sogame.subbus.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 记录与某人的聊天信息
 */
public class ChatTargetInfo implements Parcelable {

    /**
     * Source-only int constraint. Values annotated with it must be 0 to 13; lint checks this, and
     * nothing is left in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 13)
    public @interface OF {
    }

    /**
     * Same kind of source-only constraint, for values 0 to 6.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 6)
    public @interface DBT {
    }

    protected long targetId;
    protected int targetType;

    protected OnlineStatus onlineStatus;
    protected String title = "";
    protected String subtitle = "";
    protected boolean enabled;
    protected ArrayList<String> memberIds;
    /**
     * Stays -1 until a rank is set.
     */
    protected int rank = -1;
    protected int status = 0;
    protected boolean blocked = false;
    protected String remark = "";
    protected int roomType;
    private String lastMessage;
    private FeedItem feedItem;
    /**
     * Still has its own slot in the Parcel layout, after feedItem, so it must keep that position
     * even though no accessor here reads it.
     */
    protected int sendStatus = 1;
    /**
     * Stays -1 until setSendStatus is called; this is the value getSendStatus returns.
     */
    protected int sendStatus2 = -1;
    /** The target's account type flags (AccountTypeEnum: bit one official, bit two VIP). */
    protected int accountType;
    /** The relation to the target; 2 is a temporary conversation with a stranger. */
    protected int relationType;
    /** The game the conversation was opened for (the statistics report it); empty for none. */
    protected String gameId = "";

    public ChatTargetInfo() {
    }

    /**
     * Used when rebuilding from a Parcel; fields are filled in the order writeToParcel wrote them.
     */
    public ChatTargetInfo(Parcel source) {
        readFromParcel(source);
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(ArrayList<String> memberIds) {
        this.memberIds = memberIds;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads sendStatus2, not the field named sendStatus.
     */
    public int getSendStatus() {
        return sendStatus2;
    }

    /**
     * Writes sendStatus2, so a later getSendStatus sees this value while sendStatus keeps its
     * default of 1.
     */
    public void setSendStatus(int sendStatus) {
        sendStatus2 = sendStatus;
    }

    /**
     * For a member target type with at least one member, returns the first member id parsed as a
     * long; otherwise returns targetId. For example, targetId 100 with memberIds ["42"] gives 42.
     * A non-numeric first member makes Long.parseLong throw NumberFormatException.
     */
    public long getEffectiveTargetId() {
        long targetId = getTargetId();
        if (TargetTypeEnum.isMemberTargetType(getTargetType())
                && getMemberIds() != null
                && getMemberIds().size() > 0) {
            targetId = Long.parseLong(getMemberIds().get(0));
        }
        return targetId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /** Where the chat was opened from: the room type (1 after a game, 2 after a user match), by which its tips show. */
    public int getSourceType() {
        return roomType;
    }

    /**
     * Shares roomType with setRoomType, so either setter overwrites the value stored by the other.
     */
    public void setSourceType(int sourceType) {
        this.roomType = sourceType;
    }

    /**
     * The order here is the wire layout. readFromParcel reads the same nineteen values in the same
     * sequence, so a new field must be added to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(targetId);
        dest.writeInt(targetType);
        dest.writeParcelable(onlineStatus, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeStringList(memberIds);
        // Booleans travel as one byte, 1 or 0, and come back as true for any nonzero byte.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(rank);
        dest.writeInt(status);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeString(remark);
        dest.writeInt(roomType);
        dest.writeInt(sendStatus2);
        dest.writeString(lastMessage);
        dest.writeParcelable(feedItem, flags);
        dest.writeInt(sendStatus);
        dest.writeInt(accountType);
        dest.writeInt(relationType);
        dest.writeString(gameId);
    }

    private void readFromParcel(Parcel source) {
        targetId = source.readLong();
        targetType = source.readInt();
        // Nested parcelables need a class loader that can find their class.
        onlineStatus = source.readParcelable(OnlineStatus.class.getClassLoader());
        title = source.readString();
        subtitle = source.readString();
        // readStringList fills a list passed to it instead of returning one, so the list must
        // exist first.
        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }
        source.readStringList(memberIds);
        enabled = source.readByte() != 0;
        rank = source.readInt();
        status = source.readInt();
        blocked = source.readByte() != 0;
        remark = source.readString();
        roomType = source.readInt();
        sendStatus2 = source.readInt();
        lastMessage = source.readString();
        feedItem = source.readParcelable(FeedItem.class.getClassLoader());
        sendStatus = source.readInt();
        accountType = source.readInt();
        relationType = source.readInt();
        gameId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for null. A subclass instance compares
        // equal to a base instance with the same id and type.
        if (!(obj instanceof ChatTargetInfo)) {
            return false;
        }

        ChatTargetInfo c = (ChatTargetInfo) obj;
        return targetId == c.targetId && targetType == c.getTargetType();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, then mixes in the type. For
        // example, targetId 5 and targetType 1 give 31 * 5 + 1 = 156.
        return 31 * (int) (targetId ^ (targetId >>> 32)) + targetType;
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChatTargetInfo> CREATOR = new ChatTargetInfoCreator();
}
