package com.kwai.sogame.subbus.glory;

/**
 * The glory red point as the main and obtain screens ask for it: the glory badge state that
 * GloryManager keeps from the badge pushes (shown = there is new glory).
 */
public class GloryConfigManager {

    private static volatile GloryConfigManager instance;

    private GloryConfigManager() {
    }

    public static GloryConfigManager getInstance() {
        if (instance == null) {
            synchronized (GloryConfigManager.class) {
                if (instance == null) {
                    instance = new GloryConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean hasRedPoint() {
        return GloryManager.getInstance().isGloryEnabled();
    }

    public boolean hasNewGlory() {
        return hasRedPoint();
    }
}
