/*
 * Screen contract for the spy game, extending MultiGameView, through which game rule info, player
 * lists, countdowns, the player's word, per-player results, notices, room heartbeats and grouped
 * chat messages are pushed to the screen.
 */
package com.kwai.sogame.subbus.multigame.whospy.view;

import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;

import com.kwai.sogame.subbus.multigame.base.MultiGameView;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRuleInfo;

import java.util.List;

public interface WhoSpyGameView extends MultiGameView {

	/**
	 * 更新游戏信息
	 * @param gameRule
	 */
	void showGameInfo(WhoSpyGameRuleInfo gameRule);
	
	void showNotice(boolean isshow, String content);

	/**
	 * 游戏阶段,展示玩家
	 *
	 * @param players
	 */
	void showPlayers(List<WhoSpyUserInfo> players);

	/**
	 * 状态中,通知玩家列表有变化
	 *
	 * @param players
	 */
	void updatePlayers(List<WhoSpyUserInfo> players);


	/**
	 * 显示状态转换倒计时
	 *
	 * @param statusCountdown
	 */
	void showCountdown(int statusCountdown);

	void showWord(String word);

	void showPlayerResult(WhoSpyGameStat stat);

    // Also implemented by WhoSpyActivity and called by its presenter.
    void setFrozen(boolean isReady);

    /**
     * Receives a room heartbeat along with a timeout flag and the key of the room it belongs to.
     */
    void onHeartbeat(GameRoomHeartbeat heartbeat, boolean isTimeout, String roomKey);

    /**
     * Receives a batch of chat messages for the room with the given key.
     */
    void onMessageGroup(String roomKey, List<MessageItem> messageItems);
}
