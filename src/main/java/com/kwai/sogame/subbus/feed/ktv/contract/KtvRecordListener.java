package com.kwai.sogame.subbus.feed.ktv.contract;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * MV recording screen that KtvMvRecordPresenter drives: told when the recorder is prepared and
 * when a recording has finished.
 */
public interface KtvRecordListener {

    <T> LifecycleTransformer<T> bindToLifecycle();

    void onPrepared();

    void onRecordFinished();
}
