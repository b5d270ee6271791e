/*
 * Copies freshly loaded target details (name, title, online status, member ids, send status) into
 * the compose fragment's ChatTargetInfo, then refreshes the subtitle, title and status views. It
 * creates the target info when the fragment has none.
 */
package com.kwai.sogame.subbus.chat;

import android.text.TextUtils;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import java.util.ArrayList;

class ChatTargetUpdater implements Runnable {
    final CleanComposeMessageFragment fragment;
    final String name;
    final String title;
    final OnlineStatus status;
    final ArrayList list;
    final int type;

    ChatTargetUpdater(CleanComposeMessageFragment f,
                      String n,
                      String t,
                      OnlineStatus os,
                      ArrayList l,
                      int ty) {
        fragment = f;
        name = n;
        title = t;
        status = os;
        list = l;
        type = ty;
    }

    @Override
    public void run() {
        // Returns before any field or view is touched when composeView is null.
        if (fragment.composeView == null) {
            return;
        }
        // The lock is on the ComposeMessageFragment class object. It only excludes other code that
        // locks that same object.
        synchronized (ComposeMessageFragment.class) {
            if (fragment.targetInfo == null) {
                fragment.targetInfo = new ChatTargetInfo();
            }
        }
        // The subtitle view changes only for a non-empty name that differs from the stored one.
        // The stored subtitle below is overwritten even with an empty or null name.
        if (!TextUtils.isEmpty(name)
            && !name
            .equals(fragment.targetInfo.getSubtitle())) {
            fragment.composeView.updateSubtitle(name);
        }
        fragment.targetInfo.setTitle(title);
        fragment.targetInfo.setSubtitle(name);
        fragment.targetInfo.setOnlineStatus(status);
        // A null or empty list keeps the existing member ids.
        if (list != null && list.size() > 0) {
            fragment.targetInfo.setMemberIds(list);
        }
        fragment.targetInfo.setSendStatus(type);
        fragment.titleView.setText(title);
        fragment.updateOnlineStatus(status);
    }
}
