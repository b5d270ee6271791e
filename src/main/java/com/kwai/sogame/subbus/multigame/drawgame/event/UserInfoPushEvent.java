/*
 * Holds a user-info push from the draw-guess game: the converted user info, the server's current
 * time and the room id. The push must be non-null.
 */
package com.kwai.sogame.subbus.multigame.drawgame.event;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.UserInfo;

public class UserInfoPushEvent {

    public UserInfo userInfo;
    public long serverTime;
    public String roomId;

    public UserInfoPushEvent(ImGameDrawGuess.UserInfoPush pb) {
        userInfo = UserInfo.fromPb(pb.userInfo);
        serverTime = pb.serverTimeNow;
        roomId = pb.roomId;
    }
}
