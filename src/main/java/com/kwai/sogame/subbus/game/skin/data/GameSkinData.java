/*
 * Turns a skin-list protobuf response into a holder for the skin items and the newest unlocked
 * skin. parsePb fills the fields of this same instance and returns it. Any part missing from the
 * response leaves its field unchanged, which is null on a freshly built object.
 */
package com.kwai.sogame.subbus.game.skin.data;

import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.game.data.NewestUnlockGameSkin;

import java.util.ArrayList;
import java.util.List;

public class GameSkinData implements IPBParse<GameSkinData> {

    private List<GameSkin> mGameSkinList;
    private NewestUnlockGameSkin mUnlockGameSkin;

    public GameSkinData() {
    }


    public void setGameSkinList(List<GameSkin> gameSkinList) {
        this.mGameSkinList = gameSkinList;
    }

    public List<GameSkin> getGameSkinList() {
        return mGameSkinList;
    }

    public void setUnlockGameSkin(NewestUnlockGameSkin newestUnlockGameSkin) {
        this.mUnlockGameSkin = newestUnlockGameSkin;
    }

    public NewestUnlockGameSkin getUnlockGameSkin() {
        return mUnlockGameSkin;
    }

    @Override
    public GameSkinData parsePb(Object... pbData) {
        // Only a GameSkinListResponse passed as the first argument is parsed. No arguments, or any
        // other type, returns null.
        if (pbData != null && pbData.length > 0 && pbData[0] instanceof ImGameSkin.GameSkinListResponse) {
            ImGameSkin.GameSkinListResponse gameSkinListResponse = (ImGameSkin.GameSkinListResponse)pbData[0];
            if (gameSkinListResponse != null) {
                // Without newSkin, mUnlockGameSkin keeps whatever value it had before.
                if (gameSkinListResponse.newSkin != null) {
                    mUnlockGameSkin = new NewestUnlockGameSkin(gameSkinListResponse.newSkin);
                }
                // A missing or empty gameSkins array leaves mGameSkinList untouched, so
                // getGameSkinList can return null rather than an empty list.
                if (gameSkinListResponse.gameSkins != null && gameSkinListResponse.gameSkins.length > 0) {
                    // The list is sized to the array, and each wrapper keeps response order: three
                    // protobuf skins become three GameSkin objects in the same order.
                    mGameSkinList = new ArrayList<>(gameSkinListResponse.gameSkins.length);
                    for (ImGameSkin.GameSkin gameSkin : gameSkinListResponse.gameSkins) {
                        mGameSkinList.add(new GameSkin(gameSkin));
                    }
                }
                return this;
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<GameSkinData> parsePbArray(Object... arg0) {
        // Array parsing is not supported and always yields null.
        return null;
    }

}
