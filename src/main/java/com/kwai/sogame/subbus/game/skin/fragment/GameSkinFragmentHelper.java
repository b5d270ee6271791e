/*
 * Sets the look and clickability of a skin's action button from the skin's status and acquisition
 * way. updateUseTv reduces the skin to one of six integer button types. setUserTvStatus then
 * applies the enabled state, background, text colour and label for that type. Resources come from
 * the application-wide context, so callers pass only the view and the skin info.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.enums.ui.GameSkinUseStatusEnum;

public class GameSkinFragmentHelper {

    /**
     * 更新皮肤按钮状态
     * @param tv
     * @param info
     */
    protected static void updateUseTv(TextView tv, GameSkinInfo info) {
        // Visibility is set on every call, so a button hidden elsewhere becomes visible again
        // whenever it is refreshed.
        tv.setVisibility(View.VISIBLE);
        // For locked skins the checks run in a fixed priority: the no-redirect flag beats coin
        // purchase, which beats get. For example, a locked skin with the no-redirect flag and a
        // coin-buy way shows type 5, not type 4.
        if (GameSkinStatusEnum.isLocked(info.getStatus())) {
            int getWay = info.getGetWay();
            if (info.getIsNoNeedRediret()) {
                // 不需要跳转
                setUserTvStatus(tv, 5);
            } else if (GameSkinUseStatusEnum.Helper.isLockedCoinBuy(getWay)) {
                //点击购买
                setUserTvStatus(tv, 4);
            } else if (GameSkinUseStatusEnum.Helper.isLockedGet(getWay)) {
                // 点击获取
                setUserTvStatus(tv, 1);
            } else {
                // 未解锁
                setUserTvStatus(tv, 0);
            }
        } else if (GameSkinStatusEnum.isUsing(info.getStatus())) {
            // The skin currently in use gets type 3. Any other unlocked status falls through to
            // type 2.
            setUserTvStatus(tv, 3);
        } else {
            setUserTvStatus(tv, 2);
        }
    }

    private static void setUserTvStatus(TextView tv, int type) {
        // Types 1 to 4 are clickable, while types 0 and 5 are disabled. Any other integer also
        // disables the button and leaves its background and text as they were.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            tv.setEnabled(true);
        } else {
            tv.setEnabled(false);
        }

        if (type == 0) {
            tv.setBackgroundResource(R.drawable.f2_solid_corner_50dp);
            // Colours are resolved through the application's resources, not through the view's own
            // context.
            tv.setTextColor(GlobalData.app().getResources().getColor(R.color.color12));
            tv.setText(R.string.skin_use_unlock);
        } else if (type == 1) {
            tv.setBackgroundResource(R.drawable.game_skin_get_bg);
            tv.setTextColor(GlobalData.app().getResources().getColor(R.color.white));
            tv.setText(R.string.skin_unlock_get);
        } else if (type == 2) {
            tv.setBackgroundResource(R.drawable.game_skin_use_bg);
            tv.setTextColor(GlobalData.app().getResources().getColor(R.color.white));
            tv.setText(R.string.skin_use);
        } else if (type == 3) {
            tv.setBackgroundResource(R.drawable.game_skin_use_bg);
            tv.setTextColor(GlobalData.app().getResources().getColor(R.color.white));
            tv.setText(R.string.skin_play);
        }else if (type == 4) {
            tv.setBackgroundResource(R.drawable.game_skin_gold_exchange_selector);
            tv.setTextColor(GlobalData.app().getResources().getColor(R.color.white));
            tv.setText(R.string.skin_gold_exchange);
        } else if  (type == 5) {
            // Type 5 shares the grey style of type 0 and differs only in its label.
            tv.setBackgroundResource(R.drawable.f2_solid_corner_50dp);
            tv.setTextColor(GlobalData.app().getResources().getColor(R.color.color12));
            tv.setText(R.string.not_own);
        }
    }
}
