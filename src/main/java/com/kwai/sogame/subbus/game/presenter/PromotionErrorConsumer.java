/*
 * Error handler for the promotion stream. It makes the view show no promotions by passing null and
 * never reads the throwable.
 */
package com.kwai.sogame.subbus.game.presenter;

import io.reactivex.functions.Consumer;

class PromotionErrorConsumer implements Consumer<Throwable> {
  final GameListPresenter presenter;

  PromotionErrorConsumer(GameListPresenter presenter) {

    this.presenter = presenter;
  }


  @Override
  public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

    this.onPromotionError(throwable);
  }

  public void onPromotionError(Throwable throwable) {
    presenter.view.showPromotions(null);
  }
}
