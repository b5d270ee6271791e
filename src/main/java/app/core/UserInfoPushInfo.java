/*
 * Unpacks a user-info push into a PlayerInfo together with its room and server time.
 */
package app.core;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

public class UserInfoPushInfo {

    public long serverTime;
    public String roomId;
    public PlayerInfo userInfo;

    public UserInfoPushInfo(ImGameDrawGuess.UserInfoPush proto) {
        // The proto must be non-null; the player data is converted through PlayerInfo.fromProto.
        userInfo = PlayerInfo.fromProto(proto.userInfo);
        serverTime = proto.serverTimeNow;
        roomId = proto.roomId;
    }
}
