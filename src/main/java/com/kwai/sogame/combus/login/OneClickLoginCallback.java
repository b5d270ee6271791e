/*
 * Carries one-click login on once the phone-number lookup finishes. On success it dismisses
 * loading and builds a quick-login fragment with the number as its argument and the activity's
 * presenter as result callback. It adds that fragment to the content container, sets login state 5
 * and reports. On failure it falls back to the phone-entry fragment.
 */
package com.kwai.sogame.combus.login;

import android.os.Bundle;

import com.kwai.sogame.R;

class OneClickLoginCallback implements LoginManager.LoginSessionListener {
    final LoginActivity activity;

    OneClickLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPhoneNumber(String phone) {
        activity.dismissLoading2();
        Bundle bundle = new Bundle();
        bundle.putString("one_click_phone_number", phone);
        activity.quickLoginFragment = new QuickLoginFragment();
        activity.quickLoginFragment.setResultCallback(activity.loginPresenter);
        activity.quickLoginFragment.setArguments(bundle);
        activity.addFragment(activity.quickLoginFragment, R.id.content_view, "one_click_login_fragment", true);
        activity.loginState = 5;
        activity.reportOneKeyLogin("1");
    }

    @Override
    public void onGetPhoneNumberFailed(String errorCode) {
        activity.dismissLoading2();
        activity.showPhoneFragment("key_launch_from_type", 1);
        activity.reportOneKeyLogin("0");
    }
}
