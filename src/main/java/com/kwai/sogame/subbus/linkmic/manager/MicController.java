package com.kwai.sogame.subbus.linkmic.manager;

import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

/**
 * The mic and volume controls of the multi-player game screens: the saved mic and game volumes
 * (SoundVolumeManager) and the own mic in the room (LinkMicManager).
 */
public class MicController {

    private static volatile MicController instance;

    private MicController() {
    }

    public static MicController getInstance() {
        if (instance == null) {
            synchronized (MicController.class) {
                if (instance == null) {
                    instance = new MicController();
                }
            }
        }
        return instance;
    }

    /** The saved mic volume (0..100), -1 when never set. */
    public int getMicVolume() {
        return SoundVolumeManager.getMicVolume();
    }

    /** The saved game volume (0..100), -1 when never set. */
    public int getGameVolume() {
        return SoundVolumeManager.getGameVolume();
    }

    public void openMic() {
        LinkMicManager.getInstance().openMic();
    }

    public void closeMic() {
        LinkMicManager.getInstance().closeMic();
    }
}
