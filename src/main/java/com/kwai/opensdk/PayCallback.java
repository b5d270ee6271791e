package com.kwai.opensdk;

interface PayCallback
{
    void onPayResult(PayResponse response);
}
