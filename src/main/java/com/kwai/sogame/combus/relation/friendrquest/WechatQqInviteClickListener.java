/*
 * Click handler for the WeChat/QQ row. It opens the fans list when setFriendCounts has recorded a
 * positive WeChat/QQ count, and otherwise opens the cipher dialog through the header view's
 * onCipherClick.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friend.activity.WechatQQFansActivity;

class WechatQqInviteClickListener extends SafeClickListener {
        final FriendAddHeaderView headerView;

            WechatQqInviteClickListener(FriendAddHeaderView headerView) {
                this.headerView = headerView;
            }

            @Override
            public void onSafeClick(View view) {
                // The count is 0 until setFriendCounts runs, so clicks before then take the cipher
                // path.
                if (headerView.wechatQqCount > 0) {
                    WechatQQFansActivity.start(headerView.getContext());
                } else {
                    headerView.onCipherClick();
                }
            }
        }
