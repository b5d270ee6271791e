/*
 * Click handler for the payment row's action: when the clicked view is action_tv it shows the
 * cancel fragment over the content area with the activity's renewal list and cancel callback, and
 * stores the fragment so later successful cancels can update it.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.vip.autorenew.fragment.VipAutoRenewCancelFragment;

class OpenCancelFragmentListener extends SafeClickListener {

    final VipAutoRenewManageActivity activity;

    OpenCancelFragmentListener(VipAutoRenewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.action_tv) {
            activity.cancelFragment = VipAutoRenewCancelFragment
                    .show(activity, android.R.id.content, activity.renewList, activity.presenterCallback);
        }
    }
}
