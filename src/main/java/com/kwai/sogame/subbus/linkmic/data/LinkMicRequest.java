package com.kwai.sogame.subbus.linkmic.data;

import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

import app.core.LinkMicListener;

/**
 * A call that waits for the voice engine's login: the room (callId), the user (gid), whether the
 * app handles the audio devices itself, the start options and who hears the result.
 */
public class LinkMicRequest {

    public String callId;
    public String gid;
    public boolean manualAudioManagement;
    public LinkMicInitParams options;
    public transient LinkMicListener listener;

    public LinkMicRequest() {
    }

    public LinkMicRequest(String callId, String gid, boolean manualAudioManagement, LinkMicInitParams options,
                          LinkMicListener listener) {
        this.callId = callId;
        this.gid = gid;
        this.manualAudioManagement = manualAudioManagement;
        this.options = options;
        this.listener = listener;
    }
}
