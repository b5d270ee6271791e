package com.kwai.video.arya.observers;

/**
 * Part of the stand-in for the real-time audio/video engine: progress and end of playing one
 * audio file.
 */
public abstract class AudioSegmentPlayerObserver {
    public enum ErrorType {
        None, OpenFailed, PlayFailed
    }

    /**
     * @param position seconds played
     * @param duration seconds in the file
     */
    public abstract void onProgressed(String fileUrl, float position, float duration);

    public abstract void onFinished(String fileUrl, ErrorType errorType);
}
