package com.kwai.camerasdk.videoCapture;

/**
 * Argument to CameraController.setAWBMode. The trailing comma after the last constant is legal
 * Java.
 */
public enum CameraController$WhiteBalanceMode {
        Off,
        Auto,
        CloudyDaylight,
        Daylight,
        Fluorescent,
        Incandescent,
        Shade,
        Twilight,
        WarmFluorescent,
    }
