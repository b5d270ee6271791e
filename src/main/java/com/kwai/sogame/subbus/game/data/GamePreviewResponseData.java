/*
 * Parses a GamePreviewResponse into the level preview, the skin in use, the background image URLs
 * and the achievement item. parsePb fills this instance and returns it, or returns null when the
 * argument is missing or of another type. parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGamePriview;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.glory.data.GloryItemData;

import java.util.ArrayList;

public class GamePreviewResponseData implements IPBParse<GamePreviewResponseData> {

    public GameLevelPreviewData preview;

    //当前在使用的游戏皮肤
    public GameSkin skin;

    //游戏皮肤背景图片地址
    public String imgBgUrl;

    public String webpBgUrl;

    //勋章信息
    public GloryItemData gloryItem;


    @Override
    public GamePreviewResponseData parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGamePriview.GamePreviewResponse) {
            ImGamePriview.GamePreviewResponse pb = (ImGamePriview.GamePreviewResponse) objects[0];
            // preview and skin are created whether or not the message fields are set. gloryItem is
            // built only when the message has an achievement item; otherwise it keeps its previous
            // value.
            preview = new GameLevelPreviewData(pb.gameLevelPreview);
            skin = new GameSkin(pb.gameSkin);
            imgBgUrl = pb.backgroundImg;
            webpBgUrl = pb.webpBackgroundImg;
            if (pb.gameAchievementItem != null) {
                gloryItem = new GloryItemData(pb.gameAchievementItem);
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GamePreviewResponseData> parsePbArray(Object... objects) {
        return null;
    }
}
