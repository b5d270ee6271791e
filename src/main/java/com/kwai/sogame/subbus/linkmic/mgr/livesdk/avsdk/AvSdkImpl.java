/*
 * Drives the AV SDK for link-mic rooms through the AVContext of the shared AvContextManager
 * singleton, posting most SDK work to a main-looper Handler. Room entry runs doEnterRoom, then
 * loginAndEnterRoom, which fetches an auth key on the Rx io scheduler. AuthCodeHandler then calls
 * doEnterRoomInternal, which builds the enter parameters on the main thread and calls enterRoom.
 * The inherited state field gates this flow: loginAndEnterRoom sets it to 2, LoginSuccessAdapter
 * enters only when it is 1, and exitRoom2 resets it to 0. When called off the main thread,
 * getVoiceEnergy and isSpeaking post a query object and wait on a latch for up to two seconds.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AudioOutputTypeEnum;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;
import com.loopj.android.http.Base64;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * AvSDK 操作类，包含SDK的初始化，麦克风、扬声器的控制，房间的进入等
 */
public class AvSdkImpl extends AbsLinkMic {


    /**
     * isSpeaking sets this to false on each call and never to true, so any path that returns it
     * yields false. Positive answers come straight from the endpoint or from a RemoteAudioQuery.
     */
    boolean remoteAudioEnabled = false;
    /**
     * Shared singleton whose AVContext stays null until the first login, which is why most paths
     * check getContext() first.
     */
    AvContextManager avContextManager = AvContextManager.getInstance();

    /**
     * SDK changes are posted here so they run one at a time, in order, on the main thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public AvSdkImpl() {

        AVChannelManager
                .setIMChannelType(1);

    }

    @Override
    public void loginIfNecessary() {
        // postAtFrontOfQueue puts the login ahead of room and audio tasks already queued on the
        // main looper. LoginSuccessAdapter then enters a room only if one is pending.
        mainHandler.postAtFrontOfQueue(()->{
            avContextManager.login(new LoginSuccessAdapter(this));
        });
    }

    /**
     * 进入房间
     * @param roomNo           房间号
     * @param originInitParams 初始化参数
     */
    @Override
    public void doEnterRoomInternal(String roomNo, String authKey, String authCode, boolean releaseResource, LinkMicInitParams originInitParams, ActionCallback callback) {
        // Posted so that the enter parameters are built, and enterRoom is called, on the main
        // thread, whichever thread delivered the auth key.
        mainHandler.post(() -> {
            logInfo("realEnterRoom  --  roomId = " + roomNo + "， mic" + originInitParams.isAutoSpeak() + ", speaker=" +originInitParams.isAutoMic());

            // roomNo must be a decimal integer string, or Integer.valueOf throws inside the posted
            // task. authKey is Base64-decoded with the default flags.
            AVRoomMulti.EnterParam.Builder builder = new AVRoomMulti.EnterParam.Builder(Integer.valueOf(roomNo))
                    .auth(0L, Base64.decode(authKey, 0));
            AVRoomMulti.EnterParam enterParam = builder
                    .isEnableHdAudio(true)
                    .isEnableMic(originInitParams.isAutoSpeak())
                    .isEnableSpeaker(releaseResource ? true : originInitParams.isAutoMic())
                    .build();
            enterRoomWithParam(roomNo, enterParam, callback);
        });
    }


    @Override
    protected void doEnterRoom(String roomNo, String authCode, boolean releaseResource, LinkMicInitParams originInitParams, ActionCallback callback) {
        // Goes straight to loginAndEnterRoom without checking the manager's login state.
        logInfo("onLoginSucc  --  roomId = " + roomNo);
        loginAndEnterRoom(roomNo, authCode, releaseResource, originInitParams, callback);
    }


    @Override
    public boolean supportsMultiRoom() {
        // True only while the inherited state is 0, which exitRoom2 restores after any exit.
        return state == 0;
    }
    /**
     * 实际开始进入房间操作
     */
    final void loginAndEnterRoom(String roomNo, String authCode, boolean releaseResource, LinkMicInitParams initParams, ActionCallback callback) {
        // Set before the fetch starts, so LoginSuccessAdapter, which needs state 1, will not start
        // a second entry in the meantime.
        state = 2;

        // AuthCodeFetcher runs on the Rx io scheduler. Its value goes to AuthCodeHandler and any
        // error goes to EnterErrorHandler, which reports -1.
        io.reactivex.Observable.create(new AuthCodeFetcher(AvSdkImpl.this, roomNo) )
                .subscribeOn(RxSchedulers.io())
                .subscribe(new AuthCodeHandler(AvSdkImpl.this, roomNo, authCode, releaseResource, initParams, callback),
                        new EnterErrorHandler(AvSdkImpl.this, callback));
    }


    /**
     * 房间初始化参数，进入房间
     */
    final void enterRoomWithParam(String roomNo, AVRoomMulti.EnterParam enterParam, ActionCallback callback) {
        logInfo("realEnterRoomWithInitParam -- roomId = " + roomNo);
        // Needs an existing context, because getContext() is used here without a check.
        // RoomEventListener gets the outcome together with the callback and the room id.
        avContextManager.getContext().enterRoom(new RoomEventListener(this, callback, roomNo, enterParam), enterParam);
    }

    @Override
    public void exitRoom2(ResultCallback callback) {
        // With no context, error -1 is reported at once on the calling thread and nothing is
        // posted.
        if (avContextManager.getContext() == null) {
            if (callback != null) {
                callback.onError(-1, "");
            }
            return;
        }
        mainHandler.post(() -> {
            logInfo("exitRoom");
            // exitRoom is called in every state, but its result matters only when state is 3; in
            // any other state the callback gets success. Both branches reset state to 0, even
            // after a failed exit.
            int result = avContextManager.getContext().exitRoom();
            if (state == 3) {
                if (result == 0) {
                    if (avContextManager.getContext() != null && avContextManager.getContext().getAudioCtrl() != null) {
                        // Stops the TRAE service only after a successful exit, and only when the
                        // audio control exists.
                        avContextManager.getContext().getAudioCtrl().stopTRAEService();
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    logInfo("exit room succ");
                } else {
                    if (callback != null) {
                        callback.onError(result, "");
                    }
                    logInfo("exit room Error");
                }
                state = 0;
            } else {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                logInfo("exit room while not in room");
                state = 0;
            }
        });
    }

    @Override
    public void registerStatusCallback(StatusCallback callback) {
        // The work is posted to the main handler, and the caller learns the outcome only through
        // the callback handed to the task.
        mainHandler.post(new OpenMicAndSpeakerTask(this, callback));
    }


    @Override
    public void registerEnergyCallback(StatusCallback callback, boolean releaseMicResource) {
        mainHandler.post(new OpenSpeakerTask(this, releaseMicResource, callback));
    }

    @Override
    public void unregisterEnergyCallback(StatusCallback callback, boolean releaseMicResource) {
        mainHandler.post(new OpenMicTask(this, releaseMicResource, callback));

    }

    @Override
    public void unregisterStatusCallback(StatusCallback callback) {
        /**
         * 关闭麦克风和关闭扬声器
         */
        mainHandler.post(() -> {
            logInfo("closeMicAndSpeaker");
            // The mic is turned off first, and the speaker only if that succeeds. A mic failure
            // gives onError; a speaker failure gives onWarning, with the mic already off; full
            // success also runs onPause.
            boolean micResult = avContextManager.getContext() == null ? false : avContextManager.getContext().getAudioCtrl().enableMic(false);
            if (micResult) {
                boolean speakerResult = avContextManager.getContext().getAudioCtrl().enableSpeaker(false);
                if (speakerResult) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    Logger.info("AvSdkImpl", "closeMicAndSpeaker  succ  releaseMicResource:" + true);
                    onPause();
                } else {
                    Logger.info("AvSdkImpl", "closeMicAndSpeaker  speaker Error");

                    if (callback != null) {
                        callback.onWarning(-1, "");
                    }
                }
            } else {
                Logger.info("AvSdkImpl", "closeMicAndSpeaker  Mic Error");
                if (callback != null) {
                    callback.onError(-1, "");
                }
            }
        });

    }

    @Override
    public void registerVolumeCallback(StatusCallback callback, boolean releaseMicResource) {
        /**
         * 关闭扬声器
         */
        mainHandler.post(() -> {
            logInfo("closeSpeaker");
            // A speaker failure is only a warning. On success, onPause runs after the callback,
            // and only when releaseMicResource is true.
            boolean result = avContextManager.getContext() == null ? false : avContextManager.getContext().getAudioCtrl().enableSpeaker(false);
            Logger.info("AvSdkImpl", "closeSpeaker result:" + result + " releaseResource:" + releaseMicResource);

            if (result) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                if (releaseMicResource) {
                    onPause();
                }
            } else {
                if (callback != null) {
                    callback.onWarning(-1, "");
                }
            }
        });

    }

    @Override
    public void unregisterVolumeCallback(StatusCallback closeMicCallback, boolean releaseResource) {
        /**
         * 关闭麦克风
         */
        mainHandler.post(() -> {
            logInfo("closeMic");
            // Unlike closeSpeaker, a failure here gives onError. When releaseResource is true,
            // onPause runs before the success callback.
            boolean result = avContextManager.getContext() == null ? false : avContextManager.getContext().getAudioCtrl().enableMic(false);
            Logger.info("AvSdkImpl", "closeSpeaker result:" + result + "  release Resource: " + releaseResource);
            if (result) {
                if (releaseResource) {
                    onPause();
                }
                if (closeMicCallback != null) {
                    closeMicCallback.onSuccess(null);
                }
            } else {
                if (closeMicCallback != null) {
                    closeMicCallback.onError(-1, "");
                }
            }
        });
    }


    @Override
    public void setUserVolume(AudioFormatInfo audioFormatInfo, float volume) {

        // The audio info and volume go to a RegisterAudioTask that runs on the main thread.
        mainHandler.post(new RegisterAudioTask(this, audioFormatInfo, volume));
    }

    @Override
    public void unregisterAudioDataCallback() {
        mainHandler.post(() -> {
            logInfo("unregisterAudioDataCallback");
            if (avContextManager.getContext() != null && avContextManager.getContext().getAudioCtrl() != null) {
                // Guarded against a missing context or audio control; in that case only the start
                // is logged.
                avContextManager.getContext().getAudioCtrl().unregistAudioDataCallback(3);
                Logger.info("AvSdkImpl", "unregister audio data callback succ");
            }
        });
    }

    @Override
    public boolean isInRoom() {
        // Read on the calling thread without posting; a non-null room counts as being in a room.
        return avContextManager.getContext() != null && avContextManager.getContext().getRoom() != null;
    }

    @Override
    public String getSdkName() {
        return AVContext.getVersion();
    }

    final int getLocalVolume() {
        // Returns 0 when there is no context or audio control, or when the mic state is 0;
        // otherwise returns the SDK's dynamic volume.
        if (avContextManager.getContext() == null || avContextManager.getContext().getAudioCtrl() == null) {
            return 0;
        }
        if (avContextManager.getContext().getAudioCtrl().getMicState() == 0) {
            return 0;
        } else {
            return avContextManager.getContext().getAudioCtrl().getDynamicVolume();
        }
    }


    /**
     * Written and read by the main thread. Off-main callers each get their own result.
     */
    int volume = 0;
    /**
     * 获取麦克风音量
     */
    @Override
    public int getVoiceEnergy(long userId) {

        // 非主线程时切到主线程读取，最多等待 2 秒
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread, the current user's volume comes from getLocalVolume, so a closed
            // mic reads 0. Any other user's volume comes from getDynamicVolumeById, with the id as
            // a decimal string. The shared field keeps the last value.
            volume = (avContextManager.getContext() == null) ? 0 : (AccountManager.getInstance().isUserId(userId) ? getLocalVolume() : avContextManager.getContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(userId)));
        } else {
            // The query runs behind any tasks already queued on the main handler, so a long queue
            // can use up the two seconds.
            CountDownLatch latch = new CountDownLatch(1);
            UserVolumeQuery query = new UserVolumeQuery(this, userId, latch);
            mainHandler.post(query);
            try {
                // The wait result is ignored. After a timeout or interrupt, this returns 0 unless
                // the posted query has already finished.
                latch.await(2L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.error("AvSdkImpl", "getMicVolume failed");
            }
            return query.volume;
        }
        return volume;
    }

    @Override
    public void onPause(){
        logInfo("releaseMicResource");
        // 针对系统应用停止 TRAE 服务
        if(avContextManager.getContext() != null && avContextManager.getContext().getAudioCtrl() != null){
            avContextManager.getContext().getAudioCtrl().stopTRAEServiceWhenIsSystemApp();
        }
    }


    @Override
    public void onResume(){
        logInfo("getMicResource");
        if(avContextManager.getContext() != null && avContextManager.getContext().getAudioCtrl() != null){
            // Mirrors onPause: restarts the TRAE service for system apps when the audio control
            // exists.
            avContextManager.getContext().getAudioCtrl().startTRAEServiceWhenIsSystemApp();
        }
    }


    @Override
    public int getStatus() {
        // Returns the manager's login state (0, 1 or 2), not the inherited room state.
        return avContextManager.getState();
    }


    @Override
    public void pauseAllEffect() {

    }

    /**
     * 设置音频输出方式
     */
    @Override
    public void setAudioOutputType(int audioOutputType) {

        // Speaker output selects mode 1 and default output selects mode 0. Any other type, or a
        // missing context, changes nothing.
        mainHandler.post(() -> {
            logInfo("setAudioOutputType = " + audioOutputType);
            if(avContextManager.getContext() == null){
                return;
            }

            if (AudioOutputTypeEnum.isSpeakerOutput(audioOutputType)) {
                avContextManager.getContext().getAudioCtrl().setAudioOutputMode(1);
            } else if (AudioOutputTypeEnum.isDefaultOutput(audioOutputType)) {
                avContextManager.getContext().getAudioCtrl().setAudioOutputMode(0);
            }
        });
    }

    @Override
    public void destroy() {
        avContextManager.release();
    }


    /**
     * 远端用户是否有音频
     */
    @Override
    public boolean isSpeaking(long userId) {
        // Reset first so the early return defaults to false.
        remoteAudioEnabled = false;
        // This first check runs on the calling thread, so a missing room returns false without
        // posting or waiting.
        if (avContextManager == null
                || avContextManager.getContext() == null
                || avContextManager.getContext().getRoom() == null) {
            return remoteAudioEnabled;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Re-checked on the main thread. The endpoint's hasAudio is returned directly, and
            // false is returned when no endpoint matches the id.
            if (avContextManager == null
                    || avContextManager.getContext() == null
                    || avContextManager.getContext().getRoom() == null) {
                remoteAudioEnabled = false;
            } else {
                AVEndpoint endpoint = avContextManager.getContext().getRoom().getEndpointById(String.valueOf(userId));
                return endpoint == null ? false : endpoint.hasAudio();
            }
        } else {
            // Same handoff as getVoiceEnergy: a RemoteAudioQuery reads the endpoint on the main
            // thread while this thread waits.
            CountDownLatch latch = new CountDownLatch(1);
            RemoteAudioQuery query = new RemoteAudioQuery(this, userId, latch);
            mainHandler.post(query);
            try {
                // After a timeout this returns false, unless the posted query has already finished.
                latch.await(2L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.error("AvSdkImpl", "getMicVolume failed");
            }
            return query.remoteAudioEnabled;
        }
        return remoteAudioEnabled;
    }

    @Override
    public int getType() {
        // Always 1 for this implementation.
        return 1;
    }


    void logDebug(String message) {
        Logger.debug("AvSdkImpl", message);
    }

    void logInfo(String message) {
        Logger.info("AvSdkImpl", message);
    }

}
