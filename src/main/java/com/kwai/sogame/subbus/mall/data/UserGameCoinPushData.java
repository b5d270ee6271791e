/*
 * Copies a user's coin account push (game id, coin, charm, version and change type) from its
 * protobuf message. isGameMall reports whether gameId equals the GAME_MALL_GAMEID constant.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.nano.ImGameCoin;

public class UserGameCoinPushData {

    private static final String GAME_MALL_GAMEID = "666666";

    public String gameId;
    /** 平台币数量*/
    public long coin;
    /** 魅力值*/
    public long charm;
    /** 最新账户版本号*/
    public long version;

    public int changeType;

    /**
     * The constant is on the left of equals, so a null gameId gives false instead of throwing.
     */
    public boolean isGameMall () {
        if (GAME_MALL_GAMEID.equals(this.gameId)) {
            return true;
        }
        return false;
    }

    public UserGameCoinPushData() {
    }

    /**
     * A null message leaves every field at its default: gameId null and the numbers zero.
     */
    public UserGameCoinPushData(ImGameCoin.UserGameCoinAccountPush pbData){
        if (pbData == null) {
            return;
        }
        this.gameId = pbData.gameId;
        this.coin = pbData.coin;
        this.charm = pbData.charm;
        this.version = pbData.version;
        this.changeType = pbData.changeType;
    }
}
