/*
 * Click handler for top-rank rows: the RankUser stored as the view tag picks the user, and the
 * clicked view's id decides whether the adapter's listener gets a follow click or an item click,
 * each with that user's uid.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.data.RankUser;

class TopRankClickListener implements View.OnClickListener {

    final GameTopRankAdapter adapter;

    TopRankClickListener(GameTopRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof RankUser && adapter.listener != null) {
            RankUser rankUser = (RankUser) object;

            switch (v.getId()) {
                case R.id.txt_item_top_rank_follow:
                    adapter.listener.onFollowClick(rankUser.uid);
                    break;
                case R.id.view_item_top_rank_itemview:
                    adapter.listener.onItemClick(rankUser.uid);
                    break;
                // Other view ids that carry a RankUser tag are ignored.
                default:
                    break;
            }
        }
    }
}
