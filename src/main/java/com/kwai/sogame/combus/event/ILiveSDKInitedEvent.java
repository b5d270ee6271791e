/*
 * Has no fields; its type alone signals that the SDK finished initializing.
 */
package com.kwai.sogame.combus.event;

public class ILiveSDKInitedEvent {
    public ILiveSDKInitedEvent() {

    }
}
