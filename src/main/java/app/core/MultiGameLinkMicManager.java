/*
 * Singleton that keeps the current multi-player room parameters and forwards room and mic calls to
 * LinkMicManager2. The parameters are the game id, audio scene, auto-connect flag and callback.
 * startGame reconfigures the chat room only when one of these changes; with the same parameters it
 * only adds a new callback. endGame removes the callback. When asked to clear, it also resets the
 * parameters and leaves and destroys the room, so the next startGame with the same game id
 * reconfigures again.
 */
package app.core;

import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicDataCache;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

public class MultiGameLinkMicManager {
    private static final String TAG = "MultiGameLinkMicManager";
    private static volatile MultiGameLinkMicManager instance;
    private boolean autoConnect;
    private LinkMicCallback callback = null;
    /**
     * Starts empty, so the first startGame with any non-empty id counts as a change.
     */
    private String gameId = "";
    private int mode;
    private boolean mp3Initialized;

    private MultiGameLinkMicManager() {

    }

    public static MultiGameLinkMicManager getInstance() {
        if (instance == null) {
            synchronized (MultiGameLinkMicManager.class) {
                if (instance == null) {
                    instance = new MultiGameLinkMicManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new game id, a different audioScene or a different auto-connect flag triggers setChatRoom.
     * Its last argument is true when there is no link mic state yet or the link is active. For
     * example, calling startGame("g1", p, cb, 2, true) twice makes the second call add cb only if
     * it differs from the stored callback. A null gameId throws on equals.
     */
    public void startGame(String gameId, String param, LinkMicCallback callback, int audioScene, boolean needBtYouMiModel) {
        if (!gameId.equals(this.gameId) || audioScene != mode || needBtYouMiModel != autoConnect) {
            this.callback = callback;
            this.gameId = gameId;
            this.mode = audioScene;
            this.autoConnect = needBtYouMiModel;
            LinkMicManager2.getInstance().setChatRoom(gameId, callback, param, audioScene, needBtYouMiModel,
                    LinkMicManager2.getInstance().getLinkMicState() == null || LinkMicManager2.getInstance().isLinkMicActive());
        } else if (callback != null && !callback.equals(this.callback)) {
            // The previous callback is not removed here; the new one is only added.
            this.callback = callback;
            LinkMicManager2.getInstance().addCallback(callback);
        }
    }

    public void reconnectMic() {
        // Runs joinRoom on LinkMicManager2's executor.
        LinkMicManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LinkMicManager2.getInstance().joinRoom();
            }
        });
    }

    public void closeMicAsync() {
        LinkMicManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LinkMicManager2.getInstance().closeMic();
            }
        });

    }

    public void closeMic() {
        LinkMicManager2.getInstance().closeMic();
    }

    public void openMic() {
        LinkMicManager2.getInstance().openMic();
    }

    public void releaseMic() {
        // Leaves the room but keeps this object's stored parameters.
        LinkMicManager2.getInstance().leaveRoom();
    }

    //麦况
    public boolean isMicOpen(long userId) {
        if (AccountManager2.getInstance().isUserId(userId)) {
            return LinkMicManager2.getInstance().getLinkMicState().getLinkMicOn();
        } else {
            return LinkMicManager2.getInstance().getLinkMicState().isMemberLinked(userId);
        }
    }

    //音量
    public float getMicVolume(long userId) {
        return LinkMicManager2.getInstance().getMicEnergy(userId);
    }

    //播放mp3
    public boolean playMp3(String filePath) {
        // Same flow as the facade's playMp3, but it returns false while the link is not active and
        // plays through playSoundEffect2. The active check is repeated just before playback. A
        // clip loaded while the link is inactive is still cached.
        if (!mp3Initialized) {
            mp3Initialized = true;
            SoundVolumeManager.savePlayingMusicState();
        }
        if (!LinkMicManager2.getInstance().isLinkMicActive()) {
            return false;
        }
        if (!filePath.endsWith(".mp3")) {
            return false;
        }
        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        LinkMicSnapshot linkMicSnapshot = LinkMicDataCache.get(filePath);
        if (linkMicSnapshot != null) {
            if (LinkMicManager2.getInstance().isLinkMicActive()) {
                linkMic.playSoundEffect2(linkMicSnapshot, SoundVolumeManager.getMusicVolumeRatio());
                return true;
            }
            return false;
        }

        linkMicSnapshot = LinkMicAudioLoader.load(filePath, LinkMicAudioLoader.readInfo(filePath));
        if (linkMicSnapshot != null) {
            LinkMicDataCache.put(linkMicSnapshot);
            if (LinkMicManager2.getInstance().isLinkMicActive()) {
                linkMic.playSoundEffect2(linkMicSnapshot, SoundVolumeManager.getMusicVolumeRatio());
                return true;
            }
        }
        return false;
    }

    public void endGame(boolean clear) {
        // The callback is removed whether or not clear is set. A later startGame with the same
        // parameters then takes the else branch and adds its callback again, because the stored
        // one is null.
        LinkMicManager2.getInstance().removeCallback(callback);
        callback = null;
        // With clear false, the room and the parameters stay as they are.
        if (clear) {
            gameId = "";
            autoConnect = false;
            mode = 0;
            LinkMicManager2.getInstance().leaveRoomAndDestroy(new LinkMicManager2.LinkMicStateListener() {
                @Override
                public void onDone() {
                    EventBusHelper.post3(new LinkMicPlaceholder());
                    LinkMicManager2.getInstance().setMultiGameMode(false);
                }
            });
        }
        mp3Initialized = false;
    }

    public int getMicLinkStatus() {
        // Returns -1 when there is no link mic; otherwise it returns the link mic's status code.
        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        if (linkMic == null) {
            return -1;
        }
        return linkMic.getLinkStatus();
    }

    public int getMicLinkStatusSafe() {
        // Adds an active-link check before getMicLinkStatus.
        if (LinkMicManager2.getInstance().isLinkMicActive() == false) {
            return -1;
        }
        return getMicLinkStatus();
    }
}
