/*
 * Completes entering share mode once the hide animation ends. It removes the use and share
 * buttons, and it removes the tabs and divider only for games with skin groups. It then has the
 * adapter hide every skin except the current one.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GameSkinListHideAnimListener extends AnimatorListenerAdapter {
    final GameSkinListFragment fragment;

    GameSkinListHideAnimListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.useTv.setVisibility(View.GONE);
        fragment.shareTv.setVisibility(View.GONE);
        if (fragment.gameSkin.hasSkinGroups()) {
            fragment.tabLayout.setVisibility(View.GONE);
            fragment.splitLine.setVisibility(View.GONE);
        }
        fragment.infoAdapter.hideOtherSkins(fragment.currentSkinInfo.getSkinId());
    }
}
