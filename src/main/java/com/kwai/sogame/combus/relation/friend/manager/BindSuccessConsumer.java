/*
 * Handles the SnsBindResult that the bind Observable delivers on the main thread. On success it
 * posts a SyncEvent, stores the returned name, avatar and gender in AccountManager as a
 * third-party profile, hides the loading indicator, calls onSuccess and opens KwaiFansActivity. On
 * failure it picks a message by result kind, calls onFailure, and then hides the indicator.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.kssync.event.SyncEvent;

import io.reactivex.functions.Consumer;

class BindSuccessConsumer implements Consumer {

    final KwaiLoginListener parent;

    BindSuccessConsumer(KwaiLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void accept(@NonNull Object device) throws Exception {
        handleAccount((SnsBindResult) device);
    }

    public void handleAccount(@NonNull SnsBindResult result) throws Exception {
        if (result.isSuccess()) {
            EventBusUtils.post(new SyncEvent());
            //bind succ
            AppUtils.showToast(R.string.bind_sns_success);
            OwnerExtraInfo.ThirdPartyAccount account = new OwnerExtraInfo.ThirdPartyAccount();
            account.setAvatar(result.icon);
            account.setName(result.name);

            // Gender stays unset when the string is empty or is neither "MALE" nor "FEMALE". For
            // example, "male" matches neither, because equals is case-sensitive.
            if (!TextUtils.isEmpty(result.gender)) {
                if ("MALE".equals(result.gender)) {
                    account.setGender(1);
                } else if ("FEMALE".equals(result.gender)) {
                    account.setGender(2);
                }
            }

            // The platform code is fixed at 6 for every profile stored here.
            account.setPlatform(6);
            AccountManager.getInstance().addThirdPartyProfile(account);

            if (parent.activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) parent.activity).dismissLoading3();
            } else if (parent.activity instanceof BaseActivity) {
                ((BaseActivity) parent.activity).postDismissLoading();
            }
            // The callback receives onSuccess before KwaiFansActivity.start is called with the
            // same activity.
            if (parent.callback != null) {
                parent.callback.onSuccess();
            }
            KwaiFansActivity.start(parent.activity);
        } else {
            // Only user-not-found shows a dialog and reports onFailure(true). Token-invalid and
            // every other failure show a toast and report onFailure(false).
            if (result.isUserNotFound()) {
                //bind fail
                MyAlertDialog.Builder b = new MyAlertDialog.Builder(parent.activity);
                b.setMessage(R.string.sns_bind_kwai_fail);
                b.setTitle(R.string.sns_bind_kwai_fail_tips);
                b.setPositiveButton(AppContext.getContext().getString(R.string.ok), null);
                b.create().show();
                if (parent.callback != null) {
                    parent.callback.onFailure(true);
                }
            } else if (result.isTokenInvalid()) {
                AppUtils.showToast(R.string.sns_bind_fail);
                if (parent.callback != null) {
                    parent.callback.onFailure(false);
                }
            } else {
                // Any other failure shows the server's errorMsg text as the toast.
                AppUtils.showToast((CharSequence) result.result.errorMsg);
                if (parent.callback != null) {
                    parent.callback.onFailure(false);
                }
            }
            // Unlike the success path, the failure path hides the indicator after the callback has
            // run.
            if (parent.activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) parent.activity).dismissLoading3();
            } else if (parent.activity instanceof BaseActivity) {
                ((BaseActivity) parent.activity).postDismissLoading();
            }
        }
    }
}
