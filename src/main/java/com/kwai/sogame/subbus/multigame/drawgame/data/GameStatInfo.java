/*
 * Parses a game statistics response into room data plus arrays of players, score entries and
 * picture records, each converted by its type's static factory. fillFrom fills this instance in
 * place and returns it.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.PbParsable;

import java.util.ArrayList;

public class GameStatInfo implements PbParsable<GameStatInfo> {
    public RoomData roomInfo;
    public PlayerInfo[] userInfos;
    public ScoreEntry[] scoreRecords;
    public PictureRecord[] pictureRecords;

    @Override
    public GameStatInfo parsePb(Object[] parameters) {
        return fillFrom(parameters);
    }

    public GameStatInfo fillFrom(Object... parameters) {
        // Returns null instead of this when the first parameter is missing or is not a
        // GameStatResponse, and leaves the fields untouched.
        if ((parameters == null) || (parameters.length <= 0)) {
            return null;
        }
        if (!(parameters[0] instanceof ImGameDrawGuess.GameStatResponse)) {
            return null;
        }
        ImGameDrawGuess.GameStatResponse pbGameStatResponse = (ImGameDrawGuess.GameStatResponse) parameters[0];
        roomInfo = RoomData.fromProto(pbGameStatResponse.roomInfo);
        userInfos = PlayerInfo.fromProtoArray(pbGameStatResponse.userInfo);
        scoreRecords = ScoreEntry.fromProtoArray(pbGameStatResponse.scoreRecord);
        pictureRecords = PictureRecord.fromProtoArray(pbGameStatResponse.pictureRecord);
        return this;
    }

    @Override
    public ArrayList<GameStatInfo> parsePbArray(Object[] parameters) {
        return null;
    }
}
