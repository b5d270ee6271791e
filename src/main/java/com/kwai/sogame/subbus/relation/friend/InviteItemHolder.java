/*
 * Holds one invite icon row for ThirdPartyInviteAdapter. The inflated item view is itself the
 * icon, so the layout root must be a BaseImageView or the cast fails.
 */
package com.kwai.sogame.subbus.relation.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;

class InviteItemHolder extends RecyclerView.ViewHolder {
    final ThirdPartyInviteAdapter adapter;
    BaseImageView iconView;

    public InviteItemHolder(ThirdPartyInviteAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.iconView = (BaseImageView) itemView;
    }
}
