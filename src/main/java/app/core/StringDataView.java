package app.core;

import com.kwai.sogame.combus.data.GenericResult;

/**
 * Callbacks for screens that show a generic result or a String-typed result, with a lifecycle
 * transformer.
 */
public interface StringDataView {

    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();

    void showResult(GenericResult result);

    void showStringResult(GenericResult<String> result);
}
