/*
 * Click handler for the header's linked-account row that clears its red dot for good. It hides the
 * icon, stores pref_kvt_show_kwai_red_notice as true so later updateKwaiInvite calls keep the dot
 * hidden, posts a RelationEvent and forwards the click.
 */
package com.kwai.sogame.subbus.relation.friendrquest;

import android.view.View;

import com.kwai.chat.components.base.PreferenceHelper;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.relation.friendrquest.event.RelationEvent;

class RedNoticeClickListener extends TitleClickListener {

    final FriendAddHeaderView header;

    RedNoticeClickListener(FriendAddHeaderView headerView) {
        header = headerView;
    }

    @Override
    public void onViewClick(View titleView) {
        // While the host has set no clickListener, all of this is skipped: the dot stays and the
        // preference is unchanged.
        if (header.clickListener != null) {
            header.kwaiNewIcon.setVisibility(View.GONE);
            PreferenceHelper.putBoolean("pref_kvt_show_kwai_red_notice", true);
            EventBus2.post(new RelationEvent());
            header.clickListener.onClick(titleView);
        }
    }
}
