/*
 * Adapts the share panel's callbacks to the header view. Each platform button passes a fixed
 * platform name to FriendAddHeaderView.requestShare, which enters the throttled share flow, and
 * the cipher button calls the header's onCipherClick directly.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import com.kwai.sogame.combus.ui.view.ShareView;

class InviteShareListener implements ShareView.ShareListener {
        final FriendAddHeaderView headerView;

            InviteShareListener(FriendAddHeaderView headerView) {
                this.headerView = headerView;
            }

            @Override
            public void onWechatClick() {
                // These names are later parsed by ThirdPlatformTypeEnum.parsePlatformType or
                // handed to the host's ShareCallback unchanged.
                FriendAddHeaderView.requestShare(headerView, "wechat");
            }

            @Override
            public void onMomentClick() {
                FriendAddHeaderView.requestShare(headerView, "moments");
            }

            @Override
            public void onQqClick() {
                FriendAddHeaderView.requestShare(headerView, "qq");
            }

            @Override
            public void onQzoneClick() {
                FriendAddHeaderView.requestShare(headerView, "qzone");
            }

            @Override
            public void onCipherClick() {
                headerView.onCipherClick();
            }
        }
