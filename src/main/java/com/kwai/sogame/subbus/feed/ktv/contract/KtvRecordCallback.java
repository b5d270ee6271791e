package com.kwai.sogame.subbus.feed.ktv.contract;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Song recording screen that KtvSongRecordPresenter drives: told when the song is ready to be
 * sung and when a recording has finished.
 */
public interface KtvRecordCallback {

    LifecycleTransformer bindLifecycle();

    void onSongReady();

    void onRecordFinished();
}
