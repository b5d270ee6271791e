/*
 * View callbacks that receive loaded or updated lists of game file items, plus a lifecycle
 * transformer for binding streams.
 */
package app.core;

import com.kwai.sogame.subbus.game.GameFiles.GameFileItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ItemListView {
    void onItemsLoaded(List<GameFileItem> items);

    void onItemsUpdated(List<GameFileItem> items);

    LifecycleTransformer getLifecycleProvider2();
}
