/*
 * A singleton manages voice-link sessions. It records the current target (a chat room, talk
 * partner, single game or multi-player game room), enters and leaves the live SDK room, and opens
 * or closes the microphone and speaker. On/off flags are kept in LinkMicLightParams, and an
 * IMicStatus object decides how each status changes; changeStatus switches between these objects.
 * Most status changes and listener notifications are posted onto one CustomHandlerThread, while
 * server requests run through RxJava on the network scheduler. Registered ILinkMicStatusBridge
 * listeners receive join, error and open-status callbacks. The $-named top-level classes are
 * callbacks and runnables that read the manager's package-private fields directly, for example to
 * map the invite init param to a status after entering a room, or to wait for endMic and then
 * clear every piece of session state.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.combus.AppWorkQueueManager;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.MyAppForegroundStatusTracker;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.event.TempChatRoomLeaveEvent;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.linkmic.LinkMicBiz;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.enums.LinkMicTargetTypeEnum;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive.AryaSdkImpl;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive.AryaUtils;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.tencentlive.AvSdkImpl;
import com.kwai.sogame.subbus.linkmic.mgr.status.BaseMicStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.IMicStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IEnterRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusAcceptInvite;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusInvitingBeAccepted;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusConnected;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The fields below are package-private, so the $-named helper classes in this package can read and
 * change them directly without accessors.
 */
public class LinkMicStatusInternalMgr {

    private static final String TAG = "LinkMicStatusInternalMgr";
    private static final int INVITE_TIME_OUT = 30000;
    private static final int KEEPALIVE_TIME_OUT = 10000;
    private static final int KEEP_ALIVE_FAILED_MAX_TIMES = 6;
    /**
     * Message codes handled by processMessage on the custom handler thread. A timeout-check
     * message carries in obj the target it was created for.
     */
    private static final int MSG_KEEP_ALIVE = 1;
    private static final int MSG_CHECK_INVITE_IS_TIME_OUT = 2;
    /**
     * An empty target means there is no active talk or game. The setCurrent* methods compare
     * against it to decide whether to tear down first, and inviteMic refuses to run while the
     * target is empty.
     */
    public static final String TALK_OR_GAME_WITH_NOBODY = "";
    /**
     * volatile is needed so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile LinkMicStatusInternalMgr sInstance;
    /**
     * Simple class names of activities in front of which background and foreground mic switching
     * is skipped. Matching uses getSimpleName, so renaming that activity class stops the match.
     */
    private static Set<String> DONT_CLOSE_ACTIVITY_LIST = new HashSet<>(Arrays.asList("ChatRoomActivity"));
    /**
     * Null after reset, after teardown and during a forced multi-game reconnect. Many methods
     * return early or send nothing while it is null.
     */
    LinkMicModel mCurrentLinkMicModel;
    /**
     * Set by the setCurrent* paths on the handler thread. notifyLinkMicOpenStatusChange clears it
     * when the new status constant is 1, and the teardown runnable clears it as well.
     */
    public String mCurrentTalkOrGameTarget = TALK_OR_GAME_WITH_NOBODY;
    /**
     * A copy-on-write list lets the notify loops iterate on the handler thread while other threads
     * register or remove bridges, without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ILinkMicStatusBridge> mLinkMicStatusBridgeList = new CopyOnWriteArrayList<>();
    CustomHandlerThread mCustomHandlerThread;
    /**
     * Reset to 0 by reset() and by the teardown runnable.
     */
    int mKeepAliveFailedTime = 0;
    /**
     * While this is non-null and not disposed, an invite request is in flight and inviteMic will
     * not start another one.
     */
    Disposable mInviteMicDisposable;
    /**
     * Updated when an invite returns a model, when a chat-room target is set, and by the
     * multi-game reconnect check. The 8-second network re-invite check and the one-minute
     * multi-game check both read it; teardown sets it back to 0.
     */
    long mLastSuccInviteTime;//上次请求连麦成功时间
    int mTargetType;//linkmic 类型
    /**
     * Stays true until the task started by init() loads the stored value.
     */
    private boolean mGlobalLinkMicEnable = true;//全局连麦开关
    /**
     * Shared callback for openMicAndSpeaker. Errors are only logged. On success the flag updates
     * and the ready request are posted to the handler thread, so they run in order with the other
     * status work.
     */
    private IMicCallback openMicAndSpeakerCallback = new IMicCallback() {
        @Override
        public void onMicError(int code, String msg) {
            onError(msg);
        }

        @Override
        public void onSpeakerError(int code, String msg) {
            onError(msg);
        }

        @Override
        public void onSuccess(Object result) {
            MyLog.d(TAG, "LinkMic openMicAndSpeaker   onSuccess");
            mCustomHandlerThread.post(() -> {
                sendLinkMicReady();
                MyLog.d(TAG, "_Count sendLinkMicReady From " + "openMicAndSpeaker");
                mMicLightParams.setMyMic(true);
                mMicLightParams.setMySpeaker(true);
                // In multi mode, listeners are also told about the open-status change, so the UI
                // shows the mic that opened together with the speaker.
                if (LinkMicTargetTypeEnum.isMulti(mTargetType)) {//处理多人游戏天生音量模拟
                    getMicLightParams().setMyMic(true);
                    notifyLinkMicOpenStatusChange();
                }
            });
        }

        public void onEnabled(String enableMedia) {
            MyLog.d(TAG, "LinkMic openMicAndSpeaker   onEnabled      ------- enableMedia " + enableMedia);
        }

        public void onError(String errorMedia) {
            MyLog.d(TAG, "LinkMic openMicAndSpeaker   onError     enableMedia" + errorMedia);
        }

        public void onCheckSpeakerFailed() {

        }
    };
    /**
     * Counterpart of the open callback. Here the success work runs directly on whichever thread
     * the SDK uses for the callback, not on the handler thread.
     */
    IMicCallback closeMicAndSpeakerCallback = new IMicCallback() {
        @Override
        public void onMicError(int code, String msg) {
            onError(msg);
        }

        @Override
        public void onSpeakerError(int code, String msg) {
            onError(msg);
        }

        @Override
        public void onSuccess(Object result) {
            MyLog.d(TAG, "LinkMic closeMicAndSpeaker   onSuccess");
            sendLinkMicReady();
            MyLog.d(TAG, "_Count sendLinkMicReady From " + "closeMicAndSpeaker");
            mMicLightParams.setMyMic(false);
            mMicLightParams.setMySpeaker(false);
            // Multi mode clears the own-mic flag again and notifies listeners, mirroring the open
            // path.
            if (LinkMicTargetTypeEnum.isMulti(mTargetType)) {
                getMicLightParams().setMyMic(false);
                notifyLinkMicOpenStatusChange();
            }
        }

        public void onEnabled(String enableMedia) {
            MyLog.d(TAG, "LinkMic closeMicAndSpeaker     onEnabled" + enableMedia);
        }

        public void onError(String errorMedia) {
            MyLog.d(TAG, "LinkMic closeMicAndSpeaker     onError" + errorMedia);
        }

        public void onCheckSpeakerFailed() {

        }
    };
    /**
     * Starts in MicStatusNormal and is replaced only through changeStatus. getStatusConst() on
     * this object gates background, phone and reconnect handling.
     */
    public IMicStatus mCurStatus = new MicStatusNormal(this);//当前状态
    //直播sdk用的bean
    LinkMicInitParams mInitParams = new LinkMicInitParams();
    /**
     * The default SDK implementation; checkMediaEngineType may swap it for another engine type
     * before a room is joined.
     */
    AbsLiveSdk mLinkmic = new AryaSdkImpl();
    //开关麦信息存储器
    LinkMicLightParams mMicLightParams = new LinkMicLightParams();
    /**
     * Created lazily in registerPhoneListener and reused on later registrations.
     */
    private PhoneStateListener mPhoneStateListener;

    /**
     * The handler thread is created before the event-bus registration, so event handlers can post
     * work as soon as events start arriving.
     */
    private LinkMicStatusInternalMgr() {
        createCustomHandlerThread();
        EventBusProxy.register(this);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both constructing it.
     */
    public static LinkMicStatusInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (LinkMicStatusInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new LinkMicStatusInternalMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * The stored global switch is read off the calling thread. Until that task finishes, invites
     * see the default value true.
     */
    public void init() {
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            mGlobalLinkMicEnable = LinkMicBiz.isGlobalLinkMicEnable();
        });
    }

    public AbsLiveSdk getLinkMicImpl() {
        return mLinkmic;
    }

    public LinkMicLightParams getMicLightParams() {
        return mMicLightParams;
    }

    public boolean isSpeakerOn() {
        return getMicLightParams() != null && getMicLightParams().isMySpeakerOn();
    }

    /**
     * 设置聊天室内连麦目标
     */
    public void setCurrentChatRoomTarget(final String roomId, ILinkMicStatusBridge currentLinkMicListener, String sessionId, int micMediaEngine, boolean isUserRequstOpenMic, boolean isUserRequestOpenSpeaker) {
        // If a different non-empty target is active, destroy() posts its teardown first. The setup
        // below is posted afterwards, so the handler thread runs the teardown before storing the
        // new room. For example, current "A" and roomId "B" tears down; current "" or "A" does
        // not.
        MyLog.w(TAG, "setChatRoom -> " + roomId + " linkMicId:" + sessionId + "  openMic:" + isUserRequstOpenMic + " openSpeaker:" + isUserRequestOpenSpeaker + " mediaEngine:" + micMediaEngine);
        if (!mCurrentTalkOrGameTarget.equals(TALK_OR_GAME_WITH_NOBODY) && !mCurrentTalkOrGameTarget.equals(roomId)) {
            destroy();
        }
        mCustomHandlerThread.post(() -> {
            mCurrentTalkOrGameTarget = roomId;
            registerLinkStatusBridge(currentLinkMicListener);
            // A null sessionId only records the target and listener and never enters an SDK room.
            if (sessionId != null) {
                changeStatus(MicStatusNormal.class);
                // Only new-engine sessions enter a room here. For other engine types the target is
                // still recorded but no room is entered.
                if (MediaEngine.isNewArya(micMediaEngine)) {
                    enterRoom(sessionId, "", new IRoomCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            MyLog.w(TAG, "LinkMic enterRoom   onSuccess");
                            notifyLinkMicEnterRoomSucess(sessionId);
                            // Audio is opened only for chat-room target types, and only when the
                            // speaker was requested. With openSpeaker=false nothing is opened even
                            // if the mic was requested. With both true, mic and speaker open
                            // together.
                            if (LinkMicTargetTypeEnum.isChatRoom(mTargetType)) {
                                if (isUserRequestOpenSpeaker) {
                                    if (isUserRequstOpenMic) {
                                        openMicAndSpeaker();
                                    } else {
                                        openSpeaker();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // A failed entry puts the status back to Normal. The recorded target
                            // and bridge stay in place.
                            changeStatus(MicStatusNormal.class);
                            MyLog.w(TAG, "LinkMic enterRoom onError   errorCode:" + errorCode + "  errorMsg:" + errorMsg);
                        }

                    });
                }
            }

            //记录连麦时间
            mLastSuccInviteTime = System.currentTimeMillis();
        });
    }

    /**
     * 设置多人游戏连麦
     *
     * @param gameRoomId 多人游戏室id
     * @param sessionId  连麦id
     */
    public void setCurrentMultiGameTarget(final String gameRoomId, String sessionId, int micMediaEngine) {
        // delay holds 1500 ms when a different link is active and 0 otherwise.
        final long delay;
        // Example: current "r1", gameRoomId "r2" gives destroy() and a 1.5 s delay; current "" or
        // "r2" starts at once with no teardown.
        if (!mCurrentTalkOrGameTarget.equals(TALK_OR_GAME_WITH_NOBODY) && !mCurrentTalkOrGameTarget.equals(gameRoomId)) {
            //一个连麦建立之后,需要延时一段时间再重建
            delay = 1500l;
            destroy();
        } else {
            delay = 0l;
        }
        // postDelayed on the same handler thread ensures the teardown posted by destroy runs
        // first, and the 1.5 s wait gives the old link time to close.
        mCustomHandlerThread.postDelayed(() -> {
            mCurrentTalkOrGameTarget = gameRoomId;
            changeStatus(MicStatusNormal.class);
            // Setting autoMic before enterRoom makes the init params passed to the SDK ask for the
            // mic to open as soon as the game room is joined.
            mInitParams.setAutoMic(true);
            if (sessionId != null) {
                if (MediaEngine.isNewArya(micMediaEngine)) {
                    enterRoom(sessionId, "", new IRoomCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            notifyLinkMicEnterRoomSucess(sessionId);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            changeStatus(MicStatusNormal.class);
                        }
                    });
                }
            }

        }, delay);
    }

    /**
     * For a new, different target, endMic is queued on the handler thread ahead of the setup
     * block, so the old room exit is requested before the new one is entered.
     */
    public void setCurrentTalkTarget(String currentTarget, ILinkMicStatusBridge bridge, final boolean openMic, final boolean openSpeaker, final String sessionId, int mediaEngine) {
        if (!mCurrentTalkOrGameTarget.equals(TALK_OR_GAME_WITH_NOBODY) && !mCurrentTalkOrGameTarget.equals(currentTarget)) {
            mCustomHandlerThread.post(() -> endMic(5, openSpeaker));
        }
        mCustomHandlerThread.post(() -> {
            mCurrentTalkOrGameTarget = currentTarget;
            registerLinkStatusBridge(bridge);
            changeStatus(MicStatusNormal.class);
            if (sessionId != null) {
                if (MediaEngine.isNewArya(mediaEngine)) {
                    enterRoom(sessionId, "", new IRoomCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            MyLog.w(TAG, "LinkMic enterRoom   onSuccess  openSpeaker:" + openSpeaker + "   openMic:" + openMic);
                            notifyLinkMicEnterRoomSucess(sessionId);
                            // With openSpeaker=false nothing opens. With openSpeaker=true, openMic
                            // decides between the combined call and a speaker-only call.
                            if (openSpeaker) {
                                if (openMic) {
                                    openMicAndSpeaker();
                                } else {
                                    openSpeaker();
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            changeStatus(MicStatusNormal.class);
                            MyLog.w(TAG, "LinkMic enterRoom onError   errorCode:" + errorCode + "  errorMsg:" + errorMsg);
                        }
                    });
                }
            }

        });
    }

    /**
     * model must be non-null because its target id is read without a check. Unlike the other
     * setters, this one stores the model through setModel, so payloads and ready requests refer to
     * it.
     */
    public void setCurrentGameTarget(LinkMicModel model, final ILinkMicStatusBridge currentLinkMicStatusBridge, final boolean openMic, final boolean openSpeaker, int mediaEngine) {
        mCustomHandlerThread.post(() -> {
            setModel(model);
            mCurrentTalkOrGameTarget = model.getTargetId();
            registerLinkStatusBridge(currentLinkMicStatusBridge);
            changeStatus(MicStatusNormal.class);
            if (model.getLinkMicId() != null) {
                if (MediaEngine.isNewArya(mediaEngine)) {
                    enterRoom(model.getLinkMicId(), "", new IRoomCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            notifyLinkMicEnterRoomSucess(model.getLinkMicId());
                            // Here mic and speaker are opened with two separate SDK calls instead
                            // of the combined openMicAndSpeaker.
                            if (openSpeaker) {
                                if (openMic) {
                                    openMic();
                                }
                                openSpeaker();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            changeStatus(MicStatusNormal.class);

                        }

                    });
                }
            }
        });
    }

    /**
     * 发出连麦邀请请求
     */
    public void inviteMic() {
        // An invite needs a target; with an empty target nothing is sent and no disposable is
        // created.
        if (TextUtils.isEmpty(mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG, " invite cancel,targetId is: " + mCurrentTalkOrGameTarget);
            return;
        }

        // Only one invite may be in flight at a time. Once the previous observable completes, its
        // disposable reports disposed and a new invite is allowed.
        if (mInviteMicDisposable != null && !mInviteMicDisposable.isDisposed()) {
            MyLog.w(TAG, " invite cancel,has invite request");
            return;
        }

        // The body runs on the network scheduler. The global switch is checked there, so turning
        // it off makes the invite complete without sending anything.
        mInviteMicDisposable = Observable.create(emitter -> {
            if (!mGlobalLinkMicEnable) {
                MyLog.w(TAG, "LinkMic global switch is disabled ");
                emitter.onComplete();
                return;
            }
            // This is a blocking server call. The payload carries the current mic flag and the
            // engine version.
            LinkMicModel model = LinkMicBiz.inviteLinkMic(mCurrentTalkOrGameTarget, mTargetType, mLinkmic.getType(), getPayLoad());
            MyLog.v(TAG, " invite finished from target: " + mCurrentTalkOrGameTarget);
            // A null model means the invite failed, so nothing is changed. The emitter completes
            // in both cases, which frees the single-invite guard.
            if (model != null) {
                mLastSuccInviteTime = System.currentTimeMillis();
                setModel(model);
                mCustomHandlerThread.post(() -> {
                    sendLinkMicReady();
                    MyLog.d(TAG, "_Count sendLinkMicReady From " + "inviteMic");
                });
            }
            emitter.onComplete();
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * 开通语音服务
     */
    public void joinRoom() {
        // Blocks the calling thread until an enter or exit callback counts down the latch or 30
        // seconds pass. The model must have a link id and a target id, otherwise it returns before
        // waiting.
        mLinkmic.loginIfNecessary();
        if (mCurrentLinkMicModel == null || TextUtils.isEmpty(mCurrentLinkMicModel.getLinkMicId()) || TextUtils.isEmpty(mCurrentLinkMicModel.getTargetId())) {
            MyLog.e(TAG, " joinRoom cancel mMicModel is null data");
            return;
        }

        // This may destroy the current SDK and create a different one before the in-room check.
        // The check and the calls below then use the new instance.
        checkMediaEngineType(mCurrentLinkMicModel.getMicMediaEngine());
        MyLog.v(TAG, "LinkMic join room ---- linkMicId = " + mCurrentLinkMicModel.getLinkMicId() + "   target = " + mCurrentLinkMicModel.getTargetId());
        CountDownLatch latch = new CountDownLatch(1);
        // Captured now, so the room entered after exiting is the one that was current at the
        // start, even if setModel runs meanwhile.
        final String newLinkMicId = mCurrentLinkMicModel.getLinkMicId();
        // If the SDK is already in a room, this call leaves it first and then enters the new
        // room.
        if (mLinkmic.isAlreadyInRoom()) {
            MyLog.w(TAG, mCurrentTalkOrGameTarget + " is in room need exit, auto exit");
            // The exit must succeed before the new room is entered. If the exit fails, the latch
            // is released and no room is entered.
            mLinkmic.exitRoom(new IRoomCallback() {
                @Override
                public void onSuccess(Object result) {
                    MyLog.w(TAG, "LinkMic   mArya  exitRoom   onSuccess");
                    enterRoom(newLinkMicId, "", new IRoomCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            notifyLinkMicEnterRoomSucess(newLinkMicId);
                            latch.countDown();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            changeStatus(MicStatusNormal.class);
                            latch.countDown();
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    MyLog.w(TAG, "LinkMic   mArya  exitRoom   onError");
                    latch.countDown();
                }
            });
        } else {
            if (mCurrentLinkMicModel != null) {
                final String linkMicId = mCurrentLinkMicModel.getLinkMicId();
                enterRoom(linkMicId, "", new IRoomCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        notifyLinkMicEnterRoomSucess(linkMicId);
                        latch.countDown();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        changeStatus(MicStatusNormal.class);
                        latch.countDown();
                    }
                });
            } else {
                latch.countDown();
            }
        }
        try {
            // The result of await is ignored. After a 30-second timeout the method simply returns
            // while the SDK callbacks may still arrive later.
            latch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            MyLog.e(TAG + e);
        }
    }

    /**
     * Reports a START_LINK_MIC statistic with the engine type, then hands the current init params
     * and the multi-game flag to the SDK. The wrapper lets callers pass a null callback and passes
     * null instead of the SDK result on success.
     */
    final void enterRoom(String currentLinkMicId, String reconnectToken, IRoomCallback callback) {
        if (mInitParams != null) {
            MyLog.d(TAG, "enterRoom " + " roomId:" + currentLinkMicId + "  init openMic:" + mInitParams.isAutoMic() +
                    "  openSpeaker:" + mInitParams.isAutoSpeak());
        }
        HashMap<String, String> event = new HashMap<>();
        String engineType = String.valueOf(mLinkmic.getType());
        event.put("engineType", engineType);
        Statistics.onEvent("START_LINK_MIC", event);
        mLinkmic.enterRoom(currentLinkMicId, reconnectToken, LinkMicTargetTypeEnum.isMulti(mTargetType), mInitParams, new IRoomCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The in-memory flag changes at once, so the next invite sees it. Persisting the value runs on
     * a single short-task queue, which keeps successive writes in order.
     */
    public void setGlobalLinkMicEnable(boolean enable) {
        mGlobalLinkMicEnable = enable;
        AppWorkQueueManager.getSingleShortTimeInstance().execute(() ->
                LinkMicBiz.setGlobalLinkMicEnable(enable));
    }

    public boolean isGlobalLinkMicEnable() {
        return this.mGlobalLinkMicEnable;
    }

    /**
     * Only AryaSdkImpl supports volume broadcasting; with any other implementation the call does
     * nothing.
     */
    public void setBroadcastVolumeEnable(boolean enable) {
        if (mLinkmic instanceof AryaSdkImpl) {
            ((AryaSdkImpl) mLinkmic).sendBroadcastVolumeDataMsg(enable);
        }
    }

    /**
     * 打开麦克风和扬声器
     */
    public void openMicAndSpeaker() {
        // Opening audio reports the same START_LINK_MIC event as entering a room, tagged with the
        // current engine type.
        HashMap<String, String> event = new HashMap<>();
        String engineType = String.valueOf(mLinkmic.getType());
        event.put("engineType", engineType);
        Statistics.onEvent("START_LINK_MIC", event);
        mLinkmic.openMicAndSpeaker(openMicAndSpeakerCallback);
    }

    /**
     * 打开扬声器
     */
    public void openSpeaker() {
        HashMap<String, String> event = new HashMap<>();
        String engineType = String.valueOf(mLinkmic.getType());
        event.put("engineType", engineType);
        Statistics.onEvent("START_LINK_MIC", event);
        mLinkmic.openSpeaker(new IMicCallback() {

            @Override
            public void onMicError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSpeakerError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSuccess(Object result) {
                // In multi mode, turning the speaker on also marks my mic as open, resets the
                // status to Normal and sends the ready request, so there the mic flag follows the
                // speaker.
                mCustomHandlerThread.post(() -> {
                    mMicLightParams.setMySpeaker(true);
                    if (LinkMicTargetTypeEnum.isMulti(mTargetType)) {//处理多人开启扬声器后的音量天生占位
                        changeStatus(MicStatusNormal.class);
                        getMicLightParams().setMyMic(true);
                        sendLinkMicReady();
                        MyLog.d(TAG, "_Count sendLinkMicReady From " + "openSpeaker");
                        notifyLinkMicOpenStatusChange();
                    }
                });
            }

            public void onEnabled(String enableMedia) {
                MyLog.d(TAG, "LinkMic openSpeaker   onEnabled      ------- enableMedia " + enableMedia);
            }

            public void onError(String errorMedia) {
                MyLog.d(TAG, "LinkMic openSpeaker   onError ------- enableMedia " + errorMedia);
            }

            public void onCheckSpeakerFailed() {

            }
        }, false);
    }

    /**
     * 打开麦克风
     */
    public void openMic() {
        HashMap<String, String> event = new HashMap<>();
        String engineType = String.valueOf(mLinkmic.getType());
        event.put("engineType", engineType);
        Statistics.onEvent("START_LINK_MIC", event);
        mLinkmic.openMic(new IMicCallback() {
            @Override
            public void onMicError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSpeakerError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSuccess(Object result) {
                // The ready request is posted before the mic flag is set. The payload built in the
                // network task reads the flag later, so it may see either value.
                mCustomHandlerThread.post(() -> {
                    sendLinkMicReady();
                    MyLog.d(TAG, "_Count sendLinkMicReady From " + "openMic");
                    mMicLightParams.setMyMic(true);
                });
            }

            public void onEnabled(String enableMedia) {
                MyLog.d(TAG, "LinkMic openMic   onEnabled      ------- enableMedia " + enableMedia);
            }

            public void onError(String errorMedia) {
                MyLog.d(TAG, "LinkMic openMic  onError --------- enableMedia " + errorMedia);
            }

            public void onCheckSpeakerFailed() {

            }
        }, false);
    }

    /**
     * 关闭麦克风和扬声器
     */
    public void closeMicAndSpeaker() {
        // Closing sends no statistic. The shared close callback updates the flags and reports
        // ready when the SDK succeeds.
        mLinkmic.closeMicAndSpeaker(closeMicAndSpeakerCallback);
    }

    /**
     * 关闭扬声器
     */
    public void closeSpeaker() {
        mLinkmic.closeSpeaker(new IMicCallback() {
            @Override
            public void onMicError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSpeakerError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSuccess(Object result) {
                MyLog.d(TAG, "LinkMic closeSpeaker   onSuccess");
                mCustomHandlerThread.post(() -> {
                    // In multi mode closing the speaker also clears my mic flag, resets the status
                    // to Normal and notifies listeners. The speaker flag is cleared in every mode
                    // afterwards.
                    if (LinkMicTargetTypeEnum.isMulti(mTargetType)) {//处理多人扬声器关闭后的音量天生关闭占位
                        changeStatus(MicStatusNormal.class);
                        getMicLightParams().setMyMic(false);
                        sendLinkMicReady();
                        MyLog.d(TAG, "_Count sendLinkMicReady From " + "closeSpeaker");
                        notifyLinkMicOpenStatusChange();
                    }
                    mMicLightParams.setMySpeaker(false);
                });

            }

            public void onEnabled(String enableMedia) {
                MyLog.d(TAG, "LinkMic closeSpeaker   onEnabled");
            }

            public void onError(String errorMedia) {
                MyLog.d(TAG, "LinkMic closeSpeaker   onError");
            }

            public void onCheckSpeakerFailed() {

            }
        }, false);
    }

    /**
     * 关闭麦克风
     */
    public void closeMic() {
        mLinkmic.closeMic(new IMicCallback() {

            @Override
            public void onMicError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSpeakerError(int code, String msg) {
                onError(msg);
            }

            @Override
            public void onSuccess(Object result) {
                // Success is posted to the handler thread: the ready request goes out and my mic
                // flag is cleared.
                mCustomHandlerThread.post(() -> {
                    sendLinkMicReady();
                    MyLog.d(TAG, "_Count sendLinkMicReady From " + "closeMic");
                    mMicLightParams.setMyMic(false);
                });
            }

            public void onEnabled(String enableMedia) {
                MyLog.d(TAG, "LinkMic closeMic   onEnabled      ------- enableMedia " + enableMedia);
            }

            public void onError(String errorMedia) {
                MyLog.d(TAG, "LinkMic closeMic   onError ------- enableMedia " + errorMedia);
            }

            public void onCheckSpeakerFailed() {

            }
        }, false);
    }

    /**
     * Ends the link without an end-of-flow callback.
     */
    public void endMic(int reason, boolean finishLinkMicFlow) {
        endMic(reason, finishLinkMicFlow, null);
    }

    /**
     * 退出连麦房间
     *
     * @param finishLinkMicFlow 是否同时结束连麦流程
     */
    public void endMic(int reason, boolean finishLinkMicFlow, final IEndMicSuccCallback callback) {
        // All cleanup happens only in the exit-success callback. On exit failure the error is
        // logged, state is left as it was and the callback is not invoked.
        mLinkmic.exitRoom(new IRoomCallback() {
            @Override
            public void onSuccess(Object result) {
                MyLog.w(TAG, "LinkMic  exitRoom   onSuccess reason:" + reason);
                mCustomHandlerThread.post(() -> {
                    // The cancel request is sent only when the whole flow ends and a model exists.
                    // It reads the link id in the same posted block just before reset() clears the
                    // model.
                    if (finishLinkMicFlow && mCurrentLinkMicModel != null) {
                        sendCancelLinkMicInviteReqAsync(mCurrentLinkMicModel.getLinkMicId(), mTargetType);
                    }
                    reset();
                });
                // The callback runs on the SDK callback thread and may run before the posted
                // reset() has finished on the handler thread.
                if (callback != null) {
                    callback.onEndMic();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                MyLog.w(TAG, "LinkMic  exitRoom   onError errorCode:" + errorCode + " errorMsg:" + errorMsg + " reason:" + reason);
            }
        });
    }

    public LinkMicModel getModel() {
        return mCurrentLinkMicModel;
    }

    public LinkMicInitParams getInitParams() {
        return mInitParams;
    }

    /**
     * 设置当前连麦Model
     */
    public void setModel(LinkMicModel mCurrentLinkMicModel) {
        // Passing null clears the model; payload and ready requests then skip the link.
        this.mCurrentLinkMicModel = mCurrentLinkMicModel;
        if (mCurrentLinkMicModel != null) {
            MyLog.d(TAG, "LinkMicModel is set (setModel) ---- linkMicId = " + this.mCurrentLinkMicModel.getLinkMicId());
        } else {
            MyLog.d(TAG, "LinkMicModel is set Empty(setModel)");
        }
    }

    /**
     * 重置为初始状态
     **/
    final void reset() {
        // Puts the status back to Normal and clears the light flags, the model and every bridge.
        // Listeners must register again after this; the target and init params are left as they
        // are.
        mKeepAliveFailedTime = 0;
        changeStatus(MicStatusNormal.class);
        mMicLightParams.reset();
        mCurrentLinkMicModel = null;
        mLinkMicStatusBridgeList.clear();
        MyLog.d(TAG, "LinkMicModel is set Empty(reset)");
    }

    /**
     * 注册stateCallback
     */
    public void registerLinkStatusBridge(ILinkMicStatusBridge currentLinkMicListener) {
        // Null and duplicate listeners are ignored, so the same bridge is never notified twice.
        if (currentLinkMicListener != null && !mLinkMicStatusBridgeList.contains(currentLinkMicListener)) {
            mLinkMicStatusBridgeList.add(currentLinkMicListener);

        }
    }

    /**
     * 移除voicebridge
     */
    public void removeLinkStatusBridge(ILinkMicStatusBridge currentLinkMicListener) {
        // Whenever the list is non-empty, the SDK audio-data callback is unregistered, even if
        // other bridges remain or the given one was not in the list.
        if (!mLinkMicStatusBridgeList.isEmpty()) {
            mLinkMicStatusBridgeList.remove(currentLinkMicListener);
            mLinkmic.unregisterAudioDataCallback();
        }
    }

    /**
     * 获取所有voicebridge
     */
    public List<ILinkMicStatusBridge> getLinkMicStatusBridgeList() {
        // Returns the live list itself; changes through it affect who gets notified.
        return mLinkMicStatusBridgeList;
    }

    public void destroy() {
        destroy(null);
    }

    /**
     * With no handler thread the callback fires at once. Otherwise the pending invite is disposed
     * and endMic with the flow-finish flag runs in order on the handler thread.
     */
    public void destroy(IEndMicSuccCallback callback) {
        MyLog.v(TAG, " leave room then destroy " + mCurrentTalkOrGameTarget);
        if (mCustomHandlerThread == null) {
            if (callback != null) {
                callback.onEndMic();
            }
            return;
        }

        mCustomHandlerThread.post(() -> {
            disposeIfNecessary();
            endMic(5, true, callback);
        });
    }

    private void createCustomHandlerThread() {
        if (mCustomHandlerThread == null) {
            // Runs on the custom thread. A timeout message destroys the link only if its captured
            // target is non-empty and still current, so a timeout for "A" arriving after the
            // switch to "B" is ignored.
            mCustomHandlerThread = new CustomHandlerThread("LinkMicStatusInternalMgr") {
                @Override
                protected void processMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_KEEP_ALIVE:
                            break;
                        case MSG_CHECK_INVITE_IS_TIME_OUT:
                            if (msg.obj instanceof String) {
                                String target = (String) msg.obj;
                                if (!TALK_OR_GAME_WITH_NOBODY.equals(target) && target.equals(mCurrentTalkOrGameTarget)) {
                                    MyLog.w(TAG, "invite time out, target:" + target);
                                    LinkMicStatusInternalMgr.this.destroy();
                                }
                            }
                            break;
                        default:
                            MyLog.v(TAG, "no process msg " + msg.what);
                            break;
                    }
                    // MSG_KEEP_ALIVE does nothing here.
                }
            };
        } else if (mCurStatus.getStatusConst() != 1) {
            mCustomHandlerThread.removeMessage(MSG_CHECK_INVITE_IS_TIME_OUT);
        }
    }

    @SuppressLint("CheckResult")
    public void sendCancelLinkMicInviteReqAsync(final String linkMicId, final int targetType) {
        Observable.create(emitter -> LinkMicBiz.sendCancelMicInviteRequest(linkMicId, targetType, getPayLoad()))
                .subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    final Message getKeepAliveMsg() {
        // Taken from the platform message pool, so a sent message should not be reused after it
        // has been handled.
        Message message = Message.obtain();
        message.what = MSG_KEEP_ALIVE;
        return message;
    }

    final Message getCheckoutInviteTimeOutMsg() {
        Message message = Message.obtain();
        message.what = MSG_CHECK_INVITE_IS_TIME_OUT;
        // The target is captured when the message is created, so the handler can compare it with
        // the target current when the message is processed.
        message.obj = mCurrentTalkOrGameTarget;
        return message;
    }

    /**
     * The model is read inside the network task, so the request uses whichever model is current
     * when it runs. If no model is set by then, nothing is sent.
     */
    final void sendLinkMicReady() {
        Observable.create(emitter -> {
            LinkMicModel model = mCurrentLinkMicModel;
            if (model != null) {
                LinkMicBiz.sendLinkMicReadyRequest(model.getLinkMicId(), getPayLoad());
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * Builds a JSON payload with the current mic flag and the SDK version, for example
     * {"media_open_sound":true,"needMediaEngineVersion":...}. A put failure is logged and the JSON
     * built so far is returned.
     */
    public String getPayLoad() {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "getPayLoad  myMic = " + mMicLightParams.myMic());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("media_open_sound", mMicLightParams.myMic());
            json.put("needMediaEngineVersion", mLinkmic.getVersion());
        } catch (Exception e) {
            MyLog.e(e);
        }
        return json.toString();
    }

    /**
     * LinkMicPassThroughSubscriber produces the data on the network scheduler and
     * LinkMicAntiSpamConsumer consumes it; errors are only logged.
     */
    public void sendPassThroughMsg() {
        Observable.create(new LinkMicPassThroughSubscriber(this))
                .subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe(new LinkMicAntiSpamConsumer(this), error -> MyLog.e(TAG, error));
    }

    /**
     * Without a model the map is empty. A matched session sends its chat room id and ischat "0";
     * otherwise chatroomid is empty and ischat is "1". players is a one-element JSON array, for
     * example ["42"] for target 42.
     */
    final HashMap<String, String> getBasicStatisticParams() {
        HashMap<String, String> extra = new HashMap<>();
        if (mCurrentLinkMicModel != null) {
            if (mCurrentLinkMicModel.isFromMatch()) {
                extra.put("chatroomid", String.valueOf(mCurrentLinkMicModel.getChatRoomId()));
            } else {
                extra.put("chatroomid", "");
            }
            extra.put("ischat", mCurrentLinkMicModel.isFromMatch() ? "0" : "1");
            JSONArray array = new JSONArray();
            array.put(String.valueOf(mCurrentLinkMicModel.getTargetId()));
            extra.put("players", array.toString());
        }
        return extra;
    }

    public void onProcessEvent(int event, BaseMicModel model) {
        // Events without a model or link id never reach the status object.
        if (model == null || TextUtils.isEmpty(model.getLinkMicId())) {
            MyLog.e("StateMachine", "Invaild model or LinkId");
            return;
        }
        // The current status object decides how the event changes state, usually by calling
        // changeStatus.
        mCurStatus.onReceiveEvent(event, model);
    }

    /**
     * 顺应状态机的变化将新状态改为当前状态
     *
     * @param statusClass 新状态的类
     * @return 状态是否发生了切换
     */
    public boolean changeStatus(Class<? extends BaseMicStatus> statusClass) {
        // Switching to the current class is a no-op that returns false. Status classes need a
        // public no-arg constructor; otherwise reflection throws, the error is logged, false is
        // returned and the status is unchanged.
        try {
            if (mCurStatus.getClass() != statusClass) {
                IMicStatus newStat = statusClass.getConstructor().newInstance();
                // Order matters: the old status leaves knowing its successor, the field is
                // swapped, listeners are notified, and only then does the new status enter with
                // its predecessor.
                mCurStatus.onLeaveStatus(newStat);               // 通知当前状态，退出该状态
                IMicStatus oldStat = mCurStatus;
                mCurStatus = newStat;
                notifyLinkMicOpenStatusChange();
                mCurStatus.onEnterStatus(oldStat);          // 通知新状态，进入成功, 同时传递上一个状态
                return true;
            }
        } catch (Exception e) {
            MyLog.e("LinkMicStatusInternalMgr", e);
        }
        return false;
    }

    /**
     * 取消进行中的邀请请求
     */
    public void disposeIfNecessary() {
        // The field is nulled only when a live request is disposed; an already disposed one stays
        // but no longer blocks inviteMic.
        if (mInviteMicDisposable != null) {
            if (!mInviteMicDisposable.isDisposed()) {
                mInviteMicDisposable.dispose();
                mInviteMicDisposable = null;
            }
        }
    }

    /**
     * AryaSdkImpl values go through the shared converter. Other engines scale my own value by 100
     * and peers by 32676f, zero anything below 0.3 and round the rest to two decimals. For example
     * my 47 gives 0.47, and 25 gives 0.25, which becomes 0.
     */
    public float getVolume(long uid) {
        if (mLinkmic == null) {
            return 0.0f;
        }
        if (mLinkmic instanceof AryaSdkImpl) {
            int volume = mLinkmic.getMicVolume(uid);
            return AryaUtils.convertAryaVolumeToCommon(volume);
        } else {
            float volumePer;//音量
            if (MyAccountManager.getInstance().isMe(uid)) {
                volumePer = mLinkmic.getMicVolume(uid) / 100f;
            } else {
                volumePer = mLinkmic.getMicVolume(uid) / 32676f;
            }
            if (volumePer < 0.3f) {
                volumePer = 0;
            } else {
                // US symbols keep the decimal separator a dot, so the formatted text always parses
                // back as a float whatever the device locale.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                volumePer = ConvertUtils.getFloat(df.format(volumePer));
            }
            return volumePer;
        }
    }

    /**
     * 主动去掉超时任务
     */
    public void removeTimeOutMsg() {
        // Stops the pending timeout check only; the link itself is not affected.
        mCustomHandlerThread.removeMessage(MSG_CHECK_INVITE_IS_TIME_OUT);
    }

    public String getCurrentTalkOrGameTarget() {
        return mCurrentTalkOrGameTarget;
    }

    /**
     * Posted, so bridges are always called on the handler thread. They get my mic flag and the
     * friends' mic map. Afterwards the target is cleared if the status constant is 1.
     */
    public void notifyLinkMicOpenStatusChange() {
        mCustomHandlerThread.post(() -> {
            for (ILinkMicStatusBridge callback : mLinkMicStatusBridgeList) {
                callback.onMicOpenStatusChange(mMicLightParams.myMic(), mMicLightParams.getMyFriendMicEnable());
            }
            if (mCurStatus.getStatusConst() == 1) {
                mCurrentTalkOrGameTarget = TALK_OR_GAME_WITH_NOBODY;
            }

        });
    }

    final void notifyLinkMicInviteError(int errorCode, String errorMsg) {
        // Error callbacks are delivered on the handler thread, in list order.
        mCustomHandlerThread.post(() -> {
            for (ILinkMicStatusBridge errorCallback : mLinkMicStatusBridgeList) {
                errorCallback.onMicInviteError(errorCode, errorMsg);
            }
        });
    }

    final void notifyLinkMicEnterRoomSucess(final String linkMicId) {
        // Join-success callbacks also run on the handler thread, each receiving the id given by
        // the caller.
        mCustomHandlerThread.post(() -> {
            for (ILinkMicStatusBridge successCallback : mLinkMicStatusBridgeList) {
                successCallback.onJoinRoomSuccess(linkMicId);
            }
        });
    }

    public void checkCloseMicBackground() {
        Activity topActivity = MyAppForegroundStatusTracker.getInstance(GlobalData.app()).getCurrentForegroundActivityUntilStop();
        // Nothing is switched while an activity from the exempt list is on top or the user is in a
        // chat room, so audio keeps running there.
        if ((topActivity != null && DONT_CLOSE_ACTIVITY_LIST.contains(topActivity.getClass().getSimpleName())) || ChatRoomManager.getInstance().isInRoom()) {
            return;
        }
        // Acts only when the app is in the background and the status constant is 4. Then either
        // the light params approve closing or the session is multi-player.
        if (!AndroidUtils.isAppForeground(GlobalData.app().getPackageName(), GlobalData.app()) && mCurStatus.getStatusConst() == 4
                && (mMicLightParams.checkCloseBackground() || LinkMicTargetTypeEnum.isMulti(mTargetType))) {
            // Multi-player sessions close only the speaker, which through the speaker callback
            // also clears my mic flag. Other sessions close both.
            if (LinkMicTargetTypeEnum.isMulti(mTargetType)) {//处理多人游戏切换后台音量置为0
                closeSpeaker();
            } else {
                closeMicAndSpeaker();
            }
        }
    }

    public void checkRestoreMicForeground() {
        Activity topActivity = MyAppForegroundStatusTracker.getInstance(GlobalData.app()).getCurrentForegroundActivityUntilStop();
        if ((topActivity != null && DONT_CLOSE_ACTIVITY_LIST.contains(topActivity.getClass().getSimpleName())) || ChatRoomManager.getInstance().isInRoom()) {
            return;
        }
        // Unlike the background check there is no foreground test; the status constant must be 4
        // and the light params approve restoring, or the session is multi-player.
        if (mCurStatus.getStatusConst() == 4
                && (mMicLightParams.checkRestoreForeground() || LinkMicTargetTypeEnum.isMulti(mTargetType))) {
            if (LinkMicTargetTypeEnum.isMulti(mTargetType)) {//处理多人游戏切换到前台之后,输入音量恢复
                openSpeaker();
            } else {
                openMicAndSpeaker();
            }
        }
    }

    public boolean isClosingMicOrSpeakerInPhone() {
        return mMicLightParams.isClosingMicOrSpeakerInPhone();
    }

    public void checkCloseMicPhone() {//接听电话，关闭麦克风和扬声器
        // Phone handling runs only while the status constant is 3 or 4. checkClosePhone decides
        // whether anything needs closing.
        if (mCurStatus.getStatusConst() == 3 || mCurStatus.getStatusConst() == 4) {
            if (mMicLightParams.checkClosePhone()) {
                closeMicAndSpeaker();
            }
        }
    }

    public void checkRestoreMicPhone() { //接听电话后挂断，恢复麦克风和扬声器
        if (mCurStatus.getStatusConst() == 3 || mCurStatus.getStatusConst() == 4) {
            // Mic and speaker are restored separately, each only if it was open before the call,
            // so a speaker-only session stays speaker-only.
            if (mMicLightParams.checkRestorePhone()) {
                if (mMicLightParams.isOpenMicBeforePhone()) {
                    openMic();
                }
                if (mMicLightParams.isOpenSpeakerBeforePhone()) {
                    openSpeaker();
                }
            }
        }
    }

    /**
     * 检查并创建对应类型的 mediaEngine
     *
     * @return 创建的 linkmic 有变化
     */
    final boolean checkMediaEngineType(int mediaEngine) {
        // Same type returns false and keeps the instance. A different type destroys the old one
        // first. A null instance or a different type creates AryaSdkImpl for new-engine types and
        // AvSdkImpl for all others, and returns true.
        if (mLinkmic != null && mLinkmic.getType() != mediaEngine) {
            mLinkmic.destory();
        } else if (mLinkmic != null && mLinkmic.getType() == mediaEngine) {
            return false;
        }

        if (MediaEngine.isNewArya(mediaEngine)) {
            mLinkmic = new AryaSdkImpl();
        } else {
            mLinkmic = new AvSdkImpl();
        }
        return true;
    }

    public void setLinkMicTargetType(int type) {
        mTargetType = type;
    }

    /**
     * 多人游戏要求维持住链接，需要判断是否要重新连一下麦
     */
    public void checkNeedReconnectWhenMultiGame(Runnable runnable) {
        //1m未响应重连
        if (LinkMicTargetTypeEnum.isMulti(mTargetType) && System.currentTimeMillis() - mLastSuccInviteTime > 60 * 1000) {
            // Reconnect only in multi mode after more than a minute without a successful invite,
            // with a model and the Normal status. The runnable runs exactly once on every path,
            // sometimes later on the handler thread.
            if (mCurrentLinkMicModel != null && mCurStatus instanceof MicStatusNormal) {
                if (mLastSuccInviteTime != 0) {
                    mCustomHandlerThread.post(() -> {
                        // Only AryaSdkImpl is reset and invited again. inviteMic is called after
                        // the model is dropped, so the target stays and the invite can go out.
                        if (mLinkmic instanceof AryaSdkImpl) {//强制销毁然后重新invite
                            changeStatus(MicStatusNormal.class);
                            mMicLightParams.reset();
                            mCurrentLinkMicModel = null;
                            inviteMic();
                        }
                        if (runnable != null) {
                            runnable.run();
                        }
                    });
                } else if (runnable != null) {
                    runnable.run();
                }
                // The timestamp is refreshed even if no invite was sent. Example: last invite 70 s
                // ago starts a reconnect, then the next check waits another full minute.
                mLastSuccInviteTime = System.currentTimeMillis();
            } else {
                if (runnable != null) {
                    runnable.run();
                }
            }
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Runs on the main thread. When the link can send again, the new engine logs in again. Single
     * sessions invite again if more than 8 s have passed since the last invite, a model exists and
     * the status constant is 4; multi sessions use the one-minute check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        /**
         * 强制重连mediaengine
         */
        if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            if (MediaEngine.isNewArya(mLinkmic.getType())) {
                mLinkmic.loginIfNecessary();
            }
            if (!LinkMicTargetTypeEnum.isMulti(mTargetType)) {//网络切换后重新invite
                if ((System.currentTimeMillis() - mLastSuccInviteTime) > 8000 &&
                        mCurrentLinkMicModel != null && (mCurStatus.getStatusConst() == 4)) {
                    inviteMic();
                }
            } else {
                checkNeedReconnectWhenMultiGame(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TempChatRoomLeaveEvent event) {//主动离开房间,断开连麦
        // The event's target id is turned into a string to match the model's target. The link then
        // ends without a cancel request.
        if (mCurrentLinkMicModel != null && event != null && String.valueOf(event.targetId).equals(mCurrentLinkMicModel.getTargetId())) {
            endMic(5, false);
        }
    }

    public void updateFriendMic(String currentLinkMicId, long uid, boolean hasAudio) {
        // Events for any other link id are ignored. currentLinkMicId must be non-null because
        // equals is called on it.
        if (getMicLightParams() != null && mCurrentLinkMicModel != null && currentLinkMicId.equals(mCurrentLinkMicModel.getLinkMicId())) {
            if (MyAccountFacade.getMeId() == uid) {
                getMicLightParams().setMyMic(hasAudio);
            } else {
                // In chat rooms the SDK is asked directly whether the friend has audio, and the
                // passed flag is ignored; other modes store the passed flag.
                getMicLightParams().setFriendMic(uid, LinkMicTargetTypeEnum.isChatRoom(mTargetType) ? mLinkmic.hasAudio(uid) : hasAudio);
            }
            // The bus event goes out at once, while the listener notification needs two hops
            // through the handler thread, so bus subscribers may hear first.
            EventBusProxy.post(new SdkSpeakStatusChangeEvent());
            mCustomHandlerThread.post(() -> LinkMicStatusInternalMgr.getInstance().notifyLinkMicOpenStatusChange());
        }
    }

    public void onSpeakChange(String currentLinkMicId, boolean hasAudio, String[] uidStrings) {
        if (mCurrentLinkMicModel != null && currentLinkMicId.equals(mCurrentLinkMicModel.getLinkMicId()) && uidStrings != null) {
            // For the new engine this path applies only to multi mode; single sessions return
            // early.
            if (MediaEngine.isNewArya(mLinkmic.getType())) {
                if (!LinkMicTargetTypeEnum.isMulti(mTargetType)) {
                    return;
                }
            }
            // For the new engine the uid list is taken as the full set of speakers, so friends and
            // my mic are cleared first and only listed ids are set again.
            if (MediaEngine.isNewArya(mLinkmic.getType())) {
                getMicLightParams().getMyFriendMicEnable().clear();
                getMicLightParams().setMyMic(false);
            }
            // Every uid must parse as a long; otherwise parseLong throws. Example: ["10", my id]
            // with hasAudio true marks friend 10 and my mic as speaking.
            for (String uidString : uidStrings) {
                if (getMicLightParams() != null && !MyAccountManager.getInstance().isMe(Long.parseLong(uidString))) {
                    getMicLightParams().setFriendMic(Long.parseLong(uidString), hasAudio);
                } else if (MyAccountManager.getInstance().isMe(Long.parseLong(uidString))) {
                    getMicLightParams().setMyMic(hasAudio);
                }
            }
            mCustomHandlerThread.post(() -> LinkMicStatusInternalMgr.getInstance().notifyLinkMicOpenStatusChange());
            EventBusProxy.post(new SdkSpeakStatusChangeEvent());
        }
    }

    protected void registerPhoneListener() {
        // The TelephonyManager is looked up by its service name string. Listening is skipped if
        // the service is unavailable.
        TelephonyManager tm = (TelephonyManager) GlobalData.app().getSystemService("phone");
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "registerPhoneListener");
        }
        if (mPhoneStateListener == null) {
            // The no-arg PhoneStateListener constructor binds to the calling thread's Looper, so
            // one is prepared if the thread has none.
            if (Looper.myLooper() == null) {
                MyLog.e(TAG, "pre create mPhoneStateListener, but Looper is Empty!");
                Looper.prepare();
            }
            mPhoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "onCallStateChanged : state = " + state);
                    }
                    switch (state) {
                        // Off-hook closes audio and idle restores it, both on the handler thread
                        // and only while a model exists. Ringing and other states are ignored.
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            mCustomHandlerThread.post(() -> {
                                if (LinkMicStatusInternalMgr.getInstance().mCurrentLinkMicModel != null) {
                                    LinkMicStatusInternalMgr.getInstance().checkCloseMicPhone();
                                }
                            });
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            mCustomHandlerThread.post(() -> {
                                if (LinkMicStatusInternalMgr.getInstance().mCurrentLinkMicModel != null) {
                                    LinkMicStatusInternalMgr.getInstance().checkRestoreMicPhone();
                                }
                            });
                            break;
                    }
                }
            };
        }
        if (tm != null) {
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * Stops call-state callbacks; the listener object is kept for the next registration.
     */
    protected void unregisterPhoneListener() {
        TelephonyManager tm = (TelephonyManager) GlobalData.app().getSystemService("phone");
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "unregisterPhoneListener");
        }
        if (tm != null && mPhoneStateListener != null) {
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Called when a link has ended, so callers can continue with their teardown.
     */
    public interface IEndMicSuccCallback {
        void onEndMic();
    }

}

    /*
     * The callbacks and tasks below are the same state machine's pieces in another version (they were
     * split out as LinkMicStatusInternalMgr$N files); they stand here unchanged, as top-level classes
     * of this file under those names.
     */

// 成功后重新进入当前连麦房间，结束时释放countDownLatch
class LinkMicStatusInternalMgr$7 implements IRoomCallback {

    final LinkMicStatusInternalMgr mgr;
    final CountDownLatch countDownLatch;

    LinkMicStatusInternalMgr$7(LinkMicStatusInternalMgr mgr, CountDownLatch countDownLatch) {
        this.mgr = mgr;
        this.countDownLatch = countDownLatch;
    }

    /**
     * After a room exit succeeds, the current model's room is entered again and the latch is
     * released only by the inner callback. Without a model the latch is released at once.
     */
    @Override
    public void onSuccess(final Object result) {
        if (mgr.mCurrentLinkMicModel != null) {
            mgr.enterRoom(mgr.mCurrentLinkMicModel.getLinkMicId(), "", new LinkMicStatusInternalMgr$7$1(this));
        } else {
            this.countDownLatch.countDown();
        }
    }

    /**
     * A failed exit puts the status back to Normal, notifies listeners and releases the waiting
     * thread.
     */
    @Override
    public void onError(final int code, final String msg) {
        mgr.changeStatus(MicStatusNormal.class);
        mgr.notifyLinkMicOpenStatusChange();
        this.countDownLatch.countDown();
    }
}

class LinkMicStatusInternalMgr$7$1 implements IRoomCallback {

    final LinkMicStatusInternalMgr$7 outer;

    LinkMicStatusInternalMgr$7$1(LinkMicStatusInternalMgr$7 outer) {
        this.outer = outer;
    }

    /**
     * Releases the latch on either outcome of the re-entry, so the waiting thread never blocks
     * longer than its own timeout.
     */
    @Override
    public void onSuccess(final Object result) {
        outer.countDownLatch.countDown();
    }

    @Override
    public void onError(final int code, final String msg) {
        outer.countDownLatch.countDown();
    }
}

class LinkMicStatusInternalMgr$8 implements IRoomCallback {

    final LinkMicStatusInternalMgr mgr;
    final CountDownLatch countDownLatch;

    LinkMicStatusInternalMgr$8(LinkMicStatusInternalMgr mgr, CountDownLatch countDownLatch) {
        this.mgr = mgr;
        this.countDownLatch = countDownLatch;
    }

    /**
     * Releases the latch on either outcome and changes no state.
     */
    @Override
    public void onSuccess(final Object result) {
        this.countDownLatch.countDown();
    }

    @Override
    public void onError(final int code, final String msg) {
        this.countDownLatch.countDown();
    }
}

class LinkMicStatusInternalMgr$9 implements IEnterRoomCallback {

    final LinkMicStatusInternalMgr mgr;
    final IRoomCallback callback;

    LinkMicStatusInternalMgr$9(LinkMicStatusInternalMgr mgr, IRoomCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    /**
     * The ready request goes out as soon as SDK initialisation is done, before room entry
     * completes.
     */
    @Override
    public void onInitReady() {
        if (MyLog.enableDebugLog()) {
            MyLog.d("LinkMicStatusInternalMgr", "onInitReady");
        }
        mgr.sendLinkMicReady();
    }

    @Override
    public void onSuccess(final Object result) {
        if (MyLog.enableDebugLog()) {
            MyLog.d("LinkMicStatusInternalMgr", "onSuccess -- starts");
        }
        // Values 1 and 2 set my mic flag from autoMic and move to InvitingBeAccepted. Values 3 and
        // 4 move to AcceptInvite and leave the mic flag alone. Any other value, such as 0 after an
        // exit, is only logged.
        switch (mgr.mInitParams.getInviteInitParam()) {
            case 1:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ MATCH_AND_AUTO_ON");
                if (mgr.mInitParams.isAutoMic()) {
                    mgr.mMicLightParams.setMyMic(true);
                } else {
                    mgr.mMicLightParams.setMyMic(false);
                }
                mgr.changeStatus(MicStatusInvitingBeAccepted.class);
                break;
            case 2:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ INVITE");
                if (mgr.mInitParams.isAutoMic()) {
                    mgr.mMicLightParams.setMyMic(true);
                } else {
                    mgr.mMicLightParams.setMyMic(false);
                }
                mgr.changeStatus(MicStatusInvitingBeAccepted.class);
                break;
            case 3:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ BE_INVITED");
                mgr.changeStatus(MicStatusAcceptInvite.class);
                break;
            case 4:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ MATCH_AND_MIC_OFF");
                mgr.changeStatus(MicStatusAcceptInvite.class);
                break;
            default:
                MyLog.e("LinkMicStatusInternalMgr", "Invite Init Param Not Initialized! ");
                break;
        }
        // The caller's callback runs before the ready request. The join notification carries the
        // current target rather than the link id. The speaker flag then follows autoSpeak, and
        // phone handling starts.
        if (callback != null) {
            callback.onSuccess(null);
        }
        mgr.sendLinkMicReady();
        mgr.notifyLinkMicEnterRoomSucess(mgr.mCurrentTalkOrGameTarget);
        mgr.mMicLightParams.setMySpeakerOn(mgr.mInitParams.isAutoSpeak());
        mgr.registerPhoneListener();
    }

    @Override
    public void onError(final int code, final String msg) {
        // A failure is reported with the engine type and error code, my mic flag is cleared, the
        // status returns to Normal and listeners are notified before the caller's callback.
        final HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
        eventParams.put("code", String.valueOf(code));
        Statistics.onEvent("START_LINK_MIC_FAILED", eventParams);
        mgr.mMicLightParams.setMyMic(false);
        mgr.changeStatus(MicStatusNormal.class);
        mgr.notifyLinkMicOpenStatusChange();
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}

    class LinkMicStatusInternalMgr$10
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$10(LinkMicStatusInternalMgr mgr) {
            this.mgr = mgr;
        }

        /**
         * A speaker failure refreshes listeners and reports the failure. A mic failure only
         * reports it.
         */
        public void onSpeakerError(int code, String msg) {
            mgr.notifyLinkMicOpenStatusChange();
            HashMap params = new HashMap();
            params.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            params.put("code", String.valueOf(code));
            Statistics.onEvent("START_LINK_MIC_FAILED", params);
        }

        /**
         * Sets both flags and moves to Connected. If already Connected, changeStatus returns false
         * and listeners are notified here instead, so they hear either way. The pass-through data
         * is sent and an open statistic is posted.
         */
        public void onSuccess(Object result) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMyMic(true);
                mgr.mMicLightParams.setMySpeakerOn(true);
            }
            if (!mgr.changeStatus(MicStatusConnected.class)) {
                mgr.notifyLinkMicOpenStatusChange();
            }
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$10$1(this));
        }

        public void onMicError(int code, String msg) {
            HashMap params = new HashMap();
            params.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            params.put("code", String.valueOf(code));
            Statistics.onEvent("START_LINK_MIC_FAILED", params);
        }
    }

class LinkMicStatusInternalMgr$10$1
        implements Runnable {

        final LinkMicStatusInternalMgr$10 parent;

        LinkMicStatusInternalMgr$10$1(LinkMicStatusInternalMgr$10 parent) {
            this.parent = parent;
        }

        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_OPEN", parent.mgr.getBasicStatisticParams());
        }
    }

    class LinkMicStatusInternalMgr$11
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$11(LinkMicStatusInternalMgr mgr) {
            this.mgr = mgr;
        }

        public void onSpeakerError(int code, String msg) {
        }

        /**
         * Only the speaker flag changes; errors are ignored.
         */
        public void onSuccess(Object result) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMySpeakerOn(true);
            }
        }

        public void onMicError(int code, String msg) {
        }
    }

    class LinkMicStatusInternalMgr$12
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$12(LinkMicStatusInternalMgr mgr) {
            this.mgr = mgr;
        }

        public void onSpeakerError(int code, String msg) {
            mgr.notifyLinkMicOpenStatusChange();
            HashMap params = new HashMap();
            params.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            params.put("code", String.valueOf(code));
            Statistics.onEvent("START_LINK_MIC_FAILED", params);
        }

        /**
         * Mic-only version of the open path: the speaker flag is untouched, and Connected or a
         * plain notification follows as above.
         */
        public void onSuccess(Object result) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMyMic(true);
            }
            if (!mgr.changeStatus(MicStatusConnected.class)) {
                mgr.notifyLinkMicOpenStatusChange();
            }
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$12$1(this));
        }

        public void onMicError(int code, String msg) {
            HashMap params = new HashMap();
            params.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            params.put("code", String.valueOf(code));
            Statistics.onEvent("START_LINK_MIC_FAILED", params);
        }
    }

class LinkMicStatusInternalMgr$12$1
        implements Runnable {

        final LinkMicStatusInternalMgr$12 parent;

        LinkMicStatusInternalMgr$12$1(LinkMicStatusInternalMgr$12 parent) {
            this.parent = parent;
        }

        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_OPEN", parent.mgr.getBasicStatisticParams());
        }
    }

    class LinkMicStatusInternalMgr$13
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$13(LinkMicStatusInternalMgr mgr) {
            this.mgr = mgr;
        }

        public void onSpeakerError(int code, String msg) {
        }

        /**
         * Closing both clears the two flags and notifies listeners without changing the status,
         * then sends pass-through data and posts a close statistic.
         */
        public void onSuccess(Object result) {
            mgr.mMicLightParams.setMyMic(false);
            mgr.mMicLightParams.setMySpeakerOn(false);
            mgr.notifyLinkMicOpenStatusChange();
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$13$1(this));
        }

        public void onMicError(int code, String msg) {
        }
    }

class LinkMicStatusInternalMgr$13$1
        implements Runnable {

        final LinkMicStatusInternalMgr$13 parent;

        LinkMicStatusInternalMgr$13$1(LinkMicStatusInternalMgr$13 parent) {
            this.parent = parent;
        }

        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_CLOSE", parent.mgr.getBasicStatisticParams());
        }
    }

    class LinkMicStatusInternalMgr$14
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$14(LinkMicStatusInternalMgr mgr) {
            this.mgr = mgr;
        }

        public void onSpeakerError(int code, String msg) {
        }

        /**
         * Only the speaker flag is cleared; errors are ignored.
         */
        public void onSuccess(Object result) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMySpeakerOn(false);
            }
        }

        public void onMicError(int code, String msg) {
        }
    }

    class LinkMicStatusInternalMgr$15
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$15(LinkMicStatusInternalMgr mgr) {
            this.mgr = mgr;
        }

        public void onSpeakerError(int code, String msg) {
        }

        /**
         * Only my mic flag is cleared; listeners, pass-through data and the close statistic follow
         * as in the combined close.
         */
        public void onSuccess(Object result) {
            mgr.mMicLightParams.setMyMic(false);
            mgr.notifyLinkMicOpenStatusChange();
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$15$1(this));
        }

        public void onMicError(int code, String msg) {
        }
    }

class LinkMicStatusInternalMgr$15$1
        implements Runnable {

        final LinkMicStatusInternalMgr$15 parent;

        LinkMicStatusInternalMgr$15$1(LinkMicStatusInternalMgr$15 parent) {
            this.parent = parent;
        }

        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_CLOSE", parent.mgr.getBasicStatisticParams());
        }
    }

    class LinkMicStatusInternalMgr$16
        implements IRoomCallback {

        final LinkMicStatusInternalMgr mgr;
        final boolean hangUpBySelf;
        final int terminalType;
        final LinkMicStatusInternalMgr.IEndMicSuccCallback callback;

        LinkMicStatusInternalMgr$16(LinkMicStatusInternalMgr mgr, boolean hangUpBySelf, int terminalType, LinkMicStatusInternalMgr.IEndMicSuccCallback callback) {
            this.mgr = mgr;
            this.hangUpBySelf = hangUpBySelf;
            this.terminalType = terminalType;
            this.callback = callback;
        }

        /**
         * After the room exit the flags are reset, the status returns to Normal and the invite
         * init param goes to 0. Bridges are cleared only when this side hung up. A leave request
         * is sent if a model exists.
         */
        public void onSuccess(Object result) {
            MyLog.w("LinkMicStatusInternalMgr", (new StringBuilder()).append(MyAccountManager.getInstance().getUserId()).append(" quit room onSuccess").toString());
            mgr.mMicLightParams.reset();
            mgr.changeStatus(MicStatusNormal.class);
            mgr.mInitParams.setInviteInitParam(0);
            if (hangUpBySelf) {
                mgr.mLinkMicStatusBridgeList.clear();
            }
            LinkMicModel model = mgr.mCurrentLinkMicModel;
            if (model != null) {
                if (mgr.mCustomHandlerThread != null) {
                    // Code 1 is MSG_KEEP_ALIVE, so pending keep-alive messages are dropped once
                    // the room is left.
                    mgr.mCustomHandlerThread.removeMessage(1);
                }
                String linkMicId = model.getLinkMicId();
                Observable.create(new LinkMicStatusInternalMgr$16$1(this, linkMicId)).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
            }
            mgr.unregisterPhoneListener();
            if (callback != null) {
                callback.onEndMic();
            }
        }

        /**
         * Even on failure the phone listener is removed and the callback fires, so a thread
         * waiting for the end is released.
         */
        public void onError(int code, String msg) {
            MyLog.w(
                "LinkMicStatusInternalMgr",
                (new StringBuilder()).append(MyAccountManager.getInstance().getUserId()).append(" quit room fail , reason ").append(msg).toString());
            mgr.unregisterPhoneListener();
            if (callback != null) {
                callback.onEndMic();
            }
        }
    }

class LinkMicStatusInternalMgr$16$1
        implements ObservableOnSubscribe<Void> {

        final LinkMicStatusInternalMgr$16 parent;
        final String roomId;

        LinkMicStatusInternalMgr$16$1(LinkMicStatusInternalMgr$16 parent, String roomId) {
            this.parent = parent;
            this.roomId = roomId;
        }

        /**
         * Blocking leave request on the network scheduler, sent with the terminal type stored in
         * the parent callback; the stream completes right after.
         */
        public void subscribe(ObservableEmitter<Void> emitter)
            throws Exception {
            LinkMicBiz.sendLinkMicLeaveRequest(roomId, parent.terminalType, "");
            emitter.onComplete();
        }
    }

    class LinkMicStatusInternalMgr$17
        implements Runnable {

        final LinkMicStatusInternalMgr mgr;
        final LinkMicStatusInternalMgr.IEndMicSuccCallback callback;

        LinkMicStatusInternalMgr$17(LinkMicStatusInternalMgr mgr, LinkMicStatusInternalMgr.IEndMicSuccCallback callback) {
            this.mgr = mgr;
            this.callback = callback;
        }

        /**
         * The caller waits up to 30 seconds. endMic is skipped when the status constant is 0, and
         * the latch is released at once.
         */
        public void run() {
            CountDownLatch latch = new CountDownLatch(1);
            if (mgr.mCurStatus.getStatusConst() != 0) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("LinkMicStatusInternalMgr", "end mic");
                }
                mgr.endMic(5, true, new LinkMicStatusInternalMgr$17$1(this, latch));
            } else {
                latch.countDown();
            }
            try {
                latch.await(30L, TimeUnit.SECONDS);
            }
            catch (Exception exception) {
                MyLog.e((new StringBuilder()).append("LinkMicStatusInternalMgr").append(exception).toString());
            }
            finally {
                // The finally block clears target, model, init params, flags, status, pending
                // invite and audio callback even after a timeout or interruption. Zeroing the last
                // invite time stops the multi-game check from inviting again until the time is set
                // anew.
                mgr.mCurrentTalkOrGameTarget = "";
                mgr.mCurrentLinkMicModel = null;
                mgr.mInitParams.resetToDefaults();
                mgr.mMicLightParams.reset();
                mgr.changeStatus(MicStatusNormal.class);
                mgr.disposeIfNecessary();
                mgr.mKeepAliveFailedTime = 0;
                mgr.mLinkmic.unregisterAudioDataCallback();
                EffectSoundCacheInternaleMgr.clear();
                if (callback != null) {
                    callback.onEndMic();
                }
                mgr.mLastSuccInviteTime = 0L;
            }
        }
    }

    class LinkMicStatusInternalMgr$17$1
        implements LinkMicStatusInternalMgr.IEndMicSuccCallback {

        final LinkMicStatusInternalMgr$17 parent;
        final CountDownLatch latch;

        LinkMicStatusInternalMgr$17$1(LinkMicStatusInternalMgr$17 parent, CountDownLatch latch) {
            this.parent = parent;
            this.latch = latch;
        }

        /**
         * Releasing the latch lets the teardown runnable continue with its cleanup.
         */
        public void onEndMic() {
            latch.countDown();
        }
    }

    class LinkMicStatusInternalMgr$1
        implements Runnable {

        final LinkMicStatusInternalMgr mgr;
        final String chatRoomId;
        final ILinkMicStatusBridge linkMicStatusBridge;
        final int mediaEngine;
        final String linkMicId;
        final boolean openMic;
        final boolean openSpeaker;

        LinkMicStatusInternalMgr$1(LinkMicStatusInternalMgr mgr, String chatRoomId, ILinkMicStatusBridge linkMicStatusBridge, int mediaEngine,
                                   String linkMicId, boolean openMic, boolean openSpeaker) {
            this.mgr = mgr;
            this.chatRoomId = chatRoomId;
            this.linkMicStatusBridge = linkMicStatusBridge;
            this.mediaEngine = mediaEngine;
            this.linkMicId = linkMicId;
            this.openMic = openMic;
            this.openSpeaker = openSpeaker;
        }

        /**
         * Sets up a chat-room link with target type 4, registers the bridge, then decides whether
         * the SDK room must be joined again.
         */
        public void run() {
            boolean needReJoinRoom;

            mgr.mCurrentTalkOrGameTarget = chatRoomId;
            mgr.mTargetType = 4;
            mgr.registerLinkStatusBridge(linkMicStatusBridge);

            //如果不切换媒体库,且切换的连麦id和之前一样而且当前也成功连麦,则不断开重连媒体
            if (mgr.checkMediaEngineType(mediaEngine) || mgr.mCurrentLinkMicModel == null ||
                !mgr.mCurrentLinkMicModel.getLinkMicId().equals(linkMicId)
                || mgr.mCurStatus.getStatusConst() == 0) {
                needReJoinRoom = true;
            } else {
                needReJoinRoom = false;
            }


            // The model is replaced on both paths, so later payloads and statistics refer to this
            // link and show it as coming from a match.
            mgr.mCurrentLinkMicModel = new LinkMicModel(1, linkMicId, mediaEngine);
            mgr.mCurrentLinkMicModel.setTargetId(mgr.mCurrentTalkOrGameTarget);
            mgr.mCurrentLinkMicModel.setFromMatch(true);
            mgr.mCurrentLinkMicModel.setMicMediaEngine(mediaEngine);

            mgr.mInitParams.setRoomInitSource(0);
            mgr.mInitParams.setAutoMic(openMic);
            mgr.mInitParams.setAutoSpeak(openSpeaker);
            // Invite init param 1 makes the enter-room callback set my mic flag from autoMic and
            // move to InvitingBeAccepted.
            mgr.mInitParams.setInviteInitParam(1);
            mgr.mInitParams.setServerNeedRecord(true);
            MyLog.w(
                "LinkMicStatusInternalMgr",
                (new StringBuilder()).append("setChatRoom -> ").append(chatRoomId).append(" linkMicId:").append(linkMicId).append("  openMic:").append(openMic).append(" openSpeaker:")
                    .append(openSpeaker).append(" mediaEngine:").append(mediaEngine).append(" needReJoinRoom:").append(needReJoinRoom).toString());
            // Rejoining goes through the blocking joinRoom. Otherwise the open room is kept and
            // mic and speaker are set to match the request.
            if (needReJoinRoom) {
                mgr.joinRoom();
                return;
            } else {
                if (openMic) {
                    mgr.openMic();
                } else {
                    mgr.closeMic();
                }
                if (openSpeaker) {
                    mgr.openSpeaker();
                    return;
                } else {
                    mgr.closeSpeaker();
                    return;
                }
            }


        }
    }
