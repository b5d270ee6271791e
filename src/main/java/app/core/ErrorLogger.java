/*
 * Routes errors RxJava cannot deliver to any subscriber into the app logger; call initErrorHandler
 * before such errors can occur.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;

import io.reactivex.plugins.RxJavaPlugins;

public class ErrorLogger {

    public static void initErrorHandler() {
        RxJavaPlugins.setErrorHandler(new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.logException(throwable);
            }
        });
    }

}
