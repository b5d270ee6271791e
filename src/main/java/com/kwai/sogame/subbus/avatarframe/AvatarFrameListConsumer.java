/*
 * Success side of the frame-list stream, run on the main thread after observeOn; it hands the
 * parsed list to the view.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameListData;

import io.reactivex.functions.Consumer;

class AvatarFrameListConsumer implements Consumer {

    final AvatarFramePresenter presenter;

    AvatarFrameListConsumer(AvatarFramePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onListLoaded((AvatarFrameListData) o);
    }

    public void onListLoaded(AvatarFrameListData frameListData) throws Exception {
        // The view is held weakly, so it may be gone by the time the result arrives; the result is
        // then dropped.
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.view.get().showFrameList(frameListData);
    }

}
