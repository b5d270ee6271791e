/*
 * Contract a matching screen implements so a presenter can show both players' profiles, set wait
 * and accept start times, switch between pre-match, matched and succeeded states, and show
 * punishment or match-limit dialogs. It does not extend IGameViewBridge, and its lifecycle methods
 * use raw LifecycleTransformer types.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface IGameMatchUserBridge {

    /**
     * 玩家匹配上时的回调
     *
     * @param matchedUserResult
     */
    void onUserMatched(MatchUserResult matchedUserResult);

    /**
     * 配置等待匹配时间
     *
     * @param waitingTime
     */
    void configWaitTime(long waitingTime, String matchResultId);

    /**
     * 设置我的信息
     *
     * @param profileDetail
     */
    void showSelfProfile(ProfileDetail profileDetail);

    /**
     * 设置展示对方的信息
     *
     * @param profile
     */
    void showOtherProfile(Profile profile);

    /**
     * 显示跳过和开始按钮
     *
     * @param show
     */
    void showSkipAndStartBtn(boolean show);

    /**
     * 匹配失败回调
     */
    void resetToPreMatch();

    /**
     * 匹配成功回调
     */
    void matchSucceed(GameMatchUser matchUserSucResult);

    /**
     * 关闭页面
     */
    void closeActivity();

    void showSelfAvatar(ProfileDetail profileDetail);

    void configStartAcceptTime(long acceptStartTime);

    void showPunishDialog(String message);

    void userMatched();

    void showMatchTimesLimitDialog(VipPrivilegeTip privilegeTip);

    void preMatchUser();

    void onSkipMatch();

    void onAcceptMatch();

    /**
     * Returns a raw LifecycleTransformer, so the stream type is not checked when it is composed.
     */
    LifecycleTransformer bindLifecycle();

    void hideCloseBtn();

    void setMatchTips(List<String> matchTips);

    /**
     * Unlike the fragment bridges, this is abstract and takes an ActivityEvent, so each
     * implementer must write it; the parameter name does not restrict which event may be passed.
     */
    LifecycleTransformer myBindUntilEvent(ActivityEvent destroy);
    void resetView();
}
