/*
 * View contract for a titled list of MagicIconItem entries with hint, message and empty states,
 * plus an RxLifecycle transformer.
 */
package app.core;

import java.util.List;

/**
 * 接口 TextListView 定义
 */
public interface TextListView {

    void showMessage(String message);

    void showItems(List<MagicIconItem> items);

    void showEmpty();

    void setHint(String hint);

    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();

    void setTitle(String title);
}
