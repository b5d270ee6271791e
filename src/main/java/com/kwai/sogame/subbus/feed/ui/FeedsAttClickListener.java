/*
 * Handles the feed watcher's buttons: the arrow toggles the overlay areas, and like, more and
 * message act on the watcher's current feed item. Like goes through the watcher's presenter, and
 * more opens the feed menu dialog. Message opens a chat with the item's publisher and attaches the
 * item to it. Every action reads fields of the watcher at click time.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.feed.utils.FeedDialogUtils;

class FeedsAttClickListener implements View.OnClickListener {

    FeedsAttWatcher watcher;

    FeedsAttClickListener(FeedsAttWatcher feedsAttWatcher) {
        this.watcher = feedsAttWatcher;
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored while the watcher animates.
        if (watcher.animating) {
            return;
        }
        switch (v.getId()) {
            case R.id.arrow_down_p:
                // Rotation of 90 or more means the areas are slid away by at least half their
                // height (see the arrow listener), so true is passed when they are mostly hidden
                // and false when they are mostly in place.
                watcher.animateVisibility(watcher.arrowDown.getRotation() >= 90);
                break;
            case R.id.like_btn:
                if (watcher.currentFeedItem != null) {
                    // Requests the opposite of the current liked flag, sending along the watcher
                    // context's hash code and the scene.
                    watcher.presenter.updateItemLike(watcher.currentFeedItem, !watcher.currentFeedItem.liked,
                            watcher.getContext().hashCode(), watcher.feedScene, true);
                }
                break;
            case R.id.more_btn:
                if (watcher.currentFeedItem != null) {
                    FeedDialogUtils.showFeedMenu(watcher.getContext(), watcher.presenter, watcher.currentFeedItem,
                            watcher.feedScene, watcher.compactMode);
                }
                break;
            case R.id.msg_btn:
                if (watcher.currentFeedItem != null) {
                    // The profile may be absent, in which case the chat opens without a title set.
                    ProfileCore profile = ProfileManager.getInstance().getProfile(watcher.currentFeedItem.publishUser);
                    ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                    chatTargetInfo.setTargetId(watcher.currentFeedItem.publishUser);
                    if (profile != null) {
                        chatTargetInfo.setTitle(profile.getNickname());
                    }
                    // The fixed target type, status and room type values are passed as they stand,
                    // and the feed item goes with them so the chat screen receives it.
                    chatTargetInfo.setTargetType(0);
                    chatTargetInfo.setStatus(1);
                    chatTargetInfo.setRoomType(8);
                    chatTargetInfo.setFeedItem(watcher.currentFeedItem);
                    ComposeMessageActivity.startComposeMessage(watcher.getContext(), chatTargetInfo);
                }
                break;
            default:
                break;
        }
    }
}
