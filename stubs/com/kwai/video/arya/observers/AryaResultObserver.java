package com.kwai.video.arya.observers;

/**
 * Part of the stand-in for the real-time audio/video engine: the result of one asynchronous
 * request; code 0 is success.
 */
public abstract class AryaResultObserver {
    public abstract void onResult(int resultCode, String message);
}
