/*
 * Keeps one shared voice link-mic session: the current room id, target type, LinkMicModel, init
 * params, mic state and the active AbsLinkMic engine, with entry points for chat rooms, games and
 * calls. Room work such as joining, switching, leaving and status notices is posted as tasks to
 * one LinkMicHandler, so those tasks run one after another in the order they were posted. Server
 * pushes go through setMicModelState to the current LinkStatus object, and switchStatus swaps that
 * object and starts or stops the once-a-second time message. Network calls (invite cancel, mic
 * sync, payload send) run as Rx observables on the io scheduler. EventBus connection and SeqRange
 * events can cancel an invite, re-enter the room or end the link.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ExecutorPools;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.event.SeqRange;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;
import com.kwai.sogame.subbus.linkmic.audio2.WavConverter;
import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.kwai.sogame.subbus.linkmic.enums.LinkMicTargetTypeEnum;
import com.kwai.sogame.subbus.linkmic.event.OpenMicEvent;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk.AvSdkImpl;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit.AryaLinkMic;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit.VolumeUtils;
import com.kwai.sogame.subbus.linkmic.mgr.status.BaseLinkStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.LinkStatus;
import com.kwai.sogame.subbus.linkmic.mgr.stream.KsLiveStreamPlayer;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室状态轮训，电话监听。
 */
public class LinkMicManager {

    /**
     * Used as the log tag, and also passed as the name of the LinkMicHandler that the constructor
     * creates.
     */
    static final String TAG = "LinkMicStatusInternalMgr";

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static LinkMicManager instance = null;

    static Set<String> whiteListActivities = new HashSet<>(
            Arrays.asList(
                    "ChatRoomActivity"
            ));

    /**
     * An empty string means no room. setChatRoom, joinRoomDelayed and switchChatRoom compare
     * against it to decide whether the previous room must be left first; MicRoomUpdater writes it
     * on the handler thread.
     */
    public String roomId = "";
    /**
     * Read through LinkMicTargetTypeEnum.isRoomType and isEngineStateType to choose between room
     * and one-to-one behaviour. MicRoomUpdater sets it to 4.
     */
    int micTargetType;
    private int sessionMode;
    /**
     * Time in milliseconds recorded by runWhenReady; 0 until the first record. It is checked
     * against a 60 s window in runWhenReady and an 8 s window in the connection event.
     */
    long lastEnterTime;

    LinkMicHandler messageHandler;

    /**
     * A copy-on-write list, so listeners can be added or removed while another thread iterates
     * over it to notify them.
     */
    public CopyOnWriteArrayList<LinkMicListener> micUsers = new CopyOnWriteArrayList<>();
    int retryCount = 0;

    /**
     * Null when there is no session; reset clears it. joinRoom refuses to run unless both its
     * linkMicId and its target are non-empty.
     */
    LinkMicModel linkMicModel;
    /**
     * Starts true and is replaced by the persisted value once refreshOpenState's background load
     * finishes.
     */
    private boolean speakerOpen = true;
    /**
     * Set back to 0 by reset and whenever switchStatus enters a status with code 0; exposed
     * through getTimerCount.
     */
    int timerCount = 0;
    public LinkStatus state;

    public static LinkMicManager getInstance() {
        if (instance == null) {
            synchronized (LinkMicManager.class) {
                if (instance == null) {
                    instance = new LinkMicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: the first status needs this manager, and engine, initParams and micState must
     * exist before the handler and the EventBus subscriptions can use them. The engine starts as
     * AryaLinkMic until switchEngine replaces it.
     */
    private LinkMicManager() {
        timerCount = 0;
        state = new InvitedStatus(this);
        initParams = new LinkMicInitParams();
        engine = new AryaLinkMic();
        micState = new LinkMicStateTracker();
        initHandler();
        EventBusUtils.register(this);
    }

    /** The handler of the server's link-mic pushes (invite, accept, cancel, leave, ready, pass-through). */
    public PacketDataHandler getListener() {
        return LinkMicInternalMgr.getInstance().getMessageProcessor();
    }

    public PacketDataHandler getPacketHandler() {
        return getListener();
    }

    /**
     * Runs on the short thread pool, so speakerOpen keeps its old value until the load completes.
     */
    public void refreshOpenState() {
        ThreadPools.executeShort(() -> speakerOpen = LinkMicApi.loadSpeakerOpen());
    }

    public AbsLinkMic getEngine() {
        return engine;
    }

    public LinkMicStateTracker getMicState() {
        return micState;
    }

    /**
     * False when there is no tracker; otherwise the tracker's requesting flag.
     */
    public boolean isInMic() {
        return getMicState() != null && getMicState().getRequesting();
    }

    /**
     * When another room is active, leaveRoom posts a ReleaseMicTask first. Because both tasks go
     * to the same handler, the release runs before MicRoomUpdater. Example: roomId "a", call with
     * "b" leads to release of "a", then the update for "b".
     */
    public void setChatRoom(String roomId, LinkMicListener listener, String linkMicId, int mediaEngine,
                            boolean openMic, boolean openSpeaker) {
        Logger.d(TAG,
                "setChatRoom -> " + roomId + " linkMicId:" + linkMicId + "  openMic:" + openMic + " openSpeaker:"
                        + openSpeaker + " mediaEngine:" + mediaEngine);
        if (!(this.roomId.equals("")) && !(this.roomId.equals(roomId))) {
            leaveRoom();
        }
        messageHandler.post2(new MicRoomUpdater(this, roomId, listener, mediaEngine, linkMicId, openMic, openSpeaker));
    }

    /**
     * The join task is delayed 1500 ms when another room is being left, and runs at once
     * otherwise. Example: roomId "a", targetId "b" leads to leaveRoom, then SetMultiTargetTask
     * 1500 ms later. An empty current roomId or the same id gives a delay of 0.
     */
    public void joinRoomDelayed(final String targetId, final String chatSessionId, final int mediaEngine) {
        long magicNumber = 0;
        if (!(this.roomId.equals("")) && !(this.roomId.equals(targetId))) {
            magicNumber = 1500;
            leaveRoom();
        }
        messageHandler
                .postDelayed(new SetMultiTargetTask(this, targetId, mediaEngine, chatSessionId),
                        magicNumber);
    }

    /**
     * When the room changes, SetTalkTargetRunnable is posted ahead of SetTalkTargetTask, so the
     * handler handles the old target before the new one is set.
     */
    public void switchChatRoom(final String roomId, final long chatSessionId,
                               final LinkMicListener listener, final boolean openMic, final boolean openSpeaker,
                               final boolean isInvited,
                               final String liveAuthorId, final int mediaEngine) {
        if (!(this.roomId.equals("")) && !(this.roomId.equals(roomId))) {
            messageHandler.post2(new SetTalkTargetRunnable(this, roomId, isInvited));
        }
        messageHandler.post2(new SetTalkTargetTask(this, roomId, listener, isInvited,
                liveAuthorId,
                mediaEngine, chatSessionId, openMic, openSpeaker));
    }

    public void joinLinkMic(final LinkMicModel model, final LinkMicListener listener,
                            final boolean onlyMyMediaEngine, final boolean joinTargetSound,
                            boolean joinMySound, final int myMediaEngine) {
        messageHandler.post2(new SetGameTargetTask(this, model, listener, joinTargetSound,
                onlyMyMediaEngine, joinMySound, myMediaEngine));
    }

    /**
     * Does nothing when no room is set or while an earlier cancel request is still live. The live
     * Disposable is kept in inviteDisposable, so repeated calls send only one request.
     */
    public void cancelInvite(int terminalType) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.d(TAG, " invite cancel,targetId is: " + roomId);
            return;
        }
        if (inviteDisposable != null && !inviteDisposable.isDisposed()) {
            Logger.d(TAG, " invite cancel,has invite request");
            return;
        }
        inviteDisposable = Observable.create(new InviteMicOnSubscribe(this, terminalType))
                .subscribeOn(RxSchedulers.io()).subscribe();

    }

    /**
     * Sends the mic request up to 3 times and stops at the first success. Because success is
     * tested at the top of the loop, a success on the third try is caught by the check after the
     * loop. Example: fail, then success, leads to a break on the third pass. If every try returns
     * null, the result becomes code 513 with the network error text. On success the push model is
     * fed to the state machine with code 2; otherwise the invite is answered with code 8.
     */
    public PacketResult sendInvite(String roomId, MicInvitePushModel pushModel) {
        PacketResult result = null;
        boolean serverSuccess = false;
        for (int i = 0; i < 3; i++) {
            if (result != null && result.isSuccess()) {
                serverSuccess = true;
                break;
            }
            result = LinkMicApi.requestMic(roomId, 1, buildDefaultPayload());
        }
        if (!serverSuccess && result != null && result.isSuccess()) {
            serverSuccess = true;
        }
        if (result == null) {
            result = new PacketResult<>(513,
                    AppContext.getContext().getString(R.string.network_error));
        }
        if (serverSuccess) {
            setMicModelState(2, pushModel);
        } else {
            LinkMicApi.replyMic(roomId, pushModel.getInviteSeq(), 8, buildDefaultPayload());
        }
        return result;
    }

    /**
     * Blocks the calling thread until the callback that holds the latch counts it down, or for up
     * to 30 s. When the engine is still in a room, it exits that room instead of entering, and the
     * latch goes to ExitRoomCallback. The engine is first switched to the model's media engine
     * type.
     */
    public void joinRoom() {
        engine.loginIfNecessary();
        if (linkMicModel == null || TextUtils.isEmpty(linkMicModel.getLinkMicId())
                || TextUtils.isEmpty(linkMicModel.getTarget())) {
            Logger.e(TAG, " joinRoom cancel mMicModel is null data");
            return;
        }
        switchEngine(linkMicModel.getMediaEngine());
        Logger.v(TAG,
                "LinkMic join room ---- linkMicId = " + linkMicModel.getLinkMicId() + "   target = "
                        + linkMicModel.getTarget());
        final CountDownLatch latch = new CountDownLatch(1);
        if (engine.isInRoom()) {
            Logger.d(TAG, this.roomId + " is in room need exit, auto exit");
            engine.exitRoom2
                    (
                            new ExitRoomCallback(this, latch)
                    );
        } else if (linkMicModel != null) {
            enterRoom(linkMicModel.getLinkMicId(), "", new LatchReleaseCallback(this, latch));
        } else {
            latch.countDown();
        }
        try {
            // await returns false on timeout. That result is ignored, so joinRoom returns after 30
            // s whether or not the room was entered.
            latch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.e(TAG + e);
        }
    }

    /**
     * Reports START_LINK_MIC with the engine type, then asks the engine to enter. The room-type
     * flag comes from micTargetType, and requestCallback is wrapped in LinkMicStartListener.
     */
    void enterRoom(final String roomId, final String userId, final ResultCallback requestCallback) {
        if (initParams != null) {
            Logger.i(TAG,
                    "enterRoom  roomId:" + roomId + "  init openMic:" + initParams.isAutoSpeak() + "  openSpeaker:"
                            + initParams.isAutoMic());
        }
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("engineType", String.valueOf(engine.getType()));
        StatisticsReporter.report("START_LINK_MIC", eventValue);

        engine.enterRoom2
                (
                        roomId,
                        userId,
                        LinkMicTargetTypeEnum.isRoomType(micTargetType),
                        initParams,
                        new LinkMicStartListener(this, requestCallback)
                );
    }

    /**
     * The in-memory value changes at once; saving it runs later on the primary executor.
     */
    public void setSpeakerOpen(boolean open) {
        this.speakerOpen = open;
        ExecutorPools.getPrimaryExecutor()
                .execute(
                        () -> LinkMicApi.saveSpeakerOpen(open)
                );
    }

    public boolean isSpeakerOpen() {
        return this.speakerOpen;
    }

    /**
     * Only an AryaLinkMic engine receives the update; other engines ignore the call.
     */
    public void setMicOpen(boolean open) {
        if (engine instanceof AryaLinkMic) {
            ((AryaLinkMic) engine).sendVolumeUpdate(open);
        }
    }

    /**
     * Registers the shared joinCallback instance, not a new listener, so the same object is handed
     * to the engine on every call.
     */
    public void enableLinkMic() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("engineType", String.valueOf(engine.getType()));
        StatisticsReporter.report("START_LINK_MIC", eventValue);

        engine.registerStatusCallback(joinCallback);
    }

    /** Stops the voice engine (its native resources are freed). */
    public void stopEngine() {
        if (engine != null) {
            engine.destroy();
        }
    }

    /** true closes the own mic, false opens it again. */
    public void mute(boolean mute) {
        if (mute) {
            closeMic();
        } else {
            openMic();
        }
    }

    public void closeSpeaker() {
        disableSpeaker(false);
    }

    /**
     * Runs on the caller's thread, unlike disableMic, which posts its engine call to the handler.
     */
    public void disableSpeaker(boolean room) {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("engineType", String.valueOf(engine.getType()));
        StatisticsReporter.report("START_LINK_MIC", eventValue);

        engine.unregisterEnergyCallback(
                new LinkMicDisableListener(this),
                room);
    }

    public void closeMic() {
        disableMic(false);
    }

    /**
     * Posted to the handler, so the engine call runs in order with the queued room tasks.
     */
    public void disableMic(boolean room) {
        messageHandler.post2(
                () -> {
                    HashMap<String, String> eventValue = new HashMap<>();
                    eventValue.put("engineType", String.valueOf(engine.getType()));
                    StatisticsReporter.report("START_LINK_MIC", eventValue);

                    engine.registerEnergyCallback(
                            new LinkMicRestartListener(this),
                            room
                    );
                }
        );
    }

    /**
     * Uses the leaveCallback field, so the engine is given the same object each time.
     */
    public void removeStateCallback() {
        engine.unregisterStatusCallback(leaveCallback);
    }

    public void openSpeaker() {
        engine.registerVolumeCallback(new LinkMicDisableListener(this), false);
    }

    public void openMic() {
        engine.unregisterVolumeCallback(new LinkMicCloseListener(this), false);
    }

    public void endMic(int type, boolean withoutTip) {
        Logger.i(TAG, "endMic termianlType=" + type);
        endMicWithCallback(type, withoutTip, null);
    }

    /**
     * Pending handler messages with code 60000 are removed before the exit starts. The callback
     * may be null and is handed to QuitRoomCallback together with the tip flag and the terminal
     * type.
     */
    public void endMicWithCallback(int type, boolean withoutTip, LeaveCallback callback) {
        Logger.i(TAG, "endMic");
        if (messageHandler != null) {
            messageHandler.removeMessages(60000);
        }
        engine.exitRoom2(new QuitRoomCallback(this, withoutTip, type, callback));
    }

    public LinkMicModel getLinkMicModel() {
        return this.linkMicModel;
    }

    public LinkMicInitParams getInitParams() {
        return this.initParams;
    }

    public interface LeaveCallback {
        void onComplete();
    }

    AbsLinkMic engine;
    LinkMicInitParams initParams;
    LinkMicStateTracker micState;

    public void setLinkMicModel(LinkMicModel model) {
        this.linkMicModel = model;
        if (model != null) {
            Logger.i(TAG,
                    "LinkMicModel is set (setModel) ---- linkMicId = " + linkMicModel.getLinkMicId());
        } else {
            Logger.i(TAG, "LinkMicModel is set Empty(setModel)");
        }
    }

    /**
     * Returns counters, status, mic state, model and listeners to their initial values. Listeners
     * are cleared too, so screens must add themselves again after a reset.
     */
    final void reset() {
        timerCount = 0;
        retryCount = 0;
        switchStatus(InvitedStatus.class);
        micState.reset();
        linkMicModel = null;
        micUsers.clear();
        Logger.i(TAG, "LinkMicModel is set Empty(reset)");
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void addMicUser(LinkMicListener micListener) {
        if (micListener != null && !micUsers.contains(micListener)) {
            micUsers.add(micListener);
        }
    }

    /**
     * Whenever the list is non-empty, the engine's audio data callback is unregistered, whether or
     * not this listener was in the list.
     */
    public void removeMicUser(LinkMicListener micListener) {
        if (!micUsers.isEmpty()) {
            micUsers.remove(micListener);
            engine.unregisterAudioDataCallback();
        }
    }

    public List<LinkMicListener> getMicUsers() {
        return micUsers;
    }

    public void addListener(LinkMicListener listener) {
        addMicUser(listener);
    }

    public void removeListener(LinkMicListener listener) {
        removeMicUser(listener);
    }

    public List<LinkMicListener> getListeners() {
        return getMicUsers();
    }

    public void leaveRoom() {
        leaveRoom((LeaveCallback) null);
    }

    /**
     * Without a handler the callback runs at once on the caller's thread. Otherwise ReleaseMicTask
     * carries the callback and runs after all earlier queued tasks.
     */
    public void leaveRoom(LeaveCallback callback) {
        Logger.v(TAG, " leave room then destroy " + roomId);
        if (messageHandler == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        messageHandler.post2(new ReleaseMicTask(this, callback));
    }

    /**
     * In the constructor the handler is still null, so the first branch runs. On a later call,
     * pending code-2 messages are dropped unless the status code is 1.
     */
    private void initHandler() {
        if (messageHandler == null) {
            messageHandler = new LinkMicHandler(this, TAG);
        } else {
            if (state.getStatusCode() != 1) {
                messageHandler.removeMessages(2);
            }
        }
    }

    /**
     * Fire and forget: the subscription is not kept, so it cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public void syncMicInfo(String roomId, long mySeq, int pushType) {
        Observable.create(new UpdateMicStateTask(this, roomId, mySeq, pushType))
                .subscribeOn(RxSchedulers.io()).subscribe();

    }

    /**
     * Message.obtain takes from the platform's shared message pool; code 1 carries no data.
     */
    final Message obtainStartMsg() {
        Message msg = Message.obtain();
        msg.what = 1;
        return msg;
    }

    /**
     * Code 2 carries the roomId that is current when the message is built.
     */
    final Message obtainRoomIdMsg() {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = roomId;
        return msg;
    }

    /**
     * Code 3 is the time message that switchStatus schedules 1000 ms ahead or removes.
     */
    final Message obtainTimeMsg() {
        Message msg = Message.obtain();
        msg.what = 3;
        return msg;
    }

    final void syncRoomStatus() {
        Observable.create(new SaveRoomStateTask(this))
                .subscribeOn(RxSchedulers.io()).subscribe();
    }

    /**
     * Example: linkMic true, type 0 gives
     * {"media_open_sound":true,"needMediaEngineVersion":<engine sdk name>,"pass_through_type":0}.
     * A JSON error is logged and the fields added so far are still returned.
     */
    public String buildPayload(int type) {
        if (Logger.isLoggable()) {
            Logger.i(TAG, "getPayLoad  myMic = " + micState.getLinkMic());
        }
        JSONObject payLoad = new JSONObject();
        try {
            payLoad.put("media_open_sound", micState.getLinkMic());
            payLoad.put("needMediaEngineVersion", engine.getSdkName());
            payLoad.put("pass_through_type", type);
        } catch (Exception e) {
            Logger.exception(e);
        }
        return payLoad.toString();
    }

    public String buildDefaultPayload() {
        return buildPayload(0);
    }

    public void sendDefaultPayload() {
        sendPayload(0);
    }

    /**
     * FetchMicInfoSource does the work on the io scheduler, and NetworkStatusConsumer receives
     * what it emits.
     */
    public void sendPayload(int type) {
        Observable.create(new FetchMicInfoSource(this, type))
                .subscribeOn(RxSchedulers.io())
                .subscribe(new NetworkStatusConsumer(this));
    }

    /**
     * Returns an empty map when there is no model. Example: chat room 42 with target "100" gives
     * chatroomid "42", ischat "0", players ["100"]. A non-room model gives chatroomid "", ischat
     * "1".
     */
    final HashMap<String, String> buildRoomParams() {
        HashMap<String, String> map = new HashMap<>();
        LinkMicModel model = linkMicModel;
        if (model != null) {
            map.put("chatroomid", model.isChatRoom() ? String.valueOf(model.getChatRoomId()) : "");
            map.put("ischat", model.isChatRoom() ? "0" : "1");
            JSONArray players = new JSONArray();
            players.put(String.valueOf(model.getTarget()));
            map.put("players", players.toString());
        }
        return map;
    }

    /**
     * One instance for the life of the manager, handed to the engine by enableLinkMic.
     */
    private StatusCallback joinCallback = new LinkMicStartListener2(this);

    /**
     * One instance, removed from the engine by removeStateCallback.
     */
    StatusCallback leaveCallback = new LinkMicStopListener(this);


    /**
     * Events with a null model or an empty linkMicId are logged and dropped. Otherwise the current
     * status object handles the code.
     */
    public void setMicModelState(int code, LinkMicEvent model) {
        if (model == null || TextUtils.isEmpty(model.getLinkMicId())) {
            Logger.e("StateMachine", "Invaild model or LinkId");
            return;
        }
        state.onReceiveEvent(code, model);
    }

    /** A push of the server (invite, cancel, leave, pass-through, ready) for the state machine. */
    public void dispatchPush(int code, LinkMicEvent event) {
        setMicModelState(code, event);
    }

    /** The mic state of the session that an invite prepares. */
    public LinkMicStateTracker getSession() {
        return micState;
    }

    /**
     * Does nothing and returns false when the class is already current. Otherwise it builds the
     * next status through its public no-argument constructor and runs these steps in order: the
     * old status's leave hook, timer handling, the swap, the UI notice, then the new status's
     * enter hook with the old one. A code of 2 or more restarts the 1 s time message and posts
     * OpenMicEvent; code 0 zeroes timerCount and stops it. If construction fails, the exception is
     * logged, the state is unchanged and false is returned.
     */
    public boolean switchStatus(Class<? extends BaseLinkStatus> nextState) {
        try {
            if (state.getClass() != nextState) {
                LinkStatus nextStatus = (LinkStatus) nextState.getConstructor()
                        .newInstance();
                state.onLeaveStatus(nextStatus);
                LinkStatus preState = state;
                if (nextStatus.getStatusCode() >= 2) {
                    Logger.i(TAG, "send MSG_UPDATE_LINK_MIC_TIME");
                    messageHandler.removeMessages(3);
                    messageHandler.sendMessageDelayed(obtainTimeMsg(), 1000L);
                    EventBusUtils.post(new OpenMicEvent());
                } else if (nextStatus.getStatusCode() == 0) {
                    Logger.i(TAG, "remove MSG_UPDATE_LINK_MIC_TIME");
                    timerCount = 0;
                    messageHandler.removeMessages(3);
                }
                state = nextStatus;
                postStateUpdate();
                state.onEnterStatus(preState);
                return true;
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        return false;
    }

    /**
     * Set by cancelInvite; cleared only by disposeInvite.
     */
    private Disposable inviteDisposable;

    public void disposeInvite() {
        if (inviteDisposable != null && !inviteDisposable.isDisposed()) {
            inviteDisposable.dispose();
            inviteDisposable = null;
        }
    }

    /**
     * Returns 0 without an engine. An Arya engine's energy goes through VolumeUtils. Other engines
     * divide by 100 for the own user and by 32676 for others. Values under 0.3 become 0, and the
     * rest are rounded to two decimals with Locale.ROOT, so the text always uses '.' before it is
     * parsed back. Example: own energy 46 gives 0.46; 20 gives 0.2, which becomes 0.
     */
    public float getVolume(long userId) {
        if (engine == null) {
            return 0.0f;
        }
        if (engine instanceof AryaLinkMic) {
            return VolumeUtils.convertAryaVolume(engine.getVoiceEnergy(userId));
        }

        float volume;
        if (AccountManager.getInstance().isUserId(userId)) {
            volume = engine.getVoiceEnergy(userId) / 100.0f;
        } else {
            volume = engine.getVoiceEnergy(userId) / 32676.0f;
        }
        if (volume < 0.3f) {
            return 0.0f;
        }
        return NumberUtils.toFloat(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT)).format(volume));
    }

    /**
     * Drops pending code-2 messages, such as those built by obtainRoomIdMsg.
     */
    public void clearStateMessages() {
        messageHandler.removeMessages(2);
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Notices go through the handler, so they follow any room task already queued.
     */
    public void postStateUpdate() {
        messageHandler.post2(new NotifyMicStatusRunnable(this));
    }

    void postStateChange(int code, String message) {
        messageHandler.post2(new NotifyFailRunnable(this, code, message));
    }

    void postRoomChange(String roomId) {
        messageHandler.post2(new NotifyTargetRunnable(this, roomId));
    }

    /**
     * Posted to the main thread's handler, not to the link-mic handler.
     */
    public void postRoomEvent() {
        AppContext.getMainHandler().post(new CheckAutoMicRunnable(this));
    }

    public void postMicEvent() {
        AppContext.getMainHandler().post(new CheckAutoSpeakRunnable(this));
    }

    public boolean isMicAllowed() {
        return micState.getPendingSnapshot();
    }

    /**
     * Acts only in status 3 or 4, and only when takeSnapshot reports that a snapshot was taken.
     * The saved flags are applied again by resumeIfNeeded.
     */
    public void pauseIfNeeded() {
        int status = state.getStatusCode();
        if ((status == 3 || status == 4) && micState.takeSnapshot()) {
            this.removeStateCallback();
        }
    }

    /**
     * Runs only in status 3 or 4, and only when a snapshot is consumed, so a resume without an
     * earlier pause does nothing.
     */
    public void resumeIfNeeded() {
        int status = state.getStatusCode();
        if ((status == 3 || status == 4) && micState.consumeSnapshot()) {
            if (micState.getSnapshotLinkMic()) {
                closeMic();
            }
            if (micState.getSnapshotRequesting()) {
                closeSpeaker();
            }
        }
    }

    /**
     * Returns false and keeps the engine when it already has the requested type. Otherwise the old
     * engine is destroyed, a type-three id creates AryaLinkMic and any other id creates AvSdkImpl,
     * and it returns true. MicRoomUpdater treats true as a reason to enter the room again.
     */
    final boolean switchEngine(int mediaEngine) {
        if ((engine == null) || (engine.getType() != mediaEngine)) {
            if (engine != null) {
                engine.destroy();
            }
        } else {
            return false;
        }
        if (MediaEngine.isEngineTypeThree(mediaEngine)) {
            engine = new AryaLinkMic();
        } else {
            engine = new AvSdkImpl();
        }
        return true;
    }

    /**
     * Created once by registerPhoneListener and reused by every later register and unregister.
     */
    private PhoneStateListener phoneStateListener;

    public void setTargetType(int targetType) {
        micTargetType = targetType;
    }

    /**
     * Runs the task at once unless the target is room-type and more than 60 s have passed since
     * lastEnterTime. Past that window, with a model and InvitedStatus, it queues
     * RejoinThenRunRunnable with the task and records the time. On the first such call
     * (lastEnterTime 0) only the time is recorded and the task is not run. Example: room type, 70
     * s since the last entry, invited, leads to a rejoin, then the task.
     */
    public void runWhenReady(Runnable readyTask) {
        if (!(LinkMicTargetTypeEnum.isRoomType(micTargetType) &&
                System.currentTimeMillis() - lastEnterTime > 60 * 1000)) {
            if (readyTask != null) {
                readyTask.run();
            }
            return;
        }
        if (linkMicModel != null && state instanceof InvitedStatus) {
            if (lastEnterTime != 0) {
                messageHandler.post2(new RejoinThenRunRunnable(this, readyTask));
            }
            lastEnterTime = System.currentTimeMillis();
        } else {
            if (readyTask != null) {
                readyTask.run();
            }
        }
    }

    /**
     * The value and the engine call change on the handler thread, so getSessionMode returns the
     * old mode until that task runs.
     */
    public void setSessionMode(int mode) {
        messageHandler.post2(() -> {
            sessionMode = mode;
            engine.setAudioOutputType(mode);
        });
    }

    public int getSessionMode() {
        return sessionMode;
    }

    public int getTimerCount() {
        return timerCount;
    }

    /**
     * The listener is built on the calling thread's looper, so a looper is prepared first when the
     * thread has none. A null TelephonyManager means the listener is created but not registered.
     */
    protected void registerPhoneListener() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (Logger.isLoggable()) {
            Logger.i(TAG, "registerPhoneListener");
        }
        if (phoneStateListener == null) {
            if (Looper.myLooper() == null) {
                Logger.e(TAG, "pre create mPhoneStateListener, but Looper is Empty!");
                Looper.prepare();
            }
            phoneStateListener = new CallStateListener(this);
        }

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * LISTEN_NONE stops call-state callbacks for the same listener object that was registered.
     */
    protected void unregisterPhoneListener() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (Logger.isLoggable()) {
            Logger.i(TAG, "unregisterPhoneListener");
        }
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Runs on the main thread and only while the link is connected. A type-three engine logs in
     * again if needed. For a non-room target more than 8 s after the last entry, a model in status
     * 4 gets its invite cancelled with type 5, or type 4 when the model has extra info. A room
     * target goes through runWhenReady without a task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        if (KwaiLinkClientManager.getInstance().isConnected()) {
            if (MediaEngine.isEngineTypeThree(engine.getType())) {
                engine.loginIfNecessary();
            }
            if (!LinkMicTargetTypeEnum.isRoomType(micTargetType)) {
                if (System.currentTimeMillis() - lastEnterTime > 8000L) {
                    if (linkMicModel != null && state.getStatusCode() == 4) {
                        if (TextUtils.isEmpty(linkMicModel.getExtraInfo())) {
                            cancelInvite(5);
                        } else {
                            cancelInvite(4);
                        }
                    }
                }
            } else {
                runWhenReady(null);
            }
        }
    }

    /**
     * Example: model target "123" and maxSeq 123 match as strings, and the link ends with terminal
     * type 5 and the tip shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqRange event) {
        if (linkMicModel != null && event != null && String.valueOf(event.maxSeq)
                .equals(linkMicModel.getTarget())) {
            Logger.i(TAG, "TempChatRoomLeaveEvent");
            endMic(5, false);
        }
    }

    /**
     * Ignored unless roomId equals the model's linkMicId. The own user's flag takes the open value
     * directly. For others, an engine-state target type asks the engine whether they are speaking,
     * and other types use open. Each accepted update posts LinkMicBootstrap and queues
     * RejoinRoomRunnable.
     */
    public void updateMemberAudio(String roomId, long userId, boolean open) {
        if (getMicState() == null || linkMicModel == null || !roomId.equals(linkMicModel.getLinkMicId())) {
            return;
        }
        if (AccountHelper.getUserId() == userId) {
            getMicState().setLinkMic(open);
        } else {
            getMicState().setSpeaking(userId,
                    LinkMicTargetTypeEnum.isEngineStateType(micTargetType) ? engine.isSpeaking(userId) : open);
        }
        EventBusUtils.post(new LinkMicBootstrap());
        messageHandler.post2(new RejoinRoomRunnable(this));
    }

    /**
     * Ignored when there is no model, roomId differs or the array is null. A type-three engine
     * returns early for non-room targets; for room targets it first clears all speaking states and
     * the own flag, so the array replaces the old list. Ids go through Long.parseLong, which
     * throws NumberFormatException on non-numeric text.
     */
    public void updateMembers(String roomId, boolean open, String[] userIdArr) {
        if (linkMicModel == null || !roomId.equals(linkMicModel.getLinkMicId()) || userIdArr == null) {
            return;
        }
        if (MediaEngine.isEngineTypeThree(engine.getType()) && !LinkMicTargetTypeEnum
                .isRoomType(micTargetType)) {
            return;
        }
        if (MediaEngine.isEngineTypeThree(engine.getType())) {
            getMicState().getSpeakingStates().clear();
            getMicState().setLinkMic(false);
        }
        for (String userId : userIdArr) {
            if (getMicState() == null ||
                    AccountManager.getInstance().isUserId(Long.parseLong(userId))) {
                if (AccountManager.getInstance().isUserId(Long.parseLong(userId))) {
                    getMicState().setLinkMic(open);
                }
            } else {
                getMicState().setSpeaking(Long.parseLong(userId), open);
            }
        }
        messageHandler.post2(new ManagerUpdateTask(this));
        EventBusUtils.post(new LinkMicBootstrap());
    }

    /*
     * Entry points of the chat room, game and call screens.
     */

    private boolean sdkOn;
    /**
     * True while the live stream plays; getSdkStatus reads it when the room voice is off.
     */
    private boolean streaming;
    /**
     * Created on first use and kept afterwards; stopStream stops it but keeps the instance.
     */
    private KsLiveStreamPlayer streamPlayer;

    /**
     * Chat room target: a linked member joins the room's voice (speaker on, mic as micOpen); a
     * member who is not linked only listens to the room's live stream (streamUrls).
     */
    public void setTarget(String roomId, String linkMicId, LinkMicListener listener, int mediaType,
                          boolean linked, boolean micOpen, String[] streamUrls) {
        // The stream is stopped before joining the voice, so getSdkStatus no longer reports the
        // media stream. A member who is not linked joins with mic and speaker off, and the stream
        // starts only when at least one URL is given.
        if (linked) {
            stopStream();
            setChatRoom(roomId, listener, linkMicId, mediaType, micOpen, true);
        } else {
            setChatRoom(roomId, listener, linkMicId, mediaType, false, false);
            if (streamUrls != null && streamUrls.length > 0) {
                if (streamPlayer == null) {
                    streamPlayer = new KsLiveStreamPlayer();
                }
                streamPlayer.play(streamUrls);
                streaming = true;
            }
        }
    }

    private void stopStream() {
        if (streamPlayer != null) {
            streamPlayer.stop();
        }
        streaming = false;
    }

    /** The call mode (speaker or earpiece); see setSessionMode. */
    public void setMicMode(int mode) {
        setSessionMode(mode);
    }

    /** Room voice on (linked) or off (waiting): turns the speaker on or off. */
    public void setSdkStatus(boolean on) {
        // Only this method and destroy change sdkOn, which getSdkStatus reads.
        sdkOn = on;
        if (on) {
            openSpeaker();
        } else {
            closeSpeaker();
        }
    }

    /**
     * The stream the volume keys act on: 2 the voice call while the room voice is on, 1 the
     * media stream while only the live stream plays, else 0.
     */
    public int getSdkStatus() {
        if (sdkOn) {
            return 2;
        }
        return streaming ? 1 : 0;
    }

    /** Leaving the page or room: any invite is dropped and the link ends. */
    public void destroy(boolean withoutTip) {
        // Order: the invite request is disposed, the stream stops, the voice flag clears, then the
        // link ends with terminal type 5.
        disposeInvite();
        stopStream();
        sdkOn = false;
        endMic(5, withoutTip);
    }

    /**
     * The own user answers from the link-mic flag; anyone else answers from the speaking states.
     */
    public boolean isMicOn(long userId) {
        if (AccountManager.getInstance().isUserId(userId)) {
            return micState.getLinkMic();
        }
        return micState.isSpeaking(userId);
    }

    public boolean isSpeaking(long userId) {
        return micState.isSpeaking(userId);
    }

    /** The others are heard again (the room's sound back on). */
    public void stopAllMic() {
        openSpeaker();
    }

    /** The others are no longer heard (the room's sound off). */
    public void stopVoiceEngine() {
        closeSpeaker();
    }

    /** Own mic and flags back to closed. */
    public void resetMic() {
        closeMic();
        micState.setLinkMic(false);
    }

    /**
     * Plays a sound file (mp3 or an asset) into the room, so the others hear it too. false when
     * not in a room or the file cannot be decoded: the caller then plays it locally.
     */
    public boolean playMp3(String path) {
        // Returns false when there is no engine, the engine is not in a room or the path is empty.
        // WavConverter builds the format info from the path and its wav path, and null info also
        // returns false. The music volume ratio from SoundVolumeManager is passed to the engine.
        if (engine == null || !engine.isInRoom() || TextUtils.isEmpty(path)) {
            return false;
        }
        AudioFormatInfo info = WavConverter.buildAudioInfo(path, WavConverter.getWavPath(path));
        if (info == null) {
            return false;
        }
        engine.setUserVolume(info, SoundVolumeManager.getMusicVolumeRatio());
        return true;
    }

    public boolean playSoundInChannel(String path) {
        return playMp3(path);
    }

    /** Multi-player room voice: joins roomId's link-mic room. */
    public void joinChannel(String roomId, String linkMicId, int mediaEngine) {
        // linkMicId is passed as joinRoomDelayed's chatSessionId, so a room switch waits 1500 ms.
        joinRoomDelayed(roomId, linkMicId, mediaEngine);
    }

    public void leaveChannel() {
        leaveRoom();
    }

    public void quitRoom() {
        leaveRoom();
    }

    /** App to the background: the open mic and speaker are paused. */
    public void onAppBackground() {
        pauseIfNeeded();
    }

    public void onAppForeground() {
        resumeIfNeeded();
    }
}
