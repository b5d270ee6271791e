/*
 * Shows a disconnect banner with a reconnect click handler in the conversation fragment, but only
 * while its adapter exists and the fragment has an activity.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.ChatMenuItem;

class DisconnectNotifier implements Runnable {
    final ConversationFragment fragment;

    DisconnectNotifier(ConversationFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (fragment.conversationAdapter != null && fragment.getActivity() != null) {
            fragment.showBanner(new ChatMenuItem(AppContext.getContext().getString(
                    R.string.offline_notification_content_link_disconnect),
                    new ReconnectClickListener(this)));
        }
    }
}
