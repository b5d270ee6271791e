/*
 * View for bind requests: loading toggles, an error message, the final bind state and a lifecycle
 * transformer for streams.
 */
package com.kwai.sogame.combus.setting.view;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface PhoneBindView {

    void showLoading();

    void hideLoading();

    /**
     * 错误提示
     */
    void showBindError(String errorMsg);

    /**
     * 设置绑定状态
     */
    void setBindResult(Boolean result);

    LifecycleTransformer bindLifecycle();
}
