/*
 * Bind outcome built through its factories: fail stores code "FAIL" with the given message,
 * success stores "SUCCESS" with an empty message.
 */
package com.velbeno.gateway.pay.response;

import java.io.Serializable;

public class BindResult extends GatewayPayBaseResponse implements Serializable
{
    public static BindResult fail(String resultMessage) {
        BindResult bindResult = new BindResult();
        bindResult.mCode = "FAIL";
        bindResult.mMsg = resultMessage;
        return bindResult;
    }

    public static BindResult success() {
        BindResult bindResult = new BindResult();
        bindResult.mCode = "SUCCESS";
        bindResult.mMsg = "";
        return bindResult;
    }
    
    /**
     * equals is called on the literal, so a null mCode yields false instead of throwing.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(mCode);
    }
}
