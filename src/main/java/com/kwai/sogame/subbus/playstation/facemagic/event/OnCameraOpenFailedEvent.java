/*
 * Event object carrying the throwable from a failed camera open.
 */
package com.kwai.sogame.subbus.playstation.facemagic.event;

public class OnCameraOpenFailedEvent {
    public Throwable mException;

    public OnCameraOpenFailedEvent(Throwable throwable) {
        mException = throwable;
    }
}
