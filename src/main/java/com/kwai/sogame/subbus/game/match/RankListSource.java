/*
 * Queries GameManager's rank list for one user, the presenter's target user, with the presenter's
 * game id and the fixed argument 2. It emits a non-null PbResult and completes; a null result
 * becomes an empty Throwable.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInviteResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

class RankListSource implements ObservableOnSubscribe<PbResult<GameInviteResult>> {
    final GameResultPresenter presenter;
    final long userId;
    final int targetType;

    RankListSource(GameResultPresenter presenter, long userId, int targetType) {
        this.presenter = presenter;
        this.userId = userId;
        this.targetType = targetType;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult<GameInviteResult>> emitter) throws Exception {

        // A fresh list is built on each subscription and holds that single id.
        List<Long> rankUserIdList = new ArrayList<>();
        rankUserIdList.add(presenter.targetUserId);
        PbResult<GameInviteResult> pbResult = GameManager.getInstance().queryGameRankList(presenter.gameId, rankUserIdList, 2,
                !TargetTypeEnum.isChatRoom(targetType) ? 0 : userId);

        // A failed but non-null result is still emitted. The consumer must check isSuccess, as
        // RoomIdConsumer does for this result type.
        if (pbResult != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(pbResult);
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        }
    }
}
