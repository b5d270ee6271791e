/*
 * Reads the unlock-new-skin response into a single boolean result, filling this instance and
 * returning it from parseResponse.
 */
package com.kwai.sogame.subbus.game.skin.data;

import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 使用新解锁皮肤结果
 */
public class UnlockNewSkinData implements PbParser {
    private boolean unlockResult;

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public boolean getUnlockResult() {
        return unlockResult;
    }

    /**
     * Only the first message counts. Returns null, leaving unlockResult unchanged, when there is
     * no message or it is not an UnlockNewSkinResponse; when it returns this, unlockResult has
     * been copied from the response.
     */
    public UnlockNewSkinData parseResponse(Object... msgs) {
        if (msgs == null || msgs.length <= 0) {
            return null;
        }

        if (msgs[0] instanceof ImGameSkin.UnlockNewSkinResponse) {
            ImGameSkin.UnlockNewSkinResponse src = (ImGameSkin.UnlockNewSkinResponse) msgs[0];

            if (src != null) {
                unlockResult = src.unlockResult;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<UnlockNewSkinData> parsePbArray(Object... msgs) {
        return null;
    }
}
