/*
 * Fixed recording presets, each holding a target frame rate, frame size and bitrate bounds in
 * kbps. VideoRecorder.applyQuality copies the size and bitrates into the engine config, and
 * ResultObserver passes the size and frame rate to startScreencast.
 */
package com.kwai.chat.components.videorecord;

public enum CaptureQuality {
    /**
     * Arguments are fps, width, height, then initial, minimum and maximum bitrate. All three
     * bitrates are equal, so each preset asks for one fixed rate.
     */
    PORTRAIT_NORMAL(25, 540, 960, 1800, 1800, 1800),
    PORTRAIT_HIGH(25, 720, 1280, 2500, 2500, 2500),
    PORTRAIT_SUPER_HIGH(25, 1280, 1920, 5000, 5000, 5000),
    /**
     * Landscape presets swap width and height, for example 960x540 here against 540x960 for
     * PORTRAIT_NORMAL.
     */
    LANDSCAPE_NORMAL(25, 960, 540, 1800, 1800, 1800),
    LANDSCAPE_HIGH(25, 1280, 720, 2500, 2500, 2500),
    LANDSCAPE_SUPER_HIGH(25, 1920, 1280, 5000, 5000, 5000);

    int videoTargetFPS;
    int videoTargetWidth;
    int videoTargetHeight;
    int videoInitBitrateKbps;
    int videoMinBitrateKbps;
    int videoMaxBitrateKbps;

    CaptureQuality(int videoTargetFPS, int videoTargetWidth, int videoTargetHeight, int videoInitBitrateKbps, int videoMinBitrateKbps, int videoMaxBitrateKbps) {
        this.videoTargetFPS = videoTargetFPS;
        this.videoTargetWidth = videoTargetWidth;
        this.videoTargetHeight = videoTargetHeight;
        this.videoInitBitrateKbps = videoInitBitrateKbps;
        this.videoMinBitrateKbps = videoMinBitrateKbps;
        this.videoMaxBitrateKbps = videoMaxBitrateKbps;
    }

    /**
     * Enum constants exist once per process, so this changes the frame rate for every later use of
     * that constant. The new rate reaches startScreencast but not updateConfig.
     */
    public void setVideoTargetFPS(int videoTargetFPS) {
        this.videoTargetFPS = videoTargetFPS;
    }

    public int getVideoTargetFPS() {
        return videoTargetFPS;
    }

    public int getVideoTargetWidth() {
        return videoTargetWidth;
    }

    public int getVideoTargetHeight() {
        return videoTargetHeight;
    }

    public int getVideoInitBitrateKbps() {
        return videoInitBitrateKbps;
    }

    public int getVideoMinBitrateKbps() {
        return videoMinBitrateKbps;
    }

    public int getVideoMaxBitrateKbps() {
        return videoMaxBitrateKbps;
    }
}
