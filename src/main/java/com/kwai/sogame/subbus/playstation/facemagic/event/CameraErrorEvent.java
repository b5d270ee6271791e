/*
 * Carries the Throwable from a failed camera open to subscribers.
 */
package com.kwai.sogame.subbus.playstation.facemagic.event;

/**
 * 相机打开失败
 */

public class CameraErrorEvent {

    public Throwable cause;

    public CameraErrorEvent(Throwable cause) {
        this.cause = cause;
    }
}
