/*
 * Converts a fans-list load failure into a PacketResult with error code -3 and the
 * common_response_null string. That lets showFans handle errors through the same path as results.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ShowFansErrorConsumer implements Consumer {
    final FansPresenter presenter;

    ShowFansErrorConsumer(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleError((Throwable) o);
    }

    /**
     * The throwable is ignored, so every failure produces the same result object.
     */
    public void handleError(@NonNull Throwable throwable) throws Exception {
        PacketResult packetResult = new PacketResult();
        packetResult.setErrorCode(-3);
        packetResult.setMessage(AppContext.getContext().getString(R.string.common_response_null));
        presenter.showFans(packetResult);
    }
}
