package app.core;

import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.video.BaseVideoPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the lifecycle of the video ad activity on to the video platforms that asked for it
 * (those that implement IUIDisplay or IUIDestroy).
 */
public final class VideoAdManager {

    private static final VideoAdManager INSTANCE = new VideoAdManager();

    private VideoAdManager() {
    }

    public static VideoAdManager getInstance() {
        return INSTANCE;
    }

    public void resume() {
        for (BaseVideoPlatform platform : VideoPlatformManager.getInstance().getPlatforms()) {
            if (platform instanceof IUIDisplay) {
                ((IUIDisplay) platform).onResume();
            }
        }
    }

    public void pause() {
        for (BaseVideoPlatform platform : VideoPlatformManager.getInstance().getPlatforms()) {
            if (platform instanceof IUIDisplay) {
                ((IUIDisplay) platform).onPause();
            }
        }
    }

    public void destroy() {
        List<BaseVideoPlatform> platforms = new ArrayList<>(VideoPlatformManager.getInstance().getPlatforms());
        for (BaseVideoPlatform platform : platforms) {
            if (platform instanceof IUIDestroy) {
                ((IUIDestroy) platform).onDestroy();
            }
        }
    }
}
