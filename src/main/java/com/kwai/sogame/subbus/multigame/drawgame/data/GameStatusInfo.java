/*
 * Room snapshot returned by the status sync. parsePb fills room details, per-user state, score
 * records and picture records from a GameStatResponse, converting each through that type's own
 * static factory.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameStatusInfo implements IPBParse<GameStatusInfo>{

    public RoomInfo roomInfo;

    public UserInfo[] userInfo;

    public ScoreRecord[] scoreRecords;

    public PictureRecord[] pictureRecords;

    @Override
    public GameStatusInfo parsePb(Object... params) {
        if(params == null || params.length <= 0){
            return null;
        }
        // Any other message type in params[0] gives null without touching the fields. A null room
        // or a null user array in the reply stays null here.
        if(params[0] instanceof ImGameDrawGuess.GameStatResponse){
            ImGameDrawGuess.GameStatResponse response = (ImGameDrawGuess.GameStatResponse)params[0];
            this.roomInfo = RoomInfo.fromPb(response.roomInfo);
            this.userInfo = UserInfo.fromPbArray(response.userInfo);
            this.scoreRecords = ScoreRecord.fromProtoArray(response.scoreRecord);
            this.pictureRecords = PictureRecord.fromProtoArray(response.pictureRecord);
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<GameStatusInfo> parsePbArray(Object... objects) {
        return null;
    }
}
