/*
 * Routes RxJava errors with no other handler to ErrorConsumer for logging.
 */
package com.kwai.sogame.combus.rx;

/**
 * 全局的 RxJava 错误处理，未被处理的错误只记录日志
 */

public class RxErrorHandler {

    public static void install() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new ErrorConsumer());
    }

}
