package com.huawei.android.hms.agent.push.handler;

/** Stand-in for the Huawei services agent's token callback: the result code of the request (0 is success). */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
