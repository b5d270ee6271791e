package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerAccount;
import com.kwai.sogame.subbus.liveanswer.contract.VerifySmsCodeView;
import com.kwai.sogame.subbus.liveanswer.data.SmsVerifyResult;

/**
 * Sends an SMS code to the account's phone, counts down until it may be sent again, and checks the
 * code the player types.
 */
public class VerifySmsCodePresenter {

    private static final int RESEND_SECONDS = 60;

    /**
     * The SMS action of a phone check.
     */
    private static final int SMS_ACTION_VERIFY = 255;

    private final VerifySmsCodeView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int secondsLeft;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            view.updateResendCountdown(secondsLeft);
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public VerifySmsCodePresenter(VerifySmsCodeView view) {
        this.view = view;
    }

    public void sendCode() {
        final String phone = AccountManager.getInstance().getBindPhone();
        secondsLeft = RESEND_SECONDS;
        view.updateResendCountdown(secondsLeft);
        handler.removeCallbacks(countdown);
        handler.postDelayed(countdown, 1000L);
        ThreadPools.execute(() -> {
            HttpErrorInfo info = AccountHttpManager.sendSmsVerifyCode("+86", phone,
                    String.valueOf(SMS_ACTION_VERIFY), "false");
            if (info == null || !info.isSuccessCode()) {
                final String msg = info == null ? null : info.errorMsg;
                handler.post(() -> {
                    stopCountdown();
                    view.updateResendCountdown(0);
                    view.showError(msg == null ? "" : msg);
                });
            }
        });
    }

    public void resendCode() {
        sendCode();
    }

    public void stopCountdown() {
        handler.removeCallbacks(countdown);
    }

    public void verifyCode(String code) {
        ThreadPools.execute(() -> {
            BaseHttpResponse response = AccountHttpManager.verifyPhoneNum(code);
            final SmsVerifyResult result = response == null ? new SmsVerifyResult(false, null)
                    : new SmsVerifyResult(response.isSuccess(), response.getErrorMsg());
            if (result.isSuccess()) {
                EventBus.get(LiveAnswerAccount.class).setVerified(true);
            }
            handler.post(() -> {
                if (!result.isSuccess() && result.getErrorMsg() != null) {
                    view.showError(result.getErrorMsg());
                }
                view.onVerifyResult(result);
            });
        });
    }
}
