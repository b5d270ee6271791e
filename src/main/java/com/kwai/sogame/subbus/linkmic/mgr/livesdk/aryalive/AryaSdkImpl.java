/*
 * Adapts the KSRtcKit voice SDK to the AbsLiveSdk link-mic interface: it creates the SDK instance,
 * toggles microphone and speaker, plays sound effects, reports speaker volume and enters or leaves
 * rooms. Nearly all SDK work is posted to one handler thread, so the room bookkeeping is changed
 * only there. Entering and leaving a room are each finished by two signals that can arrive in
 * either order: the API call, and the SDK's call-start or call-stop event. Pending-callback maps
 * and received-event sets keyed by call id pair the two, and a 10 s timeout reports an error when
 * the event never comes. enterRoomStatus uses 0 for not in room, 2 for entering and 3 for in room.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.data.MyTuple;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.logger.KwaiLog;
import com.kwai.logger.KwaiLogConfig;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IEnterRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;
import com.kwai.video.ksrtckit.KSRtcKit;
import com.kwai.video.ksrtckit.RtcKitSoLoader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Callers receive results through IMicCallback or IRoomCallback, usually on the handler thread
 * rather than on the calling thread.
 */
public class AryaSdkImpl extends AbsLiveSdk {
    private static final String TAG = "AryaSdk-Impl";
    private static final String RTCKIT_TAG = "AryaSdk-RtcKit";

    /**
     * Error code passed to callbacks when an operation runs before the SDK instance exists. The
     * three error codes are distinct negative values so callers can tell them apart.
     */
    private static final int ERROR_RTCKIT_NOT_INIT = -10;
    private static final String ERROR_RTCKIT_NOT_INIT_MSG = "RtcKit Object Empty!";

    private static final int ERROR_ENTER_ROOM_TIME_OUT = -101;
    private static final String ERROR_ENTER_ROOM_TIME_OUT_MSG = "Enter Room Timeout!";

    private static final int ERROR_EXIT_ROOM_TIME_OUT = -102;
    private static final String ERROR_EXIT_ROOM_TIME_OUT_MSG = "Exit Room Timeout!";

    /**
     * Handler message ids; the two timeout kinds and the volume broadcast are each cancelled by id
     * through removeMessage.
     */
    private static final int MSG_ENTER_ROOM_TIME_OUT = 1;
    private static final int MSG_EXIT_ROOM_TIME_OUT = 2;
    private static final int MSG_BROADCAST_VOLUME_DATA = 3;
    /**
     * Placed in arg2 of a broadcast message to mean "keep polling". Any other value, such as the 0
     * used when broadcasting is disabled, makes the handler treat the message as the last one.
     */
    private static final int MSG_BROADCAST_CHECK_CONTINUE = 1;

    /**
     * 10 * 1000 ms, so both enter and exit wait 10 seconds for the SDK event before the callback
     * gets a timeout error.
     */
    private static final long MSG_ROOM_TIMEOUT_THRESHOLD = 10 * 1000;
    //定时向对方广播数据
    private static final long MSG_BROADCAST_VOLUME_DATA_INTERVAL = 100;

    /**
     * Static and volatile so KwaiLog is set up once per process, not once per instance. It is set
     * to true even when the log directory cannot be made, so setup is never retried.
     */
    private static volatile boolean sInitKwaiLog = false;

    //当前需要进入或者退出的房间id
    String mTargetCallId;
    //退出房间信息
    HashMap<String, IRoomCallback> mWaitExitRoomPushMap;
    //进入房间信息
    HashMap<String, MyTuple.ThreeTuple<IRoomCallback, Boolean, Boolean>> mWaitEnterRoomPushMap;
    //接收到进入房间push
    HashSet<String> mRecvEnterRoomPushSet;
    //接收到退出房间push
    HashSet<String> mRecvExitRoomPushSet;

    //声音上次获取值
    private int mLastMicVolume;

    /**
     * Built lazily by getConfigParams and kept for the life of this object, so the account id in
     * it is the one read on first use.
     */
    private KSRtcKit.KitConfigParam mConfigParam;

    /**
     * Read without synchronisation from caller threads in getMicVolume, hasAudio and
     * pauseAllEffect, but only assigned on the handler thread in generateRtcInstance.
     */
    KSRtcKit mRtcKit;
    /**
     * Single worker thread that runs every posted operation and the delayed timeout and broadcast
     * messages, so the room maps, sets and status are never changed concurrently by this class.
     */
    private CustomHandlerThread mHandler = new CustomHandlerThread(TAG) {
        @Override
        protected void processMessage(Message message) {
            switch (message.what) {
                case MSG_ENTER_ROOM_TIME_OUT: {
                    // The obj check guards the unchecked cast; send*TimeOutMsg always stores a
                    // (room id, callback) pair here.
                    if (message.obj instanceof MyTuple.TwoTuple) {
                        MyTuple.TwoTuple<String, IRoomCallback> tuple =
                                (MyTuple.TwoTuple<String, IRoomCallback>) message.obj;

                        handleMessageEnterRoomTimeout(tuple.first, tuple.second);
                    }
                    break;
                }

                case MSG_EXIT_ROOM_TIME_OUT: {
                    if (message.obj instanceof MyTuple.TwoTuple) {
                        MyTuple.TwoTuple<String, IRoomCallback> tuple =
                                (MyTuple.TwoTuple<String, IRoomCallback>) message.obj;

                        handleMessageExitRoomTimeout(tuple.first, tuple.second);
                    }
                    break;
                }

                case MSG_BROADCAST_VOLUME_DATA: {
                    // arg1 carries the volume sampled when the message was queued; arg2 decides
                    // whether this is the final broadcast.
                    handleMessageBroadcastVolumeData(message.arg1, message.arg2 != MSG_BROADCAST_CHECK_CONTINUE);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Forwards call start and stop to onCallStart and onCallStop, which move the handling onto the
     * handler thread; the poor-network event is only logged.
     */
    private KSRtcKit.KSRtcEventListener mEventListener = new KSRtcKit.KSRtcEventListener() {
        @Override
        @SuppressLint("SwitchIntDef")
        public void onEvent(String callId, int event) {
            switch (event) {
                //EVENT_CALL_START
                case 1000:{
                    logDebug("EVENT_CALL_START" + "  callId = " + callId);
                    onCallStart(callId);
                    break;
                }

                //EVENT_CALL_STOP
                case 1001:{
                    logDebug("EVENT_CALL_STOP" + "  callId = " + callId);
                    onCallStop(callId);
                    break;
                }
                //EVENT_NETWORK_NOT_GOOD
                case 1002:{
                    logDebug("EVENT_NETWORK_NOT_GOOD");
                    break;
                }
                default: break;
            }
        }

    };
    /**
     * Routes the SDK's own log lines into the app log under a separate tag.
     */
    private KSRtcKit.KSRtcLogListener mLogListener = message -> MyLog.d(RTCKIT_TAG, message);


    public AryaSdkImpl() {
        // The SDK instance is only created once an account id exists and the link can send;
        // otherwise loginIfNecessary creates it later. Creation is posted, so mRtcKit stays null
        // until the handler runs it.
        if (MyAccountFacade.getMeId() > 0 && KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            logDebug("generate RtcInstance init");
            mHandler.post(() -> generateRtcInstance());
        }

        // The four collections pair enter and exit events with API calls; each starts small
        // (capacity 4) since only a few call ids are in flight at once.
        if (mRecvEnterRoomPushSet == null) {
            mRecvEnterRoomPushSet = new HashSet<>(4);
        } else {
            mRecvEnterRoomPushSet.clear();
        }

        if (mWaitEnterRoomPushMap == null) {
            mWaitEnterRoomPushMap = new HashMap<>(4);
        } else {
            mWaitEnterRoomPushMap.clear();
        }

        if (mRecvExitRoomPushSet == null) {
            mRecvExitRoomPushSet = new HashSet<>(4);
        } else {
            mRecvExitRoomPushSet.clear();
        }

        if (mWaitExitRoomPushMap == null) {
            mWaitExitRoomPushMap = new HashMap<>(4);
        } else {
            mWaitExitRoomPushMap.clear();
        }
    }


    @Override
    public void loginIfNecessary() {
        // Only posts creation when no instance exists, so repeated calls while one is alive do not
        // replace it.
        if (mRtcKit == null && MyAccountFacade.getMeId() > 0
                && KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            logDebug("generate RtcInstance in loginIfNecessary");
            mHandler.post(() -> generateRtcInstance());
        }
    }

    @Override
    public void getMicResource() {
    }

    @Override
    public void releaseMicResource() {
    }


    @Override
    public void openMicAndSpeaker(IMicCallback callback) {
        // Output is unmuted before the microphone. Without an instance, both the speaker error and
        // the mic error are reported so callers waiting on either side hear about it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("openMicAndSpeaker operation");
                if (mRtcKit != null) {
                    mRtcKit.setMuteAudioOutput(false);
                    //11 打开麦克风，10 关闭麦克风
                    mRtcKit.setMuteMicrophone(11);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        logError(ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onSpeakerError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onMicError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                    }
                }
            }
        });
    }

    @Override
    public void closeMicAndSpeaker(IMicCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("closeMicAndSpeaker operation");
                if (mRtcKit != null) {
                    mRtcKit.setMuteAudioOutput(true);
                    mRtcKit.setMuteMicrophone(10);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        logError(ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onSpeakerError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onMicError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                    }
                }
            }
        });
    }

    @Override
    public int getMicVolume(long userId) {
        // Runs synchronously on the caller's thread; the user id is passed as its decimal string,
        // and 0 is returned when no instance exists.
        if (mRtcKit != null) {
            return mRtcKit.getVoiceEnergy(String.valueOf(userId));
        }
        return 0;
    }

    /**
     * Removing any queued broadcast first keeps at most one in the queue. Example: enable true
     * with volume 5 queues arg1 5, arg2 1, and the handler broadcasts if it changed and re-queues.
     * Enable false queues arg1 0, arg2 0, which broadcasts 0 once and stops the loop.
     */
    public void sendBroadcastVolumeDataMsg(boolean enable) {
        if (mHandler != null) {
            mHandler.removeMessage(MSG_BROADCAST_VOLUME_DATA);

            Message message = mHandler.obtainMessage();
            if (message != null) {
                message.what = MSG_BROADCAST_VOLUME_DATA;
                // The volume is sampled now, when queued, and sent about 100 ms later when the
                // message is handled.
                message.arg1 = enable ? getMicVolume(MyAccountFacade.getMeId()) : 0;
                message.arg2 = enable ? MSG_BROADCAST_CHECK_CONTINUE : 0;
                mHandler.sendMessageDelayed(message, MSG_BROADCAST_VOLUME_DATA_INTERVAL);
            }
        }
    }

    @Override
    public void pauseAllEffect() {
        // Unlike most operations this is not posted and runs directly on the caller's thread.
        if (mRtcKit != null) {
            logDebug("pauseAllEffect");
            mRtcKit.stopAllAudioEffect();
        }
    }

    @Override
    public void closeSpeaker(IMicCallback callback, boolean ignoredCacheStatus) {
        // Mutes only the output; the microphone state is left as it was.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("closeSpeaker operation");
                if (mRtcKit != null) {
                    mRtcKit.setMuteAudioOutput(true);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        logError(ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onSpeakerError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                    }
                }
            }
        });
    }

    @Override
    public void closeMic(IMicCallback callback, boolean ignoredCacheStatus) {
        // Passes 10 to mute the microphone, the same value closeMicAndSpeaker uses; speaker output
        // is untouched.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("closeMic operation");
                if (mRtcKit != null) {
                    mRtcKit.setMuteMicrophone(10);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        logError(ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onMicError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                    }
                }
            }
        });
    }

    @Override
    public void openMic(IMicCallback callback, boolean ignoredCacheStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("openMic operation");
                if (mRtcKit != null) {
                    mRtcKit.setMuteMicrophone(11);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        logError(ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onMicError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                    }
                }
            }
        });
    }

    @Override
    public void openSpeaker(IMicCallback callback, boolean ignoredCacheStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("openSpeaker operation");
                if (mRtcKit != null) {
                    mRtcKit.setMuteAudioOutput(false);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        logError(ERROR_RTCKIT_NOT_INIT_MSG);
                        callback.onSpeakerError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                    }
                }
            }
        });
    }



    @Override
    public void registerAudioDataCallback(final EffectSoundModel soundModel, final float playPercent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("registerAudioDataCallback");
                // The volume is set before playback starts so the effect plays at the requested
                // level. If the instance is missing nothing plays and no error is logged; only an
                // empty model or path is logged.
                if (soundModel != null && !TextUtils.isEmpty(soundModel.getWavFilePath())) {
                    if (mRtcKit != null) {
                        mRtcKit.setAudioEffectVolume(playPercent);
                        mRtcKit.playAudioEffect(soundModel.getWavFilePath());
                    }
                } else {
                    logError("registerAudioDataCallback fail -- EffectSoundModel empty!");
                }
            }
        });
    }

    @Override
    public void unregisterAudioDataCallback() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("unregisterAudioDataCallback");
                if (mRtcKit != null) {
                    // Stops nothing by itself; it only clears the SDK's cached effects.
                    mRtcKit.clearAudioEffectCache();
                }
            }
        });
    }

    @Override
    public boolean hasAudio(final long targetUserId) {
        // True only when the user is listed among the SDK's active speakers and their converted
        // volume is above zero. Listed with volume 0 still gives false, as does a missing instance
        // or list.
        boolean hasAudio = false;
        if (mRtcKit != null) {
            String[] activeSpeakers = mRtcKit.getActiveSpeakers();
            if (activeSpeakers != null) {
                for (String userId : activeSpeakers) {
                    if (String.valueOf(targetUserId).equals(userId)) {
                        hasAudio = AryaUtils.convertAryaVolumeToCommon(getMicVolume(targetUserId)) > 0;
                        break;
                    }
                }
            }
        }
        return hasAudio;
    }

    @Override
    protected void realEnterRoom(final String roomId, final String serverHost, final String strategyParams,
                                 final boolean multiGame, final LinkMicInitParams initParams,
                                 final IEnterRoomCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // multiGame forces the speaker on even when the init params say not to auto-speak.
                final boolean openMic = initParams.isAutoMic();
                final boolean openSpeaker = multiGame || initParams.isAutoSpeak();

                logDebug("realEnterRoom" + " with roomId = " + roomId + "\n" +
                        "openMic = " + openMic + "\n" +
                        "openSpeaker = " + openSpeaker);
                // Set before branching so a later call-stop for an older room can be told apart
                // from this one in onCallStop.
                mTargetCallId = roomId;
                //进房推送早于接口调用
                if (mRecvEnterRoomPushSet.contains(roomId)) {
                    mRecvEnterRoomPushSet.remove(roomId);
                    //已进房
                    enterRoomStatus = 3;
                    logWarning("enterRoom " + roomId + " -- already recv push");
                    if (mRtcKit != null) {
                        mRtcKit.setMuteMicrophone(openMic ? 11 : 10);
                        mRtcKit.setMuteAudioOutput(!openSpeaker);
                        if (callback != null) {
                            callback.onInitReady();
                            callback.onSuccess(null);
                        }
                    }
                } else if (isAlreadyInRoom()) {
                    logWarning("try enterRoom " + roomId + " while now is in AnotherRoom!");
                    if (mRtcKit != null) {
                        // Stops the current call first; its stop event is then ignored by
                        // onCallStop because the status becomes 2 with a different target id.
                        mRtcKit.stop();
                    }

                    // onInitReady is sent now, but success waits for onCallStart, which reads the
                    // stored mic and speaker choices from the pending map.
                    sendEnterRoomTimeOutMsg(roomId, callback);
                    if (callback != null) {
                        callback.onInitReady();
                    }
                    MyTuple.ThreeTuple<IRoomCallback, Boolean, Boolean> tuple =
                            new MyTuple.ThreeTuple<>(callback, openMic, openSpeaker);
                    mWaitEnterRoomPushMap.put(roomId, tuple);
                    //进房中
                    enterRoomStatus = 2;
                } else {
                    logDebug("try enterRoom " + roomId + " and current not in room");
                    // Same waiting path as above without stopping a call. An empty roomId gets no
                    // timeout message, so that entry would wait with no error.
                    sendEnterRoomTimeOutMsg(roomId, callback);
                    if (callback != null) {
                        callback.onInitReady();
                    }
                    MyTuple.ThreeTuple<IRoomCallback, Boolean, Boolean> tuple =
                            new MyTuple.ThreeTuple<>(callback, openMic, openSpeaker);
                    mWaitEnterRoomPushMap.put(roomId, tuple);
                    enterRoomStatus = 2;
                }
            }
        });
    }

    @Override
    public boolean isAlreadyInRoom() {
        // Only the fully entered state counts; status 2 while entering returns false.
        return enterRoomStatus == 3;
    }

    @Override
    public void exitRoom(final IRoomCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //获取当前需要退出的房间
                if (mTargetCallId == null) {
                    mTargetCallId = "";
                }
                logDebug("exitRoom" + "  curTargetRoomId = " + mTargetCallId);
                //退出房间推送早于接口调用
                if (mRecvExitRoomPushSet.contains(mTargetCallId)) {
                    mRecvExitRoomPushSet.remove(mTargetCallId);
                    //未在房间
                    enterRoomStatus = 0;
                    logWarning("exitRoom " + mTargetCallId + " -- already recv push");

                    if (mRtcKit != null) {
                        mRtcKit.stop();
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } else {
                    logWarning("try exitRoom " + mTargetCallId + " without recv push!");
                    //接口先回来，接口先清理
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    //延迟触发超时机制
                    if (!TextUtils.isEmpty(mTargetCallId)) {
                        if (mRtcKit != null) {
                            mRtcKit.stop();
                        }
                        sendExitRoomTimeOutMsg(mTargetCallId, callback);
                        mWaitExitRoomPushMap.put(mTargetCallId, callback);
                    }
                    enterRoomStatus = 0;
                }
                // Cleared so a repeated exitRoom does not wait again on the room just left.
                mTargetCallId = "";
            }
        });
    }

    @Override
    public void destory() {
        logDebug("Destroy -- is In Room = " + isAlreadyInRoom());
        if (mRtcKit != null) {
            // Tears down the SDK and the worker thread; mRtcKit keeps its reference.
            mRtcKit.destroy();
        }
        if (mHandler != null) {
            mHandler.destroy();
        }
        enterRoomStatus = 0;
    }


    @Override
    public int getMediaEngine() {
        return 3;
    }

    @Override
    public int getLoginStatus() {
        return 2;
    }

    @Override
    public String getVersion() {
        return "Arya-New-1";
    }

    private void onUpdateActiveSpeakers(String targetUserId) {
        if (mRtcKit != null) {
            String[] activeSpeakers = mRtcKit.getActiveSpeakers();
            if (activeSpeakers != null) {
                LinkMicStatusInternalMgr.getInstance().onSpeakChange(targetUserId, true, activeSpeakers);
            }
        }
    }

    final void onCallStop(String callId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // While entering a new room, a stop for a different id belongs to the room that
                // was left, so it is ignored and the entering state is kept.
                if (enterRoomStatus == 2 && !TextUtils.equals(mTargetCallId, callId)) {
                    logDebug("onCallStop -- exited callId not equals cur target enter, maybe switch to a new callId");
                } else {
                    enterRoomStatus = 0;
                    // A pending exit ends its wait here. Otherwise the event is remembered so the
                    // next exitRoom for this id finishes immediately.
                    IRoomCallback exitRoomCallback = mWaitExitRoomPushMap.get(callId);
                    if (exitRoomCallback != null) {
                        logDebug("onCallStop -- already called exitRoom");
                        // removeMessage clears every queued exit timeout, not only the one for
                        // this call id.
                        removeExitRoomTimeOutMsg();
                        mWaitExitRoomPushMap.remove(callId);
                    } else {
                        logDebug("onCallStop -- recv push but not call exitRoom before");
                        mRecvExitRoomPushSet.add(callId);
                    }
                }
            }
        });
    }

    final void onCallStart(String callId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Marked as in room whether or not enterRoom was called, so isAlreadyInRoom is
                // true even for a start that arrived first.
                enterRoomStatus = 3;
                MyTuple.ThreeTuple<IRoomCallback, Boolean, Boolean> tuple = mWaitEnterRoomPushMap.get(callId);
                if (tuple != null) {
                    logDebug("onCallStart -- already called enterRoom" + " with roomId = " + callId + "\n" +
                            "openMic = " + tuple.second + "\n" +
                            "openSpeaker = " + tuple.third);
                    // Like the exit case, this cancels every queued enter timeout regardless of
                    // call id.
                    removeEnterRoomTimeOutMsg();
                    IRoomCallback callback = tuple.first;
                    if (callback != null) {
                        if (mRtcKit != null) {
                            // Applies the mic and speaker choices saved by realEnterRoom (11
                            // opens, 10 closes the mic) before reporting success.
                            mRtcKit.setMuteMicrophone(tuple.second ? 11 : 10);
                            mRtcKit.setMuteAudioOutput(!tuple.third);
                            callback.onSuccess(null);
                        } else {
                            logError(ERROR_RTCKIT_NOT_INIT_MSG);
                            callback.onError(ERROR_RTCKIT_NOT_INIT, ERROR_RTCKIT_NOT_INIT_MSG);
                        }
                    }
                    mWaitEnterRoomPushMap.remove(callId);
                } else {
                    //先于接口回来
                    logDebug("onCallStart -- recv push but not call enterRoom before");
                    // Kept until realEnterRoom for this id consumes it and completes without
                    // waiting.
                    mRecvEnterRoomPushSet.add(callId);
                }
            }
        });
    }

    /**
     * The first argument is the room id given by realEnterRoom. Empty ids schedule nothing.
     */
    final void sendEnterRoomTimeOutMsg(String targetUserId, IRoomCallback callback) {
        if (mHandler != null && !TextUtils.isEmpty(targetUserId)) {
            Message message = mHandler.obtainMessage();
            if (message != null) {
                logDebug("send EnterRoom Message");
                message.what = MSG_ENTER_ROOM_TIME_OUT;
                message.obj = new MyTuple.TwoTuple<>(targetUserId, callback);
                mHandler.sendMessageDelayed(message, MSG_ROOM_TIMEOUT_THRESHOLD);
            }
        }
    }

    final void removeEnterRoomTimeOutMsg() {
        if (mHandler != null) {
            logDebug("remove EnterRoom Message");
            mHandler.removeMessage(MSG_ENTER_ROOM_TIME_OUT);
        }
    }

    /**
     * Unlike the enter variant, this does not check for an empty id; exitRoom only calls it with a
     * non-empty target.
     */
    final void sendExitRoomTimeOutMsg(String targetUserId, IRoomCallback callback) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            if (message != null) {
                logDebug("send ExitRoom Message");
                message.what = MSG_EXIT_ROOM_TIME_OUT;
                message.obj = new MyTuple.TwoTuple<>(targetUserId, callback);
                mHandler.sendMessageDelayed(message, MSG_ROOM_TIMEOUT_THRESHOLD);
            }
        }
    }

    final void removeExitRoomTimeOutMsg() {
        if (mHandler != null) {
            logDebug("remove ExitRoom Message");
            mHandler.removeMessage(MSG_EXIT_ROOM_TIME_OUT);
        }
    }

    /**
     * Only reports the error; the pending map entry and enterRoomStatus are left as they are, so a
     * late start event can still call onSuccess.
     */
    final void handleMessageEnterRoomTimeout(String targetUserId, IRoomCallback callback) {
        if (!TextUtils.isEmpty(targetUserId) && callback != null) {
            logDebug("handle Message EnterRoom Timeout");
            callback.onError(ERROR_ENTER_ROOM_TIME_OUT, ERROR_ENTER_ROOM_TIME_OUT_MSG);
        }
    }

    final void handleMessageExitRoomTimeout(String targetUserId, IRoomCallback callback) {
        if (!TextUtils.isEmpty(targetUserId) && callback != null) {
            logDebug("handle Message ExitRoom Timeout");
            callback.onError(ERROR_EXIT_ROOM_TIME_OUT, ERROR_EXIT_ROOM_TIME_OUT_MSG);
        }
    }

    /**
     * Sends only when the volume changed or on the final message. Example: last 5, new 5, not
     * final sends nothing and just re-queues; new 7 sends and stores 7.
     */
    final void handleMessageBroadcastVolumeData(int micVolume, boolean isBreak) {
        if (micVolume != mLastMicVolume || isBreak) {
            if (mRtcKit != null) {
                // mLastMicVolume is updated only when a broadcast is actually sent, so a change
                // seen while no instance exists is sent later.
                mLastMicVolume = micVolume;
                AryaBroadcastData broadcastData = new AryaBroadcastData(MyAccountFacade.getMeId(), micVolume);
                mRtcKit.broadcastDataInLiveStream(broadcastData.toBytes());
            }
        }

        // The final message ends the 100 ms polling loop; every other message schedules the next
        // one.
        if (!isBreak) {
            sendBroadcastVolumeDataMsg(true);
        }
    }

    final void logWarning(String warn) {
        MyLog.w(TAG, warn);
    }

    final void logDebug(String debug) {
        MyLog.d(TAG, debug);
    }

    final void logError(String error) {
        MyLog.e(TAG, error);
    }

    private void generateRtcInstance() {
        // Any existing instance is destroyed first so two SDK instances never run at once.
        if (mRtcKit != null) {
            logWarning("cur RtcKit instance destroyed");
            mRtcKit.destroy();
        }

        initKwaiLogger();
        // The loader is installed before create so the SDK's native libraries load through
        // BizUtils.
        RtcKitSoLoader.setSoLoader(new RtcKitSoLoader.SoLoader() {
            @Override
            public void loadLibrary(String soName) {
                logWarning("loadLibrary -- " + soName);
                BizUtils.loadLibrary(soName);
            }
        });
        mRtcKit = KSRtcKit.create(GlobalData.app(), getConfigParams(), mLogListener);
        // Attached after create; events from the instance reach onCallStart and onCallStop only
        // from this point on.
        mRtcKit.setRtcEventListener(mEventListener);

        logWarning("generate new RtcKit instance");
    }

    private void initKwaiLogger() {
        if (!sInitKwaiLog) {
            // Logging is only set up when the log directory exists or can be made; the account id
            // used for sign-in is read now.
            File aryaDir = BizUtils.getAryaDirFileAndMakeDirs();
            if (aryaDir != null) {
                String appId = String.valueOf(3);
                String did = DeviceIdManager.getSoftDeviceId();
                String logPath = aryaDir.getAbsolutePath();

                KwaiLogConfig config = new KwaiLogConfig(appId, "SoGame", "game.login", logPath);
                config.setDid(did);
                config.setLogLevel(60);
                KwaiLog.init(GlobalData.app(), config);
                KwaiLog.register();
                KwaiLog.signIn(String.valueOf(MyAccountFacade.getMeId()));
            }

            sInitKwaiLog = true;
        }
    }

    private KSRtcKit.KitConfigParam getConfigParams() {
        // The config is built once; app version, user id and device id are read on that first call
        // and reused for every later instance.
        if (mConfigParam == null) {
            mConfigParam = new KSRtcKit.KitConfigParam();
            mConfigParam.appName = "SoGame";
            mConfigParam.appVersion = AndroidUtils.getCurrentVersionName(GlobalData.app());
            mConfigParam.appId = String.valueOf(3);
            mConfigParam.appUserId = String.valueOf(MyAccountFacade.getMeId());
            mConfigParam.deviceId = DeviceIdManager.getSoftDeviceId();
        }
        return mConfigParam;
    }
}
