/*
 * Handles the verify step of the phone-binding screen. verifyRequest turns a phone number and code
 * into a bind request, and onRequestSuccess turns the bind response into a toast, a dialog or the
 * closing of the activity. The activity is held only weakly, so each UI step that needs it first
 * checks that it still exists.
 */
package com.kwai.sogame.combus.setting.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.BindPhoneNumResponse;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.login.VerifyCodeFragment;
import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;
import com.kwai.sogame.combus.utils.BizUtils;

import java.lang.ref.WeakReference;

public class PhoneNumBindPresenter implements VerifyCodeFragment.IPresenter {

    /**
     * The presenter does not keep the activity alive through this reference, so get() can return
     * null once the activity has been collected.
     */
    private WeakReference<PhoneNumBindActivity> weakReference;

    public PhoneNumBindPresenter(PhoneNumBindActivity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public BaseHttpResponse verifyRequest(String phoneNumber, String verifyCode) {
        // If either field is empty, this returns null and sends no request; otherwise it returns
        // the response of the bind call as it is.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
            return AccountHttpManager
                    .bindPhoneNum("+86", phoneNumber, verifyCode, String.valueOf(32));
        }
        return null;
    }

    @Override
    public void onRequestSuccess(BaseHttpResponse resp) {
        MyLog.i("verify success.");
        // A null response, or one of any other type, is dropped without any message to the user.
        if (resp == null || !(resp instanceof BindPhoneNumResponse)) {
            return;
        }
        BindPhoneNumResponse response = (BindPhoneNumResponse) resp;
        if (response == null) {
            BizUtils.showToastShort(R.string.bind_phone_faild_not_result);
            return;
        }
        // Only success closes the activity. An already-bound number gets a dialog, which needs a
        // live activity. A registered number gets a fixed toast.
        if (response.isSuccess()) {
            BizUtils.showToastShort(R.string.bind_phone_success);
            if (weakReference.get() != null) {
                weakReference.get().finish();
            }
        } else if (response.isHasBeenBinded()) {
            if (weakReference.get() != null) {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(weakReference.get());
                builder.setTitle(R.string.sns_bind_phone_fail)
                        .setMessage(R.string.sns_bind_phone_fail_tips);
                builder.create().show();
            }
            return;
        } else if (response.isHasBeenRegisted()) {
            BizUtils.showToastShort(R.string.bind_phone_has_registed);
        } else {
            // Any other failure shows the error text carried in the response.
            BizUtils.showToastShort(response.errorInfo.errorMsg);
        }

    }
}
