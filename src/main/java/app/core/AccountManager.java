/*
 * Process-wide singleton that owns the current AccountInfo and persists it as JSON in a private
 * SharedPreferences file. The first getInstance call reads the stored account and reports it
 * through onAccountLoaded only if a listener is already set, so setListener must come first to see
 * that load. login replaces the account only when the service token changes, and it carries the
 * old session key over. logout clears both memory and storage. setSessionKey changes only the
 * in-memory object; the key reaches storage only when a later login saves the account.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.components.utils.SafeParser;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

public class AccountManager {

    private static final String TAG = "KwaiLinkAccountManager";

    private final static String PREFS_NAME = "kwailink_account";
    private final static String KEY_CURRENT_ACCOUNT = "pref_current_account";

    private static volatile AccountManager instance;
    /**
     * Static and shared by every caller, and read without a lock in loadCurrentAccount and login.
     */
    private static AccountListener listener;

    private volatile AccountInfo currentAccount;

    private AccountManager() {
        loadCurrentAccount();
    }

    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public synchronized static void setListener(AccountListener accountListener) {
        listener = accountListener;
    }

    private void loadCurrentAccount() {
        // An empty default means nothing is stored, and currentAccount then stays null.
        String accountStr = KwaiLinkGlobal.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CURRENT_ACCOUNT, "");
        if (!TextUtils.isEmpty(accountStr)) {
            currentAccount = new AccountInfo(accountStr);
            if (listener != null) {
                listener.onAccountLoaded(currentAccount);
            }
        }
    }

    /**
     * The in-memory account is replaced before the write, so readers see the new value even if the
     * write throws. commit writes on the calling thread, and null removes the key so the next load
     * finds nothing.
     */
    private synchronized void saveCurrentAccount(AccountInfo account) {
        try {
            currentAccount = account;
            SharedPreferences.Editor editor = KwaiLinkGlobal.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            if (currentAccount != null) {
                editor.putString(KEY_CURRENT_ACCOUNT, currentAccount.toString()).commit();
            } else {
                editor.remove(KEY_CURRENT_ACCOUNT).commit();
            }
        } catch (Throwable t) {
            KwaiLinkLogger.logWarn(TAG, "setCurrentAccount exception " + t.getMessage());
        }
    }

    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    public boolean hasSessionKey() {
        return (currentAccount != null && !currentAccount.isSessionKeyEmpty());
    }

    /**
     * Logged in means an account with a non-empty service token; a stored account whose token is
     * empty counts as logged out.
     */
    public boolean isLoggedIn() {
        return (currentAccount != null && !currentAccount.isServiceTokenEmpty());
    }

    public void setSessionKey(byte[] sessionKey) {
        if (currentAccount != null) {
            currentAccount.setSessionKey(sessionKey);
        } else {
            KwaiLinkLogger.logVerbose(TAG, "setSessionKey but curAccount is null");
        }
    }

    public byte[] getSessionKeyBytes() {
        if (currentAccount != null) {
            return currentAccount.getSessionKey();
        }
        return null;
    }

    public byte[] getSSecurityBytes() {
        if (currentAccount != null) {
            return currentAccount.getSSecurityBytes();
        }
        return null;
    }

    public byte[] getServiceTokenBytes() {
        if (currentAccount != null) {
            return currentAccount.getServiceTokenBytes();
        }
        return null;
    }

    /**
     * Returns 0 when there is no account.
     */
    public long getUserId() {
        if (currentAccount != null) {
            return currentAccount.getUserId();
        }
        return 0;
    }

    /**
     * Returns without any change when the token or sSecurity is empty, or when the token equals
     * the current one. In that last case a new userId or sSecurity is ignored:
     * login("42","tokA","s1") followed by login("42","tokA","s2") keeps s1.
     */
    public void login(String userId, String serviceToken, String sSecurity) {

        KwaiLinkLogger.logVerbose(TAG, "login userid=" + userId);

        // 保留当前账号的sessionKey
        byte[] curr_session_key = null;

        if (currentAccount != null) {
            curr_session_key = currentAccount.getSessionKey();
        }

        if (TextUtils.isEmpty(serviceToken)) {
            KwaiLinkLogger.logVerbose(TAG, "login but ST is empty");
            return;
        }

        if (TextUtils.isEmpty(sSecurity)) {
            KwaiLinkLogger.logVerbose(TAG, "login but sSecurity is empty");
            return;
        }

        if (currentAccount != null) {
            if (serviceToken.equals(currentAccount.getServiceToken())) {
                KwaiLinkLogger.logVerbose(TAG, " ST is not changed, return.");
                return;
            }
        }

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUserId(SafeParser.parseLongOrDefault(userId, 0L));
        accountInfo.setServiceToken(serviceToken);
        accountInfo.setSSecurity(sSecurity);
        accountInfo.setSessionKey(curr_session_key);

        saveCurrentAccount(accountInfo);

        if (listener != null) {
            // The listener gets currentAccount, which saveCurrentAccount has just set to the new
            // account.
            listener.onAccountChanged(currentAccount);
        }
    }

    /**
     * The session key is dropped as well, so a later login starts without one.
     */
    public void logout() {
        saveCurrentAccount(null);
        return;
    }

    public interface AccountListener {
        void onAccountLoaded(AccountInfo channelAccount);

        void onAccountChanged(AccountInfo changedAccount);
    }
}
