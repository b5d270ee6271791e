/*
 * Runnable that copies fresh target details into the fragment's target info and refreshes the
 * views that show them: the subtitle, the title bar and the friend-add view.
 */
package com.kwai.sogame.subbus.chat;

import android.text.TextUtils;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import java.util.ArrayList;

class ComposeTargetInfoUpdateTask implements Runnable {
    final ComposeMessageFragment fragment;
    final String subtitle;
    final String title;
    final OnlineStatus onlineStatus;
    final ArrayList memberIds;
    final int sendStatus;

    ComposeTargetInfoUpdateTask(ComposeMessageFragment fragment, String subtitle, String title, OnlineStatus onlineStatus, ArrayList memberIds, int sendStatus) {
        this.fragment = fragment;
        this.subtitle = subtitle;
        this.title = title;
        this.onlineStatus = onlineStatus;
        this.memberIds = memberIds;
        this.sendStatus = sendStatus;
    }

    @Override
    public void run() {
        if (fragment.messageView == null) {
            return;
        }
        // The target info is created under the fragment class's lock when it is missing, so the
        // writes below always have an object.
        synchronized (ComposeMessageFragment.class) {
            if (fragment.targetInfo == null) {
                fragment.targetInfo = new ChatTargetInfo();
            }
        }
        // This comparison runs before setSubtitle overwrites the old value; an empty or unchanged
        // subtitle is not shown again.
        if (!TextUtils.isEmpty(subtitle) && !subtitle.equals(fragment.targetInfo.getSubtitle())) {
            fragment.messageView.showSubtitle(subtitle);
        }
        // Title, subtitle, online status and send status are always overwritten, including with
        // nulls.
        fragment.targetInfo.setTitle(title);
        fragment.targetInfo.setSubtitle(subtitle);
        fragment.targetInfo.setOnlineStatus(onlineStatus);
        // A null or empty member list keeps the previous members.
        if (memberIds != null && memberIds.size() > 0) {
            fragment.targetInfo.setMemberIds(memberIds);
        }
        fragment.targetInfo.setSendStatus(sendStatus);
        fragment.titleBar.bindChatTarget(fragment.targetInfo, fragment.linkMicController);
        if (fragment.friendAddView != null) {
            fragment.friendAddView.bind(fragment.targetInfo, fragment);
        }
    }
}
