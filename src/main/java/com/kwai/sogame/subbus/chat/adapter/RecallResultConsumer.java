/*
 * Handles the recall response for a message item.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.ToastUtils;

import io.reactivex.functions.Consumer;

class RecallResultConsumer implements Consumer<PbResult> {
    final MessageListItem item;
    RecallResultConsumer(MessageListItem item) {
        this.item = item;
    }
    @Override
    public void accept(PbResult rsp) throws Exception {
        onRecallResult(rsp);
    }

    public void onRecallResult(PbResult rsp) throws Exception {
        // Error code 24002 opens the recall-timeout dialog. Any other failed response shows the
        // recall_msg_failed toast. A successful or null response does nothing.
        if (rsp != null && rsp.getErrorCode() == 24002) {
            item.showRecallTimeoutDialog();
        } else if (rsp != null && !rsp.isSuccess()) {
            ToastUtils.showToast((CharSequence) item.getContext().getString(R.string.recall_msg_failed));
        }
    }

}
