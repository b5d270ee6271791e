package com.kwai.sogame.combus.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;

/**
 * Sign-in state that is not the account itself: whether the privacy agreement was accepted
 * (until then the app runs in privacy mode, reads no device ids and shows the dialog), whether
 * this is the first activation and login, and the operator one-click login (number, then token).
 * The flags live in the "login_state" preferences.
 */
public class LoginManager {

    private static final String TAG = "LoginManager";

    private static final String PREFS_NAME = "login_state";
    private static final String KEY_NEED_SHOW_PRIVACY = "needShowPrivacy";
    private static final String KEY_FIRST_ACTIVE = "firstActive";
    private static final String KEY_FIRST_LOGIN = "firstLogin";

    private static volatile LoginManager sInstance;

    /** Number from the last one-click lookup; empty until one succeeds. */
    String phoneNumber = "";

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    private LoginManager() {
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * True until the user has accepted the privacy agreement.
     */
    public boolean needShowPrivacyDialog() {
        return prefs().getBoolean(KEY_NEED_SHOW_PRIVACY, true);
    }

    public void setNeedShowPrivacy(boolean needShow) {
        prefs().edit().putBoolean(KEY_NEED_SHOW_PRIVACY, needShow).apply();
    }

    /**
     * Accepting the agreement on the login screen clears the same flag as the main screen does.
     */
    public void setShowAgreement(boolean show) {
        setNeedShowPrivacy(show);
    }

    /**
     * The login screen asks for the agreement box only while the agreement is not accepted.
     */
    public boolean needAgreementCheck() {
        return needShowPrivacyDialog();
    }

    /**
     * Privacy mode lasts until the agreement is accepted.
     */
    public boolean isPrivacyMode() {
        return needShowPrivacyDialog();
    }

    /**
     * No device identifiers are read while in privacy mode.
     */
    public boolean isImeiDisabled() {
        return isPrivacyMode();
    }

    /**
     * True on the first call in this installation, false afterwards.
     */
    public synchronized boolean isFirstActive() {
        boolean first = prefs().getBoolean(KEY_FIRST_ACTIVE, true);
        if (first) {
            prefs().edit().putBoolean(KEY_FIRST_ACTIVE, false).apply();
        }
        return first;
    }

    /**
     * True until a user of this installation has been logged in once.
     */
    public boolean isFirstLogin() {
        if (isLoggedIn()) {
            if (prefs().getBoolean(KEY_FIRST_LOGIN, true)) {
                prefs().edit().putBoolean(KEY_FIRST_LOGIN, false).apply();
            }
            return false;
        }
        return prefs().getBoolean(KEY_FIRST_LOGIN, true);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Signs in again with the stored pass token when the link reports the service token expired.
     * A failed or impossible sign-in leaves the account as it is.
     */
    public void relogin() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        Logger.info(TAG, "relogin uid=" + AccountHelper.getUserId());
        TokenManager.getInstance().refreshAppServiceTokenSync();
    }

    /**
     * Looks up the SIM's number through the operator; the listener gets it or the failure.
     */
    public void startOneClickLogin(final LoginSessionListener listener) {
        QuickLoginManager.getInstance().getPhoneNumber(new QuickLoginManager.ObtainPhoneNumListener() {
            @Override
            public void obtainSuccess(String number) {
                phoneNumber = number;
                if (listener != null) {
                    listener.onGetPhoneNumber(number);
                }
            }

            @Override
            public void obtainFailed(String msg) {
                phoneNumber = "";
                if (listener != null) {
                    listener.onGetPhoneNumberFailed(msg);
                }
            }
        });
    }

    /**
     * Asks the operator for a login token for the number found by startOneClickLogin; the
     * listener gets the token, or null on failure.
     */
    public void startQuickLogin(final QuickLoginListener listener) {
        QuickLoginManager.getInstance().loginByToken(new QuickLoginManager.QuickLoginListener() {
            @Override
            public void loginSuccess(String token) {
                if (listener != null) {
                    listener.onLoginResult(token);
                }
            }

            @Override
            public void loginFailed(String msg) {
                Logger.warn(TAG, "quick login failed " + msg);
                if (listener != null) {
                    listener.onLoginResult(null);
                }
            }
        });
    }

    /**
     * Answer of the one-click number lookup.
     */
    public interface LoginSessionListener {

        void onGetPhoneNumber(String phone);

        void onGetPhoneNumberFailed(String errorCode);
    }

    /**
     * Answer of the operator token request: the operator type and its token.
     */
    public interface QuickLoginCallback {

        void onGetToken(String operatorType, String token);

        void onGetTokenFailed(String errorCode);
    }

    /**
     * Result of the quick login; null when it failed.
     */
    public interface QuickLoginListener {

        void onLoginResult(String token);
    }
}
