/*
 * Share listener for showShareDialogWithCallback: it closes the dialog and posts the close event
 * first, then forwards the tapped target id to the caller's adapter if one was given.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.combus.share.action.ShareActionAdapter;

final class GameInviteShareDelegateCallback extends ShareActionAdapter {

    final GameInviteDialog dialog;
    final ShareActionAdapter delegate;

    GameInviteShareDelegateCallback(GameInviteDialog dialog, ShareActionAdapter delegate) {
        this.dialog = dialog;
        this.delegate = delegate;
    }

    @Override
    public void dispatch(int shareId) {
        // Because closing comes first, the delegate runs with the dialog already dismissed.
        dialog.closeInvite(true);
        if (delegate != null) {
            delegate.dispatch(shareId);
        }
    }
}
