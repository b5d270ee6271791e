/*
 * Handles the two header callbacks for the fragment: the close callback opens the invite dialog
 * with the fragment's activity, and the invite callback shows the fragment's loading state.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.subbus.game.ui.GameHomeHeaderView;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

class BGameHomeHeaderListener implements GameHomeHeaderView.HeaderCallback {

    final BGameHomeFragment outerFragment;

    BGameHomeHeaderListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onCloseClick() {
        GameInviteDialog.showInviteDialog(outerFragment.getBaseActivity(), 1, 2, true);
    }

    @Override
    public void onInviteClick() {
        outerFragment.showLoading();
    }
}
