/*
 * Loads the category tab list for a hall view: loadGloryHall runs GloryHallSource on the long pool
 * and delivers the list, or null on failure, to the view on the main thread.
 */
package com.kwai.sogame.subbus.glory.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.glory.view2.GloryHallView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

//获取荣耀分类列表逻辑
public class GloryHallPresenter {

    /**
     * Weak, so a pending load does not keep the view alive; the consumers read this field and skip
     * the view once it is cleared.
     */
    WeakReference<GloryHallView> viewRef;

    public GloryHallPresenter(GloryHallView view) {
        viewRef = new WeakReference<>(view);
    }


    @SuppressLint({"CheckResult"})
    public void loadGloryHall() {
        if (viewRef == null || viewRef.get() == null)
            return;
        Observable
                .create(new GloryHallSource(this))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new GloryHallConsumer(this), new GloryHallErrorConsumer(this));
    }

}
