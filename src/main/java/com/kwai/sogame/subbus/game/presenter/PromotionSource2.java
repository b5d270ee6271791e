/*
 * Observable source that asks the promotion manager to refresh its list and emits the result once,
 * or signals an error when the refresh does not succeed.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.promotion.PromotionManager;
import com.kwai.sogame.combus.promotion.model.Promotion;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class PromotionSource2 implements ObservableOnSubscribe<List<Promotion>> {
  final GameListPresenter presenter;

  PromotionSource2(GameListPresenter presenter) {

    this.presenter = presenter;
  }

  @Override
  public void subscribe(@NonNull ObservableEmitter<List<Promotion>> emitter) throws Exception {
    // The refresh is called synchronously inside subscribe, so it runs on the subscribing thread.
    ParseResult<Promotion> promotionParseResult = SingletonManager.getInstance(PromotionManager.class).refreshPromotionList();
    // A non-null empty list still counts as success here, unlike the game-list source, which
    // rejects empty lists. A null result, a failed parse or a null list leads to an error.
    if (promotionParseResult != null && promotionParseResult.isSuccess() && promotionParseResult.getList() != null && !emitter.isDisposed()) {
      emitter.onNext(promotionParseResult.getList());
      emitter.onComplete();
    } else if (!emitter.isDisposed()) {
      emitter.onError(new Throwable());
    }
  }
}
