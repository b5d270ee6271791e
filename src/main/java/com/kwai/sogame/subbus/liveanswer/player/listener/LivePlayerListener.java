package com.kwai.sogame.subbus.liveanswer.player.listener;

import android.os.Bundle;

/**
 * Told what a live player does.
 */
public interface LivePlayerListener {

    void onPrepared();

    /**
     * extra holds "width" and "height".
     */
    void onVideoSizeChanged(Bundle extra);

    void onCompletion();

    void onError(int what, int extra);
}
