/*
 * Opens the VIP center web page, titled with the VIP title string, when any button of the dialog
 * is clicked.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.content.DialogInterface;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;

class VipDialogClickListener implements DialogInterface.OnClickListener {

    final ChatRoomBackgroundFragment fragment;

    VipDialogClickListener(ChatRoomBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fragment without a context can neither start an activity nor read strings, so the
        // dialog is only dismissed.
        if (fragment.getContext() == null) {
            dialog.dismiss();
            return;
        }
        SogameWebViewActivity.start(fragment.getContext(), fragment.getContext().getString(R.string.vip_title),
                VipCenterUrls.getVipCenterUrl(16));
    }
}
