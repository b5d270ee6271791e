/*
 * Contract for a screen that reports per-request errors, warnings and failures and toggles its
 * loading and empty states; bindLifecycle ties Rx streams to its lifecycle.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomActionView {

    void showError(int requestId, String message);

    void hideEmpty();

    void showWarning(int requestId, String message);

    void hideLoading();

    void showFailure(int requestId, String message);

    void showEmpty();

    <T> LifecycleTransformer<T> bindLifecycle();
}
