/*
 * View contract that lists EffectItem entries, toggles a loading indicator and supplies an
 * RxLifecycle transformer.
 */
package app.core;

import java.util.List;

public interface ItemListView2 {
    void showItems(List<EffectItem> items);
    void showLoading();
    void hideLoading();
    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();
}
