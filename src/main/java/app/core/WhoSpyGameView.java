/*
 * Screen contract, extending MultiGameView, through which results reach the UI: rule text, errors,
 * description and vote lists, stage numbers, guess outcomes and full GameStat snapshots.
 */
package app.core;

import com.kwai.sogame.subbus.multigame.base.MultiGameView;

import java.util.List;

public interface WhoSpyGameView extends MultiGameView {

    void showRule(RuleInfo ruleInfo);
    void showError(String description);
    void showDescribeList(List<UserInfoData> descriptions);
    void showStage(int stage);
    void showVoteList(List<UserInfoData> users);
    void showGuessResult(boolean result, String text);
    void showGameStat(GameStat gameStat);
}
