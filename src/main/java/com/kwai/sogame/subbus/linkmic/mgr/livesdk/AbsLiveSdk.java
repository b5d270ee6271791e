package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

/**
 * The voice engine as LinkMicStatusInternalMgr drives it (AryaSdkImpl, the tencentlive AvSdkImpl):
 * enter and leave a room, open and close mic and speaker, volumes and sound effects.
 * Entering first logs the engine in; until the login is done the request waits in params.
 */
public abstract class AbsLiveSdk {

    /** Logged in, as getLoginStatus reports it. */
    public static final int LOGIN_STATUS_SUCCESS = 2;

    /**
     * 0: not in a room, 1: waiting for the login, 2: entering, 3: in the room.
     */
    protected int enterRoomStatus = 0;

    /**
     * An enter request that waits for the login to finish.
     */
    protected StashParams params;

    /**
     * Enters roomId. Without a login, the request is kept in params and the login is started; the
     * engine enters the room when its login succeeds.
     */
    public void enterRoom(String roomId, String creater, boolean isMultiGame, LinkMicInitParams initParams,
                          IRoomCallback callback) {
        IEnterRoomCallback enterCallback = toEnterRoomCallback(callback);
        if (getLoginStatus() == LOGIN_STATUS_SUCCESS) {
            onLoginSucc(roomId, creater, isMultiGame, initParams, enterCallback);
        } else {
            enterRoomStatus = 1;
            params = new StashParams(roomId, creater, isMultiGame, initParams, enterCallback);
            loginIfNecessary();
        }
    }

    private static IEnterRoomCallback toEnterRoomCallback(final IRoomCallback callback) {
        if (callback == null || callback instanceof IEnterRoomCallback) {
            return (IEnterRoomCallback) callback;
        }
        return new IEnterRoomCallback() {
            @Override
            public void onInitReady() {
            }

            @Override
            public void onSuccess(Object t) {
                callback.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
    }

    /**
     * Logged in: enters the room. Engines that need more than the room id first (an auth buffer)
     * override it.
     */
    protected void onLoginSucc(String roomId, String creater, boolean isMultiGame, LinkMicInitParams initParams,
                               IEnterRoomCallback callback) {
        realEnterRoom(roomId, "", "", isMultiGame, initParams, callback);
    }

    protected abstract void realEnterRoom(String roomId, String extra1, String extra2, boolean isMultiGame,
                                          LinkMicInitParams initParams, IEnterRoomCallback callback);

    /** The engine type (MediaEngine). */
    public int getType() {
        return getMediaEngine();
    }

    public abstract void loginIfNecessary();

    public abstract int getLoginStatus();

    public abstract int getMediaEngine();

    public abstract String getVersion();

    public abstract boolean isAlreadyInRoom();

    public abstract void exitRoom(IRoomCallback callback);

    public abstract void openMicAndSpeaker(IMicCallback callback);

    public abstract void closeMicAndSpeaker(IMicCallback callback);

    public abstract void openMic(IMicCallback callback, boolean resource);

    public abstract void closeMic(IMicCallback callback, boolean resource);

    public abstract void openSpeaker(IMicCallback callback, boolean resource);

    public abstract void closeSpeaker(IMicCallback callback, boolean resource);

    public abstract void getMicResource();

    public abstract void releaseMicResource();

    public abstract int getMicVolume(long userId);

    public abstract boolean hasAudio(long userId);

    public abstract void registerAudioDataCallback(EffectSoundModel soundModel, float volume);

    public abstract void unregisterAudioDataCallback();

    public abstract void pauseAllEffect();

    public abstract void destory();
}
