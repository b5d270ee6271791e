/*
 * Screen contract that receives the remark update result and supplies a lifecycle transformer.
 */
package com.kwai.sogame.combus.relation.friend.view;

import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface RemarkView {
    void onRemarkResult(PacketResult<String> result);

    LifecycleTransformer bindLifecycle();
}
