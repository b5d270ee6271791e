/*
 * Carries a game invitation message in two forms: Gson-mapped public fields for JSON, and the
 * ImGameMessage.GameInviteMessage protobuf. The proto constructor copies the proto's fields in,
 * and toProto copies the same eight fields back out. toBytes serializes that proto with
 * MessageNano, so the fields round-trip both ways. The nested GameInviteContext is converted only
 * when it is present on the source side.
 */
package com.kwai.sogame.subbus.chat.data;

import android.support.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 游戏邀请消息
 */
public class GameInviteData implements MessageContent {

    /**
     * Source-only constraint for ints 0 to 9.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 9)
    public @interface GIDS {
    }

    /**
     * Source-only constraint for ints 0 to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface GIDR {
    }

    /**
     * Each SerializedName fixes the JSON key, so renaming a Java field does not change the JSON
     * produced or read.
     */
    @SerializedName("gameInviteContext")
    public GameInviteContext gameInviteContext;
    @SerializedName("gameId")
    public String gameId;
    @SerializedName("inviteId")
    public String inviteId;
    @SerializedName("teamId")
    public String teamId;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("status")
    public int status;
    @SerializedName("result")
    public int result; // 邀请结果
    @SerializedName("createTime")
    public long createTime;//消息创建时间

    public GameInviteData() {
    }

    /**
     * A null message leaves every field at its Java default: null strings, zero numbers and no
     * context.
     */
    public GameInviteData(ImGameMessage.GameInviteMessage gameInviteMessage) {
        if (gameInviteMessage != null) {
            this.gameId = gameInviteMessage.gameId;
            this.roomId = gameInviteMessage.roomId;
            this.status = gameInviteMessage.status;
            this.createTime = gameInviteMessage.createTime;
            this.result = gameInviteMessage.result;
            this.teamId = gameInviteMessage.teamId;
            if (gameInviteMessage.inviteContext != null) {
                this.gameInviteContext = new GameInviteContext(gameInviteMessage.inviteContext);
            }
            this.inviteId = gameInviteMessage.inviteId;
        }
    }

    public static class GameInviteContext {
        @SerializedName("inviteSeq")
        public String inviteSeq;
        @SerializedName("callType")
        public int callType;
        @SerializedName("mediaEngineType")
        public int mediaEngineType;
        @SerializedName("payload")
        public String payload;
        @SerializedName("linkMicId")
        public String linkMicId;

        public GameInviteContext() {
        }

        /**
         * Dereferences its argument without a null check, so callers must pass a non-null context,
         * as the outer constructor does. The proto field medieEngineType maps onto
         * mediaEngineType.
         */
        public GameInviteContext(ImGameMessage.GameInviteContext gameInviteContext) {
            this.inviteSeq = gameInviteContext.inviteSeq;
            this.callType = gameInviteContext.callType;
            this.mediaEngineType = gameInviteContext.medieEngineType;
            this.payload = gameInviteContext.payload;
            this.linkMicId = gameInviteContext.linkMicId;
        }
    }

    /**
     * Builds a fresh proto on each call; inviteContext stays unset when there is no context.
     */
    public ImGameMessage.GameInviteMessage toProto() {
        ImGameMessage.GameInviteMessage proto = new ImGameMessage.GameInviteMessage();
        proto.gameId = gameId;
        proto.roomId = roomId;
        proto.status = status;
        proto.teamId = teamId;
        proto.createTime = createTime;
        proto.result = result;
        if (gameInviteContext != null) {
            ImGameMessage.GameInviteContext inviteContext = new ImGameMessage.GameInviteContext();
            inviteContext.callType = gameInviteContext.callType;
            inviteContext.inviteSeq = gameInviteContext.inviteSeq;
            inviteContext.linkMicId = gameInviteContext.linkMicId;
            inviteContext.medieEngineType = gameInviteContext.mediaEngineType;
            inviteContext.payload = gameInviteContext.payload;
            proto.inviteContext = inviteContext;
        }
        proto.inviteId = inviteId;
        return proto;
    }

    public String getGameId() {
        return gameId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getResult() {
        return result;
    }

    /**
     * Encodes the result of toProto, so a field that toProto leaves out is also missing from the
     * bytes.
     */
    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProto());
    }
}
