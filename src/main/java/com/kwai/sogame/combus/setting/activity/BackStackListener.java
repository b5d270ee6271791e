/*
 * Reacts to back-stack changes in the phone-binding activity. When exactly one entry is left, it
 * shows that activity's inputPhoneFragment again.
 */
package com.kwai.sogame.combus.setting.activity;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final PhoneNumBindActivity activity;

    BackStackListener(PhoneNumBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // State loss is allowed so the show can still commit after the activity has saved its
            // state, where a plain commit would throw.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(activity.inputPhoneFragment)
                    .commitAllowingStateLoss();
        }
    }
}
