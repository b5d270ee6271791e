/*
 * Share-channel callback for BottomShareDialog: it reports the chosen channel, shares the dialog's
 * static ShareInfo to that platform and then dismisses the dialog.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.view.BottomShareView;
import com.kwai.sogame.combus.util.AppUtils;

class ShareChannelListener implements BottomShareView.ShareListener {

    final BottomShareDialog owner;

    ShareChannelListener(BottomShareDialog bottomShareDialog) {
        this.owner = bottomShareDialog;
    }

    @Override
    public void onShare(int channel) {
        // Without a ShareInfo, a failure toast is shown and the dialog stays open.
        if (BottomShareDialog.shareInfo == null) {
            AppUtils.showToast(R.string.live_share_fail);
        } else {
            owner.reportChannel(channel);
            ShareManager.getInstance().shareToPlatformId(channel, owner.getContext(), BottomShareDialog.shareInfo);
            owner.dismiss();
        }
    }
}
