/*
 * Request handle: set a progress listener, then run the request blocking or with a callback, or
 * cancel it.
 */
package com.valretix.common.http.core.call;

import java.io.IOException;

import app.core.HttpResponse;

public interface Call {
    // 设置拦截监听
    Call intercept(InterceptListener listener);
    // 异步方法执行
    void execute(Callback listener);
    // 阻塞
    HttpResponse execute() throws IOException;
    // 取消请求
    void cancel();
}
