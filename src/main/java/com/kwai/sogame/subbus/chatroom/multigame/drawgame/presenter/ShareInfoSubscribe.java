/*
 * Looks up share info by shareKey through PushDispatcher on the subscribing thread. A found entry
 * is emitted once and the stream completes. A null lookup becomes an IllegalStateException. Once
 * disposed, nothing is signalled.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoSubscribe implements ObservableOnSubscribe<ThirdPartyShareInfo> {

    final String shareKey;

    final ChatDrawGuessPresenter presenter;

    ShareInfoSubscribe(ChatDrawGuessPresenter presenter, String shareKey) {

        this.presenter = presenter;
        this.shareKey = shareKey;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> e) throws Exception {
        ThirdPartyShareInfo shareInfo = PushDispatcher.getInstance().fetchShareInfoByKey(shareKey);
        if (!e.isDisposed()) {
            if (shareInfo != null) {
                e.onNext(shareInfo);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("can not get share info!"));
            }
        }
    }
}
