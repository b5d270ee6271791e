/*
 * Carries the invite code as an int, fixed at construction; @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.kwai.sogame.subbus.liveanswer.event;

import android.support.annotation.Keep;

/**
 * @desc 邀请码填写成功事件
 */
@Keep
public class SendInviteCodeSucEvent {

    private int inviteCode;

    public SendInviteCodeSucEvent(int inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getInviteCode() {
        return inviteCode;
    }
}
