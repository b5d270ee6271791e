/*
 * RxJava error callback that discards every Throwable, so an error on the stream it is attached to
 * reaches neither the presenter nor its view.
 */
package com.kwai.sogame.subbus.game.match;

//忽略错误的消费者
class IgnoredErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final GameHomePresenter2 manager;

    IgnoredErrorConsumer(GameHomePresenter2 manager) {
        this.manager = manager;
    }
    
    
    @Override
    public void accept(Throwable value) throws Exception {
        this.onIgnoredError(
            value
        );
    }


    public void onIgnoredError(Throwable e) throws Exception {
        //忽略
    }
}
