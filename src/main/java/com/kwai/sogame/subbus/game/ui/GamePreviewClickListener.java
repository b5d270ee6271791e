package com.kwai.sogame.subbus.game.ui;

import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment;

/**
 * One listener for all preview buttons, dispatched by view id. Each action also calls reportAction
 * with its own index.
 */
class GamePreviewClickListener extends SafeClickListener {

    final GamePreviewActivity activity;

    GamePreviewClickListener(GamePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        int id = v.getId();
        if (id == R.id.img_game_preview_back) {
            activity.finish();

        } else if (id == R.id.img_game_preview_changeskin
                || id == R.id.txt_game_preview_changeskin) {
            // The skin list opens only when the preview gave skins of a game. Otherwise the click
            // does nothing and reportAction is not called.
            if (activity.gameSkin != null && !TextUtils.isEmpty(activity.gameSkin.getGameId())) {
                activity.fromSkin = true;
                GameSkinListFragment.showInActivity(activity, android.R.id.content, activity.gameSkin, 4);
                activity.reportAction(1);
            }

        } else if (id == R.id.txt_game_preview_quickmatch) {
            activity.startQuickMatch();
            activity.reportAction(2);

        } else if (id == R.id.txt_game_preview_share) {
            GameInviteDialog.showInviteDialog(activity, 5, 14, true);
            activity.reportAction(3);

        } else if (id == R.id.txt_game_preview_choosefriend) {
            // fromSkin is set true on the skin path and false here.
            activity.fromSkin = false;
            GamePreInviteFriendActivity.start(activity, activity.gameInfo);
            activity.reportAction(4);

        } else if (id == R.id.txt_game_preview_melee) {
            activity.startMeleeMatch();
            // Other match types still request the melee but skip reportAction.
            if (GameMatchTypeEnum.isMatchTypeNine(activity.gameInfo.getMatchType())) {
                activity.reportAction(5);
            } else if (GameMatchTypeEnum.isMatchTypeEight(activity.gameInfo.getMatchType())) {
                activity.reportAction(7);
            }


        } else if (id == R.id.txt_game_preview_launch_glory || id == R.id.img_game_preview_launch_glory || id == R.id.img_game_preview_glory) {
            activity.openGloryPage();
            activity.reportAction(6);

        }
    }
}
