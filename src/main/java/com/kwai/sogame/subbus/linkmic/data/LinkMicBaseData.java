/*
 * Base class for the link-mic messages: it holds the room id and media engine type that each
 * subclass fills from its own push or response, with Gson keys for JSON.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mylogger.Logger;

/**
 * 连麦基础数据
 */
public abstract class LinkMicBaseData {

    @SerializedName("linkMicId")
    protected String linkMicId;

    /**
     * Stays 1 in subclasses that never assign it, or that get a null source.
     */
    @SerializedName("micMediaEngine")
    protected int micMediaEngine = 1;

    public LinkMicBaseData() {
    }

    public  String getLinkMicId() {
        return linkMicId;
    }

    public int getMicMediaEngine() {
        return micMediaEngine;
    }

    public  void setLinkMicId(String linkMicId) {
        // Logs the old and new id under the runtime subclass's name, so each change can be traced
        // per message type.
        Logger.log(getClass().getSimpleName(), "linkMicId will be set from " + this.linkMicId + " to " + linkMicId);
        this.linkMicId = linkMicId;
    }

    public void setMicMediaEngine(int micMediaEngine) {
        this.micMediaEngine = micMediaEngine;
    }

}
