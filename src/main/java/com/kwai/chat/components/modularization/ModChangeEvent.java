/*
 * Describes one change that ModRouterCenter.broadcastModChange hands to each registered callback
 * whose isAccepted returns true.
 */
package com.kwai.chat.components.modularization;

/**
 * Mod变化事件
 */
public final class ModChangeEvent {
    /**
     * Neither constructor sets it; a sender that needs it assigns the field directly.
     */
    public String providerName;//provider name
    public String eventName;//event name
    public String jsonData;//data in json
    public Object dataObject;//data object

    public ModChangeEvent(String eventName, String jsonData) {
        this.eventName = eventName;
        this.jsonData = jsonData;
    }


    public ModChangeEvent(String eventName, String jsonData, Object dataObject) {
        this.eventName = eventName;
        this.jsonData = jsonData;
        this.dataObject = dataObject;
    }
}
