/*
 * Runnable that refreshes the account-bind screen's phone binding first, then its third-party
 * binding status.
 */
package com.kwai.sogame.combus.setting.activity;

class AccountBindRefreshTask implements Runnable {
    final AccountBindActivity activity;

    AccountBindRefreshTask(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPhoneBind();
        activity.refreshSnsBindStatus();
    }
}
