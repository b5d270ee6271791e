/*
 * View callbacks for showing a message, hiding loading, a checked state and lifecycle binding.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface DialogView {

    void showMessage(String message);

    void hideLoading();

    void onCheckedChanged(Boolean b);

    LifecycleTransformer bindToLifecycle();

    void getLifecycleProvider2();
}
