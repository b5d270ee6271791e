package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ActionCountView {

    /**
     * Receives the uid with the result; showCount gets the result alone.
     */
    void queryCount(GenericResult<Integer> result, long uid);

    void showCount(GenericResult<Integer> result);

    LifecycleTransformer provideLifecycle();
}
