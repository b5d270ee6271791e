/*
 * Contract for a top ten view given either the rank list or a failure callback, with activity
 * lifecycle binding inherited.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.combus.rx.IActivityBindLifecycle;
import com.kwai.sogame.subbus.game.data.UserRankData;

import java.util.List;

public interface IGameTop10Bridge  extends IActivityBindLifecycle {

    void onGetTopRankListFailed();

    void onGetTopRankList(List<UserRankData> rankData);
}
