package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.liveanswer.contract.VerifyIdentityView;

/**
 * Starts the SMS check of the bound phone number before a real name may be bound.
 */
public class VerifyIdentityPresenter {

    private final VerifyIdentityView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public VerifyIdentityPresenter(VerifyIdentityView view) {
        this.view = view;
    }

    /**
     * Opens the code page once the account's phone number is known; without one nothing opens.
     */
    public void requestSmsVerify() {
        view.showLoading();
        ThreadPools.execute(() -> {
            final String phone = AccountManager.getInstance().getBindPhone();
            handler.post(() -> {
                view.hideLoading();
                if (!TextUtils.isEmpty(phone)) {
                    view.openSmsVerify();
                }
            });
        });
    }
}
