/*
 * Converts a followers-list load failure into a PacketResult with error code -3 and the
 * common_response_null string. That lets showFollowers handle errors through the same path as
 * results.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ShowFollowersErrorConsumer implements Consumer {

    final FansPresenter presenter;

    ShowFollowersErrorConsumer(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleError((Throwable) o);
    }

    /**
     * The throwable is not inspected, so every failure yields an identical result object.
     */
    public void handleError(@NonNull Throwable throwable) throws Exception {
        PacketResult packetResult = new PacketResult();
        packetResult.setErrorCode(-3);
        packetResult.setMessage(AppContext.getContext().getString(R.string.common_response_null));
        presenter.showFollowers(packetResult);
    }

}
