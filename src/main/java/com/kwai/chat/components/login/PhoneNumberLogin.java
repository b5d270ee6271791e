/*
 * A login that can also fetch a phone number, delivering either the number or an error message
 * through PhoneNumberCallback.
 */
package com.kwai.chat.components.login;

import android.app.Activity;

public abstract class PhoneNumberLogin extends AbstractLogin {
    public PhoneNumberLogin(Activity activity) {
        super(activity);
    }

    public abstract void fetchPhoneNumber(PhoneNumberCallback callback);

    public interface PhoneNumberCallback {
        void onPhoneNumber(String phoneNumber);
        void onPhoneError(String msg);
    }
}
