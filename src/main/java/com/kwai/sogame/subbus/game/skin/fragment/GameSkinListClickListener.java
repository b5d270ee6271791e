/*
 * Handles taps on the skin list page and acts on the centred skin, currentSkinInfo, only while the
 * ready flag is set. Close goes back, share enters share mode and fold leaves it. The use button
 * branches on the current skin's status and, for a locked skin, on its way value; it calls the
 * fragment action and records an unlock click with a per-way code. The coin purchase path also
 * reports its own event.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.enums.ui.GameSkinUseStatusEnum;
import com.kwai.sogame.subbus.game.skin.statistics.GameSkinStatisticsHelper;
import com.kwai.sogame.subbus.mall.MallActivity;

class GameSkinListClickListener extends SafeClickListener {
    final GameSkinListFragment fragment;

    GameSkinListClickListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        // ready is set by the scroll listener and is false while the carousel moves, so taps
        // during a scroll are ignored while currentSkinInfo still names the previously centred
        // skin.
        if (!fragment.ready) {
            return;
        }
        int id = view.getId();
        if (id == R.id.close_iv) {
            fragment.goBack();
        } else if (id == R.id.share_tv) {
            fragment.enterShareMode();
            if (fragment.currentSkinInfo != null) {
                // 分享按钮点击
                GameSkinStatisticsHelper.recordShareClick(fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId());
            }
        } else if (id == R.id.use_tv) {
            // This branch reads currentSkinInfo without a null check, so a centred skin must have
            // been set when scrolling last went idle.
            if (GameSkinStatusEnum.isLocked(fragment.currentSkinInfo.getStatus())) {
                if (fragment.currentSkinInfo.getWay() == 10) { // 广告获得
                    fragment.watchAdForSkin();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId(), 3);
                } else if (fragment.currentSkinInfo.getWay() == 2) { // 分享获得
                    fragment.shareForSkin();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId(), 2);
                } else if (fragment.currentSkinInfo.getWay() == 9) {
                    fragment.showVipPage();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId(), 4);
                } else if (GameSkinUseStatusEnum.GameSkinUseStatusUtil.isInProgress(fragment.currentSkinInfo.getWay())) {
                    // isInProgress only sees way values other than 10, 2 and 9, because those are
                    // matched first.
                    fragment.downloadGameInfo();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId(), 1);
                } else if (fragment.currentSkinInfo.getWay() == 14 && fragment.currentSkinInfo.getProductAttach() != null) {
                    // Way 14 opens the mall on the attached product. If there is no attachment, or
                    // the way matches nothing above, the tap does nothing.
                    MallActivity.startWithProduct(fragment.getBaseActivity(), fragment.currentSkinInfo.getProductAttach().getProductType(),
                            fragment.currentSkinInfo.getProductAttach().getProductId(), 2);
                    StatisticsReporter.reportEvent("SKIN_COIN_BUY_CLICK");
                }
            } else if (GameSkinStatusEnum.isUsed(fragment.currentSkinInfo.getStatus())) {
                fragment.downloadGame();
                GameSkinStatisticsHelper.recordUsedClick(fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId());
            } else {
                // A skin that is neither locked nor used is applied by the presenter, keyed by the
                // activity's hashCode, and then the use is reported.
                fragment.skinPresenter.useSkin(fragment.getBaseActivity().hashCode(), fragment.currentSkinInfo.getExtraText(), fragment.currentSkinInfo.getSkinId());
                fragment.reportUseSkin();
            }
        } else if (id == R.id.fold_iv) {
            // waitingShare is cleared before leaving share mode, so a pending share is dropped
            // when the panel folds.
            fragment.waitingShare = false;
            fragment.exitShareMode();
        }
    }
}
