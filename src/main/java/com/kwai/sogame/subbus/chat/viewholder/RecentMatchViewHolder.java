/*
 * Bare view holder that only wraps the item view; unlike the sibling holders, it sets no index.
 */
package com.kwai.sogame.subbus.chat.viewholder;

import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

public class RecentMatchViewHolder extends BaseRecyclerViewHolder {
    public RecentMatchViewHolder(View itemView) {
        super(itemView);
    }

}
