/*
 * View holder with no binding logic; it only sets index 2 on the base holder.
 */
package com.kwai.sogame.subbus.chat.viewholder;

import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

public class ConversationRecentMatchViewHolder extends BaseRecyclerViewHolder {
    public ConversationRecentMatchViewHolder(View itemView) {
        super(itemView);

        setIndex(2);
    }
}
