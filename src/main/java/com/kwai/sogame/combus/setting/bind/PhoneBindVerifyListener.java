/*
 * Implements LoginRequester to bind a phone number to the current account. login sends the phone
 * and verification code to AccountApi.bindPhoneNum, and onResult turns the returned
 * BindPhoneResult into a tip, a dialog or closing the activity. The activity is held weakly, so
 * steps that need it are skipped once it is gone.
 */
package com.kwai.sogame.combus.setting.bind;

import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.BindPhoneResult;
import com.kwai.sogame.combus.login.LoginRequester;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.lang.ref.WeakReference;

public class PhoneBindVerifyListener implements LoginRequester {

    private WeakReference<PhoneNumBindActivity> activityRef;

    public PhoneBindVerifyListener(PhoneNumBindActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public BaseResponse login(String phone, String verfiyCode) {

        // If either field is null or empty, null is returned without a network call, and onResult
        // ignores a null response.
        if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(verfiyCode))) {
            // The country code is fixed to "+86", and the last argument is the number 32 passed as
            // a string.
            return AccountApi.bindPhoneNum("+86", phone, verfiyCode,
                    String.valueOf(32));
        }

        return null;
    }

    @Override
    public void onResult(BaseResponse response) {
        Logger.log("verify success.");
        // A response of any other type is ignored without a tip.
        if (response != null && response instanceof BindPhoneResult) {
            BindPhoneResult bindResult = (BindPhoneResult) response;
            if (bindResult == null) {
                AppUtils.showTip(R.string.bind_phone_faild_not_result);
            } else if (bindResult.isSuccess()) {
                AppUtils.showTip(R.string.bind_phone_success);
                // The success tip shows regardless; finish runs only while the activity still
                // exists.
                if (activityRef.get() != null) {
                    activityRef.get().finish();
                }
            } else {
                // Three failure branches: not bound opens a dialog on the activity, already bound
                // shows a fixed tip, and anything else shows the server's errorMsg.
                if (bindResult.isPhoneNotBound()) {
                    if (activityRef.get() != null) {
                        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activityRef.get());
                        builder.setTitle(R.string.sns_bind_phone_fail);
                        builder.setMessage(R.string.sns_bind_phone_fail_tips);
                        builder.create().show();
                    }
                } else if (bindResult.isPhoneAlreadyBound()) {
                    AppUtils.showTip(R.string.bind_phone_has_registed);
                } else {
                    AppUtils.showTip((CharSequence) bindResult.result.errorMsg);
                }
            }
        }
    }
}
