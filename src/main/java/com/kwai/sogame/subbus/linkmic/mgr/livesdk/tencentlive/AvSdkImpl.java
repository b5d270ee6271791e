/*
 * Connects the abstract live SDK contract to the Tencent AV room SDK, reached through the shared
 * AvContextAdapter singleton. Entering a room runs in this order: a login that may be deferred,
 * then requestAuthCode fetching an auth buffer on the network scheduler, then realEnterRoom
 * posting to the main thread, then realEnterRoomWithInitParam, whose listener sets
 * enterRoomStatus, fires the enter callback and retries on 1002. Mic, speaker and effect-sound
 * calls are posted to a main-looper handler and report through IMicCallback. Volume and audio
 * queries read directly on the main thread; from other threads they post the read and block the
 * caller for up to 2 seconds.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.tencentlive;

import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.linkmic.LinkMicBiz;
import com.kwai.sogame.subbus.linkmic.LinkMicLogLevelControl;
import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.data.WaitingPlayEffectSoundItem;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IEnterRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;
import com.kwai.sogame.subbus.linkmic.utils.SoundEffectUtils;
import com.loopj.android.http.Base64;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Nearly every SDK call goes through avContextProxy.getAvContext(), and most methods return early
 * or report an error when it is null. The inherited enterRoomStatus is read and written by the
 * login, auth, enter and exit paths below.
 */
public class AvSdkImpl extends AbsLiveSdk {
    private static final String TAG = "AvSdkImpl";
    /**
     * Reset to false at the start of each hasAudio call and returned only on its early exits; the
     * cross-thread path returns its own holder instead.
     */
    boolean hasAudio = false;
    /**
     * Singleton adapter that owns the AVContext and the login state, so destory and getLoginStatus
     * act on state shared with every other user of the adapter.
     */
    AvContextAdapter avContextProxy = AvContextAdapter.getInstance();
    /**
     * Bound to the main looper, so every posted SDK call runs on the main thread in the order it
     * was posted; loginIfNecessary is the one exception and jumps the queue.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written only by the main-thread branch of getMicVolume; the cross-thread branch uses a
     * holder local to the call.
     */
    int volume;

    public AvSdkImpl() {
        // Sets the channel type on AVChannelManager when the instance is built, before any login
        // or room call is made through this object.
        AVChannelManager.setIMChannelType(1);
    }


    @Override
    public void loginIfNecessary() {
        // postAtFrontOfQueue runs the login ahead of work already queued on the main thread, such
        // as posted enter or mic calls.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                avContextProxy.loginIfNecessary(new IAvSdkLoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        logDebug("loginSuccess");
                        if (enterRoomStatus == 1) { // 尚处于登录的状态，现在登录成功了，就继续 requestAuthCode
                            // The saved request is cleared once used, so a second login success
                            // does not start another auth fetch for the same room.
                            if (params != null) {
                                requestAuthCode(params.roomId, params.creater, params.isMultiGame, params.params, params.callback);
                                params = null;
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void realEnterRoom(final String roomId, final String authBuffer, final String creater, final boolean isMultiGame, final LinkMicInitParams params, final IEnterRoomCallback callback) {
        // requestAuthCode calls this from the network scheduler's thread, so the enter is posted
        // to run on the main thread with the other SDK calls.
        handler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("realEnterRoom  --  roomId = " + roomId);
                // The room id is parsed with Integer.valueOf, so a non-numeric id throws inside
                // this runnable. The auth buffer is Base64-decoded with flags 0. The speaker is
                // always enabled for multi-game rooms; otherwise isAutoSpeak decides, so
                // isMultiGame false with isAutoSpeak false enters with the speaker off.
                realEnterRoomWithInitParam(roomId, new AVRoomMulti.EnterParam.Builder(Integer.valueOf(roomId))
                        .auth(0L, Base64.decode(authBuffer, 0))
                        .isEnableHdAudio(true)
                        .isEnableMic(params.isAutoMic())
                        .isEnableSpeaker(isMultiGame ? true : params.isAutoSpeak()).build(), callback);
            }
        });
    }

    @Override
    protected void onLoginSucc(final String roomId, final String creater, final boolean isMultiGame, final LinkMicInitParams params, final IEnterRoomCallback callback) {
        // Goes straight to the auth fetch, with no check of enterRoomStatus, unlike the deferred
        // path in loginIfNecessary.
        logDebug("onLoginSucc  --  roomId = " + roomId);
        requestAuthCode(roomId, creater, isMultiGame, params, callback);
    }

    final void requestAuthCode(final String roomId, final String creater, final boolean isMultiGame, final LinkMicInitParams params, final IEnterRoomCallback callback) {
        // Status 2 marks the auth fetch as running. The login-success path acts only on status 1,
        // so a late login success after this point starts no second fetch.
        enterRoomStatus = 2;
        // There is no observeOn, so both consumers run on the network scheduler's thread, and
        // realEnterRoom has to post back to the main handler.
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<String>>() {

            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse<String>> e) throws Exception {
                logDebug("requestAuthCode  --  roomId = " + roomId);
                GlobalRawResponse<String> response = LinkMicBiz.getLinkMicAuthBuffer(roomId);
                // Emits only while the subscriber is live. A null response or empty data becomes
                // an error, and the error consumer turns it into callback.onError(-1, "").
                if (!e.isDisposed()) {
                    if (response != null && !TextUtils.isEmpty(response.getData())) {
                        e.onNext(response);
                        e.onComplete();
                    } else {
                        e.onError(new IllegalAccessException("Can not fetch Auth Buffer!"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe(new Consumer<GlobalRawResponse<String>>() {

                    @Override
                    public void accept(GlobalRawResponse<String> response) throws Exception {
                        if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
                            MyLog.w(TAG, "fetch authCode succ");
                        }
                        realEnterRoom(roomId, response.getData(), creater, isMultiGame, params, callback);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure ends here, including an exception thrown by
                        // getLinkMicAuthBuffer. enterRoomStatus stays at 2 on this path.
                        MyLog.e(TAG, throwable);
                        if (callback != null) {
                            callback.onError(-1, "");
                        }
                    }
                });

    }

    /**
     * Each attempt registers a fresh listener that captures roomId, param and callback, so a retry
     * after 1002 reuses them unchanged.
     */
    final void realEnterRoomWithInitParam(final String roomId, final AVRoomMulti.EnterParam param, final IEnterRoomCallback callback) {

        logDebug("realEnterRoomWithInitParam -- roomId = " + roomId);
        avContextProxy.getAvContext().enterRoom(new AVRoomMulti.EventListener() {

            @Override
            public void onSemiAutoRecvScreenVideo(String[] strings) {

            }

            @Override
            public void onSwitchRoomComplete(int i, String s) {

            }

            @Override
            public void onEnterRoomComplete(int result, String errmsg) {
                logDebug("onEnterRoomComplete  " + result + "   " + errmsg);
                // Status 3 is the only state in which exitRoom stops the TRAE service and reports
                // the SDK's exit result; only result 0 sets it.
                if (result == 0) {
                    enterRoomStatus = 3;
                    // The TRAE service is started only after a successful enter; exitRoom stops it
                    // only while status is still 3.
                    avContextProxy.getAvContext().getAudioCtrl().startTRAEService();
                }
                // onInitReady fires on every completion, success or failure, before the result
                // callback.
                if (callback != null) {
                    callback.onInitReady();
                    if (result == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(result, errmsg);
                    }
                }
                // onInitReady and onSuccess or onError have already fired before this check. A
                // result of 1002 schedules another enter after 1000 ms with the same param and
                // callback, and that attempt fires the callbacks again.
                if (result == 1002) {
                    GlobalData.getGlobalUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            realEnterRoomWithInitParam(roomId, param, callback);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onExitRoomComplete() {
                logDebug("onExitRoomComplete");
            }

            @Override
            public void onRoomDisconnect(int errorId, String errmsg) {
                // A disconnect reports the error and drops the status to 0. A later exitRoom then
                // reports success without stopping the TRAE service.
                logDebug("onRoomDisconnect  Error code:" + errorId);
                if (callback != null) {
                    callback.onError(errorId, errmsg);
                }
                enterRoomStatus = 0;
                if (errorId == 1002) {
                    // As with a failed enter, error 1002 schedules a new enter after 1000 ms on
                    // the global UI handler rather than this.handler, reusing the same param and
                    // callback.
                    GlobalData.getGlobalUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            realEnterRoomWithInitParam(roomId, param, callback);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onEndpointsUpdateInfo(int eventType, String[] list) {
                // 5: endpoint has audio, 6: endpoint has no audio
                if (eventType == 5) {
                    // The endpoint id list is passed through unchanged together with roomId; event
                    // types other than 5 and 6 are ignored.
                    LinkMicStatusInternalMgr.getInstance().onSpeakChange(roomId, true, list);
                } else if (eventType == 6) {
                    LinkMicStatusInternalMgr.getInstance().onSpeakChange(roomId, false, list);
                }

            }

            @Override
            public void onCameraSettingNotify(int first, int second, int third) {

            }

            @Override
            public void onRoomEvent(int param1, int param2, Object param3) {
                // Logged at warning level for every room event, with the raw parameters.
                logWarning(" onRoomEvent " + param1 + " " + param2 + " " + param3);
            }


            @Override
            public void onRecvCustomData(AVRoomMulti.AVCustomData avCustomData, String s) {

            }

            @Override
            public void onSemiAutoRecvCameraVideo(String[] strings) {

            }

            @Override
            public void onSemiAutoRecvMediaFileVideo(String[] strings) {

            }

            @Override
            public void onDisableAudioIssue() {

            }

            @Override
            public void onHwStateChangeNotify(boolean b, boolean b1, boolean b2, String s) {

            }

            @Override
            public void onPrivilegeDiffNotify(int i) {

            }
        }, param);
    }

    @Override
    public void exitRoom(final IRoomCallback callback) {
        // With no context the error comes back synchronously on the caller's thread; otherwise the
        // result arrives later on the main thread.
        if (avContextProxy.getAvContext() == null) {
            if (callback != null) {
                callback.onError(-1, "");
            }
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("exitRoom");
                // exitRoom is called whatever the status, and the status decides how the result is
                // reported. With status 3 and result 0 the TRAE service is stopped and onSuccess
                // fires; with status 3 and a nonzero result onError(result, "") fires; with any
                // other status onSuccess fires whatever the result. Every path resets the status
                // to 0.
                int result = avContextProxy.getAvContext().exitRoom();
                if (enterRoomStatus == 3) {
                    if (result == 0) {
                        // The context is checked again after the exit before its audio control is
                        // touched.
                        if (avContextProxy.getAvContext() != null) {
                            AVAudioCtrl audioCtrl = avContextProxy.getAvContext().getAudioCtrl();
                            if (audioCtrl != null) {
                                audioCtrl.stopTRAEService();
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        logDebug("exit room succ");
                    } else {
                        if (callback != null) {
                            callback.onError(result, "");
                        }
                        logDebug("exit room Error");
                    }
                    enterRoomStatus = 0;
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    logDebug("exit room while not in room");
                    enterRoomStatus = 0;
                }
            }

        });
    }

    @Override
    public void openMicAndSpeaker(final IMicCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("openMicAndSpeaker");
                // The TRAE resource is requested before the mic is enabled.
                getMicResource();
                // The mic is enabled first and the speaker only if that succeeds. A mic failure
                // reports onMicError and leaves the speaker alone; a speaker failure reports
                // onSpeakerError with the mic already enabled.
                boolean enableMic = avContextProxy.getAvContext() == null ? false : avContextProxy.getAvContext().getAudioCtrl().enableMic(true);
                if (enableMic) {
                    boolean speaker = avContextProxy.getAvContext().getAudioCtrl().enableSpeaker(true);
                    if (speaker) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        MyLog.d(TAG, "openMicAndSpeaker succ");
                    } else {
                        MyLog.d(TAG, "openMicAndSpeaker speaker Error");
                        if (callback != null) {
                            callback.onSpeakerError(-1, "");
                        }
                    }
                } else {
                    MyLog.d(TAG, "openMicAndSpeaker Mic Error");
                    if (callback != null) {
                        callback.onMicError(-1, "");
                    }
                }

            }
        });
    }

    @Override
    public void openMic(final IMicCallback callback, final boolean getResource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("openMic");
                // With getResource false the mic is enabled without starting the TRAE resource;
                // the caller is expected to hold it already.
                if (getResource) {
                    getMicResource();
                }
                boolean result = avContextProxy.getAvContext() == null ? false : avContextProxy.getAvContext().getAudioCtrl().enableMic(true);
                MyLog.d(TAG, "open Mic result:" + result);
                if (result) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onMicError(-1, "");
                    }
                }

            }
        });
    }

    @Override
    public void openSpeaker(final IMicCallback callback, final boolean getResource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("openSpeaker");
                // Same resource rule as openMic, applied before the speaker is enabled.
                if (getResource) {
                    getMicResource();
                }
                boolean result = avContextProxy.getAvContext() == null ? false : avContextProxy.getAvContext().getAudioCtrl().enableSpeaker(true);
                MyLog.d(TAG, "openSpeaker result:" + result);
                if (result) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSpeakerError(-1, "");
                    }
                }

            }
        });
    }

    @Override
    public void closeMicAndSpeaker(final IMicCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("closeMicAndSpeaker");
                // Mirrors openMicAndSpeaker in reverse: the mic is disabled first and the speaker
                // only if that succeeds. The resource is released only when both calls succeed,
                // after onSuccess has fired.
                boolean enableMic = avContextProxy.getAvContext() == null ? false : avContextProxy.getAvContext().getAudioCtrl().enableMic(false);
                if (enableMic) {
                    boolean speaker = avContextProxy.getAvContext().getAudioCtrl().enableSpeaker(false);
                    if (speaker) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        MyLog.d(TAG, "closeMicAndSpeaker  succ  releaseMicResource:" + true);
                        releaseMicResource();
                    } else {
                        MyLog.d(TAG, "closeMicAndSpeaker  speaker Error");
                        if (callback != null) {
                            callback.onSpeakerError(-1, "");
                        }
                    }

                } else {
                    MyLog.d(TAG, "closeMicAndSpeaker  Mic Error");
                    if (callback != null) {
                        callback.onMicError(-1, "");
                    }
                }

            }
        });
    }

    @Override
    public void closeSpeaker(final IMicCallback callback, final boolean releaseResource) {
        handler.post(() -> {
            logDebug("closeSpeaker");
            boolean result = avContextProxy.getAvContext() == null ? false : avContextProxy.getAvContext().getAudioCtrl().enableSpeaker(false);
            MyLog.d(TAG, "closeSpeaker result:" + result + " releaseResource:" + releaseResource);
            // On success the callback fires before the optional resource release; on failure the
            // resource is never released.
            if (result) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                if (releaseResource) {
                    releaseMicResource();
                }
            } else {
                if (callback != null) {
                    callback.onSpeakerError(-1, "");
                }
            }
        });
    }

    @Override
    public void closeMic(final IMicCallback callback, final boolean releaseResource) {
        handler.post(() -> {
            logDebug("closeMic");
            boolean result = avContextProxy.getAvContext() == null ? false : avContextProxy.getAvContext().getAudioCtrl().enableMic(false);
            MyLog.d(TAG, "closeSpeaker result:" + result + "  release Resource: " + releaseResource);
            // Here the resource is released before onSuccess fires, the reverse of the order in
            // closeSpeaker.
            if (result) {
                if (releaseResource) {
                    releaseMicResource();
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } else {
                if (callback != null) {
                    callback.onMicError(-1, "");
                }
            }
        });
    }

    @Override
    public void registerAudioDataCallback(final EffectSoundModel model, final float audioVolume) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null model or a missing context makes the call a silent no-op, with no
                // callback registered and no format or volume set.
                if (model == null || avContextProxy.getAvContext() == null) {
                    return;
                }
                logDebug("registerAudioDataCallback");
                // Sample rate, channel count and bit depth come from the model; the same source
                // type 3 is used for the descriptor, the registration, the format and both volume
                // calls.
                AVAudioCtrl.AudioFrameDesc audioFrameDesc = new AVAudioCtrl.AudioFrameDesc();
                audioFrameDesc.sampleRate = model.getSampleRate();
                audioFrameDesc.channelNum = model.getChannelNum();
                audioFrameDesc.bits = model.getBits();
                audioFrameDesc.srcTye = 3;
                // Fetched once per registration. Its play position is the cursor kept between
                // frames, so each frame continues where the previous one stopped.
                final WaitingPlayEffectSoundItem waitingPlayEffect = SoundEffectUtils.getWaitingPlayEffect(model);
                avContextProxy.getAvContext().getAudioCtrl().registAudioDataCallback(3, new AVAudioCtrl.RegistAudioDataCompleteCallback() {
                    @Override
                    public int onComplete(AVAudioCtrl.AudioFrame frame, int srcType) {
                        // Returns 1 only for a missing frame or frame data. Every other path
                        // returns 0, including a frame left untouched and one whose copy threw.
                        if (frame == null || frame.data == null) {
                            return 1;
                        }
                        try {
                            // Locks on the AVContext object for the whole copy, so the cursor and
                            // model are updated as one step with respect to any other code holding
                            // the same lock.
                            synchronized (avContextProxy.getAvContext()) {
                                if (srcType == 3) {
                                    if (waitingPlayEffect != null && waitingPlayEffect.getEffectSoundModel() != null) {
                                        // 这里有一个假设就是：frame.data.length 基本上不会大于等于
                                        // waitingPlayEffect.getEffectSoundModel().getData().length 所以这个情况不需要考虑，否则也没办法下次接着播放
                                        int dataLen = frame.data.length;
                                        if (waitingPlayEffect.getHasPlayPosition() == 0) {
                                            waitingPlayEffect.setHasPlayPosition(44); // 前44个是wav头，过滤掉，直接播放音频
                                        }
                                        if (waitingPlayEffect.getHasPlayPosition() >= waitingPlayEffect.getEffectSoundModel().getData().length) {
                                            // Clearing the model makes later frames skip the copy
                                            // and leaves their data untouched.
                                            waitingPlayEffect.setEffectSoundModel(null);
                                            return 0;
                                        }
                                        // Worked example: 1044 bytes of data and 960-byte frames.
                                        // The first frame moves the position to 44, copies 960
                                        // bytes and reaches 1004. The second frame has 40 bytes
                                        // left, which is fewer than 960, so dataLen and
                                        // frame.dataLen become 40. The position reaches 1044 and
                                        // the model is cleared.
                                        if (waitingPlayEffect.getEffectSoundModel().getData().length - waitingPlayEffect.getHasPlayPosition() < dataLen) {
                                            dataLen = waitingPlayEffect.getEffectSoundModel().getData().length - waitingPlayEffect.getHasPlayPosition();
                                            frame.dataLen = dataLen;
                                        }
                                        System.arraycopy(waitingPlayEffect.getEffectSoundModel().getData(), waitingPlayEffect.getHasPlayPosition(), frame.data, 0, dataLen);
                                        waitingPlayEffect.setHasPlayPosition(waitingPlayEffect.getHasPlayPosition() + dataLen);

                                        if (waitingPlayEffect.getHasPlayPosition() >= waitingPlayEffect.getEffectSoundModel().getData().length) {
                                            waitingPlayEffect.setEffectSoundModel(null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MyLog.e(TAG, e);
                        }
                        return 0;
                    }
                });
                // The format and volumes are applied after the callback is registered, inside the
                // same posted runnable.
                avContextProxy.getAvContext().getAudioCtrl().setAudioDataFormat(3, audioFrameDesc);
                // The dB volume is the factor times 121, truncated by the cast: 1.0 gives 121 and
                // 0.5 gives 60 (60.5 truncated). The plain volume call receives the factor
                // unchanged.
                avContextProxy.getAvContext().getAudioCtrl().SetAudioDataDBVolume(3, (int) (audioVolume * 121));
                avContextProxy.getAvContext().getAudioCtrl().setAudioDataVolume(3, audioVolume);
            }
        });
    }

    @Override
    public void unregisterAudioDataCallback() {
        handler.post(() -> {
            logDebug("unregisterAudioDataCallback");
            // With no context or audio control nothing is unregistered and nothing is reported.
            if (avContextProxy.getAvContext() != null && avContextProxy.getAvContext().getAudioCtrl() != null) {
                avContextProxy.getAvContext().getAudioCtrl().unregistAudioDataCallback(3);
                MyLog.d(TAG, "unregister audio data callback succ");
            }
        });
    }

    @Override
    public boolean isAlreadyInRoom() {
        // Being in a room is judged only by the SDK having a room object, not by enterRoomStatus.
        return avContextProxy.getAvContext() != null && avContextProxy.getAvContext().getRoom() != null;
    }

    @Override
    public String getVersion() {
        return AVContext.getVersion();
    }

    @Override
    public void pauseAllEffect() {
    }

    final int getMyVolume() {
        // Returns 0 with no context or audio control, and 0 while the mic is closed; otherwise the
        // SDK's dynamic capture volume.
        if (avContextProxy.getAvContext() == null || avContextProxy.getAvContext().getAudioCtrl() == null) {
            return 0;
        }
        // mic state 0: closed
        if (avContextProxy.getAvContext().getAudioCtrl().getMicState() == 0) {
            return 0;
        }
        return avContextProxy.getAvContext().getAudioCtrl().getDynamicVolume();
    }

    @Override
    public int getMicVolume(final long userId) {
        // On the main thread the volume is read directly. From any other thread the read is posted
        // and the caller blocks for up to 2 seconds, and the result comes back through a holder
        // local to this call.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (avContextProxy.getAvContext() == null) {
                volume = 0;
            } else {
                // The local user goes through getMyVolume so a closed mic reads 0; other users are
                // looked up by the decimal string of their id.
                if (MyAccountManager.getInstance().isMe(userId)) {
                    volume = getMyVolume();
                } else {
                    volume = avContextProxy.getAvContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(userId));
                }
            }
            return volume;
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            // A single-element array lets the posted runnable hand its result back to the waiting
            // thread.
            final int[] result = new int[1];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (avContextProxy.getAvContext() == null) {
                        result[0] = 0;
                    } else {
                        if (MyAccountManager.getInstance().isMe(userId)) {
                            result[0] = getMyVolume();
                        } else {
                            result[0] = avContextProxy.getAvContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(userId));
                        }
                    }
                    try {
                        latch.countDown();
                    } catch (Exception e) {
                        MyLog.e(e);
                    }
                }
            });
            try {
                // The await result is not checked. After a timeout or an interrupt the method
                // returns 0 unless the posted read has already finished.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                MyLog.e(TAG, "getMicVolume failed");
            }
            return result[0];
        }

    }

    @Override
    public void releaseMicResource() {
        logDebug("releaseMicResource");
        // Runs on the caller's thread, not posted. The mic methods call it from inside their
        // posted runnables, so there it runs on the main thread.
        if (avContextProxy.getAvContext() == null || avContextProxy.getAvContext().getAudioCtrl() == null) {
            return;
        }
        avContextProxy.getAvContext().getAudioCtrl().stopTRAEServiceWhenIsSystemApp();

    }

    @Override
    public void getMicResource() {
        logDebug("getMicResource");
        // Like releaseMicResource, does nothing when the context or audio control is absent and
        // reports nothing.
        if (avContextProxy.getAvContext() == null || avContextProxy.getAvContext().getAudioCtrl() == null) {
            return;
        }
        avContextProxy.getAvContext().getAudioCtrl().startTRAEServiceWhenIsSystemApp();
    }

    @Override
    public int getMediaEngine() {
        return 1;
    }

    @Override
    public int getLoginStatus() {
        // Login state is held by the shared adapter, not by this instance.
        return avContextProxy.getLoginStatus();
    }

    @Override
    public void destory() {
        // Destroys the shared adapter, which every instance uses, not only this one.
        avContextProxy.destory();
    }

    @Override
    public boolean hasAudio(final long userId) {
        // The early check runs on the caller's thread before any posting, so a missing room
        // returns false without waiting.
        hasAudio = false;
        if (avContextProxy == null || avContextProxy.getAvContext() == null || avContextProxy.getAvContext().getRoom() == null) {
            return hasAudio;
        }
        // Same pattern as getMicVolume: a direct read on the main thread, otherwise a posted read
        // and a wait of up to 2 seconds. After a timeout the method returns false unless the
        // posted read has already finished.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (avContextProxy == null || avContextProxy.getAvContext() == null || avContextProxy.getAvContext().getRoom() == null) {
                return hasAudio;
            } else {
                // The endpoint is looked up by the decimal string of userId; a missing endpoint
                // counts as no audio.
                AVEndpoint selfEndpoint = avContextProxy.getAvContext().getRoom().getEndpointById(String.valueOf(userId));
                return selfEndpoint != null ? selfEndpoint.hasAudio() : false;
            }
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            // Same holder pattern as getMicVolume; false stays the answer if the posted read has
            // not finished when the wait ends.
            final boolean[] result = new boolean[1];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (avContextProxy == null || avContextProxy.getAvContext() == null || avContextProxy.getAvContext().getRoom() == null) {
                        result[0] = false;
                    } else {
                        AVEndpoint selfEndpoint = avContextProxy.getAvContext().getRoom().getEndpointById(String.valueOf(userId));
                        result[0] = selfEndpoint != null ? selfEndpoint.hasAudio() : false;
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                MyLog.e(TAG, "getMicVolume failed");
            }
            return result[0];
        }
    }

    /**
     * Thin wrappers that log under TAG at warning, debug and error level.
     */
    final void logWarning(String message) {
        MyLog.w(TAG, message);
    }

    final void logDebug(String message) {
        MyLog.d(TAG, message);
    }

    private void logError(String message) {
        MyLog.e(TAG, message);
    }
}
