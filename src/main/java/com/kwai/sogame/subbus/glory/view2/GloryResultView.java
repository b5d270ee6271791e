/*
 * Callbacks for GloryResultPresenter: onGloryResult receives exchange outcomes and onGloryAction
 * receives delete outcomes, each either the manager's PacketResult or a -2 error result.
 */
package com.kwai.sogame.subbus.glory.view2;

import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GloryResultView {
    void onGloryResult(PacketResult packetResult);

    void onGloryAction(PacketResult packetResult);

    LifecycleTransformer bindLifecycle();
}
