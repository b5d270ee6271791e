/*
 * Holds a network response as the account, written only through its setter.
 */
package com.kwai.sogame.combus.account.event;

import com.kwai.sogame.combus.net.BaseResponse;

public class AccountHolder {
    private BaseResponse account;

    public void setAccount(BaseResponse account) {
        this.account = account;
    }
}
