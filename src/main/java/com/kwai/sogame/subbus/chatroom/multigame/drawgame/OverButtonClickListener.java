/*
 * Click handler for the game over fragment's buttons, chosen by view id inside
 * SafeClickListener.onSafeClick. Close and again both reset the timer on the fragment's
 * gameActionListener, with 1 for close and 2 for again, and do nothing without a listener. Share
 * opens the game invite dialog from the fragment's activity, and any other id is ignored.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

class OverButtonClickListener extends SafeClickListener {
    final ChatDrawGameOverFragment fragment;

    OverButtonClickListener(ChatDrawGameOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                if (fragment.gameActionListener != null) {
                    fragment.gameActionListener.onTimerReset(1);
                }
                break;
            case R.id.again_btn:
                if (fragment.gameActionListener != null) {
                    fragment.gameActionListener.onTimerReset(2);
                }
                break;
            case R.id.share_btn:
                GameInviteDialog.showInviteDialog(
                        fragment.getBaseActivity(),
                        2,
                        7,
                        true);
                break;
            default:
        }
    }
}
