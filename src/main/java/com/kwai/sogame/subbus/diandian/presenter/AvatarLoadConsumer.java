/*
 * Sets the emitted URL as the middle image of a SogameDraweeView held weakly; a cleared reference
 * means the view is gone and the value is dropped.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * 头像加载consumer
 */
final class AvatarLoadConsumer implements Consumer<String> {
    final WeakReference viewRef;

    AvatarLoadConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void accept(String url) throws Exception {
        SogameDraweeView view = (SogameDraweeView) viewRef.get();
        if (view != null) {
            view.setMiddleImage(url);
        }
    }
}
