// Stand-in for the payment gateway SDK (not served by any registry). No payment service is reached
// here: every payment is answered as failed, so nothing is ever paid through this stand-in.
package com.velbeno.gateway.pay.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velbeno.gateway.pay.params.GatewayPayConstants;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.PayResult;

public class PayManager {

    private static volatile PayManager sInstance;

    private PayInitConfig mConfig;
    private boolean mDebug;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    public void initPay(PayInitConfig config) {
        mConfig = config;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * Reports the order as failed, on the main thread.
     */
    public void startPay(Context context, GatewayPayInputParams params, final PayCallback callback) {
        if (callback == null) {
            return;
        }
        final PayResult result = new PayResult(
                String.valueOf(GatewayPayConstants.PAY_FAILURE_CODE), null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayFailure(result);
            }
        });
    }

    /**
     * Signing a recurring-payment agreement: never signed here, so the callback (when given) is
     * told it failed.
     */
    public void contract(String agreementId, String scheme, final PayCallback callback) {
        if (callback == null) {
            return;
        }
        final PayResult result = new PayResult(
                String.valueOf(GatewayPayConstants.PAY_FAILURE_CODE), null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayFailure(result);
            }
        });
    }
}
