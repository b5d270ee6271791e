package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's callback of a login, share or query (the SDK is served by no
 * registry): the answer, an error, or a cancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
