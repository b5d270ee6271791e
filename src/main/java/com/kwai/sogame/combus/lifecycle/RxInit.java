/*
 * Installs RxErrorConsumer as RxJava's global error handler.
 */
package com.kwai.sogame.combus.lifecycle;

public class RxInit {

    public static void init() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new RxErrorConsumer());
    }

}
