/*
 * Singleton front over LinkMicManager2 for multi-player games. It sets the multi-game target,
 * reports mic state per user, plays mp3 clips at the music volume ratio, and on endGame leaves the
 * room and turns multi-game mode off. The mp3Initialized flag makes playMp3 save the playing-music
 * state once per game. endGame resets the flag, so the next game saves that state again.
 */
package app.core;

import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicDataCache;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

public class MultiGameLinkMicFacade {
    private static final String TAG = "MultiGameLinkMicManager";
    /**
     * Volatile, so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile MultiGameLinkMicFacade instance;
    private boolean mp3Initialized=false;


    private MultiGameLinkMicFacade() {

    }

    public static MultiGameLinkMicFacade getInstance() {
        if (instance == null) {
            synchronized (MultiGameLinkMicFacade.class) {
                if (instance == null) {
                    instance = new MultiGameLinkMicFacade();
                }
            }
        }
        return instance;
    }

    public void closeMicAsync() {
        // Runs closeMic on LinkMicManager2's own executor instead of the caller's thread.
        LinkMicManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LinkMicManager2.getInstance().closeMic();
            }
        });

    }

    public void releaseMicAsync() {
        LinkMicManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LinkMicManager2.getInstance().closeMic();
            }
        });

    }


    public void startGame(String gameId, String param, int mode) {
        LinkMicManager2.getInstance().setMultiTarget(gameId, param, mode);
    }

    //麦况
    public boolean isMicOpen(long userId) {
        // The local user's state comes from getLinkMicOn, and any other user's from
        // isMemberLinked.
        if (AccountManager2.getInstance().isUserId(userId)) {
            return LinkMicManager2.getInstance().getLinkMicState().getLinkMicOn();
        } else {
            return LinkMicManager2.getInstance().getLinkMicState().isMemberLinked(userId);
        }
    }

    //播放mp3
    public boolean playMp3(String filePath) {
        // The music state is saved before the extension check, so even a rejected path triggers
        // the first save.
        if (!mp3Initialized) {
            mp3Initialized = true;
            SoundVolumeManager.savePlayingMusicState();
        }
        if (!filePath.endsWith(".mp3")) {
            return false;
        }
        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        LinkMicSnapshot linkMicSnapshot = LinkMicDataCache.get(filePath);
        // There is no connection check here: a clip plays whenever it is cached or loads, and the
        // method then returns true.
        if (linkMicSnapshot != null) {
            linkMic.playAudio(linkMicSnapshot, SoundVolumeManager.getMusicVolumeRatio());
            return true;
        }

        linkMicSnapshot = LinkMicAudioLoader.load(filePath, LinkMicAudioLoader.readInfo(filePath));
        if (linkMicSnapshot != null) {
            LinkMicDataCache.put(linkMicSnapshot);
            linkMic.playAudio(linkMicSnapshot, SoundVolumeManager.getMusicVolumeRatio());
            return true;
        }

        return false;
    }

    public void endGame() {
        LinkMicManager2.getInstance().leaveRoomAndDestroy(new LinkMicManager2.LinkMicStateListener() {
            @Override
            public void onDone() {
                // This runs only after leaveRoomAndDestroy reports that it has finished.
                com.kwai.chat.components.clogic.event.EventBusUtils.post(new LinkMicPlaceholder());
                LinkMicManager2.getInstance().setMultiGameMode(false);
            }
        });
        // Reset at once rather than in the listener, so it happens before the room has actually
        // been left.
        mp3Initialized = false;
    }

    public int getMicLinkStatus() {
        // Returns -1 when there is no current status or no link mic; otherwise it returns the link
        // mic's status code.
        if (LinkMicManager2.getInstance().currentStatus == null) {
            return -1;
        }

        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        if (linkMic == null) {
            return -1;
        }
        return linkMic.getLinkStatus();
    }

    public int getMicLinkStatusSafe() {
        return getMicLinkStatus();
    }
}
