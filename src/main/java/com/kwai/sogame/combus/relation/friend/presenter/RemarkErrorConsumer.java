/*
 * Turns any error in a remark update into a PacketResult with error code -3 and the
 * common_response_null string. That way the view receives a result through deliverResult for
 * failures as well as successes.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class RemarkErrorConsumer implements Consumer {

    final RemarkPresenter presenter;

    RemarkErrorConsumer(RemarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // The throwable itself is never inspected, so every failure maps to the same result.
        handleError((Throwable) o);
    }

    public void handleError(@NonNull Throwable throwable) throws Exception {
        PacketResult<String> emptyResult = new PacketResult<>();
        emptyResult.setErrorCode(-3);
        emptyResult.setMessage(AppContext.getContext().getString(R.string.common_response_null));
        // deliverResult drops the result if the view has gone away.
        presenter.deliverResult(emptyResult);
    }

}
