/*
 * Event holding one public id string, set at construction.
 */
package com.kwai.sogame.subbus.glory.event;

public class GloryAllPickedEvent {
    public String dataId;

    public GloryAllPickedEvent(String dataId) {
        this.dataId = dataId;
    }
}
