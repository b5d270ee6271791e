/*
 * Error side of the frame-list stream: logs the failure's message and, if the view is still alive,
 * asks it to show a null list.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class AvatarFrameErrorConsumer implements Consumer {

    final AvatarFramePresenter presenter;

    AvatarFrameErrorConsumer(AvatarFramePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onLoadError((Throwable) o);
    }

    public void onLoadError(Throwable throwable) throws Exception {
        Logger.e("AvatarFramePresenter", throwable.getMessage());
        if (!presenter.isViewAttached()) {
            return;
        }
        // A null list is the only failure signal the view receives, so showFrameList must accept
        // null.
        presenter.view.get().showFrameList(null);
    }

}
