/*
 * Callbacks this game adds to the shared multi-game bridge: rule data, a synced game-state
 * snapshot, player lists after a describe or a vote, a guess outcome with its word, and short
 * toasts that take either a string resource id or literal text.
 */
package com.kwai.sogame.subbus.multigame.whospy.bridge;

import com.kwai.sogame.subbus.multigame.base.BaseMultiGameBridge;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRuleInfo;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import java.util.List;

public interface IWhoSpyBridge extends BaseMultiGameBridge {

    void onFetchRuleData(WhoSpyGameRuleInfo ruleInfo);

    void onSyncGameStatus(WhoSpyGameStat whoSpyGameStat);

    void onDescribeSuccess(List<WhoSpyUserInfo> userInfoList);

    void onVoteSpyResponse(List<WhoSpyUserInfo> whoSpyUserInfoList);

    void onGuessResponse(boolean success, String word);

    void showBridgeToastShort(int resId);

    void showBridgeToastShort(String content);
}
