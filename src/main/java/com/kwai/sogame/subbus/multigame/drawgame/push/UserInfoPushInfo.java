/*
 * Wraps a user-info push by converting its player info with PlayerInfo.fromProto and keeping the
 * server time and room id. The push must be non-null.
 */
package com.kwai.sogame.subbus.multigame.drawgame.push;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

/**
 * 用户广播消息
 */
public class UserInfoPushInfo {
    public PlayerInfo userInfo;
    public long serverTime;
    public String roomId;

    public UserInfoPushInfo(ImGameDrawGuess.UserInfoPush pushInfo) {
        this.userInfo = PlayerInfo.fromProto(pushInfo.userInfo);
        this.serverTime = pushInfo.serverTimeNow;
        this.roomId = pushInfo.roomId;
    }

}
