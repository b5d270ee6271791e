package com.kwai.sogame.subbus.linkmic.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mylogger.MyLog;

public abstract class BaseMicModel extends LinkMicEvent {
    @SerializedName("linkMicId")
    protected String linkMicId;

    @SerializedName("micMediaEngine")
    protected int micMediaEngine = 1;

    public String getLinkMicId()
    {
        return linkMicId;
    }

    public int getMicMediaEngine()
    {
        return micMediaEngine;
    }

    public void setLinkMicId(String linkMicId)
    {
        // The log shows both the old and the new value, which makes reassignment traceable.
        MyLog.d(getClass().getSimpleName(), "linkMicId will be set from " + this.linkMicId + " to " + linkMicId);
        this.linkMicId = linkMicId;
    }

    public void setMicMediaEngine(int micMediaEngine)
    {
        this.micMediaEngine = micMediaEngine;
    }
}
