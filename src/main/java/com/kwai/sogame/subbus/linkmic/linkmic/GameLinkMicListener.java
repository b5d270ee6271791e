package com.kwai.sogame.subbus.linkmic.linkmic;

import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

import java.util.Map;

/**
 * Watches the link while GameLinkMicManager measures the own voice with its local monitor: once
 * the link is up, the engine gives the level, so the monitor stops.
 */
class GameLinkMicListener implements LinkMicListener {

    final GameLinkMicManager manager;

    GameLinkMicListener(GameLinkMicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(int status) {
        // The link timer ticks (with the seconds linked) only while connected.
        if (manager.audioMonitor != null) {
            manager.audioMonitor.stop();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onStreamUrl(String streamUrl) {
    }

    @Override
    public void onSpeakerChanged(boolean curSpeaker, Map<Long, Boolean> speakerList) {
    }
}
