package com.kwai.chat.kwailink.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.nio.charset.Charset;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account the link runs for, in the link service: the user, the service token that signs
 * the register packet, and the two keys of the frame codec: the session key of the sign-in (the
 * security key; it encrypts the register packet, which carries the service token) and the key the
 * server returns at registration (it encrypts the packets after that; the codec calls it the backup
 * key). The account is kept in the "kwailink_account" preferences so that a restarted service signs
 * in again; observers hear when an account is set or dropped.
 */
public class ConnectionManager {

    /** Hears when an account is set (the link logs in) and when it is dropped. */
    public interface TokenObserver {
        void onConnected(Account account);

        void onDisconnected(Account account);
    }

    private static final String TAG = "ConnectionManager";
    private static final String PREF_FILE_NAME = "kwailink_account";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static volatile ConnectionManager instance;
    private static final CopyOnWriteArrayList<TokenObserver> observers = new CopyOnWriteArrayList<>();

    private volatile Account account;
    /** The key the server gave at the last registration. */
    private volatile byte[] registerKey;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /** A new observer hears at once of an account that is already signed in. */
    public static void addTokenObserver(TokenObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
            ConnectionManager current = instance;
            if (current != null && current.account != null) {
                observer.onConnected(current.account);
            }
        }
    }

    private ConnectionManager() {
        account = load();
        if (account != null) {
            for (TokenObserver observer : observers) {
                observer.onConnected(account);
            }
        }
    }

    /** Signs the link in for a user; the session logs in with it. */
    public void init(String userId, String serviceToken, String security) {
        Account a = new Account(userId, serviceToken, security, KwaiLinkGlobals.getAppId());
        Account old = account;
        account = a;
        // the same sign-in again (the app's launch after the service's own) keeps the key of the session
        // registered with it; another one drops it
        if (old == null || !TextUtils.equals(old.getUserId(), userId)
                || !TextUtils.equals(old.getServiceToken(), serviceToken) || !TextUtils.equals(old.getSecurity(), security)) {
            registerKey = null;
        }
        save(a);
        KwaiLinkLogger.logInfo(TAG, "account set, hasToken=" + !TextUtils.isEmpty(serviceToken));
        for (TokenObserver observer : observers) {
            observer.onConnected(a);
        }
    }

    /** Drops the account and its keys. */
    public void logoff() {
        Account old = account;
        account = null;
        registerKey = null;
        save(null);
        for (TokenObserver observer : observers) {
            observer.onDisconnected(old);
        }
    }

    public boolean hasUserInfo() {
        Account a = account;
        return a != null && !TextUtils.isEmpty(a.getUserId());
    }

    public boolean hasToken() {
        Account a = account;
        return a != null && !TextUtils.isEmpty(a.getServiceToken());
    }

    public boolean hasServiceToken() {
        return hasUserInfo() && hasToken();
    }

    /** True while a signed-in account keeps the link up. */
    public boolean isConnected() {
        return hasServiceToken();
    }

    /** The numeric user id, 0 without an account (or a non-numeric id). */
    public long getUid() {
        Account a = account;
        if (a == null || TextUtils.isEmpty(a.getUserId())) {
            return 0;
        }
        try {
            return Long.parseLong(a.getUserId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** What the packet header names the connection by: the user id, "" without an account. */
    public String getConnectionId() {
        Account a = account;
        return a != null && a.getUserId() != null ? a.getUserId() : "";
    }

    public byte[] getServiceToken() {
        Account a = account;
        return a != null && a.getServiceToken() != null ? a.getServiceToken().getBytes(UTF8) : null;
    }

    /** The security key of the sign-in, null without an account. */
    public byte[] getSessionKey() {
        Account a = account;
        return a != null ? keyBytes(a.getSecurity()) : null;
    }

    /** Keeps the key the server returned at registration. */
    public void setSessionKey(byte[] key) {
        registerKey = key;
    }

    /** The key the server returned at registration, null before it. */
    public byte[] getBackupSessionKey() {
        return registerKey;
    }

    /** A key given as text: Base64 of an AES key (16, 24 or 32 bytes) is decoded, else its UTF-8 bytes. */
    private static byte[] keyBytes(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] decoded = android.util.Base64.decode(key, android.util.Base64.DEFAULT);
            if (decoded.length == 16 || decoded.length == 24 || decoded.length == 32) {
                return decoded;
            }
        } catch (IllegalArgumentException ignored) {
            // not Base64
        }
        return key.getBytes(UTF8);
    }

    private static SharedPreferences prefs() {
        if (!KwaiLinkGlobal.isInitialized()) {
            return null;
        }
        return KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static Account load() {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains("uid")) {
            return null;
        }
        return new Account(prefs.getString("uid", null), prefs.getString("token", null),
                prefs.getString("security", null), prefs.getInt("appId", 0));
    }

    private static void save(Account a) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (a == null) {
            prefs.edit().clear().apply();
        } else {
            prefs.edit().putString("uid", a.getUserId()).putString("token", a.getServiceToken())
                    .putString("security", a.getSecurity()).putInt("appId", a.getAppId()).apply();
        }
    }
}
