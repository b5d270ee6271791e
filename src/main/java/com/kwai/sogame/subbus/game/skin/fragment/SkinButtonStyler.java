/*
 * Picks one of six button styles from a skin's status and unlock way, then applies that style's
 * enabled state, background, text color and label. Locked skins map to types 0, 1, 4 or 5, used
 * skins to 3, and all others to 2.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.enums.ui.GameSkinUseStatusEnum;

// 按钮显示
public class SkinButtonStyler {

    // 按钮显示
    protected static void applyButtonState(TextView btn, GameSkinInfo skinInfo) {
        // The button is always made visible first. For locked skins the no-redirect flag is
        // checked before the way; a way that is neither a redirect nor usable gives the disabled
        // type 0.
        btn.setVisibility(View.VISIBLE);
        if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
            int way = skinInfo.getWay();
            if (skinInfo.isNoNeedRedirect()) {
                applyButtonStyle(btn, 5);
            } else if (GameSkinUseStatusEnum.GameSkinUseStatusUtil.isRedirectState(way)) {
                applyButtonStyle(btn, 4);
            } else if (GameSkinUseStatusEnum.GameSkinUseStatusUtil.isUsable(way)) {
                applyButtonStyle(btn, 1);
            } else {
                applyButtonStyle(btn, 0);
            }
        } else if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
            applyButtonStyle(btn, 3);
        } else {
            applyButtonStyle(btn, 2);
        }
    }

    /**
     * Types 1 to 4 enable the button; 0, 5 and any other value disable it, and values outside 0 to
     * 5 change nothing else.
     */
    private static void applyButtonStyle(TextView btn, int type) {
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
        if (type == 0) {// 解锁
            // Types 0 and 5 share this grey background and color12 text, as in the show fragment's
            // in-use styling; only their labels differ.
            btn.setBackgroundResource(R.drawable.f2_solid_corner_50dp);
            btn.setTextColor(AppContext.getContext().getResources().getColor(R.color.color12));
            btn.setText(R.string.skin_use_unlock);
        } else if (type == 1) { // 获取
            btn.setBackgroundResource(R.drawable.game_skin_get_bg);
            btn.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            btn.setText(R.string.skin_unlock_get);
        } else if (type == 2) { // 使用
            // Types 2 and 3 share background and color; only the label differs.
            btn.setBackgroundResource(R.drawable.game_skin_use_bg);
            btn.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            btn.setText(R.string.skin_use);
        } else if (type == 3) { // 使用中
            btn.setBackgroundResource(R.drawable.game_skin_use_bg);
            btn.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            btn.setText(R.string.skin_play);
        } else if (type == 4) { // 金币兑换
            btn.setBackgroundResource(R.drawable.game_skin_gold_exchange_selector);
            btn.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            btn.setText(R.string.skin_gold_exchange);
        } else if (type == 5) { // 未拥有
            btn.setBackgroundResource(R.drawable.f2_solid_corner_50dp);
            btn.setTextColor(AppContext.getContext().getResources().getColor(R.color.color12));
            btn.setText(R.string.not_own);
        }
    }
}
