/*
 * Click handler for the Kwai row. It runs through SafeClickListener's onSafeClick, clears the
 * row's new-feature state and then forwards the click to the host listener stored on the header
 * view.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestRefreshEvent;

class InviteKwaiClickListener extends SafeClickListener {
        final FriendAddHeaderView headerView;

            InviteKwaiClickListener(FriendAddHeaderView headerView) {
                this.headerView = headerView;
            }

            @Override
            public void onSafeClick(View view) {

                // With no host listener set, the click is ignored entirely. Otherwise the dot is
                // hidden and the preference is set to true so updateKwaiEntry keeps the dot
                // hidden, and FriendRequestRefreshEvent is posted before the host listener runs.
                if (headerView.inviteKwaiClickListener != null) {
                    headerView.kwaiNewDot.setVisibility(View.GONE);
                    PrefsHelper.putBoolean2("pref_kvt_show_kwai_red_notice", true);
                    EventBusUtils.post(new FriendRequestRefreshEvent());
                    headerView.inviteKwaiClickListener.onClick(view);
                }
            }
        }
