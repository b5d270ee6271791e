/*
 * Chat-room invite bubble showing the room topic, the host's avatar and name, and a join button.
 * onFinishInflate looks up the child views once, and bind fills them in from ChatRoomInviteData.
 * The host profile is read from the local relation cache. On a cache miss it is loaded through an
 * Rx Observable that runs on the IO scheduler and delivers results on the main thread. Only the
 * action button has a click handler; taps elsewhere on the bubble do nothing.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatRoomInviteData;

public class ChatRoomInviteBubbleChildView extends LinearLayout implements BubbleChildView {
    SogameDraweeView avatarView;
    BaseTextView hostView;

    private BaseTextView topicView;
    private BaseTextView actionView;

    public ChatRoomInviteBubbleChildView(Context context) {
        super(context);
    }

    public ChatRoomInviteBubbleChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomInviteBubbleChildView(Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are resolved once after inflation; bind assumes they are not null.
        avatarView = (SogameDraweeView) findViewById(R.id.img_bubble_chatroom_avatar);
        topicView = (BaseTextView) findViewById(R.id.txt_bubble_chatroom_topic);
        actionView = (BaseTextView) findViewById(R.id.txt_bubble_chatroom_btn);
        hostView = (BaseTextView) findViewById(R.id.txt_bubble_chatroom_host);
    }

    @Override
    public void bind(ChatMessage msg, MessageListItem item) {
        ChatRoomInviteData data = (ChatRoomInviteData) msg.getContentData();
        // An empty topic falls back to the default topic string resource.
        if (!TextUtils.isEmpty(data.topic)) {
            topicView.setText(data.topic);
        } else {
            topicView.setText(R.string.chatroom_bubble_defalut_topic);
        }

        // Cache-only lookup; when it returns null, the avatar and host text are left as they are
        // here until the async load delivers.
        ProfileCore profileCore = RelationUtils.findProfileCore(data.ownerId, false, false);
        if (profileCore != null) {
            avatarView.setSmallImage(profileCore.getAvatar());
            hostView.setText(String.format(getContext().getString(R.string.chatroom_bubble_host), profileCore.getNickname()));
        } else {
            loadHostProfile(data.ownerId);
        }
        // A new listener is built on each bind, so the button always acts on the latest message's
        // data.
        actionView.setOnClickListener(new ChatRoomJoinClickListener(this, data));
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {
        // Do nothing.
    }

    private void loadHostProfile(final long uid) {
        // The HostProfileSource work runs on the IO scheduler, and HostProfileConsumer receives
        // the result on the main thread.
        io.reactivex.Observable.create(new HostProfileSource(this, uid)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(new HostProfileConsumer(this));
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem item) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }
}
