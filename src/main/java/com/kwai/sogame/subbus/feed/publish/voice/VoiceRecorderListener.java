/*
 * Callbacks the timed recorder uses for start, end, error and a validated finished file.
 */
package com.kwai.sogame.subbus.feed.publish.voice;

interface VoiceRecorderListener {
    void onRecordEnd(boolean finished);

    void onRecordError();

    void onRecordFinish(String filePath, long recordTime);

    void onRecordStart();
}
