/*
 * Turns an ImGameHall.GameAdjustableListResponse into lists of local game, engine and group
 * objects, plus the response code and display type. Games and engines are converted through
 * BaseGameBiz helpers and groups through GameGroup.parsePb. Any entry for which a converter
 * returns null is dropped. parsePb fills this instance and returns it, or returns null when the
 * argument is missing or of another type.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.game.biz.BaseGameBiz;

import java.util.ArrayList;
import java.util.List;

public class GameAdjustableResult implements IPBParse<GameAdjustableResult> {
    public List<GameInfo> game;
    public List<GameEngineInfo> engine;
    public List<GameGroup> group;
    public String code;
    public int displayType;

    @Override
    public GameAdjustableResult parsePb(Object... object) {
        if (object == null || object.length <= 0) {
            return null;
        }
        if (object[0] instanceof ImGameHall.GameAdjustableListResponse) {
            ImGameHall.GameAdjustableListResponse pbAdjustable = (ImGameHall.GameAdjustableListResponse) object[0];
            // An absent or empty array leaves the matching list null rather than empty, so readers
            // must check for null. For example, a response with 3 games and no groups yields a
            // game list of at most 3 entries and a null group.
            if (pbAdjustable.game != null && pbAdjustable.game.length > 0) {
                game = new ArrayList<>();
                for (ImGameHall.GameInfo pbGameInfo : pbAdjustable.game) {
                    GameInfo gameInfo = BaseGameBiz.getLocalGameInfoFromPb(pbGameInfo);
                    if (gameInfo != null) {
                        game.add(gameInfo);
                    }
                }
            }
            if (pbAdjustable.engine != null && pbAdjustable.engine.length > 0) {
                engine = new ArrayList<>();
                for (ImGameHall.GameEngineInfo pbEngine : pbAdjustable.engine) {
                   GameEngineInfo item = BaseGameBiz.getLocalGameEngineInfoFromPb(pbEngine);
                    if (item != null) {
                        engine.add(item);
                    }

                }
            }
            if (pbAdjustable.group != null && pbAdjustable.group.length > 0) {
                group = new ArrayList<>();
                for (ImGameHall.GameGroup pbGroup : pbAdjustable.group) {
                    GameGroup item = new GameGroup().parsePb(pbGroup);
                    if (item != null) {
                        group.add(item);
                    }
                }
            }
            code = pbAdjustable.code;
            displayType = pbAdjustable.displayType;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GameAdjustableResult> parsePbArray(Object... object) {
        return null;
    }
}
