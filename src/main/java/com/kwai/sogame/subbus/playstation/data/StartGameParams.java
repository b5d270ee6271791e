/*
 * Bundles what a game launch needs: game, room and version ids, the app root, player ids, app and
 * device details, a server host and port, share actions, and chat room, record room and start type
 * values. Gson writes it as JSON, and it also travels between Android components as a Parcelable,
 * with StartGameParamsCreator calling the package-private Parcel constructor. The no-arg
 * constructor fills account, device and fixed app defaults, and the full constructor runs it first
 * before applying the caller's values. timestamp is transient, so it crosses parcels but is left
 * out of JSON.
 */
package com.kwai.sogame.subbus.playstation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.subbus.game.data.HostPort;

public final class StartGameParams implements Parcelable {

    @SerializedName("gameId")
    public String gameId;

    @SerializedName("roomId")
    public String roomId;

    @SerializedName("version")
    public String version;

    @SerializedName("appRoot")
    public String appRoot;

    @SerializedName("selfId")
    public String selfId;

    @SerializedName("userIds")
    public String[] userIds;

    @SerializedName("showMicHelp")
    public boolean showMicHelp;

    @SerializedName("appVersion")
    public int appVersion;

    @SerializedName("appPlatform")
    public String appPlatform;

    @SerializedName("appId")
    public int appId;

    @SerializedName("callType")
    public int callType;

    @SerializedName("gameLaunchAction")
    public int gameLaunchAction;

    @SerializedName("callEngineType")
    public int callEngineType;

    @SerializedName("supportShareActions")
    public int[] supportShareActions;

    @SerializedName("host")
    public String host;

    @SerializedName("port")
    public int port;

    @SerializedName("deviceId")
    public String deviceId;

    /**
     * The chat room the game was started from (0 when none), the room whose play is recorded (0
     * when none) and how the game was started; the game screens read them.
     */
    @SerializedName("chatRoomId")
    public long chatRoomId;

    @SerializedName("recordRoomId")
    public long recordRoomId;

    @SerializedName("startType")
    public int startType;

    /**
     * Every constructor sets this to false and neither parcel method carries it, so objects built
     * here or rebuilt from a parcel send false.
     */
    @SerializedName("isShowResult")
    private final boolean showResult;

    /**
     * transient keeps it out of Gson's JSON, yet writeToParcel and readFromParcel still carry it.
     */
    public transient long timestamp;

    public static final Parcelable.Creator<StartGameParams> CREATOR = new StartGameParamsCreator();

    /**
     * Defaults: selfId is the current AccountManager user id as a string, appId is 3, call engine
     * type and call type are 1, deviceId is the soft device id, share actions are 1 to 4, host is
     * empty and port is 0. Building one therefore needs AccountManager and DeviceIdUtil ready.
     */
    public StartGameParams() {
        showResult = false;
        host = "";
        port = 0;
        this.selfId = String.valueOf(AccountManager.getInstance().getUserId());
        this.appId = 3;
        this.callEngineType = 1;
        this.callType = 1;
        this.deviceId = DeviceIdUtil.getSoftDid();
        this.supportShareActions = new int[]{1, 2, 3, 4};
    }

    public StartGameParams(String gameId,
                           String roomId,
                           String version,
                           String appRoot,
                           String[] userIds,
                           long timestamp,
                           boolean showMicHelp,
                           int appVersion,
                           int gameLaunchAction,
                           HostPort hostPort) {
        // this() must run first so the account and device defaults exist before the caller's
        // values; appPlatform is set to android only here, so objects built with the no-arg
        // constructor keep it null.
        this();
        this.gameId = gameId;
        this.roomId = roomId;
        this.version = version;
        this.appRoot = appRoot;
        this.userIds = userIds;
        this.timestamp = timestamp;
        this.showMicHelp = showMicHelp;
        this.appVersion = appVersion;
        this.appPlatform = "android";
        this.gameLaunchAction = gameLaunchAction;
        // A null hostPort keeps the empty host and port 0 set by the defaults.
        if (hostPort != null) {
            host = hostPort.host;
            port = hostPort.port;
        }
    }

    /**
     * Skips the no-arg defaults, so selfId, appId, deviceId and the rest come only from the
     * parcel; the host and port presets are then overwritten by readFromParcel.
     */
    StartGameParams(Parcel parcel) {
        showResult = false;
        host = "";
        port = 0;
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format, and readFromParcel must mirror it one for one;
     * adding a field to only one of the two methods shifts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(roomId);
        dest.writeString(version);
        dest.writeString(appRoot);
        dest.writeString(selfId);
        dest.writeStringArray(userIds);
        dest.writeLong(timestamp);
        // Booleans travel as ints, 1 or 0, and are read back as true for any nonzero value.
        dest.writeInt(showMicHelp ? 1 : 0);
        dest.writeInt(appVersion);
        dest.writeString(appPlatform);
        dest.writeInt(appId);
        dest.writeInt(gameLaunchAction);

        dest.writeInt(callEngineType);
        dest.writeInt(callType);
        dest.writeString(deviceId);
        dest.writeString(host);
        dest.writeInt(port);
        // The array goes as a length prefix, then writeIntArray, which writes its own length
        // before the values; a null or empty array writes only 0. For {1,2,3,4} the parcel gets 4,
        // then 4, 1, 2, 3, 4.
        if (supportShareActions != null && supportShareActions.length > 0) {
            dest.writeInt(supportShareActions.length);
            dest.writeIntArray(supportShareActions);
        } else {
            dest.writeInt(0);
        }
        dest.writeLong(chatRoomId);
        dest.writeLong(recordRoomId);
        dest.writeInt(startType);
    }

    private void readFromParcel(Parcel source) {
        gameId = source.readString();
        roomId = source.readString();
        version = source.readString();
        appRoot = source.readString();
        selfId = source.readString();
        // createStringArray gives null back when writeStringArray was given null.
        userIds = source.createStringArray();
        timestamp = source.readLong();
        showMicHelp = source.readInt() != 0;
        appVersion = source.readInt();
        appPlatform = source.readString();
        appId = source.readInt();
        gameLaunchAction = source.readInt();
        callEngineType = source.readInt();
        callType = source.readInt();
        deviceId = source.readString();
        host = source.readString();
        port = source.readInt();
        // Reads the explicit prefix, sizes the array to it, and readIntArray then reads the inner
        // length and values; the two lengths must agree or readIntArray throws. A prefix of 0
        // leaves the field null, so an empty array sent over comes back null.
        int length = source.readInt();
        if (length > 0) {
            supportShareActions = new int[length];
            source.readIntArray(supportShareActions);
        }
        // Read last because writeToParcel writes these three after the share actions.
        chatRoomId = source.readLong();
        recordRoomId = source.readLong();
        startType = source.readInt();
    }
}
