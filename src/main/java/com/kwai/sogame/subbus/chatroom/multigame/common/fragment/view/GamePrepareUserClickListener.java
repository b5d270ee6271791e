/*
 * Sends clicks on a GamePrepareUserView's avatar and join button to that view's listeners. It
 * reads the profile and listener fields only when a click happens, so setters called after
 * construction still take effect.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment.view;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class GamePrepareUserClickListener extends SafeClickListener {
    final GamePrepareUserView outerView;

    GamePrepareUserClickListener(GamePrepareUserView view) {
        outerView = view;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_dv:
                // Both checks are needed: clearUser nulls profile for an empty seat, and the
                // avatar listener may never have been set.
                if (outerView.profileClickListener != null && outerView.profile != null) {
                    outerView.profileClickListener.onAvatarClick(outerView.profile.getUid());
                }
                break;
            case R.id.apply_join_btn:
                if (outerView.gameActionListener != null) {
                    outerView.gameActionListener.onGameCancel();
                }
                break;
            default:
                break;
        }
    }
}
