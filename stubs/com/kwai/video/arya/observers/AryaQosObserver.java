package com.kwai.video.arya.observers;

/**
 * Part of the stand-in for the real-time audio/video engine: quality reports, type 1 realtime and
 * type 2 summary, as JSON.
 */
public interface AryaQosObserver {
    void onQosEventUpdated(int type, String json);
}
