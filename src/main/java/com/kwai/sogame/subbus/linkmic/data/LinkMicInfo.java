/*
 * Base for the link-mic message types, holding the room id and the media engine type. Subclass
 * constructors assign these protected fields directly.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.log.Logger;

public abstract class LinkMicInfo {
    @SerializedName("linkMicId")
    protected String linkMicId;

    /**
     * Defaults to 1, so a message whose source carries no engine value still reports 1.
     */
    @SerializedName("micMediaEngine")
    protected int micMediaEngine = 1;

    public String getLinkMicId() {
        return linkMicId;
    }

    public int getMicMediaEngine() {
        return micMediaEngine;
    }

    /**
     * Logs the old and new id on each change through this setter; direct field writes in subclass
     * constructors bypass this log.
     */
    public void setLinkMicId(String linkMicId) {
        Logger.log(getClass().getSimpleName(), "linkMicId will be set from " + this.linkMicId + " to " + linkMicId);
        this.linkMicId = linkMicId;
    }

    public void setMicMediaEngine(int micMediaEngine) {
        this.micMediaEngine = micMediaEngine;
    }
}
