/*
 * Wraps the operator's one-tap authentication SDK for login without an SMS code. The SIM operator
 * found by getChineseOperator picks the route: CMCC and CTCC go through AuthnHelper, while CUCC
 * and unrecognised carriers fail at once with a null message. login and loginByToken deliver a
 * token through QuickLoginListener. getPhoneNumber delivers a number through
 * ObtainPhoneNumListener and caches it for getObtainNumber. The SDK answers through TokenListener
 * callbacks, and only a resultCode of "103000" is treated as success.
 */
package com.kwai.sogame.combus.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONObject;

/**
 * 本机认证（免短信）登录
 */

public class QuickLoginManager {

    /**
     * Values returned by getChineseOperator; login hands them to its callback as a decimal string,
     * e.g. OPERATOR_CMCC becomes "1".
     */
    public static final int OPERATOR_INVAILD = 0; //无效
    public static final int OPERATOR_CMCC = 1;    //中国移动
    public static final int OPERATOR_CUCC = 2;    //中国联通
    public static final int OPERATOR_CTCC = 3;    //中国电信

    private static final String TAG = QuickLoginManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile QuickLoginManager sInstance;

    /**
     * Written only inside the phone-number SDK callback when a listener exists; stays empty until
     * the first successful lookup.
     */
    String mObtainNumber = "";

    public static QuickLoginManager getInstance() {
        if (null == sInstance) {
            synchronized (QuickLoginManager.class) {
                if (null == sInstance) {
                    sInstance = new QuickLoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Prepares the operator SDK for this app before the first request.
     */
    public void init(Context context) {
        AuthnHelper.getInstance(context);
    }

    /**
     * Quick login from the login screen: the callback gets the operator type and its token, or
     * the failure.
     */
    public void login(Context context, final LoginManager.QuickLoginCallback callback) {
        // Read before the request, so the callback's operator type is the one seen when login
        // began.
        final String operatorType = String.valueOf(getChineseOperator());
        loginByToken(new QuickLoginListener() {
            @Override
            public void loginSuccess(String token) {
                callback.onGetToken(operatorType, token);
            }

            @Override
            public void loginFailed(String msg) {
                callback.onGetTokenFailed(msg);
            }
        });
    }

    /**
     * Maps the SIM operator string from TelephonyManager to an OPERATOR_ constant. An empty
     * string, a missing telephony service or an unlisted code gives OPERATOR_INVAILD; for example
     * "46003" returns OPERATOR_CTCC (3).
     */
    public int getChineseOperator() {
        Object telephonyObject = GlobalData.app().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyObject instanceof TelephonyManager) {
            TelephonyManager telephonyManager = (TelephonyManager) telephonyObject;
            String carrier = telephonyManager.getSimOperator();   //运营商

            if (TextUtils.isEmpty(carrier)) {
                return OPERATOR_INVAILD;
            }

            if (carrier != null) {
                if (carrier.equals("46000") || carrier.equals("46002") || carrier.equals("46004") || carrier.equals("46007")) {
                    MyLog.d(TAG, "移动");
                    return OPERATOR_CMCC;
                }else if (carrier.equals("46001") || carrier.equals("46006") || carrier.equals("46009")) {
                    MyLog.d(TAG, "联通");
                    return OPERATOR_CUCC;
                } else if (carrier.equals("46003") || carrier.equals("46005") || carrier.equals("46011")) {
                    MyLog.d(TAG, "电信");
                    return OPERATOR_CTCC;
                }
            }

        }
        return OPERATOR_INVAILD;
    }


    /**
     * Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN count as no card, so any other state, including
     * locked or not-ready ones, returns true. Without a TelephonyManager the answer is false.
     */
    public boolean hasSimCard() {
        Object telephonyObject = GlobalData.app().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyObject instanceof TelephonyManager) {
            TelephonyManager telephonyManager = (TelephonyManager) telephonyObject;

            int simState = telephonyManager.getSimState();

            boolean result = true;
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false; // 没有SIM卡
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
            }
            return result;
        }
        return false;
    }


    /**
     * CMCC and CTCC share the same AuthnHelper request; any other operator fails at once with a
     * null message and the SDK is never contacted.
     */
    public void loginByToken(final QuickLoginListener listener) {
        if (getChineseOperator() == OPERATOR_CMCC || getChineseOperator() == OPERATOR_CTCC) {
            loginByCmccToken(listener);
        } else if (getChineseOperator() == OPERATOR_CUCC) {
            listener.loginFailed(null);
        } else {
            listener.loginFailed(null);
        }
    }

    /**
     * 用中国移动返回的token登录
     */
    private void loginByCmccToken(final QuickLoginListener listener) {
        AuthnHelper authnHelper = AuthnHelper.getInstance(GlobalData.app());
        authnHelper.loginAuth("YOUR_CMCC_APP_ID", "YOUR_CMCC_APP_KEY", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                // A null result calls neither listener method, so the caller gets no answer at
                // all.
                if (jsonObject != null) {
                    // Any code other than "103000" is passed to loginFailed as the failure
                    // message.
                    if (TextUtils.equals(jsonObject.optString("resultCode"), "103000")) {
                        String token = jsonObject.optString("token");

                        if (listener != null) {
                            listener.loginSuccess(token);
                        }

                    } else {
                        if (listener != null) {
                            listener.loginFailed(jsonObject.optString("resultCode"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike loginByToken, this also requires hasSimCard(); without a card every operator gets
     * obtainFailed(null).
     */
    public void getPhoneNumber(final ObtainPhoneNumListener listener) {
        if (hasSimCard()) {
            if (getChineseOperator() == OPERATOR_CMCC || getChineseOperator() == OPERATOR_CTCC) {
                getPhoneNumberByCmcc(listener);
            } else if (getChineseOperator() == OPERATOR_CUCC) {
                listener.obtainFailed(null);
            } else {
                listener.obtainFailed(null);
            }
        } else {
            listener.obtainFailed(null);
        }
    }

    private void getPhoneNumberByCmcc(final ObtainPhoneNumListener listener) {
        AuthnHelper authnHelper = AuthnHelper.getInstance(GlobalData.app());
        authnHelper.getPhoneInfo("YOUR_CMCC_APP_ID", "YOUR_CMCC_APP_KEY", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // Success yields the securityphone field; failure passes resultDesc rather
                    // than resultCode, unlike loginByCmccToken.
                    if (TextUtils.equals(jsonObject.optString("resultCode"), "103000")) {
                        String phoneNum = jsonObject.optString("securityphone");

                        if (listener != null) {
                            // The cache is written only when a listener exists, so a null listener
                            // leaves mObtainNumber unchanged.
                            mObtainNumber = phoneNum;
                            listener.obtainSuccess(phoneNum);
                        }

                    } else {
                        if (listener != null) {
                            mObtainNumber = "";
                            listener.obtainFailed(jsonObject.optString("resultDesc"));
                        }
                    }
                }
            }
        });
    }

    public String getObtainNumber() {
        return mObtainNumber;
    }

    public interface QuickLoginListener {

        /**
         * Receives the SDK token from loginByCmccToken despite the parameter name.
         */
        void loginSuccess(String json);

        void loginFailed(String msg);

    }

    public interface ObtainPhoneNumListener {

        void obtainSuccess(String phoneNumber);

        void obtainFailed(String msg);

    }

}
