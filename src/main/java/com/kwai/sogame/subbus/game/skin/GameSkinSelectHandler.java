/*
 * Applies a skin choice to the loaded data. Within the matching game, the chosen skin gets status
 * 2, and any other skin counted as used drops to status 1. For games with skin groups, only the
 * group that holds the chosen skin is updated.
 */
package com.kwai.sogame.subbus.game.skin;

import android.text.TextUtils;

import com.kwai.sogame.subbus.game.skin.listener.SkinCallback;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;

import java.util.List;

class GameSkinSelectHandler implements SkinCallback {

    final GameSkinActivity activity;

    GameSkinSelectHandler(GameSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkinResult(String gameId, int skinId) {
        for (GameSkin gameSkin : activity.skinData.getGameSkins()) {
            if (!gameSkin.getGameId().equals(gameId)) {
                continue;
            }
            List<GameSkinInfo> skinInfos;
            if(gameSkin.hasSkinGroups()) {
                // Type stays null when the skin ID is not in the game's list, and a null type
                // selects the common type.
                String type = null;
                for (GameSkinInfo skinInfo : gameSkin.getSkinInfos()) {
                    if(skinId == skinInfo.getSkinId()) {
                        type = skinInfo.getApplicationType();
                        break;
                    }
                }
                skinInfos = gameSkin.getSkinInfosByType(TextUtils.isEmpty(type)?GameSkin.commonType:type);
            } else {
                skinInfos = gameSkin.getSkinInfos();
            }
            if (skinInfos != null && !skinInfos.isEmpty()) {
                for (GameSkinInfo info : skinInfos) {
                    if (skinId == info.getSkinId()) {
                        info.setStatus(2);
                    } else {
                        if (GameSkinStatusEnum.isUsed(info.getStatus())) {
                            // Skins that are neither chosen nor in use keep their status.
                            info.setStatus(1);
                        }
                    }
                }
            }
            // Only the first game with a matching ID is processed.
            break;
        }
    }
}
