package com.kwai.sogame.subbus.payment.vip;

/**
 * Posted by VipPayActivity to start the SDK payment for whatever currentOrderId holds when it
 * runs.
 */
class VipPayStartRunnable implements Runnable {
    final VipPayActivity activity;

    VipPayStartRunnable(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sdkPayHelper.pay(activity.currentOrderId);
    }
}
