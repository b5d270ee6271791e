/*
 * Starts topic searches for a TopicSelectView and delivers results back to it. The view is held
 * weakly, and each step checks it is still present before use.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.sogame.subbus.feed.publish.view.TopicSelectView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * 描述：话题选择
 */

public class TopicSelectPresenter {

    /**
     * A weak reference, so the presenter does not stop the view from being garbage collected.
     */
    WeakReference<TopicSelectView> viewRef;

    public TopicSelectPresenter(TopicSelectView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void searchTopic(String keyword) {
        // Skips the search when the view is gone or the keyword is null or empty.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The search runs on the io scheduler and results arrive on the main thread. It is bound
        // to the view's lifecycle transformer, and results go to the success and error consumers.
        Observable.create(new TopicSearchSource(this, keyword))
                .subscribeOn(com.kwai.sogame.combus.rx.RxSchedulers.io())
                .observeOn(com.kwai.sogame.combus.rx.RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycle())
                .subscribe(new TopicSelectSuccessConsumer(this), new TopicSelectErrorConsumer(this));
    }
}
