// Stand-in for the mobile operator's sign-in SDK (no registry serves it). The operator's gateway
// that reads the SIM's number and issues a login token cannot be reached from this host, so every
// request is answered at once with a failure result; callers then fall back to SMS login.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** Result code of a request that the operator gateway did not answer. */
    public static final String RESULT_UNAVAILABLE = "200010";

    private static volatile AuthnHelper sInstance;

    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AuthnHelper.class) {
                if (sInstance == null) {
                    sInstance = new AuthnHelper(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answerUnavailable(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answerUnavailable(listener);
    }

    private void answerUnavailable(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_UNAVAILABLE);
            result.put("resultDesc", "operator sign-in is not available");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(result);
    }
}
