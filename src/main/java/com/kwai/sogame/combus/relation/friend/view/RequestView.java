/*
 * Screen contract that receives add and remove results and supplies a lifecycle transformer for Rx
 * calls.
 */
package com.kwai.sogame.combus.relation.friend.view;

import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface RequestView {
    void onAddResult(PacketResult result);

    void onRemoveResult(PacketResult result);

    LifecycleTransformer bindLifecycle();
}
