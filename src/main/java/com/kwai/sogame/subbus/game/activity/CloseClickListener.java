/*
 * Closes the match preview screen on a click by calling finish() on the held activity, which also
 * plays that activity's slide-out animation.
 */
package com.kwai.sogame.subbus.game.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * 单机匹配页关闭按钮点击事件监听器
 */
class CloseClickListener extends SafeClickListener {

    final GameMatchPreviewActivity activity;

    CloseClickListener(GameMatchPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
