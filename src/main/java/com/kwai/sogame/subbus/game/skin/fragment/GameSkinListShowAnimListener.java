/*
 * Completes leaving share mode once the show animation ends. It hides the share panel and fold
 * button, shows the tip and enables list scrolling. It restores the tabs and divider only for
 * games with skin groups, and has the adapter show all skins again.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GameSkinListShowAnimListener extends AnimatorListenerAdapter {
    final GameSkinListFragment fragment;

    GameSkinListShowAnimListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.shareView.setVisibility(View.GONE);
        fragment.foldIv.setVisibility(View.GONE);
        fragment.tipTv.setVisibility(View.VISIBLE);
        fragment.layoutManager.setScrollEnabled(true);
        if (fragment.gameSkin.hasSkinGroups()) {
            fragment.tabLayout.setVisibility(View.VISIBLE);
            fragment.splitLine.setVisibility(View.VISIBLE);
        }
        fragment.infoAdapter.showAllSkins();
    }
}
