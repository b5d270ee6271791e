/*
 * Empty onNext handler: LogoffTask only completes or fails and never emits a value.
 */
package com.kwai.sogame.combus.logoff;

final class LogoffSuccessConsumer implements io.reactivex.functions.Consumer<Void> {
    @Override
    public void accept(Void o) throws Exception {

    }
}
