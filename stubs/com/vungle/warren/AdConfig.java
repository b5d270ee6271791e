package com.vungle.warren;

/**
 * Stand-in for the Vungle ad SDK (ad services are not rebuilt): play options.
 */
public class AdConfig {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
