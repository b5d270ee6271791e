/*
 * Gson-stored snapshot of one server timestamp together with the elapsed-realtime reading and the
 * server-minus-local offset taken at the same moment.
 */
package com.kwai.sogame.combus;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

class ServerTimeRecord {
    @SerializedName("serverTime")
    private long serverTime;
    @SerializedName("elapsedRealtimeNanos")
    private long elapsedRealtime;
    @SerializedName("serverAndLocalTimeInterval")
    private long serverAndLocalInterval;

    public ServerTimeRecord() {

    }

    public ServerTimeRecord(long serverTime, long elapsedRealtime, long localSystemTime) {
        this.serverTime = serverTime;
        this.elapsedRealtime = elapsedRealtime;
        // Positive when the server is ahead, e.g. server 1000500 and local 1000000 give 500.
        this.serverAndLocalInterval = serverTime - localSystemTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getServerAndLocalInterval() {
        return serverAndLocalInterval;
    }

    public long currentServerTime() {
        // Adds the time elapsed since recording, e.g. 1000000 recorded at elapsed 20000 and read
        // at 25000 gives 1005000; elapsedRealtime restarts at boot.
        return getServerTime() + SystemClock.elapsedRealtime() - getElapsedRealtime();
    }
}
