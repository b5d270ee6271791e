/*
 * Success consumer for BasePresenter2.loadShareInfo that passes the fetched share info to the view
 * if it is still referenced.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer {

    final BasePresenter2 presenter;

    ShareInfoConsumer(BasePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleShareInfo((ThirdPartyShareInfo) o);
    }

    public void handleShareInfo(ThirdPartyShareInfo thirdPartyShareInfo) throws Exception {
        // loadShareInfo does not compose the view's lifecycle transformer, so this check is what
        // drops a result arriving after the view is collected.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().showShareInfo(thirdPartyShareInfo);
    }
}
