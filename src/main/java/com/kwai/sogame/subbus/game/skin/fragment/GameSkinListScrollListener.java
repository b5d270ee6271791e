/*
 * Tracks whether the skin carousel is still. While it scrolls, ready stays false so clicks are
 * ignored. When it settles, ready becomes true and the skin at the centre position becomes the
 * current skin.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.support.v7.widget.RecyclerView;

import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;

class GameSkinListScrollListener extends RecyclerView.OnScrollListener {
    final GameSkinListFragment fragment;

    GameSkinListScrollListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 无滚动阶段 可以响应点击事件
            fragment.ready = true;
            // The centred item is looked up again on each idle state, so the current skin follows
            // the last settled position.
            int centerPos = fragment.getCenterItemPosition();
            GameSkinInfo centerItem = fragment.infoAdapter.getInfo(centerPos);
            fragment.setCurrentSkin(centerItem);
        } else {
            fragment.ready = false;
        }
    }
}
