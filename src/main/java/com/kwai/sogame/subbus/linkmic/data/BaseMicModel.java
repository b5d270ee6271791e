/*
 * Adds accessors for the link-mic id and media-engine fields inherited from LinkMicEvent, which
 * every mic model here shares; setLinkMicId logs the old and new id before replacing it.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kwai.chat.components.mylogger.MyLog;

public abstract class BaseMicModel extends LinkMicEvent {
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
        MyLog.d(getClass().getSimpleName(), "linkMicId will be set from " + this.linkMicId + " to " + linkMicId);
        this.linkMicId = linkMicId;
    }

    public void setMicMediaEngine(int micMediaEngine)
    {
        this.micMediaEngine = micMediaEngine;
    }
}
