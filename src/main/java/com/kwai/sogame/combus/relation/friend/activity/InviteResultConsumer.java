/*
 * Receives the stored invite-dialog-shown flag on the main thread and starts loading the packet
 * for the chosen user's open id. When the flag is false it first shows a confirm dialog and loads
 * only if the positive button is pressed; when true it loads at once.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

import io.reactivex.functions.Consumer;

class InviteResultConsumer implements Consumer {
    final KwaiUserInfo info;
    final KwaiFansActionListener listener;

    InviteResultConsumer(KwaiFansActionListener _this, KwaiUserInfo info) {
        listener = _this;
        this.info = info;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast relies on the upstream emitting a Boolean, as InviteShownSubscriber does.
        showInviteDialog((Boolean)o);
    }

    // Asks for confirmation only until the invite dialog has been shown once
    public void showInviteDialog(Boolean shown) throws Exception {
        if (!shown) {
            // The dialog is built on listener.activity, so this must run on the main thread, which
            // the subscribing chain arranges with observeOn.
            MyAlertDialog dialog = new MyAlertDialog.Builder(listener.activity)
                    .setTitle(R.string.kwai_fans_dlg_title)
                    .setMessage(R.string.kwai_fans_dlg_msg)
                    .setPositiveButton(R.string.kwai_fans_dlg_btn_positive, (dialog1, which) -> {
                        // Both branches check the presenter for null before loading; the negative
                        // button does nothing.
                        if (listener.activity.presenter != null) {
                            listener.activity.presenter.loadPacket(info.getOpenId());
                        }
                    })
                    .setNegativeButton(R.string.kwai_fans_dlg_btn_negative, (dialog1, which) -> {

                    })
                    .create();
            dialog.show();
        } else {
            if (listener.activity.presenter != null) {
                listener.activity.presenter.loadPacket(info.getOpenId());
            }
        }
    }
}
