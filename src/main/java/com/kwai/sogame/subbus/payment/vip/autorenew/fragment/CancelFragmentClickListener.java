/*
 * Click listener for the title-bar back button on the cancel screen; each safe click asks the
 * owning fragment to remove itself through popSelf.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class CancelFragmentClickListener extends SafeClickListener {
    final VipAutoRenewCancelFragment fragment;

    CancelFragmentClickListener(VipAutoRenewCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.popSelf();
    }
}
