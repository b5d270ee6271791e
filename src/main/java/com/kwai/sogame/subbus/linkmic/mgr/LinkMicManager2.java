/*
 * Manages one voice link-mic session for the process as a state machine. The current Status object
 * reacts to events and is swapped by changeStatus, and every state change is fanned out to
 * registered LinkMicCallback listeners. Callers choose a target and room through setChatRoom,
 * setMultiTarget, setTalkTarget, setGameTarget or inviteMic; these fill currentModel and
 * initParams, then joinRoom connects the media engine, and enterRoom's success picks the next
 * status, reports ready and starts a keep-alive loop. Most work is posted to a single
 * ThreadHandler, while server calls run on an RxJava computation scheduler, and shared fields such
 * as currentModel, currentStatus and currentTargetId are read and written from both. Leaving goes
 * through exitRoomWithCallback or leaveRoomAndDestroy, which hang up the engine, tell the server
 * and return to InvitedStatus.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ThreadPools;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.linkmic.data.LinkMicBaseData;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteRequest;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteResponse;
import com.kwai.sogame.subbus.linkmic.mgr.status.BaseStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.ConnectingStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitingStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.PassThroughStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.Status;
import com.kwai.sogame.subbus.linkmic.mgr.status.TalkingStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import app.core.AbstractLinkMic;
import app.core.AccountManager2;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.AppUtils;
import app.core.AryaLinkMic;
import app.core.AvSdkImpl;
import app.core.EventBusHelper;
import app.core.ForegroundTracker;
import app.core.LinkMicBiz;
import app.core.LinkMicCallback;
import app.core.LinkMicCallback2;
import app.core.LinkMicListener;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;
import app.core.SeqRange;
import com.kwai.chat.components.clogic.async.LooperHandler;
import app.core.ThreadHandler;
import app.core.ThreadPoolManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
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

/**
 * 音频连麦状态管理，状态机 + 消息驱动
 */
public class LinkMicManager2 {

    /**
     * Log tag; its text matches the name given to the handler thread in ensureHandler.
     */
    private static final String TAG = "LinkMicStatusInternalMgr";

    /**
     * How long an invite may stay unanswered before a MSG_CHECK_INVITE_TIMEOUT check cancels it;
     * inviteMic schedules it only when the server does not reuse an existing room.
     */
    private static final int INVITE_TIMEOUT_MS = 30 * 1000;
    /**
     * Delay between keep-alive sends once enterRoom has succeeded; each successful or retryable
     * send schedules the next one this far ahead.
     */
    private static final int KEEP_ALIVE_INTERVAL_MS = 10 * 1000;
    /**
     * Limit on consecutive null keep-alive results; the count must exceed it, so the seventh null
     * in a row ends the room, about 60 s after the first.
     */
    private static final int MAX_KEEP_ALIVE_FAILURES = 6;
    /**
     * Marker for no target and for empty tokens and reasons; currentTargetId equal to this means
     * no target is set.
     */
    public static final String EMPTY = "";
    /**
     * what codes handled in the handler's onMessage: this one drives the keep-alive loop, and the
     * next one checks a pending invite for timeout.
     */
    private static final int MSG_KEEP_ALIVE = 1;
    private static final int MSG_CHECK_INVITE_TIMEOUT = 2;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager.
     */
    private static volatile LinkMicManager2 sInstance;

    /**
     * Serial queue that runs posted work and both message codes; joinRoom and the latch waits
     * block it when they run on it, so later posts wait behind them.
     */
    private ThreadHandler handler;
    /**
     * Current state-machine node; its getStatusId() is compared with 0, 1 and 4 throughout to gate
     * leaving, invite timeout, reconnect and background handling.
     */
    public Status currentStatus;
    /**
     * Empty string when no target is set; the set*Target methods compare it on the caller thread
     * to decide whether the old room must be left first. After each successful enterRoom it is
     * sent to listeners as the payload.
     */
    public String currentTargetId;
    /**
     * Non-null and not disposed while an invite request is in flight, which makes inviteMic ignore
     * further calls; it is disposed at the end of the request and by cancelInviteTimeout.
     */
    private Disposable inviteDisposable;
    /**
     * Room being joined or invited into; joinRoom needs it with a non-empty linkMicId and
     * targetId. Cleared by resetState, leaveRoomAndDestroy and the invite timeout; some async code
     * copies it into a local first because other threads may replace it.
     */
    private LinkMicInviteRequest currentModel;
    /**
     * Options passed to linkMic.connect; the init type selects the status that enterRoom moves to,
     * and the auto flags set mic and speaker state after connecting.
     */
    private LinkMicInitParams initParams;
    /**
     * Active media engine; prepareMediaEngine destroys it and builds another when a different
     * engine type is requested.
     */
    private AbstractLinkMic linkMic;
    private LinkMicState linkMicState;
    /**
     * Consecutive keep-alive sends that returned null; reset on success, in resetState and on
     * leaving.
     */
    private int keepAliveFailCount = 0;
    /**
     * Set by setChatRoom, setMultiTarget and setMultiGameMode. It is passed to connect and changes
     * background and foreground handling, reconnect behaviour and how member states are read.
     */
    private boolean multiGameMode = false;

    /**
     * Activities matched by simple class name; while one of them is started, background and
     * foreground handling does nothing.
     */
    private static Set<String> CHAT_ROOM_ACTIVITIES = new HashSet<>(Arrays.asList("ChatRoomActivity"));

    /**
     * Set when a mic open or close fails while the speaker is on; while true, an INVITE-type
     * enterRoom success leaves the mic-on flag as it is. Cleared by setGameTarget and resetState.
     */
    private boolean linkMicFailed = false;

    /**
     * Listeners for state, error and payload notifications. Copy-on-write lets the handler thread
     * iterate while other threads add or remove entries; addCallback keeps duplicates out.
     */
    public CopyOnWriteArrayList<LinkMicCallback> mCallbacks = new CopyOnWriteArrayList<>();

    /**
     * 全局开关
     */
    private boolean globalEnabled = true;

    /**
     * Result handler shared by openMicAndSpeaker. On success it marks mic and auto on and moves to
     * TalkingStatus. It notifies explicitly only when the status did not change, because
     * changeStatus already notifies on a real change. It then pushes the new mic state to the
     * server through checkPassThrough and logs an open event on the handler.
     */
    private LinkMicCallback2 mOpenMicCallback = new LinkMicCallback2() {
        @Override
        public void onSuccess(Object data) {
            if (linkMicState != null) {
                linkMicState.setLinkMicOn(true);
                linkMicState.setAutoEnabled(true);
            }
            if (!changeStatus(TalkingStatus.class)) {
                notifyStateChanged();
            }
            checkPassThrough();
            handler.post2(new Runnable() {
                @Override
                public void run() {
                    Statistics.trackEvent("GAME_LINK_MIC_OPEN", buildStatisticsParams());
                }
            });
        }

        @Override
        public void onFailure(int code, String reason) {
            // A failure changes local state only while the speaker is still enabled; statistics
            // count the failure in either case.
            if (linkMic.isSpeakerEnabled()) {
                linkMicFailed = true;
                if (linkMicState != null) {
                    linkMicState.setLinkMicOn(true);
                }
                notifyStateChanged();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("engineType", "1");
            params.put("code", String.valueOf(code));
            Statistics.trackEvent("START_LINK_MIC_FAILED", params);
        }

        @Override
        public void onStatusChanged(int code, String msg) {
            // Engine status changes trigger a state refresh and are logged under the same failure
            // event as onFailure.
            notifyStateChanged();
            HashMap<String, String> params = new HashMap<>();
            params.put("engineType", "1");
            params.put("code", String.valueOf(code));
            Statistics.trackEvent("START_LINK_MIC_FAILED", params);
        }
    };

    /**
     * Shared by closeMicAndSpeaker and by checkPassThrough's lock-error path. On success it clears
     * the mic and auto flags, refreshes listeners and pushes the new state to the server.
     */
    private LinkMicCallback2 mCloseMicCallback = new LinkMicCallback2() {
        @Override
        public void onSuccess(Object data) {
            linkMicState.setLinkMicOn(false);
            linkMicState.setAutoEnabled(false);
            notifyStateChanged();
            checkPassThrough();
            handler.post2(new Runnable() {
                @Override
                public void run() {
                    Statistics.trackEvent("GAME_LINK_MIC_CLOSE", buildStatisticsParams());
                }
            });

        }

        @Override
        public void onFailure(int code, String reason) {
            // Sets linkMicFailed and reports the mic as off only when the speaker is still
            // enabled.
            if (linkMic.isSpeakerEnabled()) {
                linkMicFailed = true;
                linkMicState.setLinkMicOn(false);
                notifyStateChanged();
            }

        }

        @Override
        public void onStatusChanged(int code, String msg) {
        }
    };

    /**
     * Lazily creates the single instance with double-checked locking; through the constructor, the
     * first call also starts the handler and registers on the event bus.
     */
    public static LinkMicManager2 getInstance() {
        if (sInstance == null) {
            synchronized (LinkMicManager2.class) {
                if (sInstance == null) {
                    sInstance = new LinkMicManager2();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts in InvitedStatus with the AvSdkImpl engine and no target. Registering on the event
     * bus here lets the two onEvent methods receive connection and SeqRange events.
     */
    private LinkMicManager2() {
        currentTargetId = "";
        currentStatus = new InvitedStatus();
        initParams = new LinkMicInitParams();
        linkMic = new AvSdkImpl();
        linkMicState = new LinkMicState();
        ensureHandler();
        EventBusHelper.register2(this);
    }

    public void refreshGlobalEnabled() {
        // Reloads the switch from LinkMicBiz on a short-task pool thread; isGlobalEnabled keeps
        // returning the earlier value until that read finishes.
        ThreadPoolManager.executeShort(() -> {
            globalEnabled = LinkMicBiz.isGlobalEnabled();
        });
    }

    /**
     * 返回接口实例
     */
    public AbstractLinkMic getLinkMic() {
        return linkMic;
    }

    /**
     * 连麦状态
     **/
    public LinkMicState getLinkMicState() {
        return linkMicState;
    }

    public boolean isLinkMicActive() {
        // Active means the auto flag, which follows the speaker (openSpeaker, the open handler and
        // enterRoom's autoSpeak), not whether the mic is on.
        return getLinkMicState() != null && getLinkMicState().getAutoEnabled();
    }

    public void setChatRoom(final String targetId, LinkMicCallback callback, String linkMicId, int mediaEngine, boolean microOn, boolean speakerOn) {
        // Joins a chat-room session. The target check runs on the caller thread. leaveRoom posts
        // its teardown to the handler before this method posts its own task, so the old room is
        // left and currentTargetId cleared before the new target is set.
        Logger.d(TAG, "ready to setChatRoom -> " + targetId + " linkMicId:" + linkMicId + " " + microOn + " " + speakerOn + " " + mediaEngine);

        if (!currentTargetId.equals(EMPTY) && !currentTargetId.equals(targetId)) {
            leaveRoom();
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                currentTargetId = targetId;
                multiGameMode = true;

                addCallback(callback);

                // A reconnect is skipped only when the engine type is unchanged, the linkMicId
                // matches the current model and the status id is not 0. prepareMediaEngine is the
                // first operand, so it always runs and may rebuild the engine even when no join
                // follows.
                boolean needReconnect = true;
                if (!prepareMediaEngine(mediaEngine) && currentModel != null
                        && currentModel.getLinkMicId().equals(linkMicId) && currentStatus.getStatusId() != 0) {
                    needReconnect = false;
                }

                // The model is rebuilt on every call, even without a reconnect, so later calls see
                // this request's settings.
                currentModel = new LinkMicInviteRequest(1, linkMicId, mediaEngine);
                currentModel.setTargetId(currentTargetId);
                currentModel.setFromMatch(true);
                currentModel.setMicMediaEngine(mediaEngine);
                // Chat-room mode with room type 0; init type 1 makes enterRoom's success go to
                // PassThroughStatus with the mic state taken from microOn.
                initParams.setRoomType(0);
                initParams.setAutoMic(microOn);
                initParams.setAutoSpeak(speakerOn);
                initParams.setInitType(1);
                initParams.setChatRoomMode(true);
                Logger.d(TAG, "setChatRoom -> " + targetId + " linkMicId:" + linkMicId + " " + microOn + " " + speakerOn + " " + mediaEngine + " " + needReconnect);
                if (needReconnect) {
                    joinRoom();
                } else {
                    // Without a reconnect the existing connection is kept, and only the requested
                    // mic and speaker state is applied.
                    if (microOn) {
                        openMic();
                    } else {
                        closeMic();
                    }

                    if (speakerOn) {
                        openSpeaker();
                    } else {
                        closeSpeaker();
                    }
                }
            }
        });
    }

    public void setMultiTarget(final String targetId, String linkMicId, int mediaEngine) {
        // Joins a multi-player room as a listener with speaker on, mic off and init type 1. Like
        // setChatRoom it leaves a different previous target first, but it rejoins every time.
        if (!currentTargetId.equals(EMPTY) && !currentTargetId.equals(targetId)) {
            leaveRoom();
        }
        handler.post2(new Runnable() {
            @Override
            public void run() {
                currentTargetId = targetId;
                multiGameMode = true;
                prepareMediaEngine(mediaEngine);

                Logger.info(TAG, "setMultiTarget -> " + targetId);

                currentModel = new LinkMicInviteRequest(1, linkMicId, mediaEngine);
                currentModel.setTargetId(currentTargetId);
                currentModel.setFromMatch(true);
                currentModel.setMicMediaEngine(mediaEngine);
                initParams.setRoomType(1);
                initParams.setAutoMic(false);
                initParams.setAutoSpeak(true);
                initParams.setInitType(1);
                joinRoom();
            }
        });
    }

    public void setTalkTarget(final String targetId, LinkMicCallback callback, boolean microOn, boolean needReset, String linkMicId, int mediaEngine) {
        // Sets up a one-to-one talk target. When switching from another target, a first handler
        // task exits the old room, waits up to 30 s and resets state; the second task is queued
        // behind it, registers the callback and joins.
        if (!currentTargetId.equals(EMPTY) && !currentTargetId.equals(targetId)) {
            handler.post2(new Runnable() {
                @Override
                public void run() {
                    final CountDownLatch latch = new CountDownLatch(1);
                    // clearCallback is the inverse of needReset, but resetState in onDone clears
                    // every callback in both cases, so only the callback added in the next task
                    // survives.
                    exitRoomWithCallback(5, !needReset, new LinkMicStateListener() {
                        @Override
                        public void onDone() {
                            resetState();
                            latch.countDown();
                        }
                    });

                    try {
                        latch.await(30, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        Logger.e(TAG + e);
                    }
                }
            });
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                currentTargetId = targetId;
                addCallback(callback);
                if (needReset) {
                    notifyStateChanged();
                }
                Logger.info(TAG, "setTalkTarget -> " + targetId);

                // An existing model or an empty linkMicId stops here after the target and callback
                // are recorded, so a repeated call for the same session does not join again.
                if (currentModel != null || TextUtils.isEmpty(linkMicId)) {
                    return;
                }
                prepareMediaEngine(mediaEngine);

                currentModel = new LinkMicInviteRequest(1, linkMicId, mediaEngine);
                currentModel.setTargetId(targetId);
                currentModel.setMicMediaEngine(mediaEngine);
                initParams.setRoomType(1);
                // Mic off maps to init type 4 (MATCH_AND_MIC_OFF in enterRoom), which ends in
                // ConnectingStatus; mic on uses type 1 and PassThroughStatus. The speaker flag
                // follows the mic flag here.
                if (!microOn) {
                    initParams.setInitType(4);
                } else {
                    initParams.setInitType(1);
                }

                initParams.setAutoMic(microOn);
                initParams.setAutoSpeak(microOn);
                joinRoom();
            }
        });
    }

    /**
     * 设置游戏连麦目标
     */
    public void setGameTarget(LinkMicInviteRequest inviteModel, LinkMicCallback callback, boolean microOn, boolean speakerOn, int mediaEngine) {
        handler.post2(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler; a null request is ignored.
                if (inviteModel == null) {
                    return;
                }

                // An empty target id in the request keeps the current target.
                if (!TextUtils.isEmpty(inviteModel.getTargetId())) {
                    currentTargetId = inviteModel.getTargetId();
                }

                // A join happens when there was no model yet, or when the model differs from the
                // new one or the status id is 0. An existing model with a different linkMicId is
                // replaced by the new one, so the join enters the requested room.
                boolean needJoin = true;
                if (currentModel == null) {
                    currentModel = inviteModel;

                    Logger.info(TAG, "LinkMicModel is set (GameTarget) ---- linkMicId = " + currentModel.getLinkMicId() + "   targetId = " + inviteModel.getTargetId());
                } else if (currentModel.getLinkMicId().equals(inviteModel.getLinkMicId()) && currentStatus.getStatusId() != 0) {
                    needJoin = false;
                } else if (!currentModel.getLinkMicId().equals(inviteModel.getLinkMicId())) {
                    currentModel = inviteModel;
                }

                Logger.info(TAG, "setGameTarget -> " + inviteModel.getTargetId());

                // Unlike addCallback, a newly added callback gets an immediate state refresh here.
                if (callback != null && !mCallbacks.contains(callback)) {
                    mCallbacks.add(callback);
                    notifyStateChanged();
                }

                // No join, speaker off or mic off each select init type 4 and leave the room type
                // and auto flags at their previous values. Only a join with both on uses type 1,
                // with autoMic and autoSpeak taken from speakerOn.
                if (!needJoin || !speakerOn || !microOn) {
                    initParams.setInitType(4);
                } else {
                    initParams.setRoomType(1);
                    initParams.setInitType(1);
                    initParams.setAutoMic(speakerOn);
                    initParams.setAutoSpeak(speakerOn);
                }

                if (needJoin) {
                    prepareMediaEngine(mediaEngine);
                    currentModel.setMicMediaEngine(mediaEngine);

                    // The join waits 2 s on the handler; joinRoom then blocks the handler until
                    // connect answers or 30 s pass.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinRoom();
                        }
                    }, 2000);
                }

                // Clears any mic failure from the previous session, so enterRoom's INVITE branch
                // may set the mic flag again.
                linkMicFailed = false;

            }
        });
    }

    /**
     * 邀请进行连麦
     */
    public void inviteMic() {
        // Needs recording support, a target and no invite in flight; each unmet condition returns
        // quietly, except missing recording support, which shows a toast.
        if (!linkMic.isRecordingEnabled()) {
            AppUtils.showToast(R.string.link_mic_not_support);
            return;
        }

        if (TextUtils.isEmpty(currentTargetId)) {
            Logger.d(TAG," invite cancel,targetId is: " + currentTargetId);
            return;
        }

        if (inviteDisposable != null && !inviteDisposable.isDisposed()) {
            Logger.d(TAG," invite cancel,has invite request");
            return;
        }

        // The request runs on the computation scheduler. It logs in and sends an invite to the
        // single target id, which must parse as a long. It then copies seq, linkMicId, target and
        // engine from the response into currentModel, creating the model if needed.
        inviteDisposable = Observable.create(new ObservableOnSubscribe<GenericResult<LinkMicInviteResponse>>() {
            @Override
            public void subscribe(ObservableEmitter<GenericResult<LinkMicInviteResponse>> emitter) throws Exception {
                getLinkMic().login();
                List<Long> toUserIds = new ArrayList<>();
                toUserIds.add(Long.parseLong(currentTargetId));
                GenericResult<LinkMicInviteResponse> response = LinkMicBiz.sendInvite(toUserIds, 1, linkMic.getType(), "");
                if (response != null && response.getData() != null) {
                    if (response.getData() != null) {
                        if (currentModel == null) {
                            currentModel = new LinkMicInviteRequest();

                            Logger.info(TAG, "LinkMicModel is set (InviteMic) ---- linkMicId = " + currentModel.getLinkMicId());
                        }

                        currentModel.setInviteSeq(response.getData().getInviteSeq());
                        currentModel.setLinkMicId(response.getData().getLinkMicId());
                        currentModel.setTargetId(currentTargetId);
                        currentModel.setMicMediaEngine(response.getData().getMicMediaEngine());

                        Logger.log(TAG, "testInvite " + currentModel.getLinkMicId() + " targetId:" + currentModel.getTargetId() + " myId:" + AccountManager2.getInstance().getUserId());

                        // Success marks the mic on and enters InvitingStatus. If the server reuses
                        // an existing room, both auto flags are set and joinRoom is queued at
                        // once; otherwise a timeout check for this target is scheduled 30 s ahead.
                        if (response != null && !EMPTY.equals(currentTargetId)) {
                            if (response.isSuccess()) {
                                linkMicState.setLinkMicOn(true);

                                changeStatus(InvitingStatus.class);

                                if (response.getData() != null && response.getData().getReuseExistingRoom()) {
                                    // 复用已有房间时直接加入
                                    Logger.e(TAG, " joinRoom from invite--reuse Room");

                                    initParams.setAutoMic(true);
                                    initParams.setAutoSpeak(true);

                                    handler.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            joinRoom();
                                        }
                                    });

                                } else {
                                    handler.sendDelayed(createInviteTimeoutMessage(), INVITE_TIMEOUT_MS);
                                }

                            } else {
                                // A rejected invite returns to InvitedStatus and passes the server
                                // code and message to every callback.
                                changeStatus(InvitedStatus.class);
                                notifyError(response.getCode(), response.getMessage());
                            }

                        }

                        // Disposing here clears the in-flight guard so inviteMic can run again;
                        // lastInviteTime feeds the 8 s gate in onEvent and the 60 s window in
                        // checkReconnect.
                        inviteDisposable.dispose();
                        lastInviteTime = System.currentTimeMillis();

                    }

                    emitter.onNext(response);
                    emitter.onComplete();

                } else {
                    // A null response or null data is treated as a failure with code -1, reported
                    // only while a target is still set.
                    Logger.e(TAG, " invite error ");

                    if (!EMPTY.equals(currentTargetId)) {
                        changeStatus(InvitedStatus.class);
                        notifyError(-1, " ");
                    }

                    inviteDisposable.dispose();
                    lastInviteTime = System.currentTimeMillis();
                }
            }

        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    /**
     * 加入房间
     */
    public void joinRoom() {
        // Connects to the room in currentModel and blocks the calling thread until connect reports
        // back or 30 s pass. When called on the handler, everything posted after it, including
        // state notifications, waits for it.
        if (!linkMic.isRecordingEnabled()) {
            AppUtils.showToast(R.string.link_mic_not_support);
            return;
        }

        // Login happens before the model check, so it runs even when the join is then cancelled.
        linkMic.login();

        if (currentModel == null || TextUtils.isEmpty(currentModel.getLinkMicId()) || TextUtils.isEmpty(currentModel.getTargetId())) {
            Logger.e(TAG, " joinRoom cancel mMicModel is null data");
            return;
        }

        // Switches to the model's media engine type before connecting; this may destroy the
        // current engine.
        prepareMediaEngine(currentModel.getMicMediaEngine());

        Logger.log(TAG, "LinkMic join room ---- linkMicId = " + currentModel.getLinkMicId() + "   target = " + currentModel.getTargetId());

        final CountDownLatch latch = new CountDownLatch(1);

        // If the engine is still in a room, it is hung up first and the new room is entered only
        // from the hang-up success. A hang-up failure returns to InvitedStatus without entering.
        if (linkMic.isInRoom()) {
            Logger.d(TAG, currentTargetId + " is in room need exit, auto exit");

            linkMic.hangUp2(new LinkMicListener() {
                @Override
                public void onSuccess(Object data) {
                    if (currentModel !=null) {
                        enterRoom(currentModel.getLinkMicId(), EMPTY, new LinkMicListener() {
                            @Override
                            public void onSuccess(Object data) {
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(int error, String msg) {
                                latch.countDown();
                            }
                        });
                    } else {
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    changeStatus(InvitedStatus.class);
                    notifyStateChanged();

                    latch.countDown();
                }
            });
        } else if (currentModel != null) {
            enterRoom(currentModel.getLinkMicId(), EMPTY, new LinkMicListener() {
                @Override
                public void onSuccess(Object data) {
                    latch.countDown();
                }

                @Override
                public void onFailure(int code, String msg) {
                    latch.countDown();
                }
            });
        } else {
            latch.countDown();
        }

        // Either listener outcome releases the latch; an interruption is only logged.
        try {
            latch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.e(TAG + e);
        }
    }

    /**
     * 进入房间
     */
    private void enterRoom(String linkMicId, String accessToken, final LinkMicListener listener) {
        Logger.info(TAG, "enterRoom  roomId:" + linkMicId);
        // Every connect attempt is counted as START_LINK_MIC before its result is known.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("engineType", "1");
        Statistics.trackEvent("START_LINK_MIC", params1);

        linkMic.connect(linkMicId, accessToken, multiGameMode, initParams, new LinkMicListener() {
            @Override
            public void onSuccess(Object data) {
                // The init type chooses the next status. Types 1 and 2 go to PassThroughStatus
                // with the mic flag from autoMic; type 2 sets it only when no mic failure was
                // recorded. Types 3 and 4 go to ConnectingStatus. Any other value, including the 0
                // set by exitRoomWithCallback, keeps the status and only logs.
                switch (initParams.getInitType()) {
                    case 1:
                        Logger.info(TAG, "enterRoom succ MATCH_AND_AUTO_ON");
                        if (initParams.isAutoMic()) {
                            linkMicState.setLinkMicOn(true);
                        } else {
                            linkMicState.setLinkMicOn(false);
                        }

                        changeStatus(PassThroughStatus.class);
                        break;

                    case 2:
                        Logger.info(TAG, "enterRoom succ INVITE");

                        if (!linkMicFailed) {
                            if (initParams.isAutoMic()) {
                                linkMicState.setLinkMicOn(true);
                            } else {
                                linkMicState.setLinkMicOn(false);
                            }
                        }

                        changeStatus(PassThroughStatus.class);
                        break;

                    case 3:
                        Logger.info(TAG, "enterRoom succ BE_INVITED");

                        changeStatus(ConnectingStatus.class);
                        break;

                    case 4:
                        Logger.info(TAG, "enterRoom succ MATCH_AND_MIC_OFF");

                        changeStatus(ConnectingStatus.class);
                        break;

                    default:
                        Logger.e(TAG, "Invite Init Param Not Initialized! ");
                        break;
                }

                /** 上报 ready & keepalive **/
                sendReadyAndKeepAlive();
                // The caller's listener, such as joinRoom's latch, is released after ready and
                // keep-alive are queued. Listeners then get the target id as payload, and the auto
                // flag follows autoSpeak.
                if (listener != null) {
                    listener.onSuccess(null);
                }

                notifyPayload(currentTargetId);

                linkMicState.setAutoEnabled(initParams.isAutoSpeak());
            }

            @Override
            public void onFailure(int code, String reason) {
                HashMap<String, String> params = new HashMap<>();
                params.put("engineType", "1");
                params.put("code", String.valueOf(code));
                Statistics.trackEvent("START_LINK_MIC_FAILED", params);

                // Failure clears the mic flag and returns to InvitedStatus. notifyStateChanged is
                // called explicitly because changeStatus does not notify when the status is
                // already InvitedStatus.
                linkMicState.setLinkMicOn(false);
                changeStatus(InvitedStatus.class);
                notifyStateChanged();
                if (listener != null) {
                    listener.onFailure(code, reason);
                }
            }
        });
    }

    /**
     * 设置全局开关
     */
    public void setGlobalEnabled(final boolean enable) {
        // The field changes at once for isGlobalEnabled; LinkMicBiz stores the value later on the
        // short-task pool.
        globalEnabled = enable;
        ThreadPools.getShortTaskPool().submit(() -> {
            LinkMicBiz.setGlobalEnabled(enable);
        });
    }

    public boolean isGlobalEnabled() {
        return globalEnabled;
    }

    public void openMicAndSpeaker() {
        HashMap<String, String> params4 = new HashMap<>();
        params4.put("engineType", "1");
        Statistics.trackEvent("START_LINK_MIC", params4);

        // Opens mic and speaker through the shared mOpenMicCallback, which also moves to
        // TalkingStatus.
        linkMic.openMicAndSpeaker(mOpenMicCallback);
    }

    public void openSpeaker() {
        HashMap<String, String> params4 = new HashMap<>();
        params4.put("engineType", "1");
        Statistics.trackEvent("START_LINK_MIC", params4);

        // Speaker only: success sets the auto flag and does nothing else, and failures and status
        // changes are ignored.
        linkMic.openSpeaker(new LinkMicCallback2() {
            @Override
            public void onSuccess(Object data) {
                if (linkMicState != null) {
                    linkMicState.setAutoEnabled(true);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
            }

            @Override
            public void onStatusChanged(int code, String msg) {
            }
        }, false);
    }

    public void openMic() {
        HashMap<String, String> params4 = new HashMap<>();
        params4.put("engineType", "1");
        Statistics.trackEvent("START_LINK_MIC", params4);

        // Outcome handling matches mOpenMicCallback but uses a separate callback instance for
        // openMic.
        linkMic.openMic(new LinkMicCallback2() {
            @Override
            public void onSuccess(Object data) {
                if (linkMicState != null) {
                    linkMicState.setLinkMicOn(true);
                }
                if (!changeStatus(TalkingStatus.class)) {
                    notifyStateChanged();
                }
                checkPassThrough();
                handler.post2(new Runnable() {
                    @Override
                    public void run() {
                        Statistics.trackEvent("GAME_LINK_MIC_OPEN", buildStatisticsParams());
                    }
                });

            }

            @Override
            public void onFailure(int code, String reason) {
                if (linkMic.isSpeakerEnabled()) {
                    linkMicFailed = true;

                    if (linkMicState != null) {
                        linkMicState.setLinkMicOn(true);
                    }
                    notifyStateChanged();
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("engineType", "1");
                params.put("code", String.valueOf(code));
                Statistics.trackEvent("START_LINK_MIC_FAILED", params);

            }

            @Override
            public void onStatusChanged(int code, String msg) {
                notifyStateChanged();

                HashMap<String, String> params = new HashMap<>();
                params.put("engineType", "1");
                params.put("code", String.valueOf(code));
                Statistics.trackEvent("START_LINK_MIC_FAILED", params);

            }
        }, false);
    }

    /**
     * 关闭麦克风和扬声器
     */
    public void closeMicAndSpeaker() {
        // Uses mCloseMicCallback, so a success also pushes the new mic state through
        // checkPassThrough.
        linkMic.closeMicAndSpeaker(mCloseMicCallback);
    }

    public void closeSpeaker() {
        // Counterpart of openSpeaker: success only clears the auto flag.
        linkMic.closeSpeaker(new LinkMicCallback2() {
            @Override
            public void onSuccess(Object data) {
                if (linkMicState != null) {
                    linkMicState.setAutoEnabled(false);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
            }

            @Override
            public void onStatusChanged(int code, String msg) {
            }
        }, false);
    }

    public void closeMic() {
        // Mic only: success clears the mic flag, refreshes listeners, pushes the change to the
        // server and logs a close event; a failure counts only while the speaker is on.
        linkMic.closeMic(new LinkMicCallback2() {
            @Override
            public void onSuccess(Object data) {
                linkMicState.setLinkMicOn(false);
                notifyStateChanged();
                checkPassThrough();
                handler.post2(new Runnable() {
                    @Override
                    public void run() {
                        Statistics.trackEvent("GAME_LINK_MIC_CLOSE", buildStatisticsParams());
                    }
                });

            }

            @Override
            public void onFailure(int code, String reason) {
                if (linkMic.isSpeakerEnabled()) {
                    linkMicFailed = true;
                    linkMicState.setLinkMicOn(false);
                    notifyStateChanged();
                }
            }

            @Override
            public void onStatusChanged(int code, String msg) {
            }
        }, false);
    }

    public void exitRoom(final int source, final boolean clearCallback) {
        // source is passed on to the server as the leave type.
        exitRoomWithCallback(source, clearCallback, null);
    }

    public void exitRoomWithCallback(final int type, final boolean clearCallback, final LinkMicStateListener callback) {
        // Hangs up the engine. Only on success is local state reset, the status set back to
        // InvitedStatus, the init type set to 0, the keep-alive loop stopped and a leave sent with
        // the given type. callback.onDone runs on both outcomes, which releases the latches
        // waiting on it.
        linkMic.hangUp2(new LinkMicListener() {
            @Override
            public void onSuccess(Object data) {
                Logger.d(TAG, AccountManager2.getInstance().getUserId() + " quit room onSuccess");
                linkMicState.reset();
                changeStatus(InvitedStatus.class);
                initParams.setInitType(0);

                if (clearCallback) {
                    mCallbacks.clear();
                }

                // currentModel is read once into a local because other threads may clear it before
                // the leave request runs.
                final LinkMicInviteRequest model = currentModel;
                if (model != null) {
                    // 不需要keepalive了
                    if (handler != null) {
                        // Removing queued keep-alive messages stops the loop; a send that is
                        // already running still schedules its next round.
                        handler.removeMessages(MSG_KEEP_ALIVE);
                    }

                    final String linkMicId = model.getLinkMicId();
                    Observable.create(new ObservableOnSubscribe<Void>() {
                        @Override
                        public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                            LinkMicBiz.sendLeave(linkMicId, type, EMPTY);

                            emitter.onComplete();
                        }
                    }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
                }

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.d(TAG, AccountManager2.getInstance().getUserId() + " quit room fail , reason " + msg);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    public LinkMicInviteRequest getCurrentModel() {
        return currentModel;
    }

    public LinkMicInitParams getInitParams() {
        return initParams;
    }

    public void setModel(LinkMicInviteRequest model) {
        // Replaces the model directly without touching status or initParams; null is allowed and
        // logged.
        currentModel = model;
        if (currentModel != null) {
            Logger.info(TAG, "LinkMicModel is set (setModel) ---- linkMicId = " + currentModel.getLinkMicId());
        } else {
            Logger.info(TAG, "LinkMicModel is set Empty(setModel)");
        }
    }


    /**
     * 重置
     */
    private void resetState() {
        // Called after the exit for a talk-target switch: returns to InvitedStatus and clears the
        // model, flags, counter and every callback, but keeps currentTargetId and initParams.
        keepAliveFailCount = 0;

        changeStatus(InvitedStatus.class);

        linkMicState.reset();
        currentModel = null;
        mCallbacks.clear();
        linkMicFailed = false;
        Logger.info(TAG, "LinkMicModel is set Empty(reset)");
    }

    /**
     * 添加回调
     */
    public void addCallback(LinkMicCallback callback) {
        // Null and duplicate callbacks are ignored; unlike setGameTarget, no state refresh is
        // sent.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * 移除回调
     */
    public void removeCallback(LinkMicCallback callback) {

        // When the list is not empty, sound effects are cleared even if this callback was not
        // registered.
        if (mCallbacks.isEmpty()) {
            return;
        }
        mCallbacks.remove(callback);
        linkMic.clearSoundEffects();
    }

    public List<LinkMicCallback> getCallbacks() {
        return mCallbacks;
    }

    public void leaveRoom() {
        // Same as leaveRoomAndDestroy with no completion callback.
        leaveRoomAndDestroy(null);
    }

    public void leaveRoomAndDestroy(final LinkMicStateListener callback) {
        // Tears down the session on the handler. If the status id is not 0, it first exits the
        // room, clearing callbacks, and waits up to 30 s. The finally block then clears the
        // target, model, params, state, invite timeout and data cache, whether or not the exit
        // finished.
        Logger.log(TAG, " leave room then destroy " + currentTargetId);

        // Without a handler nothing is queued to wait for, so the callback runs at once.
        if (handler == null) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                final CountDownLatch latch = new CountDownLatch(1);
                // 在不处于空闲时
                if (currentStatus.getStatusId() != 0) {
                    exitRoomWithCallback(5, true, new LinkMicStateListener() {
                        @Override
                        public void onDone() {
                            latch.countDown();
                        }
                    });
                } else {
                    latch.countDown();
                }

                try {
                    latch.await(30, TimeUnit.SECONDS);
                } catch (Exception e) {
                    Logger.e(TAG + e);
                } finally {
                    currentTargetId = "";

                    currentModel = null;

                    initParams.resetToDefaults();
                    linkMicState.reset();
                    changeStatus(InvitedStatus.class);
                    cancelInviteTimeout();
                    keepAliveFailCount = 0;
                    linkMic.clearSoundEffects();
                    LinkMicDataCache.clear();
                    if (callback != null) {
                        callback.onDone();
                    }
                    // Zero lets onEvent's 8 s gate pass right away for the next session.
                    lastInviteTime = 0;
                }
            }
        });
    }

    /** Runs task on the link-mic thread, after the work already queued there. */
    public void execute(Runnable task) {
        // Creates the handler before posting if it is missing.
        if (handler == null) {
            ensureHandler();
        }
        handler.post2(task);
    }

    private void ensureHandler() {
        // With an existing handler, it drops any pending invite-timeout check unless the status id
        // is 1. Otherwise it builds the handler thread that runs posted tasks and handles both
        // message codes.
        if (handler != null) {
            if (currentStatus.getStatusId() != 1) {
                handler.removeMessages(MSG_CHECK_INVITE_TIMEOUT);
            }
            return;
        }
        handler = new ThreadHandler("LinkMicStatusInternalMgr") {
            @Override
            protected void onMessage(Message msg) {
                switch (msg.what) {
                    // Keep-alive round. Success resets the failure count and schedules the next
                    // send in 10 s. A non-null failure ends the room at once on the main thread
                    // with leave type 4. A null result is retried every 10 s until more than 6
                    // occur in a row, and then ends the room the same way. With no model the loop
                    // stops.
                    case MSG_KEEP_ALIVE:
                        if (currentModel != null) {
                            GenericResult<?> result = LinkMicBiz.sendKeepAlive(currentModel.getLinkMicId());
                            if (result != null && result.isSuccess()) {
                                keepAliveFailCount = 0;
                                Logger.log(TAG, " send keep alive msg ");
                                // Removing queued keep-alives before scheduling leaves a single
                                // pending message, even if sendReadyAndKeepAlive started another
                                // round.
                                if (getHandler() != null && getHandler().hasMessages(MSG_KEEP_ALIVE)) {
                                    removeMessages(MSG_KEEP_ALIVE);
                                }
                                sendDelayed(createKeepAliveMessage(), KEEP_ALIVE_INTERVAL_MS);
                            } else if (result != null) {
                                Logger.log(TAG, " end room because errorcode is " + result.getCode());
                                AppContext.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        exitRoom(4, false);
                                    }
                                });
                            } else {
                                ++ keepAliveFailCount;
                                if (keepAliveFailCount > MAX_KEEP_ALIVE_FAILURES) {
                                    Logger.log(TAG, " end room because time out ");
                                    AppContext.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            exitRoom(4, false);
                                        }
                                    });
                                } else {
                                    Logger.log(TAG, " send keep alive msg ");
                                    if (getHandler() != null && getHandler().hasMessages(MSG_KEEP_ALIVE)) {
                                        removeMessages(MSG_KEEP_ALIVE);
                                    }
                                    sendDelayed(createKeepAliveMessage(), KEEP_ALIVE_INTERVAL_MS);
                                }
                            }

                        } else {
                            keepAliveFailCount = 0;
                        }
                        break;

                    case MSG_CHECK_INVITE_TIMEOUT:
                        // The message carries the target from scheduling time. The check runs off
                        // the handler and acts only if a model exists, the target is unchanged and
                        // the status id is still 1. It then clears the mic flag and params,
                        // returns to InvitedStatus, cancels the invite on the server with type 4
                        // and drops the model.
                        final String targetId = (String) msg.obj;
                        Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                if (currentModel != null && currentTargetId != null && currentTargetId.equals(targetId)
                                        && currentStatus.getStatusId() == 1) {
                                    Logger.d(TAG, " MSG_CHECK_INVITE_IS_TIME_OUT ");

                                    linkMicState.setLinkMicOn(false);
                                    initParams.resetToDefaults();

                                    changeStatus(InvitedStatus.class);

                                    LinkMicBiz.sendCancelInvite(currentModel.getLinkMicId(), 4, EMPTY);
                                    currentModel = null;

                                    Logger.info(TAG, "LinkMicModel is set Empty(Msg Time Out)");
                                    emitter.onNext(true);
                                }

                                emitter.onComplete();
                            }
                        }).subscribeOn(SchedulerProvider.computationScheduler())
                                .observeOn(SchedulerProvider.mainScheduler())
                                .subscribe(new ResultConsumer() {
                                    // onNext fires only when the timeout acted, so listeners get
                                    // the -1 timeout error only in that case; this consumer runs
                                    // on the main scheduler.
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        onResult((Boolean) o);
                                    }

                                    public void onResult(Boolean result) throws Exception {
                                        notifyError(-1, "timeout");
                                    }
                                });
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private Message createKeepAliveMessage() {
        // Message.obtain takes a message from the platform pool; only the what code is set.
        Message msg = Message.obtain();
        msg.what = MSG_KEEP_ALIVE;
        return msg;
    }

    private Message createInviteTimeoutMessage() {
        // Stores the current target as obj, so the later check can tell whether the target changed
        // in the meantime.
        Message msg = Message.obtain();
        msg.what = MSG_CHECK_INVITE_TIMEOUT;
        msg.obj = currentTargetId;
        return msg;
    }

    private void sendReadyAndKeepAlive() {
        // Runs off the handler: reports ready for the current room with the mic state, then sends
        // the first keep-alive message with no delay, which starts the 10 s loop.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                if (currentModel != null) {
                    LinkMicBiz.sendReady(currentModel.getLinkMicId(), buildReadyExtra());
                }
                if (handler != null) {
                    handler.send2(createKeepAliveMessage());
                }
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    public String buildReadyExtra() {
        // Builds the JSON extra used by ready and pass-through: media_open_sound from the mic flag
        // and needMediaEngineVersion from the engine. A JSON error is logged, and whatever was
        // built so far is returned.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("media_open_sound", linkMicState.getLinkMicOn());
            jobj.put("needMediaEngineVersion", linkMic.getAryaVersion2());
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return jobj.toString();
    }

    public void checkPassThrough() {
        // Pushes the current mic state to the server off the handler. If the reply has a lock
        // error code, mic and speaker are closed through mCloseMicCallback, whose success calls
        // checkPassThrough again. Without a model nothing is sent and nothing is emitted.
        Observable.create(new ObservableOnSubscribe<GenericResult>() {
            @Override
            public void subscribe(ObservableEmitter<GenericResult> emitter) throws Exception {
                if (currentModel != null) {
                    GenericResult<?> result = LinkMicBiz.sendPassThrough(currentModel.getLinkMicId(), buildReadyExtra());
                    if (result != null && !emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((GenericResult) o);
                    }

                    public void onResult(GenericResult result) throws Exception {
                        if (PacketResponseParser.isLockErrorCode(result.getCode())) {
                            linkMic.closeMicAndSpeaker(mCloseMicCallback);
                        }
                    }
                });
    }

    private HashMap<String, String> buildStatisticsParams() {
        // For a matched room, chatroomid is the model timestamp and ischat is 0; otherwise
        // chatroomid is empty and ischat is 1. players is a one-element JSON array string; target
        // 42 gives ["42"]. With no model the map is empty.
        HashMap<String, String> data = new HashMap<>();
        LinkMicInviteRequest model = currentModel;
        if (model != null) {
            data.put("chatroomid", model.getFromMatch() ? String.valueOf(model.getTimestamp()) : "");
            data.put("ischat", model.getFromMatch() ? "0" : "1");
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(String.valueOf(model.getTargetId()));
            data.put("players", jsonArray.toString());
        }
        return data;
    }

    public void dispatchEvent(int event, LinkMicBaseData model) {
        // Events are handed to the current status, which decides any transition; a null model or
        // an empty linkMicId is dropped with a log.
        if (model != null && !TextUtils.isEmpty(model.getLinkMicId())) {
            currentStatus.onReceiveEvent(event, model);
        } else {
            Logger.e("StateMachine", "Invaild model or LinkId");
        }
    }

    public boolean changeStatus(Class<? extends Status> clazz) {
        // Changes status only when the class differs. A new instance is made through its public
        // no-argument constructor, the old status gets onLeaveStatus(new), the field is switched,
        // listeners are notified, then the new status gets onEnterStatus(old). Returns false when
        // nothing changed or an exception was thrown; if onEnterStatus throws, the switch has
        // already happened.
        try {
            if (currentStatus.getClass() != clazz) {
                Status newStatus = (Status) clazz.getConstructor().newInstance();
                currentStatus.onLeaveStatus(newStatus);
                Status oldStatus = currentStatus;
                currentStatus = newStatus;
                notifyStateChanged();
                newStatus.onEnterStatus(oldStatus);

                return true;
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
        return false;
    }

    public void cancelInviteTimeout() {
        // Cancels a pending invite request as well as the scheduled timeout check;
        // cancelInviteCheck does only the latter.
        if (inviteDisposable != null && !inviteDisposable.isDisposed()) {
            inviteDisposable.dispose();
            inviteDisposable = null;
        }
        handler.removeMessages(MSG_CHECK_INVITE_TIMEOUT);
    }

    /**
     * 获得录音强度
     */
    public float getMicEnergy(long userId) {
        // Returns 0 when there is no engine.
        if (linkMic == null) {
            return 0;
        }

        // For AryaLinkMic, energy is divided by 100, doubled and capped at 1; 30 gives 0.6 and 70
        // gives 1.0. Rounding to two places uses a US locale so that Float.valueOf can parse the
        // text under any default locale.
        if (linkMic instanceof AryaLinkMic) {
            float value = linkMic.getVoiceEnergy2(userId) / 100.0F;
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            value *= 2;
            return Float.valueOf(df.format(value > 1.0F ? 1.0F : value));
        } else {
            float volume;
            // For other engines, the user's own energy is divided by 100 and others' by 32676, and
            // values under 0.3 become 0; 16338 for another user gives 0.50.
            if (AccountManager2.getInstance().isUserId(userId)) {
                volume = linkMic.getVoiceEnergy2(userId) / 100.0F;
            } else {
                volume = linkMic.getVoiceEnergy2(userId) / 32676.0F;
            }

            return volume < 0.3F ? 0 : Float.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(volume));
        }
    }

    /**
     * 取消邀请检查超时消息
     */
    public void cancelInviteCheck() {
        handler.removeMessages(MSG_CHECK_INVITE_TIMEOUT);
    }

    public String getRoomId() {
        // Returns the current target id, not the linkMicId.
        return currentTargetId;
    }

    public void notifyStateChanged() {
        // Posted to the handler, so listeners are called on that thread in queue order. State is
        // reported with the statistics params, then each callback gets the mic flag and member
        // states.
        handler.post2(new Runnable() {
            @Override
            public void run() {
                linkMicState.reportStatus(buildStatisticsParams());
                if (!mCallbacks.isEmpty()) {
                    for (LinkMicCallback item : mCallbacks) {
                        if (item != null) {
                            item.onStateChanged(linkMicState.getLinkMicOn(), linkMicState.getMemberStates());
                        }
                    }
                }
            }
        });
    }


    /**
     * 通知回调错误
     */
    private void notifyError(final int code, final String msg) {
        // Errors are dispatched on the handler in queue order, behind any state refresh already
        // queued.
        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (!mCallbacks.isEmpty()) {
                    for (LinkMicCallback item : mCallbacks) {
                        if (item != null) {
                            item.onNotify(code, msg);
                        }
                    }
                }
            }
        });
    }

    private void notifyPayload(final String payload) {
        // enterRoom sends currentTargetId as the payload after each successful connect.
        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (!mCallbacks.isEmpty()) {
                    for (LinkMicCallback item : mCallbacks) {
                        if (item != null) {
                            item.onPayload(payload);
                        }
                    }
                }
            }
        });
    }

    public void onEnterBackground() {
        // Does nothing while a chat-room activity is started or the chat room reports being in a
        // room. When the app is not in the foreground and the status id is 4, audio is cut: only
        // the speaker in multi-game mode, otherwise both, and the latter only when
        // markUserInitiated() returns true. markUserInitiated() is the left operand, so it is
        // called in multi-game mode too.
        Activity a = ForegroundTracker.getInstance(AppContext.getContext()).getStartedActivity();
        // 如果在聊天室就不处理
        if ((a != null && CHAT_ROOM_ACTIVITIES.contains(a.getClass().getSimpleName())) || ChatRoomManager.getInstance().isInRoom()) {
            return;
        }

        if (!SystemUtils.isAppForeground(AppContext.getContext().getPackageName(), AppContext.getContext())
                && currentStatus.getStatusId() == 4)
            if (linkMicState.markUserInitiated() || multiGameMode) {
                if (multiGameMode) {
                    closeSpeaker();
                } else {
                    closeMicAndSpeaker();
                }
            }
    }

    public void onEnterForeground() {
        // Reverse of onEnterBackground for status id 4: multi-game mode reopens the speaker,
        // otherwise both are reopened when consumeUserInitiated() returns true. No foreground
        // check is made here.
        Activity activity = ForegroundTracker.getInstance(AppContext.getContext()).getStartedActivity();

        // 如果在聊天室就不处理
        if ((activity != null && CHAT_ROOM_ACTIVITIES.contains(activity.getClass().getSimpleName())) || ChatRoomManager.getInstance().isInRoom()) {
            return;
        }

        if (currentStatus.getStatusId() == 4) {
            if (linkMicState.consumeUserInitiated() || multiGameMode) {
                if (multiGameMode) {
                    openSpeaker();
                } else {
                    openMicAndSpeaker();
                }
            }
        }
    }

    /**
     * 根据引擎类型选择对应引擎
     */
    private boolean prepareMediaEngine(int type) {
        // Returns true when a new engine was built. A different type destroys the old engine
        // first, and a null engine is simply replaced; the same type keeps the engine and returns
        // false, which setChatRoom reads as a connection that may be reused.
        boolean needRebuild = true;
        if (linkMic != null && linkMic.getType() != type) {
            linkMic.destroy();
        } else if (linkMic != null && linkMic.getType() == type) {
            needRebuild = false;
        }

        if (!needRebuild) {
            return false;
        }

        if (MediaEngine.isArya(type)) {
            linkMic = new AryaLinkMic();
        } else {
            linkMic = new AvSdkImpl();
        }
        return true;
    }

    public void setMultiGameMode(boolean multiGameMode) {
        // Only records the mode; it neither posts nor rejoins, and later calls read it.
        this.multiGameMode = multiGameMode;
    }

    /**
     * Time of the last finished invite request or reconnect check; set to 0 on leaving.
     */
    private long lastInviteTime;

    /**
     * Called once an exit attempt completes, whether it succeeded or failed.
     */
    public interface LinkMicStateListener {
        void onDone();
    }

    /**
     * Runs the callback directly unless in multi-game mode and more than 60 s have passed since
     * lastInviteTime. A rejoin needs a model and InvitedStatus. The very first such call, with
     * lastInviteTime 0, only starts the clock and runs the callback. For example, a previous
     * invite 90 s ago in InvitedStatus triggers joinRoom on the handler and then the callback.
     */
    public void checkReconnect(final Runnable callback) {
        if (!multiGameMode || System.currentTimeMillis() - lastInviteTime <= 60000) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        if (currentModel != null && currentStatus instanceof InvitedStatus) {
            if (lastInviteTime != 0) {
                handler.post2(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e(TAG, " rejoinRoom by checkNeedReconnectWhenMultiGame");
                        joinRoom();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
            } else if (callback != null) {
                callback.run();
            }
            // The clock restarts whenever a model in InvitedStatus is found, so the next rejoin
            // needs another full 60 s.
            lastInviteTime = System.currentTimeMillis();
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * On a send-availability change while the link is up: multi-game mode runs the reconnect
     * check; otherwise, with a model, status id 4 and more than 8 s since the last invite, a new
     * invite is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        if (KwaiLinkManager.getInstance().isLinked()) {
            if (multiGameMode) {
                checkReconnect(null);
            } else {
                if (System.currentTimeMillis() - lastInviteTime > 8000 && currentModel != null && currentStatus.getStatusId() == 4) {
                    inviteMic();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqRange range) {
        if (currentModel != null && range != null && String.valueOf(range.endSeq).equals(currentModel.getTargetId())) {
            exitRoom(5, false);
        }
    }

    /**
     * 更新成员状态
     */
    public void updateMemberState(String linkMicId, long userId, boolean memberState) {
        // Ignored unless the linkMicId matches the current model. In multi-game mode the engine's
        // own speaking flag replaces the passed value.
        if (getLinkMicState() == null || currentModel == null || !linkMicId.equals(currentModel.getLinkMicId())) {
            return;
        }
        getLinkMicState().setMemberState(userId, multiGameMode ? linkMic.isSpeaking(userId) : memberState);

        EventBusHelper.post3(new LinkMicUtils());

        // notifyStateChanged posts again, so the refresh runs two hops later on the handler, after
        // any work queued in between.
        handler.post2(new Runnable() {
            @Override
            public void run() {
                notifyStateChanged();
            }
        });
    }

    public void updateMembers(String linkMicId, boolean status, String[] uids) {
        // Applies one status to a batch of members of the current room; each uid must parse as a
        // long.
        if (currentModel == null || !linkMicId.equals(currentModel.getLinkMicId()) || uids == null) {
            return;
        }

        // AryaLinkMic batches are applied only in multi-game mode, where they replace every member
        // state: the map is cleared and the mic flag set off first. With status true and uids for
        // the user and user 7, the mic flag turns on and member 7 is marked true.
        if (MediaEngine.isArya(linkMic.getType()) && !multiGameMode) {
            return;
        }
        if (MediaEngine.isArya(linkMic.getType())) {
            getLinkMicState().getMemberStates().clear();
            getLinkMicState().setLinkMicOn(false);
        }

        // The user's own id sets the mic flag; any other id sets that member's state.
        for (String userId : uids) {
            if (getLinkMicState() != null && !AccountManager2.getInstance().isUserId(Long.parseLong(userId))) {
                getLinkMicState().setMemberState(Long.parseLong(userId), status);
            } else if (AccountManager2.getInstance().isUserId(Long.parseLong(userId))) {
                getLinkMicState().setLinkMicOn(status);
            }
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                notifyStateChanged();
            }
        });

        EventBusHelper.post3(new LinkMicUtils());

    }
}
