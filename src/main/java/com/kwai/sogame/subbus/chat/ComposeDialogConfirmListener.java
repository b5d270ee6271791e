/*
 * Dialog button handler that passes a click on to the loading view's onConfirm callback.
 */
package com.kwai.sogame.subbus.chat;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.chat.contract.ChatLoadingView;

class ComposeDialogConfirmListener implements DialogInterface.OnClickListener {

    final ComposeMessageFragment fragment;
    final ChatLoadingView loadingView;

    ComposeDialogConfirmListener(ComposeMessageFragment fragment, ChatLoadingView loadingView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading view may be absent, and a null one makes the click do nothing.
        if (loadingView != null) {
            loadingView.onConfirm();
        }
    }
}
