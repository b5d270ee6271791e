/*
 * Requests third-party share info with ShareRequests.fetchThirdPartyShareInfo, using the fixed 9
 * and 2, the game id, an empty string, 0 and the target nickname. It emits the data when the
 * result is non-null and successful; otherwise it fails with an empty Throwable.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.ShareRequests;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ShareInfoSource2 implements ObservableOnSubscribe<ThirdPartyShareInfo> {
    final ShareHelper2 helper;
    final String gameId;
    final String targetUserNickName;

    ShareInfoSource2(ShareHelper2 helper, String gameId, String targetUserNickName) {
        this.helper = helper;
        this.gameId = gameId;
        this.targetUserNickName = targetUserNickName;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        PbResult<ThirdPartyShareInfo> pbResult = ShareRequests.fetchThirdPartyShareInfo(9, 2,
                gameId, "", 0, targetUserNickName);

        // If the stream was disposed while the request ran, nothing at all is signalled.
        if (!emitter.isDisposed()) {
            // A failed result and a null result take the same error path, so in both cases the
            // view receives null through ShareErrorConsumer2.
            if (pbResult != null && pbResult.isSuccess()) {
                emitter.onNext(pbResult.getData());
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }
    }
}
