/*
 * Sets up a skin button's visibility, enabled state, background, text colour and label from a
 * skin's lock and use status. bindStatus picks one of four integer styles from the skin info, and
 * applyStyle turns that style into view changes.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.enums.ui.GameSkinUseStatusEnum;

import com.kwai.chat.components.clogic.base.AppContext;

public class SkinButtonHelper {

    /**
     * The lock test runs before the use test, so a skin that counts as both locked and used gets a
     * locked style. The view is made visible first because a reused view may have been hidden
     * elsewhere.
     */
    protected static void bindStatus(TextView view, GameSkinInfo skinInfo) {
        view.setVisibility(View.VISIBLE);
        if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
            // A locked skin gives style 1 when the way matches UNLOCK_GET and style 0 otherwise. A
            // skin in use gives style 3, and any other state gives style 2.
            if (GameSkinUseStatusEnum.UNLOCK_GET.matches(skinInfo.getWay())) {
                applyStyle(view, 1);
            } else {
                applyStyle(view, 0);
            }
        } else if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
            applyStyle(view, 3);
        } else {
            applyStyle(view, 2);
        }
    }

    private static void applyStyle(TextView button, int style) {
        // Styles 1 to 3 enable the button, while style 0 and any other value disable it, so a
        // locked skin without the matching way cannot be tapped.
        switch (style) {
            case 1:
            case 2:
            case 3:
                button.setEnabled(true);
                break;
            default:
                button.setEnabled(false);
                break;
        }

        // A style outside 0 to 3 only disables the button and keeps whatever background, colour
        // and text it had before.
        if (style == 0) {
            // bg locked
            button.setBackgroundResource(R.drawable.f2_solid_corner_50dp);
            button.setTextColor(AppContext.getContext().getResources().getColor(R.color.color12));
            button.setText(R.string.skin_use_unlock);
        } else if (style == 1) {
            // get
            button.setBackgroundResource(R.drawable.game_skin_get_bg);
            button.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            button.setText(R.string.skin_unlock_get);
        } else if (style == 2) {
            // use
            button.setBackgroundResource(R.drawable.game_skin_use_bg);
            button.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            button.setText(R.string.skin_use);
        } else if (style == 3) {
            // This uses the same background and white text as style 2; only the label differs.
            button.setBackgroundResource(R.drawable.game_skin_use_bg);
            button.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            button.setText(R.string.skin_play);
        }
    }


}
