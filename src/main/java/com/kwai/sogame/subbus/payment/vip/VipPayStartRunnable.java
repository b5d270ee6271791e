package com.kwai.sogame.subbus.payment.vip;

/**
 * Posted by VipPayActivity to query the order status for whatever currentOrderId holds when it
 * runs.
 */
class VipPayStartRunnable implements Runnable {
    final VipPayActivity activity;

    VipPayStartRunnable(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sdkPayHelper.queryOrderStatus(activity.currentOrderId);
    }
}
