/*
 * Contract for a view showing follow and fan counts: an Rx lifecycle binding plus a packet-result
 * callback for each count.
 */
package com.kwai.sogame.combus.relation.follow.view;

import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FollowCountView {

    LifecycleTransformer bindLifecycle();

    void onFollowCount(PacketResult<Integer> result, long followCount);

    void onFanCount(PacketResult<Integer> result);
}
