/*
 * Routes header callbacks to the home fragment: the close callback opens the invite dialog with
 * type 1, share channel 2 and the cipher option on, and the invite callback shows the fragment's
 * loading state.
 */
package com.kwai.sogame.subbus.game.ui;

class GameHomeHeaderListener implements GameHomeHeaderView.HeaderCallback {

    final GameHomeFragment fragment;

    GameHomeHeaderListener(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseClick() {
        GameInviteDialog.showInviteDialog(fragment.getBaseActivity(), 1, 2, true);
    }

    @Override
    public void onInviteClick() {
        fragment.showLoading();
    }

}
