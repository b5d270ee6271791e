/*
 * Shows a chat room card in a conversation with the avatar image, the room topic, a tip naming the
 * room owner, and a join button. bind fills the views from a ChatTargetInfo and the room's online
 * status. When the owner's profile is not in local relation data, bind asks the listener for that
 * uid, and the caller later passes the loaded profile to showTips.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

public class ComposeChatRoomView extends RelativeLayout {

    private SogameDraweeView avatarView;
    private BaseTextView nameView;
    private BaseTextView tipView;
    private BaseTextView joinButton;

    /**
     * Package-visible state from the most recent bind; each bind overwrites both.
     */
    ChatRoomOnlineStatusExtensionData onlineStatus;
    Listener listener;

    /**
     * One click listener is created per view and set on the join button by every bind.
     */
    private OnClickListener clickListener = new ComposeChatRoomClickListener(this);

    public ComposeChatRoomView(Context context) {
        super(context);
    }

    public ComposeChatRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeChatRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (SogameDraweeView) findViewById(R.id.avatar_iv);
        nameView = (BaseTextView) findViewById(R.id.name_tv);
        tipView = (BaseTextView) findViewById(R.id.tip_tv);
        joinButton = (BaseTextView) findViewById(R.id.joinchatroom_tv);
    }

    /**
     * Needs onFinishInflate to have run and a non-null online status. The avatar image is taken
     * from the info's subtitle.
     */
    public void bind(ChatTargetInfo info, ChatRoomOnlineStatusExtensionData onLineStatus, Listener listener) {
        this.onlineStatus = onLineStatus;
        this.listener = listener;

        avatarView.setSmallImage(info.getSubtitle());
        nameView.setText(onlineStatus.topic);
        joinButton.setOnClickListener(clickListener);

        ProfileCore profileCore = RelationUtils.findProfileCore(this.onlineStatus.ownerUid, false, false);
        // A cached profile gives the tip at once. Otherwise the tip keeps its old text until
        // showTips is called, and with no listener nothing asks for the profile.
        if (profileCore != null) {
            tipView.setText(getContext().getResources().getString(R.string.compose_chatroom_tips, profileCore.getNickname()));
        } else if (this.listener != null) {
            listener.onUidMissing(this.onlineStatus.ownerUid);
        }
    }

    public void showTips(UserProfile userProfile) {
        tipView.setText(getContext().getResources().getString(R.string.compose_chatroom_tips, userProfile.getNickname()));
    }

    public interface Listener {
        /**
         * bind only calls onUidMissing, passing the room owner's uid.
         */
        void onUidMissing(long uid);

        void onNameMissing(String chatRoomName);
    }
}
