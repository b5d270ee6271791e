/*
 * Parses the skin-list response into a list of GameSkin objects plus the newest-skin entry,
 * filling this same instance and returning it.
 */
package com.kwai.sogame.subbus.game.skin.data;

import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.game.data.NewestGameSkin;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取游戏皮肤协议的返回结果
 */
public class GameSkinListData implements PbParser {
    private List<GameSkin> gameSkins;
    private NewestGameSkin newSkin;

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public void setGameSkins(List<GameSkin> gameSkins) {
        this.gameSkins = gameSkins;
    }

    public List<GameSkin> getGameSkins() {
        return gameSkins;
    }

    public void setNewSkin(NewestGameSkin newSkin) {
        this.newSkin = newSkin;
    }

    public NewestGameSkin getNewSkin() {
        return newSkin;
    }

    /**
     * Only msgs[0] is examined: returns null for a null or empty argument, or when that element is
     * not a GameSkinListResponse. Fields are assigned only when present in the response, so
     * reusing one instance keeps the previous newSkin or gameSkins when a later response lacks
     * them. gameSkins stays null, not empty, for a response with no skins.
     */
    public GameSkinListData parseResponse(Object... msgs) {
        if (msgs == null || msgs.length <= 0) {
            return null;
        }

        if (msgs[0] instanceof ImGameSkin.GameSkinListResponse) {
            ImGameSkin.GameSkinListResponse src = (ImGameSkin.GameSkinListResponse) msgs[0];
            if (src != null) {
                if (src.newSkin != null) {
                    newSkin = new NewestGameSkin(src.newSkin);
                }
                if (src.gameSkins != null && src.gameSkins.length > 0) {
                    gameSkins = new ArrayList<>(src.gameSkins.length);
                    for (ImGameSkin.GameSkin skin : src.gameSkins) {
                        gameSkins.add(new GameSkin(skin));
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GameSkinListData> parsePbArray(Object... msgs) {
        return null;
    }
}
