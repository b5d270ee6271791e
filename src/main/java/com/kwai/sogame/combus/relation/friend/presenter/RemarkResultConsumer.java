/*
 * Passes a remark update's PacketResult unchanged to RemarkPresenter.deliverResult. The view reads
 * success or failure from the result itself.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class RemarkResultConsumer implements Consumer {

    final RemarkPresenter presenter;

    RemarkResultConsumer(RemarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // Unchecked cast required by the raw Consumer type.
        handleResult((PacketResult<String>) o);
    }

    public void handleResult(@NonNull PacketResult<String> result) throws Exception {
        presenter.deliverResult(result);
    }

}
