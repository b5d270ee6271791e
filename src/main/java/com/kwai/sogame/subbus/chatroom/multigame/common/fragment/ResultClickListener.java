/*
 * Handles the result screen's buttons. Close and again each call onCountDownChanged with a
 * different number, and share opens the game invite dialog on the fragment's activity.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

class ResultClickListener extends SafeClickListener {
    final CommonGameResultFragment fragment;

    ResultClickListener(CommonGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // If the fragment has no action listener, close and again do nothing.
                if (fragment.actionListener != null) {
                    fragment.actionListener.onCountDownChanged(1);
                }
                break;

            case R.id.again_btn:
                if (fragment.actionListener != null) {
                    fragment.actionListener.onCountDownChanged(2);
                }
                break;

            case R.id.share_btn:
                // Share does not depend on the listener and always opens the dialog.
                GameInviteDialog.showInviteDialog(fragment.getBaseActivity(), 2, 7, true);
                break;

        }
    }
}
