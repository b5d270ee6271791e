/*
 * Reacts to keyboard changes reported through the CommonDialog callback. When the keyboard opens,
 * it resizes and shows the panel's emptyView placeholder; otherwise it hands control to the
 * panel's onKeyboardHidden. It reads and writes emptyView on the GameChatPanelView given at
 * construction, so that view must be set up before callbacks arrive.
 */
package com.kwai.sogame.subbus.chatroom.multigame.view;

import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;

class GameChatPanelKeyboardListener implements CommonDialog.CommonDialogCallback {

    final GameChatPanelView panelView;

    GameChatPanelKeyboardListener(GameChatPanelView view) {
        this.panelView = view;
    }

    @Override
    public void onKeyboardChanged(boolean open, int time) {
        // Only an open keyboard with a non-negative height takes this branch. A closed keyboard,
        // or a negative height, falls through to onKeyboardHidden.
        if (open && time >= 0) {
            // Skips the relayout when the placeholder is already visible at the reported height.
            if (panelView.emptyView.getVisibility() != View.VISIBLE || panelView.emptyView.getHeight() != time) {
                Logger.debug("GameChatPanelView",
                        "keyboardHeight=" + time + ", mEmptyView.getHeight()=" + panelView.emptyView.getHeight());
                // 键盘弹起时用空白 view 占位
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) panelView.emptyView.getLayoutParams();
                // The placeholder height is the keyboard height plus the status bar height. For
                // example, a keyboard of 800 px and a status bar of 60 px give 860 px.
                lp1.height = time + AppUtils.getStatusBarHeight(AppContext.getContext());
                panelView.emptyView.setVisibility(View.VISIBLE);
                panelView.emptyView.setLayoutParams(lp1);
            }
        } else {
            panelView.onKeyboardHidden();
        }
    }
}
