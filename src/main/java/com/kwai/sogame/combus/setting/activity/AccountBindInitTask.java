/*
 * Runnable that refreshes the AccountBindActivity's account info and then its bind list, in that
 * order, when run.
 */
package com.kwai.sogame.combus.setting.activity;

class AccountBindInitTask implements Runnable {

    final AccountBindActivity activity;

    AccountBindInitTask(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAccountInfo();
        activity.refreshBindList();
    }
}
