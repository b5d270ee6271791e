/*
 * Callback for the rank view: bindUntilEvent supplies an RxLifecycle transformer to bind requests,
 * and onFetchRankList receives both rank lists together.
 */
package com.kwai.sogame.combus.relation.profile.achievement.bridge;

import com.kwai.sogame.combus.relation.profile.achievement.data.AchievementRankInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 财富和魅力榜 桥接
 */
public interface IAchievementRankBridge {

    LifecycleTransformer bindUntilEvent();

    void onFetchRankList(AchievementRankInfo charmRankInfo, AchievementRankInfo electricRankInfo);

}
