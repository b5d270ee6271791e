/*
 * Delayed task that asks the order presenter for the status of the activity's orderId as it stands
 * when the task runs, not when it was posted.
 */
package com.kwai.sogame.subbus.payment.ui;

class QueryOrderRunnable implements Runnable {

    final PayActivity activity;

    QueryOrderRunnable(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderPresenter.queryOrderStatus(activity.orderId);
    }
}
