/*
 * Holds two optional pairs, each a long id with a boolean flag, and turns either pair into a
 * LinkMicState or a plain boolean. The build and check methods treat a null pair as absent and a
 * null flag as false, so these methods never unbox a null Boolean.
 */
package com.kwai.sogame.subbus.playstation.event;

import android.util.Pair;

import com.kwai.sogame.subbus.playstation.data.LinkMicState;

public class OnlookerStatusEvent {

    private Pair<Long, Boolean> primaryState;
    private Pair<Long, Boolean> secondaryState;

    public Pair<Long, Boolean> getPrimaryState() {
        return primaryState;
    }

    public Pair<Long, Boolean> getSecondaryState() {
        return secondaryState;
    }

    public OnlookerStatusEvent(Pair<Long, Boolean> first, Pair<Long, Boolean> second) {
        primaryState = first;
        secondaryState = second;
    }

    /**
     * A pair of 1001 and null gives LinkMicState("1001", false), and a null pair gives null. If
     * the id inside the pair is null, String.valueOf yields the text "null".
     */
    public LinkMicState buildPrimaryParam() {
        if (primaryState != null) {
            return new LinkMicState(String.valueOf(primaryState.first),
                    primaryState.second == null ? false : primaryState.second.booleanValue());
        } else {
            return null;
        }
    }

    public LinkMicState buildSecondaryParam() {
        if (secondaryState != null) {
            return new LinkMicState(String.valueOf(secondaryState.first),
                    secondaryState.second == null ? false : secondaryState.second.booleanValue());
        } else {
            return null;
        }
    }

    /**
     * A missing pair and a null flag both give false, so only an explicit true gives true.
     */
    public boolean isPrimaryStateTrue() {
        if (primaryState != null) {
            return primaryState.second == null ? false : primaryState.second.booleanValue();
        }
        return false;
    }

    public boolean isSecondaryStateTrue() {
        if (secondaryState != null) {
            return secondaryState.second == null ? false : secondaryState.second.booleanValue();
        }
        return false;
    }
}
