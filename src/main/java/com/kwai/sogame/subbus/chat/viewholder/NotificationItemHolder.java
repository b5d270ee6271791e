/*
 * View holder for a notification conversation row. Each bind first hides the unread badge, unread
 * icon, content text and title text, then shows only what the conversation supports. A numeric
 * badge appears when the unread count is positive; otherwise an icon appears when the latest
 * message's readStatus is 1. Content and title appear when the latest message has text. Padding
 * sizes are recomputed on each construction into static fields shared by all instances.
 */
package com.kwai.sogame.subbus.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.data.ChatConversation;

public class NotificationItemHolder extends BaseRecyclerViewHolder {
    /**
     * Static, so every construction overwrites both with the dp values for its context; binds read
     * them as the badge padding.
     */
    private static int horizontalPadding;
    private static int verticalPadding;

    public NotificationItemHolder(View itemView) {
        super(itemView);

        setIndex(5);
        TextView nameTv = getViewOfType(R.id.name_tv, TextView.class);
        // The name text is set to fake bold once at creation rather than on every bind.
        nameTv.getPaint().setFakeBoldText(true);
        horizontalPadding = DisplayUtils.dp2px(itemView.getContext(), 5);
        verticalPadding = DisplayUtils.dp2px(itemView.getContext(), 1);
    }

    public void bindNotification(ChatConversation data) {
        // Holders are reused, so views left visible by a previous bind must be hidden first; a
        // null conversation leaves all four views hidden.
        hideViews();
        itemView.setTag(R.id.tag_item_data, data);
        if (data != null) {
            ConversationData.MsgContent msgContent = data.getLatestMsg();
            if (data.getUnreadCount() > 0) {
                TextView unreadCountTv = getViewOfType(R.id.unread_count, TextView.class);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unreadCountTv.getLayoutParams();
                // Wrap content lets the circle background grow with the text, such as the three
                // characters of "99+".
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                unreadCountTv.setBackgroundResource(R.drawable.solid_circle_ff3a2b);
                unreadCountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                unreadCountTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                // Counts above 99 are capped: 100 shows "99+", while 7 shows "7".
                unreadCountTv.setText(data.getUnreadCount() > 99 ? "99+" : String.valueOf(data.getUnreadCount()));
                unreadCountTv.setVisibility(View.VISIBLE);
            } else if (msgContent != null && msgContent.readStatus == 1) {
                getViewOfType(R.id.unread_count_iv, BaseImageView.class).setVisibility(View.VISIBLE);
            }

            if (msgContent != null && !TextUtils.isEmpty(msgContent.text)) {
                TextView contentTv = getViewOfType(R.id.content_tv, TextView.class);
                contentTv.setText(SmileyParser.replaceSmileys(AppContext.getContext(),
                        msgContent.text, AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.text_16), true));
                contentTv.setVisibility(View.VISIBLE);
                // The time_stamp view shows the conversation title, and only when the latest
                // message has text.
                getViewOfType(R.id.time_stamp, TextView.class).setText(data.getTitle());
                getViewOfType(R.id.time_stamp, TextView.class).setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideViews() {
        getViewOfType(R.id.unread_count, TextView.class).setVisibility(View.GONE);
        getViewOfType(R.id.unread_count_iv, BaseImageView.class).setVisibility(View.GONE);
        getViewOfType(R.id.content_tv, TextView.class).setVisibility(View.GONE);
        getViewOfType(R.id.time_stamp, TextView.class).setVisibility(View.GONE);
    }
}
