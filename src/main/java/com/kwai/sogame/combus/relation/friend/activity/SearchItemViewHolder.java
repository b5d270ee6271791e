package com.kwai.sogame.combus.relation.friend.activity;

import android.widget.TextView;

import com.kwai.sogame.combus.fresco.SogameDraweeView;

/**
 * Views of one friend search row (list_item_friend_normal).
 */
class SearchItemViewHolder {
    TextView nameView;
    SogameDraweeView avatarView;
    TextView subtitleView;
}
