/*
 * Holds the command names for skin buy, share, show and unlock requests, as implicitly static
 * final interface fields.
 */
package com.kwai.sogame.subbus.game.skin.biz;

public class GameSkinConst {

    public interface Cmd {

        // 皮肤购买
        public String GAME_SKIN_BUY = "GameSkin.Buy";
        // 皮肤分享
        public String GAME_SKIN_SHARE = "GameSkin.Share";
        // 皮肤秀图
        public String GAME_SKIN_SHOW = "GameSkin.Show";
        // 皮肤解锁
        public String GAME_SKIN_UNLOCK = "GameSkin.Unlock";
    }
}
