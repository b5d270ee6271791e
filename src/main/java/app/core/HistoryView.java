/*
 * Declares a view that displays history strings and supplies a lifecycle transformer.
 */
package app.core;

import java.util.List;

public interface HistoryView {

    void showHistory(List<String> list);

    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();
}
