/*
 * Confirms a successful watch request with a fixed toast. The response is not read, since
 * WatchGameObservable only emits successful results.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class WatchGameSuccessConsumer implements Consumer<PbResult> {

    final CommonGamePresenter presenter;

    WatchGameSuccessConsumer(CommonGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull PbResult result) throws Exception {
        Logger.d("CommonGamePresenter", "watchGame onSuccess");
        ToastUtils.showToast(R.string.chatroom_multi_game_watch_tip);
    }
}
