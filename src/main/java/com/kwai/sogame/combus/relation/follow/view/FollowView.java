package com.kwai.sogame.combus.relation.follow.view;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.trello.rxlifecycle2.f;

/**
 * Receives the outcome of a follow request, or the failure as a PbResult.
 */
public interface FollowView {

    f bindLifecycle();

    void onError(PbResult error);

    void onFollowResult(PacketResult<Boolean> result);
}
