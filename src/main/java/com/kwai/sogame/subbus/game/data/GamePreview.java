/*
 * Turns a GamePreviewResponse protobuf into the level, skin, achievement and background image URLs
 * shown for a game preview. parsePb delegates to parseResponse, which fills this object and
 * returns it. parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGamePriview;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.glory.data.GloryItemData;

import java.util.ArrayList;

public class GamePreview implements PbParser {

    public GameLevel levelPreview;
    public GameSkin skin;
    public GloryItemData achievement;
    public String backgroundImg; //背景图url
    public String webpBackgroundImg;//webp背景图URL

    @Override
    public GamePreview parsePb(Object... data) {
        return parseResponse(data);
    }

    @Override
    public ArrayList<GamePreview> parsePbArray(Object... data) {
        return null;
    }

    /**
     * Returns null for a null or empty argument, or when data[0] is not a GamePreviewResponse.
     */
    public GamePreview parseResponse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGamePriview.GamePreviewResponse) {
            ImGamePriview.GamePreviewResponse res = (ImGamePriview.GamePreviewResponse) data[0];
            this.levelPreview = new GameLevel(res.gameLevelPreview);
            this.skin = new GameSkin(res.gameSkin);
            this.backgroundImg = res.backgroundImg;
            this.webpBackgroundImg = res.webpBackgroundImg;
            // Level and skin objects are constructed even when their protobuf fields are null, but
            // achievement stays null when the response has none.
            if (res.gameAchievementItem != null) {
                achievement = new GloryItemData(res.gameAchievementItem);
            }
            return this;
        }
        return null;
    }
}
