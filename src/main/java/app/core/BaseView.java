/*
 * Declares view calls to hide loading, show messages and get an RxLifecycle transformer.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {
    void hideLoading();
    void showMessage(String message);
    void getLifecycleProvider2();
    LifecycleTransformer getLifecycleProvider();
}
