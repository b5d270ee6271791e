/*
 * Mutable options for entering a linked-mic room, with resetToDefaults as the one place defaults
 * are set, used by the constructor and by manager teardown paths. Several accessors alias shared
 * fields: setInviteType writes inviteInitParam, setEngineType writes mode, isEnableMic and
 * isMicOpen read autoMic, isSpeakerOpen reads autoSpeak and isNeedRecord reads serverNeedRecord,
 * so changing one name changes its aliases.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 给连麦进房初始化的时候传递一些参数的类
 */

public class LinkMicInitParams {

    private int mode;//连麦类型
    private int position;//开麦位置
    private boolean autoSpeak;//是否立即开麦
    private boolean autoMic;//是否自动打开麦克
    private boolean keepAlive;
    private int roomInitSource;
    private int inviteInitParam;
    private int initType;
    /**
     * Matches the value resetToDefaults sets; hasRoomType treats any negative value as unset.
     */
    private int roomType = -1;
    private int scene;
    private boolean chatRoomMode;
    private int role;
    private boolean serverNeedRecord;


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    //一进房就开麦
    public void setAutoSpeak(boolean autoSpeak) {
        this.autoSpeak = autoSpeak;
    }

    public void setAutoMic(boolean autoMic) {
        this.autoMic = autoMic;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }


    public void setRoomInitSource(@RoomInitSource.RIS int roomInitSource) {
        this.roomInitSource = roomInitSource;
    }

    public int getRoomInitSource() {
        return roomInitSource;
    }

    public void setInviteInitParam(@InviteInitParam.IIP int inviteInitParam) {
        this.inviteInitParam = inviteInitParam;
    }

    public int getInviteInitParam() {
        return inviteInitParam;
    }

    public int getMode() {
        return mode;
    }

    public LinkMicInitParams() {
        resetToDefaults();
    }

    /**
     * Defaults: auto speak and auto mic on, roomType -1, everything else 0 or false;
     * InviteTimeoutSource and ReleaseMicTask call this to clear a session's options.
     */
    public void resetToDefaults() {
        mode = 0;
        position = 0;
        autoSpeak = true;
        autoMic = true;
        keepAlive = false;
        roomInitSource = 0;
        inviteInitParam = 0;
        initType = 0;
        roomType = -1;
        scene = 0;
        chatRoomMode = false;
        role = 0;
        serverNeedRecord = false;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Same rule as LinkMicPTTypeEnum.isPushToTalkType: only mode 1 counts, and setEngineType
     * writes the same field.
     */
    public boolean isPushToTalk() {
        return (mode == 1);
    }

    public boolean isAutoSpeak() {
        return autoSpeak;
    }

    public boolean isAutoMic() {
        return autoMic;
    }

    /**
     * RIS and IIP declare no value range, so they only tag parameters for readers and lint.
     */
    public final static class RoomInitSource {
        @Retention(RetentionPolicy.SOURCE)
        public @interface RIS {
        }
    }

    public final static class InviteInitParam {
        @Retention(RetentionPolicy.SOURCE)
        public @interface IIP {
        }
    }

    /** The invite's kind: the same value as inviteInitParam. */
    public void setInviteType(int inviteType) {
        this.inviteInitParam = inviteType;
    }

    public void setInitType(int initType) {
        this.initType = initType;
    }

    public int getInitType() {
        return initType;
    }

    /** The room's kind; -1 until one is set. */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * Example: the default -1 gives false, while a set value of 0 gives true.
     */
    public boolean hasRoomType() {
        return roomType >= 0;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    /** The chat room's init mode (MicRoomUpdater): the same value as mode, which the start reads. */
    public void setEngineType(int engineType) {
        this.mode = engineType;
    }

    public void setChatRoomMode(boolean chatRoomMode) {
        this.chatRoomMode = chatRoomMode;
    }

    public boolean isChatRoom() {
        return chatRoomMode;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setServerNeedRecord(boolean serverNeedRecord) {
        this.serverNeedRecord = serverNeedRecord;
    }

    public boolean isServerNeedRecord() {
        return serverNeedRecord;
    }

    /** Mic on when entering: the same value as autoMic. */
    public boolean isEnableMic() {
        return autoMic;
    }

    /** Mic open on start: the same value as autoMic. */
    public boolean isMicOpen() {
        return autoMic;
    }

    /** Speaker open on start: the same value as autoSpeak. */
    public boolean isSpeakerOpen() {
        return autoSpeak;
    }

    /** The server records the call: the same value as serverNeedRecord. */
    public boolean isNeedRecord() {
        return serverNeedRecord;
    }
}
