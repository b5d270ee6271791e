/*
 * Decides on the main thread whether to ask before searching by the user's open id. If the flag
 * was false, a dialog asks first, and only its positive button starts the search. If the flag was
 * true, the search runs at once.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.relation.friend.data.KwaiUserInfo;

import io.reactivex.functions.Consumer;

class InviteResultConsumer implements Consumer<Boolean> {
    final FansItemListener listener;
    final KwaiUserInfo info;

    InviteResultConsumer(FansItemListener listener, KwaiUserInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        handleResult(aBoolean);
    }

    /**
     * The flag passed in was read before InviteShownConsumer stored true. So the first avatar
     * click still sees false and shows the dialog, and later clicks go straight to the search.
     */
    public void handleResult(Boolean aBoolean) {

        if (!aBoolean) {
            final KwaiUserInfo userInfo = info;
            new MyAlertDialog.Builder(listener.activity)
                    .setTitle(R.string.kwai_fans_dlg_title)
                    .setMessage(R.string.kwai_fans_dlg_msg)
                    .setPositiveButton(R.string.kwai_fans_dlg_btn_positive, (dialog, which) -> {
                        // presenter is checked again when the button is clicked, since that
                        // happens after this method has returned.
                        if (listener.activity.presenter != null) {
                            listener.activity.presenter.searchFriends(userInfo.getOpenId());
                        }
                    })
                    .setNegativeButton(R.string.kwai_fans_dlg_btn_negative, (dialog, which) -> {
                    })
                    .create().show();
        } else {
            if (listener.activity.presenter != null) {
                listener.activity.presenter.searchFriends(info.getOpenId());
            }
        }
    }
}
