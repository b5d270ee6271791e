/*
 * Generic status contract for a chat room screen: progress, typed messages, errors, warnings, the
 * empty state and Rx lifecycle binding.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomStatusView {

    void showProgress();

    void showMessage(int messageType, String message);

    void hideProgress();

    void showError(int errorCode, String message);

    void showEmpty();

    void showWarning(int warnCode, String warnMessage);

    <T> LifecycleTransformer<T> bindLifecycle();
}
