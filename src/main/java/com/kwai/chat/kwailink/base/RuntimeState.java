/*
 * Holds the app's run state as one of three codes, plus the elapsed-realtime moment that code was
 * last set. The constructor goes through setState, so beginTime is filled in from creation on.
 * Equality and hashing use only the code, so two states with different begin times are equal.
 */
package com.kwai.chat.kwailink.base;

import android.os.SystemClock;

public class RuntimeState {

    // 0 = FOREGROUND, 1 = BACKGROUND, 2 = POWERSAVE
    private int stateCode;

    private long beginTime;

    public RuntimeState(int stateCode) {
        setState(stateCode);
    }

    public void setState(int stateCode) {
        this.stateCode = stateCode;
        // elapsedRealtime counts from boot, including sleep, so durations taken from beginTime are
        // not affected by wall-clock changes.
        this.beginTime = SystemClock.elapsedRealtime();
    }

    public long getBeginTime() {
        return beginTime;
    }

    public boolean isForeground() {
        return this.stateCode == 0;
    }

    public boolean isBackground() {
        return this.stateCode == 1;
    }

    public boolean isPowerSave() {
        return this.stateCode == 2;
    }

    public String getStateName() {
        // Any code other than 0 or 2, including unknown values, is named BACKGROUND.
        return isForeground() ? "FOREGROUND" : (isPowerSave() ? "POWERSAVE" : "BACKGROUND");
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        return stateCode == ((RuntimeState) other).stateCode;
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 31 * result + (stateCode ^ (stateCode >>> 32));

        return result;
    }

    @Override
    public String toString() {
        return "RuntimeState{" +
                "state=" + getStateName() +
                ", beginTime=" + beginTime +
                '}';
    }
}
