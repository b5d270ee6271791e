/*
 * Error path of the send. It ignores the details of the throwable it receives and builds a result
 * with error code -3 and the localized report_failed text. The presenter delivers that result like
 * a normal one, so the title shows the failure.
 */
package com.kwai.sogame.combus.report;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SendErrorConsumer implements Consumer {

    final ReportPresenter presenter;

    SendErrorConsumer(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object throwable) throws Exception {
        handleError((Throwable) throwable);
    }

    public void handleError(@NonNull Throwable throwable) throws Exception {
        PacketResult result = new PacketResult();
        result.setErrorCode(-3);
        result.setMessage(AppContext.getContext().getString(R.string.report_failed));
        presenter.onResult(result);
    }

}
