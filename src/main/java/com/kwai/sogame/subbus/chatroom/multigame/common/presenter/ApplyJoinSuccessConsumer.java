/*
 * Shows the user the outcome of a join request: a fixed tip on success, otherwise the server's
 * message.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ApplyJoinSuccessConsumer implements Consumer<PbResult> {

    final CommonGamePresenter presenter;

    ApplyJoinSuccessConsumer(CommonGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull PbResult result) throws Exception {
        if (result.isSuccess()) {
            Logger.d("CommonGamePresenter", "applyJoinGame onSuccess");
            ToastUtils.showToast(R.string.chatroom_multi_game_join_tip);
        } else {
            Logger.d("CommonGamePresenter", "applyJoinGame onFailure");
            // When the message is null or empty, the failure shows no toast at all, only the log
            // entry.
            if (!TextUtils.isEmpty(result.getMessage())) {
                // The cast selects the CharSequence overload of showToast rather than the
                // resource-id overload used above.
                ToastUtils.showToast((CharSequence) result.getMessage());
            }
        }
    }
}
