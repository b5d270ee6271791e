/*
 * Click handler for the avatar of type-0 rows in KwaiFansAdapter. It passes the row's user info to
 * the adapter listener's onItemClick, and does nothing when no listener is set.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

class ProfileClickListener extends SafeClickListener {
    final KwaiFansAdapter adapter;
    final KwaiUserInfo info;
    ProfileClickListener(KwaiFansAdapter adapter, KwaiUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onSafeClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(info);
        }
    }
}
