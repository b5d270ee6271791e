package com.kwai.sogame.subbus.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;

public class NewThingsViewHolder extends BaseRecyclerViewHolder {

    public NewThingsViewHolder(View itemView) {
        super(itemView);
        setIndex(4);
        getViewOfType(R.id.name_tv, TextView.class).getPaint().setFakeBoldText(true);
    }

    public void bindNewThing(ChatConversation data) {
        // Hides the preview image and unread dot first so a recycled row shows neither unless this
        // bind sets them.
        resetViews();
        itemView.setTag(R.id.tag_item_data, data);
        if (data != null && data.getLatestMsg() != null) {
            getViewOfType(R.id.avatar_dv, SogameDraweeView.class).setImageURI4("res://com.kwai.sogame/" + ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_feed_update));

            ConversationData.MsgContent msg = data.getLatestMsg();
            // 有新动态
            if (data.getUnreadCount() > 0) {
                getViewOfType(R.id.unread_count_iv, BaseImageView.class).setVisibility(View.VISIBLE);
                // With empty text the content view keeps whatever text it already had.
                if (!TextUtils.isEmpty(msg.text)) {
                    getViewOfType(R.id.content_tv, TextView.class).setText(msg.text);
                }
                JsonObject ext = msg.extra;
                if (ext != null) {
                    // The preview image is shown only when extra carries a non-empty image URL.
                    if (ext.get(FeedFollowedStatus.KEY_IMG_URL) != null && !TextUtils.isEmpty(ext.get(FeedFollowedStatus.KEY_IMG_URL).getAsString())) {
                        getViewOfType(R.id.right_dv, SogameDraweeView.class).setSmallImage(ext.get(FeedFollowedStatus.KEY_IMG_URL).getAsString());
                        getViewOfType(R.id.right_dv, SogameDraweeView.class).setVisibility(View.VISIBLE);
                    }
                }
            }
            // 无新动态
            else {
                // No unread items, or no data at all, shows the fixed no-new-thing tip.
                getViewOfType(R.id.content_tv, TextView.class).setText(R.string.no_new_thing_tip);
            }
        }
        //无数据情况
        else {
            getViewOfType(R.id.content_tv, TextView.class).setText(R.string.no_new_thing_tip);
        }
    }

    private void resetViews() {
        getViewOfType(R.id.right_dv, SogameDraweeView.class).setVisibility(View.GONE);
        getViewOfType(R.id.unread_count_iv, BaseImageView.class).setVisibility(View.GONE);
    }
}
