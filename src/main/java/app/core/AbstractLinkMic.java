/*
 * Base for a voice call link. connect() records the request, then either fetches an auth buffer
 * straight away or runs login() first, and once the buffer arrives it hands everything to the
 * subclass's makeCall(). The subclass supplies the audio controls, login() and getStatus().
 * getStatus() picks the connect path by comparing to the public STATE_ constants, while the
 * protected field state tracks the call itself. The request field and state are shared with
 * subclasses, which read the request back when login finishes and move state on as the call
 * connects.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.linkmic.data.LinkMicRequest;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class AbstractLinkMic {
    /**
     * STATE_LOGGING_IN and STATE_AUTHENTICATING are also written into state, by connect() and
     * requestAuthCode(). There they share the values 1 and 2 with STATE_CALLING and
     * STATE_ESTABLISHING.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOGGING_IN = 1;
    public static final int STATE_AUTHENTICATING = 2;

    /**
     * Values for the state field; subclasses set STATE_CONNECTED and STATE_READY from their
     * connection callbacks.
     */
    protected static final int STATE_READY = 0;
    protected static final int STATE_CALLING = 1;
    protected static final int STATE_ESTABLISHING = 2;
    protected static final int STATE_CONNECTED = 3;

    private static final String TAG = "AbsLinkMic";

    /**
     * Starts at STATE_READY; connect() moves it to STATE_LOGGING_IN or STATE_AUTHENTICATING before
     * any call is placed.
     */
    protected int state = STATE_READY;
    /**
     * Arguments of the latest connect(), replaced on every call, so a subclass can resume
     * authentication with them once login() completes.
     */
    protected LinkMicRequest request;
    /** True from connect() until makeCall() is reached; no call exists while it is set. */
    private volatile boolean settingUp = false;


    /**
     * Nothing is returned; the outcome reaches listener through onFailure from the auth fetch, or
     * through whatever the subclass reports after makeCall().
     */
    public void connect(final String callId, final String gid, final boolean manualAudioManagement,
                        final LinkMicInitParams options, final LinkMicListener listener) {
        request = new LinkMicRequest(callId, gid, manualAudioManagement, options, listener);
        // Set before either path starts, so getLinkStatus() reports STATE_READY for the whole
        // login and auth phase even though state changes underneath.
        settingUp = true;

        // With STATE_AUTHENTICATING authentication starts now; otherwise login() runs first and the
        // subclass calls requestAuthCode once it completes.
        if (getStatus() == STATE_AUTHENTICATING) {
            requestAuthCode(callId, gid, manualAudioManagement, options, listener);
            if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())){
                Logger.log("AbsLinkMic requestAuthCode");
            }
        } else {
            // The subclass's login completion checks for this value before calling requestAuthCode
            // with the saved request. A completion arriving after state has moved on therefore
            // starts nothing.
            state = STATE_LOGGING_IN;
            login();
            if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())){
                Logger.log("AbsLinkMic loginIfNecessary");
            }
        }
    }

    /**
     * Fetches the auth buffer for callId on the computation scheduler rather than the calling
     * thread. On success it passes the data as authBuffer to makeCall(), with the other arguments
     * unchanged.
     */
    protected void requestAuthCode(final String callId, final String gid, final boolean manualAudioManagement,
                                   final LinkMicInitParams options, final LinkMicListener listener) {
        state = STATE_AUTHENTICATING;
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<String>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse<String>> emitter) throws Exception {
                GlobalRawResponse<String> result = com.kwai.sogame.subbus.linkmic.LinkMicBiz.getLinkMicAuthBuffer(callId);
                // If the subscription was disposed meanwhile, neither the result nor an error is
                // delivered.
                if (!emitter.isDisposed()) {
                    // A null response or empty data counts as failure and goes to the error
                    // consumer, so makeCall() only receives a non-empty buffer.
                    if (result != null && !TextUtils.isEmpty(result.getData())) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalAccessException("Can not fetch Auth Buffer!"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onResult((GlobalRawResponse) o);
            }

            public void onResult(GlobalRawResponse<String> result) throws Exception {
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.info(TAG, "fetch authCode succ");
                }
                // Cleared just before makeCall(), so from here on getLinkStatus() reflects state.
                // On the error path it stays set.
                settingUp = false;
                makeCall(callId, result.getData(), gid, manualAudioManagement, options, listener);
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable error) throws Exception {
                // The cause is only logged; the listener gets the fixed code -1 and an empty
                // message whatever the failure was.
                Logger.log(TAG, "requestAuthCode failed", error);
                if (listener != null) {
                    listener.onFailure(-1, "");
                }
            }
        });
    }

    /**
     * Called from the auth result consumer on the computation scheduler thread, with a non-empty
     * authBuffer; settingUp is already false when it runs.
     */
    protected abstract void makeCall(final String callId, String authBuffer, final String gid, final boolean manualAudioManagement,
                                     final LinkMicInitParams options, final LinkMicListener listener);


    /**
     * The default ignores the bytes; subclasses that carry signaling override it.
     */
    public void sendSignalingMessage(byte[] msg) {}

    /**
     * Fixed answers in this base class; neither reads any state.
     */
    public boolean isRecordingEnabled() {
        return true;
    }

    public boolean isSpeakerEnabled() {
        return false;
    }

    public abstract void onPause();

    public abstract void onResume();

    public abstract void destroy();


    /**
     * 打开麦克风和扬声器
     */
    public abstract void openMicAndSpeaker(final LinkMicCallback2 callback);

    /**
     * 关闭麦克风和扬声器
     */
    public abstract void closeMicAndSpeaker(final LinkMicCallback2 callback);


    /**
     * 播放音效.
     */
    public abstract void playSoundEffect2(final LinkMicSnapshot snapshot , float volume);

    /**
     * 清除音效
     */
    public abstract void clearSoundEffects();

    /**
     * 关闭麦克风
     */
    public abstract void closeMic(final LinkMicCallback2 callback, boolean isManualMic);

    /**
     *打开麦克风
     */
    public abstract void openMic(final LinkMicCallback2 callback, boolean isManualMic);


    /**
     * 关闭扬声器
     */
    public abstract void closeSpeaker(final LinkMicCallback2 callback, boolean isManualSpeaker);

    /**
     * 开启扬声器
     */
    public abstract void openSpeaker(final LinkMicCallback2 callback, boolean isManualSpeaker);

    /**
     * 挂断连麦
     */
    public abstract void hangUp2(final LinkMicListener hangUpListener);



    /**
     * 获取用户的语音能量
     */
    public abstract int getVoiceEnergy2(long userId);




    /**
     * 是否在房间中
     */
    public abstract boolean isInRoom();


    /**
     * 获取 Arya 版本
     */
    public abstract String getAryaVersion2();

    /**
     * 是否有用户说话
     */
    public abstract boolean isSpeaking(long gid);


    /**
     * 停止所有音效
     */
    public abstract void stopAllSoundEffects2();


    /**
     * Has to lead to requestAuthCode while state is still STATE_LOGGING_IN, otherwise a connect()
     * that took the login path never reaches makeCall().
     */
    public abstract void login();

    /**
     * 获取 LinkMic 的类型
     */
    public abstract int getType();

    /**
     * 获取当前的状态
     */
    public abstract int getStatus();

    /** The call's state: STATE_READY, STATE_CALLING, STATE_ESTABLISHING or STATE_CONNECTED. */
    public int getLinkStatus() {
        // Example: after connect() with getStatus() returning 2, state is STATE_AUTHENTICATING
        // (2), but this returns STATE_READY (0) until the auth buffer arrives. Afterwards it
        // returns whatever state holds.
        return settingUp ? STATE_READY : state;
    }

    /** Plays a loaded sound effect into the call. */
    public void playAudio(LinkMicSnapshot snapshot, float volume) {
        // Pure pass-through; any checks on snapshot or volume happen in the subclass.
        playSoundEffect2(snapshot, volume);
    }
}
