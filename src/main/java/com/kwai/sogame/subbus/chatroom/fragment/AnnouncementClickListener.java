/*
 * Routes clicks in the announcement fragment by view id, reading its package-private announcement
 * and callback fields: the post button either closes the fragment or hands the announcement to the
 * callback, and the close icon closes it.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class AnnouncementClickListener extends SafeClickListener {

    final ChatRoomAnnouncementFragment fragment;

    AnnouncementClickListener(ChatRoomAnnouncementFragment f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:
                // With no announcement the post button just closes; otherwise the fragment is left
                // open and only the callback, when set, acts.
                if (fragment.announcement == null) {
                    fragment.closeFragment();
                } else if (fragment.callback != null){
                    fragment.callback.onResult(fragment.announcement);
                }
                break;
            case R.id.close_iv:
                fragment.closeFragment();
                break;
            default:
                break;
        }
    }
}
