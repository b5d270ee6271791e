package com.valretix.ads.checker.checker;

import android.support.annotation.NonNull;

/**
 * 验证接口监听
 */
public interface CheckListener {

    /**
     * 检测成功回调
     * @param response 报表
     */
    void onResponse(@NonNull final String response);

    /**
     * 检测出现错误回调
     */
    void onFailed(@NonNull final String errorMsg);
}
