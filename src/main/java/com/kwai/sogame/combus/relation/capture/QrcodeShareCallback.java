/*
 * Receives the outcome of rendering the share content view to a file. In share mode it opens the
 * picture share dialog for that path; otherwise it confirms the save with a toast. A failure shows
 * the save-failed toast.
 */
package com.kwai.sogame.combus.relation.capture;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

class QrcodeShareCallback implements ShareImageUtils.ShareCallback {
    final MyQrcodeActivity activity;

    QrcodeShareCallback(MyQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String path) {
        // shareMode is read when the callback fires, so it reflects the last button pressed.
        if (activity.shareMode) {
            if (Logger.isDebug()) {
                Logger.info("share -- img generate succ, imgPath = " + path);
            }
            activity.postSafely(() ->
                    GameInviteDialog.showPicShareDialog(activity, path));
        } else {
            AppUtils.showToast(R.string.image_save_success);
        }
    }

    @Override
    public void onFailed() {
        Logger.error("share -- img generate fail");
        AppUtils.showToast(R.string.image_save_fail);
    }
}
