/*
 * Success path of the send. It forwards every result to the presenter first, then asks the
 * presenter to refresh relations only if the result reports success.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SendResultConsumer implements Consumer {

    final ReportPresenter presenter;
    /**
     * Holds the userId string the presenter passed in, not the reported target id.
     */
    final String targetId;
    final boolean forbid;

    SendResultConsumer(ReportPresenter presenter, String targetId, boolean forbid) {
        this.presenter = presenter;
        this.targetId = targetId;
        this.forbid = forbid;
    }

    @Override
    public void accept(@NonNull Object packetResult) throws Exception {
        handleResult((PacketResult) packetResult);
    }

    public void handleResult(@NonNull PacketResult packetData) throws Exception {
        presenter.onResult(packetData);
        if (packetData.isSuccess()) {
            presenter.notifyRelationChanged(targetId, forbid);
        }
    }
}
