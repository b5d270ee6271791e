/*
 * Click handler for a registered user's avatar in KwaiFansAdapter rows. It keeps the adapter and
 * the row's user, and passes a click to the adapter's action listener as onItemClick.
 */
package com.kwai.sogame.subbus.relation.friend.adapter;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.relation.friend.data.KwaiUserInfo;

class AvatarClickListener extends TitleClickListener {
    final KwaiFansAdapter adapter;
    final KwaiUserInfo userInfo;

    AvatarClickListener(KwaiFansAdapter adapter, KwaiUserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onViewClick(View view) {
        // The listener is read when the click happens, so one set after binding still gets the
        // click; a null listener drops it.
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(userInfo);
        }
    }
}
