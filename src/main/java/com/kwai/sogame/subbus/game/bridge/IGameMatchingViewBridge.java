package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import android.content.Context;
import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.loadimage.data.LoadingImageResource;

import java.util.List;

/**
 * Matching page view, bound to a fragment lifecycle.
 */
public interface IGameMatchingViewBridge {

    /**
     * Takes the id of the game being matched.
     */
    void startMatching(String gameId);

    /**
     * 设置对手 ID
     *
     * @param userIdList
     */
    void setMyEnemyIds(List<Long> userIdList);

    void showToast(String content);

    void closePage();

    Context getContext();

    /**
     * Takes one interval, unlike the two-argument configWaitTime in IGameMatchUserBridge.
     */
    void configWaitTime(long flushInterval);

    /**
     * 设置对手信息
     *
     * @param profileList
     */
    void myEnemyProfileGetSuc(List<Profile> profileList, LongSparseArray<GameLevelInfo> enemyLevelList);

    /**
     * 设置我的信息
     *
     * @param profile
     */
    void meProfileGetSuccess(Profile profile);

    /**
     * 设置当前用户等级
     *
     * @param level
     */
    void setMyGameLevel(int level);


    /**
     * 配置队友 ID
     *
     * @param partnerId
     */
    void setMyPartnerId(long partnerId);

    /**
     * Partner profiles also arrive as a list, with levels in a LongSparseArray named
     * enemyLevelList.
     */
    void myPartnerProfileGetSuc(List<Profile> profile, LongSparseArray<GameLevelInfo> enemyLevelList);

    /**
     * 设置加载图片资源
     *
     * @param imageResource
     */
    void getLoadingImgRes(LongSparseArray<LoadingImageResource> imageResource);

    /**
     * Shows content as given; the view does not build the message.
     */
    void showPunishDialog(String content);

    /**
     * 匹配成功
     *
     * @param matchResultId
     */
    void matchSuccess(String matchResultId);

    /**
     * 匹配提示语
     *
     * @param matchingTips
     */
    void matchingTipsGetSuccess(List<String> matchingTips);

    /** Given by the fragment (RxFragment). */
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    /** The presenters bind their streams through this name. */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
