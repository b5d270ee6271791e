/*
 * Receives the outcome of an image prefetch for one URL. On success it logs and posts a
 * PSGameTokenEvent that pairs the original URL with the local file path. On failure it only logs,
 * and progress updates are ignored.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.playstation.event.PSGameTokenEvent;

class ImageDownloadCallback implements FrescoImageWorker.PrefetchCallback {
    final PlayStationManager manager;
    final String url;

    ImageDownloadCallback(PlayStationManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void onSuccess(String path) {
        Logger.info("PlayStationManager", "onSuccess url=" + url + ", path=" + path);
        // The URL comes from the constructor because the success callback supplies only the path.
        EventBusUtils.post(new PSGameTokenEvent(url, path));
    }

    @Override
    public void onFailure() {
        Logger.e("PlayStationManager", "onFail url=" + url);
    }

    @Override
    public void onProgress(float v) {

    }
}
