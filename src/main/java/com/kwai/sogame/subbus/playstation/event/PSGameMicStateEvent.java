/*
 * Holds the local and remote microphone states as (user id, enabled) pairs and turns each into a
 * LinkMicParams or a plain boolean. A null pair yields null from the getUser methods and false
 * from the enabled checks, and a null flag inside a pair counts as false.
 */
package com.kwai.sogame.subbus.playstation.event;

import android.util.Pair;

import com.kwai.sogame.subbus.playstation.data.LinkMicParams;

public class PSGameMicStateEvent {

    private Pair<Long, Boolean> localState;
    private Pair<Long, Boolean> remoteState;

    public PSGameMicStateEvent(Pair<Long, Boolean> localState, Pair<Long, Boolean> remoteState) {
        this.localState = localState;
        this.remoteState = remoteState;
    }

    /**
     * Example: the pair (42, true) gives a LinkMicParams built from "42" and true, while (42,
     * null) gives "42" and false.
     */
    public LinkMicParams getLocalUser() {
        if (localState != null) {
            return new LinkMicParams(String.valueOf(localState.first), localState.second == null ? false : localState
                    .second);
        }
        return null;
    }

    /**
     * Applies the same mapping as getLocalUser to remoteState.
     */
    public LinkMicParams getRemoteUser() {
        if (remoteState != null) {
            return new LinkMicParams(String.valueOf(remoteState.first), remoteState.second == null ? false
                    : remoteState.second);
        }
        return null;
    }

    public boolean isLocalEnabled() {
        return localState != null ? (localState.second == null ? false : localState.second) : false;
    }

    public boolean isRemoteEnabled() {
        return remoteState != null ? (remoteState.second == null ? false : remoteState.second) : false;
    }
}
