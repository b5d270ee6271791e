/*
 * Contract for a follow-action view: an Rx lifecycle binding, an error callback and the boolean
 * packet result of a follow request.
 */
package com.kwai.sogame.combus.relation.follow.view;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FollowView {

    LifecycleTransformer bindLifecycle();

    void onError(PbResult error);

    void onFollowResult(PacketResult<Boolean> result);
}
