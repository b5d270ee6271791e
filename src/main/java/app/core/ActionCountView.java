/*
 * Receives integer count results, one variant tagged with a user id, and supplies a lifecycle
 * transformer.
 */
package app.core;

import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ActionCountView {

    void queryCount(PacketResult<Integer> result, long uid);

    void showCount(PacketResult<Integer> result);

    LifecycleTransformer provideLifecycle();
}
