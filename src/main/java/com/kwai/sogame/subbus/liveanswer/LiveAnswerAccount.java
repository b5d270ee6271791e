package com.kwai.sogame.subbus.liveanswer;

import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;

/**
 * Whether the player's phone number was checked by SMS for the quiz withdrawals, and whether a
 * real name is bound.
 */
@MySingleton
public class LiveAnswerAccount {

    private boolean verified;

    private boolean idCardBound;

    static LiveAnswerAccount getInstance() {
        return EventBus.get(LiveAnswerAccount.class);
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isIdCardBound() {
        return idCardBound;
    }

    public void setIdCardBound(boolean idCardBound) {
        this.idCardBound = idCardBound;
    }
}
