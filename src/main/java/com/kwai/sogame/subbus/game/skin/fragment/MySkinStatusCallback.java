/*
 * Applies a skin result to the locally held skin data so the page reflects it without reloading.
 * It finds the first game whose id matches and picks the list the skin belongs to. It marks that
 * skin with status 2 and moves any other skin in that list that counts as used to status 1.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.text.TextUtils;

import com.kwai.sogame.subbus.game.skin.listener.SkinCallback;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;

import java.util.List;

class MySkinStatusCallback implements SkinCallback {
    final MySkinFragment fragment;

    MySkinStatusCallback(MySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkinResult(String gameId, int skinId) {
        // Only the first game with a matching id is updated, because the break below ends the
        // search.
        for (GameSkin gameSkin : fragment.skinData.getGameSkins()) {
            if (gameSkin.getGameId().equals(gameId)) {
                List<GameSkinInfo> infoList = null;
                if (gameSkin.hasSkinGroups()) {
                    List<GameSkinInfo> allInfos = gameSkin.getSkinInfos();
                    // If skinId is not in the game's list, or its type is empty, the common group
                    // is used. For example, skin 5 of type "x" picks the "x" group, so skins in
                    // other groups keep their status.
                    String type = null;
                    for (GameSkinInfo info : allInfos) {
                        if (skinId == info.getSkinId()) {
                            type = info.getApplicationType();
                            break;
                        }
                    }
                    infoList = gameSkin.getSkinInfosByType(TextUtils.isEmpty(type) ? GameSkin.commonType : type);
                } else {
                    infoList = gameSkin.getSkinInfos();
                }
                if (infoList != null && !infoList.isEmpty()) {
                    for (GameSkinInfo info : infoList) {
                        if (skinId == info.getSkinId()) {
                            // If skinId is missing from the chosen list, no skin is set to 2, but
                            // skins that count as used still drop to 1.
                            info.setStatus(2);
                        } else if (GameSkinStatusEnum.isUsed(info.getStatus())) {
                            info.setStatus(1);
                        }
                    }
                }
                break;
            }
        }
    }
}
