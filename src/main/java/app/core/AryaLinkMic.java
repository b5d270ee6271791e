/*
 * Runs an audio-only call through the Arya SDK, reached via getArya(), which switches the shared
 * AryaSdkProxy to audio mode 1 first. Most SDK work is posted to one ThreadHandler. The login
 * message binds the connection listener and, if a connect() is waiting on login, starts the auth
 * fetch; makeCall() then starts the call there. Connection callbacks from the proxy set state to
 * connected or ready, apply the requested mic and speaker settings, retry dropped calls up to five
 * times and finish hang-ups. Each stage is tracked as a statistics event keyed by user id and call
 * start time.
 */
package app.core;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.video.arya.Arya;

import java.util.HashMap;

public class AryaLinkMic extends AbstractLinkMic {

    /**
     * The only message type the handler acts on.
     */
    private static final int MSG_LOGIN = 1;

    private static final String TAG = "AryaSdkImpl";

    private AryaSdkProxy proxy;
    private ThreadHandler handler;
    /**
     * Count of consecutive unrequested disconnects retried so far. It is reset on connect, when
     * retries are given up with a callListener present, and when a hang-up completes.
     */
    private int retryCount = 0;
    /**
     * Set right after each makeCallWithParam. sessionId in the events is userId_callStartTime, so
     * each retry starts a new session id.
     */
    private long callStartTime;
    /**
     * Listener from the latest makeCall(); it is told of success on connect and of failure once
     * retries run out.
     */
    private LinkMicListener callListener;
    /**
     * Set only by a hang-up that reached the SDK. While it is set, the next disconnect is taken as
     * that hang-up finishing rather than as a drop.
     */
    private LinkMicListener hangUpListener;


    public AryaLinkMic() {
        super();
        proxy = AryaSdkProxy.getInstance();
        // Login messages and the runnables posted via post2 below are processed by this handler.
        handler = new ThreadHandler("AryaSdkImpl") {
            @Override
            protected void onMessage(Message msg) {
                if (msg.what == MSG_LOGIN) {
                    Logger.info("AryaSdkImpl MSG_TYPE_LOGIN" + state);
                    // Rebound on every login message, replacing whatever listener the proxy held,
                    // so callbacks reach this instance.
                    registerConnectionListener();

                    // Only a connect() that chose the login path leaves state at STATE_LOGGING_IN;
                    // the saved request supplies the arguments it was called with.
                    if (request != null && state == STATE_LOGGING_IN) {
                        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                            Logger.trace("AryaSdkImpl MSG_TYPE_LOGIN");
                        }
                        requestAuthCode(request.callId, request.gid, request.manualAudioManagement, request.options, request.listener);
                    }
                }
            }
        };

        // When the proxy already reports init state 2, connect() skips login(), so the listener
        // has to be bound here instead.
        if (getStatus() == 2){
            registerConnectionListener();
        }
    }

    /**
     * Does no login itself; it only queues MSG_LOGIN, whose handling binds the listener and
     * resumes a pending connect().
     */
    @Override
    public void login() {
        Message message = Message.obtain();
        message.what = MSG_LOGIN;
        handler.sendAtFront(message);
    }


    @Override
    protected void makeCall(final String callId, String authBuffer, final String gid, final boolean manualAudioManagement, final LinkMicInitParams options, final LinkMicListener listener) {
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.info("AryaSdkImplready make call start" + this + "  " + callListener + " " + callId);
        }
        // Stored before the posted work runs, so a connection callback for this call finds the
        // listener.
        this.callListener = listener;
        handler.post2(new Runnable() {
            @Override
            public void run() {
                // Without an SDK instance, for example after the proxy's release(), the caller
                // gets -1 and an empty message and no call is attempted.
                if (getArya() == null) {
                    if (listener != null) {
                        listener.onFailure(-1, "");
                    }
                    return;
                }

                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.info("AryaSdkImplstart make call start" + AryaLinkMic.this + "  " + callListener + " " + callId);
                }
                startCall(callId);
            }
        });


    }

    private void registerConnectionListener() {
        // Audio mode 1 is passed so the proxy's recorded mode matches what getArya() switches to.
        proxy.bindListener(new MessageListener() {


            @Override
            public void notifyText(String s) {
                // A successful connection ends the retry sequence, so the next drop gets five
                // fresh retries.
                retryCount = 0;

                state = STATE_CONNECTED;
                // The SDK is left unmuted unless the options ask otherwise. These closes are
                // posted to the handler and report to no callback.
                if (request != null && request.options != null) {
                    if (!request.options.isMicOpen()) {
                        closeMic(null, true);
                        Logger.info("AryaSdkImpl joinRoom Success,but closeMic");
                    }
                    if (!request.options.isSpeakerOpen()) {
                        closeSpeaker(null, true);
                        Logger.info("AryaSdkImpl joinRoom Success,but closeSpeaker");
                    }
                }
                // With no callListener, the success is only recorded as an event.
                if (callListener != null) {
                    callListener.onSuccess(null);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("callId", s);

                params.put("userId", String.valueOf(AccountManager2.getInstance().getUserId()));
                params.put("sessionId", String.valueOf(AccountManager2.getInstance().getUserId()) + "_" + callStartTime);

                Statistics.trackEvent("ARYA_LIFE_CONNECTED", params);
            }

            @Override
            public void notifyTextWithCode(final String s, int errCode) {
                // Any disconnect, requested or not, puts the call back to ready, so isInRoom()
                // turns false at once.
                state = STATE_READY;
                if (hangUpListener == null) {
                    // Example: starting at 0, five drops in a row each post a retry of startCall
                    // with the callback's id, counting 1 to 5. On the sixth drop, when a
                    // callListener exists, errCode and that id are reported to it and the count
                    // resets.
                    if (retryCount < 5) {
                        retryCount++;
                        handler.post2(new Runnable() {
                            @Override
                            public void run() {
                                Logger.info("AryaSdkImplretry make call start" + AryaLinkMic.this + " "
                                        + s + " mHasRetryTime " + retryCount);

                                startCall(s);
                            }
                        });

                    } else {
                        if (callListener != null) {
                            retryCount = 0;
                            callListener.onFailure(errCode, s);
                        }
                    }
                } else {
                    // Hang-up path: the request is dropped, so a later hangUp2 without a new
                    // connect() fails at once, and the hang-up listener is used once.
                    retryCount = 0;
                    request = null;
                    Logger.log("AryaSdkImpl exit room  " + s + " " + errCode);
                    hangUpListener.onSuccess(null);
                    hangUpListener = null;
                }

                // Logged and tracked for every disconnect, including completed hang-ups and
                // retried drops.
                Logger.log("AryaSdkImpl enter room error " + s + " " + errCode);

                HashMap<String, String> params = new HashMap<>();
                params.put("callId", s);
                params.put("userId", String.valueOf(AccountManager2.getInstance().getUserId()));
                params.put("sessionId", String.valueOf(AccountManager2.getInstance().getUserId()) + "_" + callStartTime);
                params.put("disconnectReason", String.valueOf(errCode));

                Statistics.trackEvent("ARYA_LIFE_DISCONNECTED", params);

            }

        }, 1);
    }


    /**
     * Unmutes speaker then microphone on the handler. With no SDK instance the callback is never
     * called, neither for success nor failure; the single mic and speaker methods below follow the
     * same rule.
     */
    @Override
    public void openMicAndSpeaker(final LinkMicCallback2 callback){
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.trace("AryaSdkImplopenMicAndSpeaker start");
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.trace("AryaSdkImplopenMicAndSpeaker end");
                }
                getArya().setMuteSpeaker(false);
                getArya().setMuteMicrophone(false);
                if (callback != null) {
                    callback.onSuccess(null);
                }

            }
        });
    }

    /**
     * Same pattern as openMicAndSpeaker with both muted, microphone first.
     */
    @Override
    public void closeMicAndSpeaker(final LinkMicCallback2 callback){
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.trace("AryaSdkImplcloseMicAndSpeaker start");
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.trace("AryaSdkImplcloseMicAndSpeaker end");
                }
                getArya().setMuteMicrophone(true);
                getArya().setMuteSpeaker(true);
                if (callback != null) {
                    callback.onSuccess(null);
                }

            }
        });

    }

    /**
     * Sets the effect volume to f and plays the effect named by the snapshot's token. A null
     * snapshot, an empty token or a missing SDK instance makes it do nothing.
     */
    @Override
    public void playSoundEffect2(final LinkMicSnapshot snapshot , float f){

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (snapshot == null || getArya() == null || TextUtils.isEmpty(snapshot.getToken())) {
                    return;
                }
                getArya().setSoundEffectVolume(f);

                getArya().playSoundEffect(snapshot.getToken());

            }
        });

    }


    /**
     * Drops the SDK's cached sound effects, on the handler.
     */
    @Override
    public void clearSoundEffects(){

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                getArya().cleanSoundEffectCache();
            }
        });
    }


    /**
     * Mutes only the microphone; the connect callback calls it with a null callback when the
     * options want the mic closed.
     */
    @Override
    public void closeMic(final LinkMicCallback2 callback, boolean isManualMic) {
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.trace("AryaSdkImplcloseMic start");
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                getArya().setMuteMicrophone(true);

                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.trace("AryaSdkImplcloseMic end");
                }

                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }



    /**
     * Unmutes only the microphone, reporting success after the mute flag is set.
     */
    @Override
    public void openMic(final LinkMicCallback2 callback, boolean isManualMic) {
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.trace("AryaSdkImplopenMic start");
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.trace("AryaSdkImplopenMic end");
                }
                getArya().setMuteMicrophone(false);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }



    /**
     * Mutes only the speaker; the connect callback calls it with a null callback when the options
     * want the speaker closed.
     */
    @Override
    public void closeSpeaker(final LinkMicCallback2 callback, boolean isManualSpeaker) {
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.trace("AryaSdkImplcloseSpeaker start");
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.trace("AryaSdkImplcloseSpeaker end");
                }
                getArya().setMuteSpeaker(true);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void openSpeaker(final LinkMicCallback2 callback, boolean isManualSpeaker) {
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.trace("AryaSdkImplopenSpeaker start");
        }

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (getArya() == null) {
                    return;
                }
                getArya().setMuteSpeaker(false);
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.trace("AryaSdkImplopenSpeaker end");
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }


    /**
     * Runs on the caller's thread; the id is passed to the SDK as its decimal string.
     */
    @Override
    public int getVoiceEnergy2(long gid) {
        return getArya().getVoiceEnergy(String.valueOf(gid));
    }

    /**
     * True only between a connected callback and the next disconnect.
     */
    @Override
    public boolean isInRoom() {
        return state == STATE_CONNECTED;
    }

    /**
     * The outcome arrives later. Success comes through the disconnect callback once the SDK ends
     * the call; -1 comes on the handler when there is no request, call id or SDK instance.
     */
    @Override
    public void hangUp2(final LinkMicListener hangUpListener) {

        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (request == null || TextUtils.isEmpty(request.callId) ||
                        getArya() == null) {
                    Logger.error("AryaSdkImpl arya hangup cancel ,params is null");
                    if (hangUpListener != null) {
                        hangUpListener.onFailure(-1, "");
                    }

                    return;
                }
                // Set before hangUp so the disconnect callback sees it and finishes the hang-up
                // instead of retrying the call.
                AryaLinkMic.this.hangUpListener = hangUpListener;
                String callId = request.callId;
                getArya().hangUp(callId, "");
                if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                    Logger.log("AryaSdkImpl arya hangup " + callId);
                }

            }
        });
    }


    /**
     * Asks the SDK singleton directly, not through the proxy, so the audio mode is not touched.
     */
    @Override
    public String getAryaVersion2() {
        return Arya.getInstance().getAryaVersion();
    }



    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public int getType() {
        return 2;
    }



    /**
     * Teardown order: hang up while still connected, detach the proxy listener so later callbacks
     * no longer reach this instance, then stop the handler.
     */
    @Override
    public void destroy() {
        if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
            Logger.info("AryaSdkImpldestroy is in room " + isInRoom());
        }


        if (isInRoom()) {
            if (request != null) {
                // Called on the caller's thread with hangUpListener unset; because the listener is
                // cleared next, a later disconnect callback does not arrive here.
                getArya().hangUp(request.callId, "");
            }
        }


        proxy.clearListener();


        handler.quit();

    }

    /**
     * Feeds received signaling bytes into the SDK, on the handler.
     */
    @Override
    public void sendSignalingMessage(final byte[] msg) {
        handler.post2(new Runnable() {
            @Override
            public void run() {
                if (proxy == null ||
                        getArya() == null) {
                    return;
                }
                getArya().postReceivedSignalingMessage(msg);
            }
        });
    }



    /**
     * Reports the proxy's init state, which the proxy constructor sets to 2; connect() compares it
     * to STATE_AUTHENTICATING.
     */
    @Override
    public int getStatus(){
        return proxy.getInitState();
    }

    /**
     * 是否有用户说话
     */
    @Override
    public boolean isSpeaking(long gid){
        // False when there is no SDK instance or the speaker list is null.
        if (getArya() != null){
            String[] activeSpeakers = getArya().getActiveSpeakers();
            if (activeSpeakers != null){
                for (String speaker : activeSpeakers){
                    // gid is matched as its decimal string against each active speaker id.
                    if (String.valueOf(gid).equals(speaker)){
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Runs on the caller's thread, unlike clearSoundEffects.
     */
    @Override
    public void stopAllSoundEffects2(){
        if (getArya() != null){
            getArya().stopAllSoundEffects();
        }
    }





    /**
     * Does nothing when the SDK instance is missing, so neither the start time nor the event
     * changes.
     */
    private void startCall(String callId) {
        if (getArya() != null) {
            Arya.MakeCallParam param = new Arya.MakeCallParam();
            param.userId = String.valueOf(AccountManager2.getInstance().getUserId());
            param.callId = callId;
            // Joins as a non-owner, audio only; needRecord keeps the MakeCallParam default unless
            // the request carries options.
            param.isOwner = false;
            param.idc = "test";
            param.audioOnly = true;
            if (request != null && request.options != null) {
                param.needRecord = request.options.isNeedRecord();
            }

            getArya().makeCallWithParam(param);
            // Taken after the call is requested; the connected and disconnected events reuse it in
            // their sessionId.
            callStartTime = System.currentTimeMillis();

            HashMap<String, String> params = new HashMap<>();
            params.put("callId", callId);
            params.put("userId", String.valueOf(AccountManager2.getInstance().getUserId()));
            params.put("sessionId", String.valueOf(AccountManager2.getInstance().getUserId()) + "_" + callStartTime);

            Statistics.trackEvent("ARYA_LIFE_MAKECALL", params);
        }
    }

    /**
     * Every use sets audio mode 1 first; returns null after the proxy's release().
     */
    private Arya getArya() {
        return proxy.switchAudioMode(1);
    }
}
