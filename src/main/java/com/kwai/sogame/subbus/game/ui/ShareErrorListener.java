/*
 * Share listener whose error callback logs the message under the result-video tag and shows the
 * install-app toast, keyed by this listener's hash code.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.chat.components.log.Logger;
import com.kwai.opensdk.share.IShareListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ToastManager;

/**
 * 分享出错时提示安装客户端
 */
class ShareErrorListener implements IShareListener {

    final GameResultVideoActivity activity;

    ShareErrorListener(GameResultVideoActivity context) {
        activity = context;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.error("GameResultVideoActivity", errorMsg);
        ToastManager.getInstance().showToast(hashCode(), R.string.game_result_confirm_install_kwai_app);
    }

}
