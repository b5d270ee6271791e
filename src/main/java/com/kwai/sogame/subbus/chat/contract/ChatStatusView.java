package com.kwai.sogame.subbus.chat.contract;

public interface ChatStatusView {

    void showTips(int type, String text);

    /**
     * The call status: a tip with its type, the end of an invite with its status, the switch to talking.
     */
    void dismissCallInvite(int status);

    void onSwitchToTalk();

}
