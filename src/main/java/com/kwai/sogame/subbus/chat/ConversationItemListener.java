/*
 * Handles clicks and long clicks on conversation list rows by switching on the value of the
 * position argument. Row data and view holders are read from the view tags tag_item_data and
 * tag_view_holder. Value 1 builds a ChatTargetInfo and opens the half-screen or full compose
 * screen. Values 4 and 5 clear the row's unread count over the event bus before opening their
 * screens, and value 2 opens recent matches. A long press on value 1 or 5 offers a one-item remove
 * dialog.
 */
package com.kwai.sogame.subbus.chat;

import android.content.DialogInterface;
import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.modularization.ActionRequest;
import com.kwai.chat.components.modularization.ActionRouter;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.subbus.chat.adapter.ConversationListAdapter;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.notification.NotificationActivity;

class ConversationItemListener implements ConversationListAdapter.OnItemClickListener {
    final ConversationFragment fragment;

    ConversationItemListener(ConversationFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Values not listed here, such as 0 or 3, do nothing.
        switch (position) {
            case 4:
                Object feedsObj = v.getTag(R.id.tag_item_data);
                // The instanceof test also fails on null, so a row without data still opens the
                // feed screen, only without clearing its unread count.
                if (feedsObj != null && feedsObj instanceof ChatConversation) {
                    ChatConversation feedsItem = (ChatConversation) feedsObj;
                    EventBusProxy.post(
                            new ClearConversationUnreadCountEvent(
                                    feedsItem.getTarget(),
                                    feedsItem.getTargetType()));
                }
                // Opens the feed screen through ActionRouter by provider and target names, with
                // the fragment's activity as payload.
                ActionRouter.execute(ActionRequest
                        .obtain()
                        .setActionName("FeedActionProvider")
                        .setPayload(fragment.activity)
                        .setTarget("LaunchNoveltyActivity"));
                break;
            case 2:
                RecentMatchActivity.start(fragment.getActivity());
                Statistics.onEvent("GAME_RECENT_ENTRY_CLICK");

                break;
            case 1:
                // Goto conversation item view
                Object itemObj = v.getTag(R.id.tag_item_data);
                Object viewHolderObj = v.getTag(R.id.tag_view_holder);
                // Both tags must be present, or nothing happens. The cast below expects the item
                // tag to hold a ChatConversation.
                if (itemObj == null || viewHolderObj == null) {
                    break;
                }
                ChatConversation chatConversation = (ChatConversation) itemObj;
                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                chatTargetInfo.setTargetId(chatConversation.getTarget());
                chatTargetInfo.setTargetType(chatConversation.getTargetType());
                // A missing profile gives an empty title but a null subtitle.
                chatTargetInfo.setTitle(
                        chatConversation.getProfile() != null ? chatConversation.getProfile().getDisplayName()
                                : "");
                chatTargetInfo.setSubtitle(
                        chatConversation.getProfile() != null ? chatConversation.getProfile().getSubtitle()
                                : null);
                chatTargetInfo.setOnlineStatus(chatConversation.getOnlineStatus());
                chatTargetInfo.setRoomType(0);
                // Room type 0 and the getPriority2 value are copied as they are.
                chatTargetInfo.setSendStatus(chatConversation.getPriority2());
                // fromSource picks the screen: compose sources open the half-screen chat, all
                // others the full compose activity.
                if (fragment.isFromComposeSource(fragment.fromSource)) {
                    HalfScreenChatActivity.start(fragment.getActivity(), chatTargetInfo);
                } else {
                    ComposeMessageActivity.startComposeMessage(fragment.getActivity(),
                            chatTargetInfo);
                }

                // Only while this fragment is visible to the user is the compose screen marked
                // visible and its exit time recorded.
                if (fragment.getUserVisibleHint()) {
                    fragment.composeFragmentVisible = true;
                    fragment.setExitTime("ShowComposeMessageFragmentEvent", true);
                }

                break;

            case 5:
                Object notifyObj = v.getTag(R.id.tag_item_data);
                if (notifyObj != null && notifyObj instanceof ChatConversation) {
                    ChatConversation chatNotifyConversation = (ChatConversation) notifyObj;
                    EventBusProxy.post(
                            new ClearConversationUnreadCountEvent(
                                    chatNotifyConversation.getTarget(),
                                    chatNotifyConversation.getTargetType()));
                }
                NotificationActivity.start(fragment.activity);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        // Only values 1 and 5 act, but every value reports the long click as consumed by returning
        // true.
        switch (position) {
            case 1:
            case 5:
                Object obj = v.getTag(R.id.tag_item_data);
                Object holderObj = v.getTag(R.id.tag_view_holder);
                if (obj == null || holderObj == null) {
                    break;
                }
                final ChatConversation conversation = (ChatConversation) obj;
                String[] itemName = {
                        fragment.getString(R.string.conversation_item_remove)};
                // The dialog lists a single item, so index 0 is the only choice that deletes the
                // conversation.
                DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            // Remove conversation record
                            fragment.presenter.deleteConversation(conversation.getTarget(),
                                    conversation.getTargetType());
                            break;
                        default:
                            break;
                    }
                };

                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(fragment.getActivity());
                builder.setItems(itemName, onClickListener).show();
                break;
        }

        return true;
    }
}
