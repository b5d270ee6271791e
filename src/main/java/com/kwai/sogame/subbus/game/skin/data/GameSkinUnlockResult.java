/*
 * Holds a single unlock-outcome flag, read from an unlock-skin protobuf response or set directly
 * through the boolean constructor.
 */
package com.kwai.sogame.subbus.game.skin.data;

import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameSkinUnlockResult implements IPBParse<GameSkinUnlockResult> {

    private boolean mIsUnlock;

    public GameSkinUnlockResult() {}

    public GameSkinUnlockResult(boolean isUnlock) {
        this.mIsUnlock = isUnlock;
    }

    public boolean isUnlock() {
        return mIsUnlock;
    }

    @Override
    public GameSkinUnlockResult parsePb(Object... pbData) {
        // Only an UnlockNewSkinResponse in the first argument is accepted. Anything else returns
        // null, so callers must check for null before calling isUnlock.
        if (pbData != null && pbData.length > 0 && pbData[0] instanceof ImGameSkin.UnlockNewSkinResponse) {
            ImGameSkin.UnlockNewSkinResponse unlockNewSkinResponse = (ImGameSkin.UnlockNewSkinResponse)pbData[0];
            if (unlockNewSkinResponse != null) {
                // The flag is copied into this instance, and the same object is returned.
                mIsUnlock = unlockNewSkinResponse.unlockResult;
                return this;
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<GameSkinUnlockResult> parsePbArray(Object... arg0) {return null;}
}
