/*
 * Fills the host line of a chat-room invite bubble. With a profile, it shows that profile's avatar
 * and a host string built from the nickname. With null, it shows the default host text. It does
 * nothing if the bubble's views are not bound.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class HostProfileConsumer implements Consumer<UserProfile> {

    final ChatRoomInviteBubbleChildView bubbleView;

    HostProfileConsumer(ChatRoomInviteBubbleChildView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void accept(UserProfile profile) throws Exception {
        // Both views must be non-null. Otherwise the call does nothing, whatever the profile is.
        if (bubbleView.hostView != null && bubbleView.avatarView != null) {
            if (profile != null) {
                bubbleView.avatarView.setSmallImage(profile.getAvatar());
                // String.format puts the nickname into the chatroom_bubble_host format resource.
                String hostString = String.format(bubbleView.getContext().getString(R.string.chatroom_bubble_host),
                        profile.getNickname());
                bubbleView.hostView.setText(hostString);
            } else {
                // The null path is the one HostProfileSource posts to the main thread when the
                // profile lookup finds nothing.
                bubbleView.hostView.setText(R.string.chatroom_bubble_defalut_host);
            }
        }
    }
}
