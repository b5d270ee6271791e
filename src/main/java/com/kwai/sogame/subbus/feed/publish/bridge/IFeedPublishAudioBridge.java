/*
 * Callbacks for a voice recording: start, updates, error, a too-short clip, and success with file
 * path and seconds.
 */
package com.kwai.sogame.subbus.feed.publish.bridge;

public interface IFeedPublishAudioBridge {

    void onRecordStart();

    void onRecordUpdate(long second);

    void onRecordError();

    void onRecordVoiceTooShort();

    void onRecordVoiceSuccess(String path, long second);
}
