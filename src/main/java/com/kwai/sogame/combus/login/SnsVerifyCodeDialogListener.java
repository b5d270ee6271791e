/*
 * On a dialog button click, retries the third-party login with the stored access token and the
 * typed verification code. It uses the platform that SnsLoginListener recorded.
 */
package com.kwai.sogame.combus.login;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;

class SnsVerifyCodeDialogListener implements DialogInterface.OnClickListener {
    final LoginSNSFragment fragment;
    final EditText input;

    SnsVerifyCodeDialogListener(LoginSNSFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(input.getText())) {
            SoGameUtils.showToast(R.string.sns_login_input_verification_code);
        } else {
            // thirdPartyType must be set before a click, because a switch on a null String throws
            // NullPointerException, and unknown platforms fall through to no action.
            switch (fragment.thirdPartyType) {
                case "wechat":
                    // Leading and trailing whitespace is trimmed from the code before it is sent.
                    fragment.thirdPartyHelper.loginWithWechat(fragment.accessToken, input.getText().toString().trim());
                    break;
                case "qq":
                    fragment.thirdPartyHelper.loginWithQQ(fragment.accessToken, input.getText().toString().trim());
                    break;
                case "kwai":
                    fragment.thirdPartyHelper.loginWithKwai(fragment.accessToken, input.getText().toString().trim());
                    break;
                default:
                    break;
            }
        }
    }
}
