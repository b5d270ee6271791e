/*
 * Drives a voice room through the shared AVContext held by AvContextProxy, implementing the
 * AbstractLinkMic operations. Most work is posted to a main-looper Handler, so calls from any
 * thread reach the SDK on the main thread in posting order; login goes to the front of that queue.
 * makeCall needs login to have created the context first, because doEnterRoom uses it without a
 * null check. The state field becomes 3 after a room is entered and 0 on disconnect or hang-up,
 * while getStatus reports the proxy's separate login state. Sound effects stream a loaded wav
 * snapshot into the SDK through an audio data callback.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSession;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;
import com.loopj.android.http.Base64;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AvSdkImpl  extends  AbstractLinkMic {

    private static final String TAG8 = "AvSdkImpl";

    /**
     * Last voice energy read on the main thread; reads from other threads do not update it.
     */
    private int micVolume;
    /**
     * Reset at the start of each isSpeaking call and returned only on its early no-room paths.
     */
    private boolean hasAudioCache = false;

    public AvSdkImpl() {
        super();
        // Set in the constructor so the channel type is in place before login starts the context.
        AVChannelManager.setIMChannelType(1);
    }

    /**
     * The proxy is a singleton, so its context and login state are shared with every other user,
     * not owned here.
     */
    private AvContextProxy avProxy = AvContextProxy.getInstance();

    /**
     * Main-looper handler; posting here runs SDK calls on the main thread in the order they were
     * posted.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void login() {
        // Front of the queue so the start runs before room or audio work that is already posted.
        // start does nothing unless the proxy is in state 0, so when it is already logging in or
        // logged in, this callback never fires and a pending request is not replayed here.
        handler.postAtFrontOfQueue(() ->
                avProxy.start(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // A request saved while this object is in state 1 is replayed once through
                        // requestAuthCode and then cleared, so a later login success cannot replay
                        // it.
                        if (state == 1 && request != null) {
                            requestAuthCode(request.callId, request.gid, request.manualAudioManagement, request.options, request.listener);
                            request = null;
                        }
                    }
                })
        );
    }


    @Override
    public void makeCall(final String id, String authCode, String role, boolean doNotPlayNotifyRing, LinkMicInitParams params, LinkMicListener listener) {
        // The room id must parse as an int, or Integer.valueOf throws inside the posted task on
        // the main thread. The auth code is Base64 text decoded with default flags. With
        // doNotPlayNotifyRing true, the speaker is enabled whatever isAutoSpeak says. With false,
        // isAutoSpeak decides, e.g. false enters with the speaker off.
        handler.post(() ->  doEnterRoom(id,new AVRoomMulti.EnterParam.Builder(Integer.valueOf(id))
                .auth(0, Base64.decode(authCode, 0))
                .isEnableHdAudio(true)
                .isEnableMic(params.isEnableMic())
                .isEnableSpeaker(!doNotPlayNotifyRing ? params.isAutoSpeak() : true)
                .build(),listener));
    }

    /**
     * The listener built here also handles disconnects and member updates for the room's lifetime.
     * Each re-entry reuses the same id, enter params and caller listener.
     */
    private void doEnterRoom(final String id,AVRoomMulti.EnterParam enterParam, LinkMicListener listener){
        avProxy.getAvContext().enterRoom(new AVRoomMulti.EventListener() {
            @Override
            public void onEnterRoomComplete(int i, String s) {
                // State 3 and onSuccess follow only code 0; other codes report onFailure. Code
                // 1002 also schedules a re-entry after 1000 ms with the same params.
                if (i == 0) {
                    state = 3;
                    // The TRAE service starts only on a successful entry; hangUp2 stops it again.
                    avProxy.getAvContext().getAudioCtrl().startTRAEService();
                }

                Logger.info(TAG8,"onEnterRoomComplete  "+i+"   "+s);
                if(listener != null){
                    if (i == 0) {
                        listener.onSuccess(null);
                    } else {
                        listener.onFailure(i, s);
                    }
                }
                if(i == 1002){
                    AppContext.getMainHandler().postDelayed(() -> doEnterRoom(id,enterParam,listener),1000);
                }
            }

            @Override
            public void onExitRoomComplete() {
                Logger.info(TAG8,"onExitRoomComplete");
            }

            @Override
            public void onRoomDisconnect(int i, String s) {
                // One listener can see onSuccess from entry and later onFailure from a disconnect.
                // The state drops to 0 before any retry is scheduled.
                if (listener != null) {
                    listener.onFailure(i, s);
                }
                state = 0;
                Logger.info(TAG8, "onError code:" + i);
                // The re-entry after 1000 ms reuses this listener and sets state back to 3 if it
                // succeeds.
                if(i == 1002){
                    AppContext.getMainHandler().postDelayed(() -> doEnterRoom(id,enterParam,listener),1000);
                }
            }

            @Override
            public void onRoomEvent(int i, int i1, Object o) {
                Logger.debug("AvSdkImpl"," onRoomEvent "+i+" "+i1+" "+o);
            }

            @Override
            public void onEndpointsUpdateInfo(int updateType, String[] strings) {
                // Type 5 passes true and type 6 passes false to updateMembers, together with the
                // endpoint ids and this room id; other types are ignored.
                if(updateType == 5){
                    LinkMicManager2.getInstance().updateMembers(id, true, strings);
                }else if(updateType == 6){
                    LinkMicManager2.getInstance().updateMembers(id, false, strings);
                }
            }

            @Override
            public void onCameraSettingNotify(int i, int i1, int i2) {

            }

            @Override
            public void onSemiAutoRecvCameraVideo(String[] strings) {

            }

            @Override
            public void onSemiAutoRecvScreenVideo(String[] strings) {

            }

            @Override
            public void onSemiAutoRecvMediaFileVideo(String[] strings) {

            }

            @Override
            public void onRecvCustomData(AVRoomMulti.AVCustomData avCustomData, String s) {

            }

            @Override
            public void onSwitchRoomComplete(int i, String s) {
            }

            @Override
            public void onDisableAudioIssue() {

            }

            @Override
            public void onPrivilegeDiffNotify(int i) {

            }

            @Override
            public void onHwStateChangeNotify(boolean b, boolean b1, boolean b2, String s) {

            }

        },enterParam);
    }


    @Override
    public void hangUp2(LinkMicListener listener) {
        // This null check runs on the caller's thread before anything is posted; failure is
        // reported with code -1.
        if (avProxy.getAvContext() == null) {
            if (listener != null) {
                listener.onFailure(-1, "");
            }
            return;
        }

        handler.post(() ->{
                // exitRoom is called even when state is not 3; its return code is used only when
                // state is 3.
                int i = avProxy.getAvContext().exitRoom();
                if (state == 3) {
                    if (i == 0) {
                        if(avProxy.getAvContext() != null && avProxy.getAvContext().getAudioCtrl() != null){
                            avProxy.getAvContext().getAudioCtrl().stopTRAEService();
                        }
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                        Logger.info(TAG8, "exit room succ");
                    } else {
                        if (listener != null) {
                            listener.onFailure(i, "");
                        }
                        Logger.info(TAG8, "exit room Error");
                    }
                    state = 0;
                } else {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                    Logger.info(TAG8, "exit room while not in room");
                    state = 0;
                }
        });
    }

    @Override
    public void openMicAndSpeaker(LinkMicCallback2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onResume runs before any device is enabled. The speaker is tried only after the
                // mic is on. A speaker failure leaves the mic enabled and is reported through
                // onStatusChanged, not onFailure.
                onResume();
                final boolean isMicOpened = avProxy.getAvContext() == null ? false : avProxy.getAvContext().getAudioCtrl().enableMic(true);
                if (isMicOpened) {
                    final boolean isSpeakerOpened = avProxy.getAvContext().getAudioCtrl().enableSpeaker(true);
                    if (isSpeakerOpened) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        Logger.info(TAG8, "openMicAndSpeaker succ");
                    } else {
                        Logger.info(TAG8, "openMicAndSpeaker speaker Error");
                        if (callback != null) {
                            callback.onStatusChanged(-1, "");
                        }
                    }
                } else {
                    Logger.info(TAG8, "openMicAndSpeaker Mic Error");
                    if (callback != null) {
                        callback.onFailure(-1, "");
                    }
                }
            }
        });
    }

    @Override
    public void openMic(LinkMicCallback2 callback, boolean requestFocus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // requestFocus only decides whether onResume runs first. A missing context counts
                // as failure and reports onFailure with -1.
                if (requestFocus) {
                    onResume();
                }
                boolean res;
                if (avProxy.getAvContext() == null) {
                    res = false;
                } else {
                    res = avProxy.getAvContext().getAudioCtrl().enableMic(true);
                }
                Logger.info(TAG8, "open Mic result:" + res);
                if (res) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "");
                    }
                }
            }
        });
    }

    @Override
    public void openSpeaker(LinkMicCallback2 callback, boolean requestFocus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike openMic, failure here is reported through onStatusChanged, not onFailure.
                if (requestFocus) {
                    onResume();
                }
                boolean res;
                if (avProxy.getAvContext() == null) {
                    res = false;
                } else {
                    res = avProxy.getAvContext().getAudioCtrl().enableSpeaker(true);
                }
                Logger.info(TAG8, "openSpeaker result:" + res);
                if (res) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {

                    if (callback != null) {
                        callback.onStatusChanged(-1, "");
                    }
                }
            }
        });
    }

    @Override
    public void closeMicAndSpeaker(LinkMicCallback2 callback) {
        handler.post(() -> {
            // The mic is disabled first, and onPause runs only when both mic and speaker have
            // closed. A speaker failure leaves the mic off and reports onStatusChanged.
            final boolean isMicClosed = avProxy.getAvContext() == null ? false : avProxy.getAvContext().getAudioCtrl().enableMic(false);
            if (isMicClosed) {
                final boolean isSpeakerClosed = avProxy.getAvContext().getAudioCtrl().enableSpeaker(false);
                if (isSpeakerClosed) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    Logger.info(TAG8, "closeMicAndSpeaker  succ  releaseMicResource:" + true);
                    onPause();
                } else {
                    Logger.info(TAG8, "closeMicAndSpeaker  speaker Error");
                    if (callback != null) {
                        callback.onStatusChanged(-1, "");
                    }
                }
            } else {
                Logger.info(TAG8, "closeMicAndSpeaker  Mic Error");
                if (callback != null) {
                    callback.onFailure(-1, "");
                }
            }
        });
    }

    @Override
    public void closeSpeaker(LinkMicCallback2 callback, boolean releaseResource) {
        handler.post(() -> {
            boolean res = avProxy.getAvContext() == null ? false : avProxy.getAvContext().getAudioCtrl().enableSpeaker(false);
            Logger.info(TAG8, "closeSpeaker result:" + res + " releaseResource:" + releaseResource);
            if (res) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                // Resources are released only after a successful close and only when
                // releaseResource is true.
                if (releaseResource) {
                    onPause();
                }
            } else {

                if (callback != null) {
                    callback.onStatusChanged(-1, "");
                }

            }
        });
    }

    @Override
    public void closeMic(LinkMicCallback2 callback, boolean releaseResource) {
        handler.post(() ->{
                boolean res = avProxy.getAvContext() == null ? false : avProxy.getAvContext().getAudioCtrl().enableMic(false);
                Logger.info(TAG8, "closeSpeaker result:" + res + "  release Resource: " + releaseResource);
                if (res) {
                    // Here onPause runs before the callback, whereas closeSpeaker notifies first.
                    if (releaseResource) {
                        onPause();
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "");
                    }

                }
        });
    }

    @Override
    public void playSoundEffect2(LinkMicSnapshot snapshot, float volume) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null snapshot or a missing context drops the request silently, with no
                // callback.
                if (snapshot == null || avProxy.getAvContext() == null) {
                    return;
                }
                AVAudioCtrl.AudioFrameDesc desc = new AVAudioCtrl.AudioFrameDesc();
                // These getters are filled by loadAudioData with the wav's sample rate, channel
                // count and bits per sample, in that order of assignment here.
                desc.sampleRate = snapshot.getMediaEngineType();
                desc.channelNum = snapshot.getCallType();
                desc.bits = snapshot.getTerminalType();
                desc.srcTye = 3;
                // Each call makes a fresh session whose call type is used as the read offset into
                // the snapshot bytes, starting at 0.
                LinkMicSession session = LinkMicAudioLoader.createPlaybackState(snapshot);
                // The callback for source type 3 fills each frame the SDK asks for. Example with
                // 1000 data bytes and 400-byte frames: the offset goes 44, 444, 844. The remaining
                // 156 bytes are less than a frame, so dataLen becomes 156. The offset then reaches
                // 1000, which clears the snapshot, and later frames are left untouched.
                avProxy.getAvContext().getAudioCtrl().registAudioDataCallback(3, new AVAudioCtrl.RegistAudioDataCompleteCallback() {
                    @Override
                    public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int type) {
                        if (audioFrame == null || audioFrame.data == null) {
                            // A frame without a buffer returns 1; every other path, including a
                            // caught exception, returns 0.
                            return 1;
                        }
                        try {
                            // Locking on the context object keeps two invocations from
                            // interleaving their read and advance of the offset.
                            synchronized (avProxy.getAvContext()) {
                                if (type == 3 && session != null && session.getSnapshot() != null) {
                                    int frameLen = audioFrame.data.length;
                                    // 跳过44字节的wav文件头
                                    if(session.getCallType()==0){
                                        session.setCallType(44);
                                    }
                                    // Once the offset reaches the end, the snapshot is cleared, so
                                    // the check above skips all later frames.
                                    if (session.getCallType() >= session.getSnapshot().getData().length) {//一次媒体播放完成
                                        session.setSnapshot(null);
                                        return 0;
                                    } else {
                                        // Only the final partial frame changes dataLen; full
                                        // frames keep the dataLen already in the frame.
                                        if ((session.getSnapshot().getData().length - session.getCallType()) < frameLen) {//最后不够的部分
                                            frameLen = session.getSnapshot().getData().length - session.getCallType();
                                            audioFrame.dataLen = frameLen;
                                        }
                                        System.arraycopy(session.getSnapshot().getData(), session.getCallType(), audioFrame.data, 0, frameLen);
                                        session.setCallType(session.getCallType()+frameLen);
                                        if (session.getCallType() >= session.getSnapshot().getData().length) {//一次媒体播放完成
                                            session.setSnapshot(null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.exception(TAG8, e);
                        }
                        return 0;
                    }
                });
                // Format and volume are applied after registration, on every call. The dB volume
                // is the float times 121, truncated (e.g. 0.5 gives 60); setAudioDataVolume gets
                // the float unchanged.
                avProxy.getAvContext().getAudioCtrl().setAudioDataFormat(3, desc);
                avProxy.getAvContext().getAudioCtrl().SetAudioDataDBVolume(3, (int)(volume * 121));
                avProxy.getAvContext().getAudioCtrl().setAudioDataVolume(3, volume);
            }
        });
    }

    @Override
    public void clearSoundEffects() {
        handler.post(() -> {
            if (avProxy.getAvContext() == null || avProxy.getAvContext().getAudioCtrl() == null) {
                return;
            }
            // Removes the type 3 callback registered by playSoundEffect2; a missing context or
            // audio control makes this a no-op.
            avProxy.getAvContext().getAudioCtrl().unregistAudioDataCallback(3);
            Logger.info(TAG8, "unregister audio data callback succ");
        });
    }

    @Override
    public boolean isInRoom() {
        // Judged by whether the context has a room object, not by the state field.
        return avProxy.getAvContext() != null && avProxy.getAvContext().getRoom() != null;
    }

    @Override
    public String getAryaVersion2() {
        return AVContext.getVersion();
    }

    private int readMicVolume() {
        if (avProxy.getAvContext() == null || avProxy.getAvContext().getAudioCtrl() == null) {
            return 0;
        }
        // A mic state of 0 gives 0 without asking the SDK for the dynamic volume.
        if(avProxy.getAvContext().getAudioCtrl().getMicState()==0){
            return 0;
        }
        return avProxy.getAvContext().getAudioCtrl().getDynamicVolume();
    }

    /**
     * 跨线程，阻塞型
     */
    @Override
    public int getVoiceEnergy2(long uid) {
        // On the main thread the read happens directly, since posting and then waiting there would
        // hold up the thread that has to run the post. The user's own id goes through
        // readMicVolume; any other uid is looked up by its decimal string.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            micVolume = avProxy.getAvContext() == null ? 0 : (AccountManager2.getInstance().isUserId(uid) ? readMicVolume() : avProxy.getAvContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(uid)));
            return micVolume;
        } else {
            // Other threads block up to 2 s for the main thread. On timeout or interrupt the
            // returned value is 0 unless the posted read has already finished.
            CountDownLatch latch = new CountDownLatch(1);
            final int[] result = new int[1];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    result[0] = avProxy.getAvContext() == null ? 0 : (AccountManager2.getInstance().isUserId(uid) ? readMicVolume() : avProxy.getAvContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(uid)));
                    try {
                        latch.countDown();
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            });
            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.error(TAG8, "getMicVolume failed");
            }
            return result[0];
        }
    }

    @Override
    public void stopAllSoundEffects2() {
    }

    @Override
    public void onPause() {
        // The null guards make this a no-op before the context or its audio control exists. The
        // close methods call it after a successful close when release is wanted.
        if (avProxy == null || avProxy.getAvContext() == null || avProxy.getAvContext().getAudioCtrl() == null) {
            return;
        }
        avProxy.getAvContext().getAudioCtrl().stopTRAEServiceWhenIsSystemApp();
    }

    @Override
    public void onResume() {
        // Called before enabling the mic in openMicAndSpeaker, and in openMic and openSpeaker when
        // focus is requested.
        if (avProxy == null || avProxy.getAvContext() == null || avProxy.getAvContext().getAudioCtrl() == null) {
            return;
        }
        avProxy.getAvContext().getAudioCtrl().startTRAEServiceWhenIsSystemApp();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getStatus() {
        // Reports the proxy's login state, 0 to 2, not this object's room state that reaches 3.
        return avProxy.getState();
    }

    @Override
    public boolean isSpeakerEnabled() {
        // Both this and isRecordingEnabled return fixed answers without querying the SDK.
        return false;
    }

    @Override
    public boolean isRecordingEnabled() {
        return true;
    }

    @Override
    public void destroy() {
        avProxy.release();
    }


    @Override
    public boolean isSpeaking(long uid) {
        hasAudioCache = false;
        // With no context or no room, the answer is false and nothing is posted.
        if (avProxy == null || avProxy.getAvContext() == null || avProxy.getAvContext().getRoom()  == null) {
            return hasAudioCache;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The main thread checks again and reads the endpoint directly; a uid with no endpoint
            // gives false.
            if (avProxy == null || avProxy.getAvContext() == null || avProxy.getAvContext().getRoom() == null) {
                hasAudioCache = false;
                return hasAudioCache;
            }
            AVEndpoint endpoint = avProxy.getAvContext().getRoom().getEndpointById(String.valueOf(uid));
            return endpoint != null ?  endpoint.hasAudio() : false;
        } else {
            // Other threads wait up to 2 s for the main thread. On timeout or interrupt, the
            // result stays at its default false unless the posted check has already run.
            CountDownLatch latch = new CountDownLatch(1);
            final boolean[] result = new boolean[1];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (avProxy == null || avProxy.getAvContext() == null || avProxy.getAvContext().getRoom() == null) {
                        result[0] = false;
                    }else{
                        AVEndpoint endpoint = avProxy.getAvContext().getRoom().getEndpointById(String.valueOf(uid));
                        result[0] = endpoint != null ?  endpoint.hasAudio() : false;
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.error(TAG8, "getMicVolume failed");
            }
            return result[0];
        }
    }
}
