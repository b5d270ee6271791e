package app.core;

import com.kwai.sogame.combus.data.GenericResult;

/**
 * Callbacks for screens that show a GenericResult outcome, with a lifecycle transformer.
 */
public interface FriendDataView {
    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();

    void showError(GenericResult result);

    void showResult2(GenericResult result);

}
