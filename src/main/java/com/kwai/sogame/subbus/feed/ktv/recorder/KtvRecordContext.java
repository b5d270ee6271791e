/*
 * Shared state of a karaoke recording session. It holds the mode, the download or prepare status
 * and the singing status in volatile fields, so a read on any thread sees the latest value. It
 * also keeps a listener set, a main-looper Handler and a list of frame counts.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class KtvRecordContext {

    public volatile KtvMode mode = KtvMode.SONG;
    public volatile PrepareStatus prepareStatus = PrepareStatus.INIT;
    public volatile SingStatus singStatus = SingStatus.UNSTART;

    public boolean enabled = true;

    public Set<Object> listeners = new HashSet<>();

    /**
     * Bound to the main looper, so any runnable posted through it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ArrayList<Integer> frameCounts = new ArrayList<Integer>();

    public static enum SingStatus {
        UNSTART,
        COUNTDOWN,
        RECORDING,
        PAUSE,
        FINISH
    }

    public static enum PrepareStatus {
        INIT,
        DOWNING,
        DOWNLOAD_SUCCESS,
        READY,
        FAIL
    }


    public static enum KtvMode {
        SONG,
        MV
    }

}
