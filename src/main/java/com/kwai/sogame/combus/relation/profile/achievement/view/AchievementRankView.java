/*
 * Contract the presenter needs: a lifecycle transformer that binds loads to the screen, and a sink
 * for both rank sections, either of which may be null.
 */
package com.kwai.sogame.combus.relation.profile.achievement.view;

import com.kwai.sogame.combus.relation.profile.achievement.model.RankInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface AchievementRankView {
    LifecycleTransformer getLifecycleTransformer();
    void showRanks(RankInfo charmRank, RankInfo electricRank);
}
