/*
 * Observable source that calls RelationUtils.followUser with -1, the stored user id and type, and
 * an empty string, then emits the packet result.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class RelationFetchSubscribe implements ObservableOnSubscribe<PacketResult<Integer>> {

    final MultiGamePresenter presenter;
    final long userId;
    final int type;

    RelationFetchSubscribe(MultiGamePresenter presenter, long userId, int type) {
        this.presenter = presenter;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
        PacketResult<Integer> result = RelationUtils
                .followUser(-1, userId, type, "");
        // Unlike the profile and game-info sources, a null result is not treated as an error. The
        // item is skipped and the stream just completes, so an onNext consumer runs only for a
        // non-null result.
        if(!emitter.isDisposed()){
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}
