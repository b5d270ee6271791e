/*
 * Singleton that keeps the link-mic state for one chat room: setTarget records the room, media
 * type, stream URLs and listener, and chooses between listening to pulled audio and joining
 * through LinkMicManager. For engine type three, setStatus drives moves between idle, listen-only
 * and on-mic, starting or stopping the LiveStreamPlayer and joining or leaving the LinkMicManager
 * room; other media types hand the room straight to LinkMicManager.setChatRoom. openMic and
 * closeMic post OpenMicTask and CloseMicTask, which write micOpen back when they run, and leaves
 * report through QuitRoomCallback.
 */
package com.kwai.sogame.subbus.linkmic.linkmic;

import android.os.Looper;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.linkmic.LinkMicContext;
import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.event.MicStatusEvent;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicDataCache;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;
import com.kwai.sogame.subbus.linkmic.mgr.liveplayer.LiveStreamPlayer;
import com.kwai.sogame.subbus.linkmic.mgr.liveplayer.UrlUtils;
import com.kwai.sogame.subbus.linkmic.audio2.WavConverter;

public class ChatRoomLinkMicManager {

    private volatile static ChatRoomLinkMicManager instance;

    private boolean initialized;

    /**
     * Local view of whether the mic should be open; written by setTarget, destroy and the posted
     * mic tasks, and read by setStatus when going on-mic.
     */
    boolean micOpen;
    /**
     * Last speaking flag seen by getVoiceChangeState; setTarget resets it from the current volume
     * whenever it takes a new room.
     */
    private boolean voiceActive;

    private LinkMicListener listener = null;

    private String roomId = "";//唯一ID
    private int mediaType;
    private String[] streamUrls;    //音频流地址
    private String linkMicId;

    /**
     * Changed only through setStatus, and every caller reaches setStatus only under engine type
     * three.
     */
    private int status = 0; //0:空闲 1:仅收听 2:已上麦

    private LiveStreamPlayer voicePuller;//音频流播放器

    public static ChatRoomLinkMicManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomLinkMicManager.class) {
                if (instance == null) {
                    instance = new ChatRoomLinkMicManager();
                }
            }
        }
        return instance;
    }

    private ChatRoomLinkMicManager() {
        // Gives the constructing thread a Looper if it has none, before the LiveStreamPlayer is
        // created.
        if(Looper.myLooper() == null){
            Looper.prepare();
        }
        voicePuller = new LiveStreamPlayer();
    }

    /**
     * 设置新的链接
     *
     * @param roomId    唯一ID
     * @param listener  检测麦克风或者说话状态回调
     * @param open      是否开麦
     * @param urls      音频流地址
     */
    public void setTarget(String roomId, String linkMicId, LinkMicListener listener, int mediaType, boolean enablePush, boolean open, String[] urls) {
        // Same room, media type and stream URLs count as the same target: only the mic and
        // listener are reconciled and nothing is rejoined. roomId must be non-null.
        if (roomId.equals(this.roomId) && mediaType == this.mediaType && UrlUtils.isSameUrls(streamUrls, urls)) {
            if (open != micOpen) {
                if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
                    Logger.debug("ChatRoomLinkMicManager", "local speaker do not corresponed with remote ---- local = " + micOpen + "  remote = " + open);
                }
                // A mismatch is corrected only when LinkMicManager has not locked the mic; micOpen
                // changes later, when the posted task runs.
                if (!LinkMicManager.getInstance().isMicLocked()) {
                    if(open){
                        openMic();
                    }else{
                        closeMic();
                    }
                }
            }
            if (listener != null && !listener.equals(this.listener)) {
                this.listener = listener;
                LinkMicManager.getInstance().addListener(listener);
            }
        } else {
            // Checks the previous media type, so an old type-three room is taken back to idle
            // (pulling stopped or room left) before the new target is stored.
            if (MediaEngine.isEngineTypeThree(this.mediaType)) {
                setStatus(0);
            }
            this.listener = listener;
            this.roomId = roomId;
            this.mediaType = mediaType;
            // Set before setStatus(2) below, which reads micOpen to decide whether to open the mic
            // after joining.
            this.micOpen = open;
            this.linkMicId = linkMicId;
            this.streamUrls = urls;
            if (MediaEngine.isEngineTypeThree(mediaType)) {
                if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
                    StringBuilder sb = new StringBuilder();
                    if (streamUrls != null && streamUrls.length > 0) {
                        for (String stream : streamUrls) {
                            sb.append(stream);
                            sb.append('\n');
                        }
                    }
                    Logger.debug("ChatRoomLinkMicManager", "Arya setTarget current open mic = " + micOpen
                            + "\n streamUrls = " + sb.toString() + "linkmicId = " + this.linkMicId);
                }
                // Pushing wins over listening; with no push and no URLs the status is left
                // unchanged.
                if (enablePush) {
                    setStatus(2);
                } else if (streamUrls != null && streamUrls.length > 0) {
                    setStatus(1);
                }
            } else {
                // The last argument is true when LinkMicManager has no mic state yet, otherwise
                // whether it is already in a room.
                LinkMicManager.getInstance().setChatRoom(roomId, listener, linkMicId, mediaType, open,
                        LinkMicManager.getInstance().getMicState() == null? true: LinkMicManager.getInstance().isInRoom());
            }
            // Starting from the current level keeps the first getVoiceChangeState call from
            // reporting a change that already existed.
            voiceActive = getVolume(AccountManager.getInstance().getUserId()) > 0;
        }
    }

    /**
     * 一个检测连麦状态变化的通用触发函数
     */
    public void onLinkMicStatusChanged(boolean isOnline) {
        // Online moves to on-mic (2) and offline to listen-only (1); for example 2 to 1 leaves the
        // push room and starts pulling.
        if (MediaEngine.isEngineTypeThree(mediaType)) {
            if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
                Logger.debug("ChatRoomLinkMicManager", "Arya onLinkMicStatusChanged isOnline = " + isOnline);
            }
            if (isOnline) {
                setStatus(2);
            } else {
                setStatus(1);
            }
        }
    }

    public void openMic() {
        LinkMicManager.getInstance().post(new OpenMicTask(this));
    }

    public void closeMic() {
        LinkMicManager.getInstance().post(new CloseMicTask(this));
    }

    /**
     * Closes the mic through LinkMicManager at once and leaves micOpen untouched, unlike closeMic,
     * which posts a task.
     */
    public void resetMic() {
        LinkMicManager.getInstance().setMicOpen(false);
        LinkMicManager.getInstance().closeMic();
    }

    public void stopVoiceEngine(){
        LinkMicManager.getInstance().stopEngine();
    }

    public void stopAllMic() {
        LinkMicManager.getInstance().stopAll();
    }

    public boolean isMicOn(long userId) {
        if (AccountManager.getInstance().isUserId(userId)) {
            return LinkMicManager.getInstance().getMicState().isSelfMicOn();
        }
        return LinkMicManager.getInstance().getMicState().isMicOn(userId);
    }

    /**
     * Only engine type three in listen-only status reads from the pulled stream; idle, on-mic and
     * other engines read from LinkMicManager.
     */
    public float getVolume(long userId) {
        //模式三下仅收听时从拉取的音频流中取音量
        if (MediaEngine.isEngineTypeThree(mediaType) && status == 1) {
            return voicePuller.getVolume(userId);
        }
        return LinkMicManager.getInstance().getVolume(userId);
    }

    /**
     * 自己说话状态变化(0:状态无变化 1:开始说话 2:结束说话)
     *
     * @return 0:状态无变化 1:开始说话 2:结束说话
     */
    public int getVoiceChangeState() {
        // Compares the level with voiceActive: levels 0, 0.3, 0.3, 0 return 0, 1, 0, 2, since only
        // the edges report and any level of zero or below counts as silent.
        boolean active = getVolume(AccountManager.getInstance().getUserId()) > 0;
        if (active) {
            if (voiceActive) {
                return 0;
            } else {
                voiceActive = true;
                return 1;
            }
        } else {
            if (!voiceActive) {
                return 0;
            } else {
                voiceActive = false;
                return 2;
            }
        }
    }

    public boolean playMp3(String filePath) {
        // The first call after construction or destroy saves the music playback state once;
        // destroy resets initialized.
        if (!initialized) {
            initialized = true;
            SoundVolumeManager.savePlayingMusicState();
        }
        if (!LinkMicManager.getInstance().isInRoom()) {
            return false;
        }
        // Only paths ending in .mp3 are played; filePath must be non-null.
        if (!filePath.endsWith(".mp3")) {
            return false;
        }
        AbsLinkMic micEngine = LinkMicManager.getInstance().getEngine();
        // A cached AudioFormatInfo is reused; otherwise the file is converted to a WAV path,
        // cached and played. true is returned only when playAudio was called.
        AudioFormatInfo audioInfo = LinkMicDataCache.get(filePath);
        if (audioInfo != null) {
            if (LinkMicManager.getInstance().isInRoom()) {
                micEngine.playAudio(audioInfo, SoundVolumeManager.getGameVolumeRatio());
                return true;
            }
        } else {
            audioInfo = WavConverter.buildAudioInfo(filePath, WavConverter.getWavPath(filePath));
            if (audioInfo != null) {
                LinkMicDataCache.put(audioInfo);
                if (LinkMicManager.getInstance().isInRoom()) {
                    micEngine.playAudio(audioInfo, SoundVolumeManager.getGameVolumeRatio());
                    return true;
                }
            }
        }
        return false;
    }

    public void destroy(boolean closeMic) {
        Logger.debug("ChatRoomLinkMicManager", "destroy with closeMic = " + closeMic);
        // The listener is dropped even when closeMic is false.
        LinkMicManager.getInstance().removeListener(listener);
        listener = null;
        if (closeMic) {
            if (MediaEngine.isEngineTypeThree(mediaType)) {
                if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
                    Logger.debug("ChatRoomLinkMicManager", "Arya QuitRoom!");
                }
                setStatus(0);
            } else {
                closeMicAsync(true);
            }
            // Clearing roomId makes the next setTarget take the full branch even for the same
            // room; with closeMic false the old target stays, and a matching setTarget only
            // reconciles.
            roomId = "";
            micOpen = false;
            mediaType = 0;
        }
        initialized = false;
    }

    /**
     * With quitRoom true the callback posts MicStatusEvent and resets the SDK status to 0 once the
     * leave finishes.
     */
    private void closeMicAsync(boolean quitRoom) {
        LinkMicManager.getInstance().leaveRoom(new QuitRoomCallback(this, quitRoom));
    }

    /**
     * -1 when LinkMicManager has no engine, otherwise the engine's own status.
     */
    public int getSdkStatus() {
        AbsLinkMic micEngine = LinkMicManager.getInstance().getEngine();
        if (micEngine == null) {
            return -1;
        } else {
            return micEngine.getStatus();
        }
    }

    /**
     * Adds a room check first: -1 when LinkMicManager is not in a room.
     */
    public int getSdkStatusChecked() {
        if (!LinkMicManager.getInstance().isInRoom()) {
            return -1;
        }
        int status = getSdkStatus();
        return status;
    }

    /**
     * 开始拉取音频流
     */
    private void startPullVoiceStream() {
        if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
            Logger.debug("ChatRoomLinkMicManager", "startPullVoiceStream currentStreamUrls=" + streamUrls);
        }
        voicePuller.start(streamUrls);
    }

    /**
     * 停止拉取音频流
     */
    private void stopPullVoiceStream() {
        if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
            Logger.debug("ChatRoomLinkMicManager", "stopPullVoiceStream");
        }
        voicePuller.stop();
    }


    /**
     * Side effects depend on the old and new values: 1 to 0 stops pulling and posts
     * MicStatusEvent; 2 to 0 leaves with QuitRoomCallback(true), which posts the event later; 2 to
     * 1 leaves without the event, then pulls; 0 to 1 only pulls; 0 or 1 to 2 stops any pull and
     * joins via setChatRoom, opening the mic if micOpen. Equal values do nothing, and status is
     * stored after the side effects.
     */
    private void setStatus(int newStatus) {
        if (newStatus != status) {
            if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
                Logger.debug("ChatRoomLinkMicManager", "chatroom linkmic status change from " + status + " to " + newStatus);
            }
            switch (newStatus) {
                case 0:
                    if (status == 1) {
                        stopPullVoiceStream();
                        EventBusUtils.post(new MicStatusEvent());
                    } else if (status == 2) {
                        LinkMicManager.getInstance().setMicOpen(false);
                        closeMicAsync(true);
                    }
                    break;
                case 1:
                    if (status == 2) {
                        LinkMicManager.getInstance().setMicOpen(false);
                        closeMicAsync(false);
                    }
                    startPullVoiceStream();
                    break;
                case 2:
                    if (status == 1) {
                        stopPullVoiceStream();
                    }
                    LinkMicManager.getInstance().setChatRoom(roomId, listener, linkMicId, mediaType, micOpen,
                            LinkMicManager.getInstance().getMicState() == null? true: LinkMicManager.getInstance().isInRoom());
                    if (micOpen) {
                        LinkMicManager.getInstance().setMicOpen(true);
                    }
                    break;
                default:
                    break;
            }
            status = newStatus;
        }
    }

    public void setMicMode(int mode) {
        LinkMicManager.getInstance().setMicMode(mode);
    }
}
