/*
 * Event carrying a frame id and an in-use flag; AvatarFrameManager copies inUse from it.
 */
package com.kwai.sogame.subbus.avatarframe.event;

public class AvatarFrameEvent {

    public long frameId;

    public boolean inUse;

    public AvatarFrameEvent(long frameId, boolean inUse) {
        this.frameId = frameId;
        this.inUse = inUse;
    }

}
