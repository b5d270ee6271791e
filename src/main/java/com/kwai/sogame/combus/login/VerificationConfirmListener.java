package com.kwai.sogame.combus.login;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

/**
 * Sends the verification code that the server asked for, with the token of the login in progress.
 */
class VerificationConfirmListener implements DialogInterface.OnClickListener {
    final LoginSNSFragment fragment;
    final EditText input;

    VerificationConfirmListener(LoginSNSFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            ToastUtils.showToast(R.string.sns_login_input_verification_code);
            return;
        }
        fragment.showLoadingDialog();
        fragment.presenter.login(fragment.loginType, fragment.accessToken, input.getText().toString().trim());
    }
}
