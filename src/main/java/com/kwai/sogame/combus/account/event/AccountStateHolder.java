/*
 * Holds one AccountState reference that callers replace through the setter; no getter exists here.
 */
package com.kwai.sogame.combus.account.event;

import com.kwai.sogame.combus.state.AccountState;

public class AccountStateHolder {

    private AccountState accountState;

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }
}
