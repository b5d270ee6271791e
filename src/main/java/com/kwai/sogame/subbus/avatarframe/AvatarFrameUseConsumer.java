/*
 * Main-thread receiver of a successful use request: passes the frame id emitted by
 * AvatarFrameUseSubscriber to the view if it is still attached.
 */
package com.kwai.sogame.subbus.avatarframe;

import io.reactivex.functions.Consumer;

class AvatarFrameUseConsumer implements Consumer {

    final AvatarFramePresenter presenter;

    AvatarFrameUseConsumer(AvatarFramePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onUseResult((String) o);
    }

    public void onUseResult(String frameId) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.view.get().showUseResult(frameId);
    }

}
