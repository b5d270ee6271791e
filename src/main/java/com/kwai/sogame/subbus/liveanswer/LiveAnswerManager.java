package com.kwai.sogame.subbus.liveanswer;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.combus.data.GlobalRawResponse;

/**
 * The player's quiz bonus that may still be withdrawn (cents) and the Alipay account it goes to.
 */
@MySingleton
public class LiveAnswerManager {

    private long balance;

    private String alipayAccount;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    /**
     * Reads the balance, the account and the identity flag from the server. Blocking.
     */
    public boolean refresh() {
        GlobalRawResponse<ImGameQuizzes.QuizzesMeResponse> response = LiveAnswerApi.getMe(true);
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return false;
        }
        ImGameQuizzes.QuizzesMeResponse me = response.getData();
        balance = me.myBonusLeft;
        alipayAccount = me.alipayId;
        LiveAnswerAccount.getInstance().setIdCardBound(me.bindIDCard);
        return true;
    }
}
