/*
 * Routes taps on the skin detail page to its fragment. Close exits the page, share opens the share
 * panel, fold hides it, and the use button branches on the skin's status. For a locked skin it
 * also branches on the skin's way value: it calls the matching fragment action and records an
 * unlock click with a per-way code. All state lives on the fragment, and this listener changes
 * only its shareToGetPending flag.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.enums.ui.GameSkinUseStatusEnum;
import com.kwai.sogame.subbus.game.skin.statistics.GameSkinStatisticsHelper;
import com.kwai.sogame.subbus.mall.MallActivity;

class GameSkinInfoClickListener extends SafeClickListener {
    final GameSkinInfoFragment fragment;

    GameSkinInfoClickListener(GameSkinInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        int id = v.getId();
        if (id == R.id.close_iv) {
            fragment.exitPage();
        } else if (id == R.id.share_tv) {
            fragment.showShareAnimation();
            // Only the statistic needs skinInfo; the share animation runs even when skinInfo is
            // null.
            if (fragment.skinInfo != null) {
                // 分享按钮点击
                GameSkinStatisticsHelper.recordShareClick(fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId());
            }
        } else if (id == R.id.use_tv) {
            // Unlike the share branch, this path reads skinInfo with no null check, so skinInfo
            // must already be set when the use button can be tapped.
            if (GameSkinStatusEnum.isLocked(fragment.skinInfo.getStatus())) {
                if (fragment.skinInfo.getWay() == 10) {
                    // 广告获得
                    fragment.showAdToGet();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId(), 3);
                } else if (fragment.skinInfo.getWay() == 2) {
                    // 分享获得
                    fragment.shareToGet();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId(), 2);
                } else if (fragment.skinInfo.getWay() == 9) {
                    fragment.openVipPage();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId(), 4);
                } else if (GameSkinUseStatusEnum.GameSkinUseStatusUtil.isInProgress(fragment.skinInfo.getWay())) {
                    // isInProgress only sees way values other than 10, 2 and 9, because those are
                    // matched first.
                    fragment.downloadGameOnRedirect();
                    // 获得点击
                    GameSkinStatisticsHelper.recordUnlockClick(fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId(), 1);
                } else if (fragment.skinInfo.getWay() == 14 && fragment.skinInfo.getProductAttach() != null) {
                    // Way 14 acts only when a product is attached. If the skin has no attachment,
                    // or its way matches none of these branches, the tap has no effect and records
                    // nothing.
                    MallActivity.startWithProduct(fragment.getBaseActivity(), fragment.skinInfo.getProductAttach().getProductType(),
                            fragment.skinInfo.getProductAttach().getProductId(), 2);
                }
            } else if (GameSkinStatusEnum.isUsed(fragment.skinInfo.getStatus())) {
                fragment.downloadGame();
                GameSkinStatisticsHelper.recordUsedClick(fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId());
            } else {
                // A skin that is neither locked nor used is applied through the presenter, keyed
                // by the hosting activity's hashCode, and then reported.
                fragment.presenter.useSkin(fragment.getBaseActivity().hashCode(), fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId());
                fragment.reportSkinUse();
            }
        } else if (id == R.id.fold_iv) {
            // The pending flag is cleared before hiding, so a pending share-to-get is dropped once
            // the panel is folded.
            fragment.shareToGetPending = false;
            fragment.hideShareAnimation();
        }
    }
}
