/*
 * A view holder that is itself a clickable cover image. It can switch to the fast-game cover, and
 * on a click it asks the presenter to load online friends, ignoring rapid repeat clicks.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.game.match.GameHomePresenter2;

public class GameHomeRandomHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
    private SogameDraweeView cover;
    private GameHomePresenter2 listener;

    public GameHomeRandomHolder(SogameDraweeView cover, GameHomePresenter2 listener) {
        super(cover);
        this.cover = cover;
        this.listener = listener;
        this.cover.setOnClickListener(this);
    }



    public void showFastGameCover() {
        cover.setImageResource(R.drawable.game_cover_fastgame);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle flags as too rapid are dropped, so repeated taps do not
        // trigger repeated loads.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        listener.loadOnlineFriends();
    }
}
