/*
 * Error callback that drops the throwable, so a failed promotion-detail load leaves the view
 * unchanged.
 */
package com.kwai.sogame.subbus.game.match;

class IgnoreErrorConsumer2 implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;

   IgnoreErrorConsumer2(GameHomePresenter2 presenter) {
        this .presenter = presenter;
    }

    @Override
	public void accept(Object t) throws Exception {
         ignoreError((Throwable) t);
	}
	
	public void ignoreError(Throwable throwable) throws Exception{}

}
