/*
 * Turns a game hall list response into three lists: games, engine upgrade entries and game groups.
 * parsePb forwards to parseHallResponse, which fills the fields of this same object and returns
 * it. It returns null when the first argument is missing or of another type. Games and engines are
 * converted through GameCacheUtils and groups through GameGroup's own parser, and any entry whose
 * conversion yields null is dropped.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;

import java.util.ArrayList;
import java.util.List;

import app.core.GameCacheUtils;
import com.kwai.sogame.combus.data.PbParser;

public class GameHallData implements PbParser {

    /**
     * Stays null, not empty, when the response carried no games; the same holds for engines and
     * groups.
     */
    public List<GameInfo> games;
    public List<EngineUpgradeInfo> engines;
    public List<GameGroup> groups;

    @Override
    public Object parsePb(Object[] obj) {
        return parseHallResponse(obj);
    }

    @Override
    public ArrayList<GameHallData> parsePbArray(Object... obj) {
        return null;
    }

    public GameHallData parseHallResponse(Object... object) {
        // Only the first argument is read; anything after it is ignored.
        if (object != null && object.length > 0) {
            if (object[0] instanceof ImGameHall.GameAdjustableListResponse) {
                ImGameHall.GameAdjustableListResponse rsp = (ImGameHall.GameAdjustableListResponse) object[0];
                if (rsp.game != null && rsp.game.length > 0) {
                    games = new ArrayList<>();
                    for (ImGameHall.GameInfo info : rsp.game) {
                        GameInfo info1 = GameCacheUtils.toGameInfo(info);
                        if (info1 != null) {
                            games.add(info1);
                        }
                    }
                }
                if (rsp.engine != null && rsp.engine.length > 0) {
                    engines = new ArrayList<>();
                    for (ImGameHall.GameEngineInfo info : rsp.engine) {
                        EngineUpgradeInfo info1 = GameCacheUtils.toEngineInfo(info);
                        if (info1 != null) {
                            engines.add(info1);
                        }
                    }
                }
                if (rsp.group != null && rsp.group.length > 0) {
                    groups = new ArrayList<>();
                    for (ImGameHall.GameGroup item : rsp.group) {
                        // Each group is wrapped in a one-element array to match the parser's
                        // Object[] signature.
                        GameGroup group = new GameGroup().parsePb(new Object[]{item});
                        if (group != null) {
                            groups.add(group);
                        }
                    }
                }
                return this;
            }
        }
        return null;
    }


}
