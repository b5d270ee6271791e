/*
 * Success handler for the promotion stream that forwards the loaded promotions straight to the
 * presenter's view, unchanged.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.sogame.combus.promotion.model.Promotion;

import io.reactivex.functions.Consumer;

import java.util.List;

class PromotionListConsumer2 implements Consumer<List<Promotion>> {
  final GameListPresenter presenter;

  PromotionListConsumer2(GameListPresenter presenter) {

    this.presenter = presenter;
  }


  @Override
  public void accept(@io.reactivex.annotations.NonNull List<Promotion> promotions) throws Exception {

    this.onPromotionsLoaded(promotions);
  }

  public void onPromotionsLoaded(List<Promotion> data) {
    // Unlike the game-list success handler, this does not stop the refresh indicator.
    presenter.view.showPromotions(data);

  }
}
