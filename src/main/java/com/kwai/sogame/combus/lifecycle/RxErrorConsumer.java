/*
 * Global RxJava error sink that logs each error's message under the RxErrorHandler tag. accept
 * casts its argument to Throwable, so any other object throws ClassCastException.
 */
package com.kwai.sogame.combus.lifecycle;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

final class RxErrorConsumer implements io.reactivex.functions.Consumer {

    @Override
    public void accept(Object throwable) throws Exception {
        handleError( (Throwable) throwable );
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.e( "RxErrorHandler", throwable.getMessage() );
    }
}
