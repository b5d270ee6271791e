/*
 * Callback contract through which friend add, remove and delete outcomes reach a screen, along
 * with the lifecycle transformer that binds its streams.
 */
package app.core;

import com.kwai.sogame.combus.data.GenericResult;

public interface FriendOperationView {
    void onAddResult(GenericResult<Long> result);

    void onRemoveResult(GenericResult<Long> result);

    void onDeleteResult(GenericResult result);

    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();
}
