/*
 * Holds one coin-account balance change pushed by the server. The constructor copies the game id,
 * coin, charm, version and change type out of a UserGameCoinAccountPush. isDefaultGameId tells
 * whether the change belongs to the platform-wide id instead of a single game.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.nano.ImGameCoin;

/**
 * 余额变化信息
 */
public class CoinAccount {

    /**
     * 默认 Game Id
     */
    public static final String DEFAULT_GAME_ID = "666666";

    public String gameId;

    public long coin;

    public long charm;

    public long version;

    // 余额变化类型
    public int changeType;

    /**
     * 是否平台的 Game Id
     *
     * @return 是平台 Game Id 返回 true，反之返回 false
     */
    public boolean isDefaultGameId() {
        return DEFAULT_GAME_ID.equals(gameId);
    }

    public CoinAccount() {
    }

    public CoinAccount(ImGameCoin.UserGameCoinAccountPush pbBean) {
        // A null push leaves every field at its default, so gameId is null and the numbers are
        // zero.
        if (null != pbBean) {
            gameId = pbBean.gameId;
            coin = pbBean.coin;
            charm = pbBean.charm;
            version = pbBean.version;
            changeType = pbBean.changeType;
        }
    }
}
