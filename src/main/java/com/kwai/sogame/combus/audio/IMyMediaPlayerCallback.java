package com.kwai.sogame.combus.audio;

/**
 * Methods receive no player reference, so implementers must keep any player state they need
 * themselves.
 */
public interface IMyMediaPlayerCallback {
    /**
     * Called to indicate an error.
     *
     * @param what extra code specifying the error. It is implementation dependent.
     * @param extra extra code specifying a more detailed description of the error.
     *              It is implementation dependent.
     */
    void onError(int what, int extra);

    /**
     * Called when the end of a media source has been reached during playback.
     */
    void onCompletion();

    /**
     * Called to update the buffering percentage.
     *
     * @param percent the percentage (0-100) of the content that has been buffered.
     */
    void onBufferingUpdate(int percent);

    /**
     * Called to report the playback progress.
     */
    void onProgress(int positionInMillis, int maxDurationInMillis);

    /**
     * Called to indicate prepare success.
     */
    void onPrepared();

    /**
     * Called to report player info.
     */
    void onInfo(int percent, int statuses);
}
