/*
 * Callbacks registered with LinkMicManager.addListener: status codes, errors, a stream URL and a
 * map of speaker flags.
 */
package com.kwai.sogame.subbus.linkmic.listener;

import java.util.Map;

public interface LinkMicListener {

    void onStatusChanged(int status);

    void onError(int errorCode, String errorMsg);

    void onStreamUrl(String streamUrl);

    void onSpeakerChanged(boolean curSpeaker, Map<Long, Boolean> speakerList);
}
