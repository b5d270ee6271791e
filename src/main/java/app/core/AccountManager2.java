/*
 * Keeps the signed-in account and profile in memory as a lazily built singleton and mirrors them
 * into one private SharedPreferences file. getInstance builds the instance once and fills it
 * through loadFromFile. After that, each setter changes the in-memory AccountInfoBase, ProfileData
 * or OwnerExtraInfo and then calls a save method that commits only the keys it touched. Token
 * getters read back through account accessors whose names differ from the keys they back, so the
 * key and accessor pairs in saveAccount and loadFromFile are the reference. setAccount(null) and
 * logout clear the whole file.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.event.AccountLoadSuccessEvent;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

public class AccountManager2 {

    /**
     * Every read and write in this class goes through this one preferences file, so clearing it
     * wipes account, profile and extra info together.
     */
    private static final String PREFS_NAME = "my_account";

    /**
     * Written with putLong from account.getExpireTime() and read back into setExpireTime; a stored
     * value above 0 is what loadFromFile treats as a saved login.
     */
    private static final String KEY_USER_ID = "userId";        // 用户id
    private static final String KEY_PASS_TOKEN = "passToken";        // pass token
    private static final String KEY_SERVICE_TOKEN = "serviceToken";  // service token
    private static final String KEY_S_SECURITY = "sSecurity";

    /**
     * Backed by the account nickname: setFileServiceToken and getFileServiceToken go through
     * setNickname and getNickname.
     */
    private static final String KEY_FILE_SERVICE_TOKEN = "fileServiceToken";  // file service token
    /**
     * Backed by the account avatar, and KEY_SIGN_SECURITY below by the account region.
     */
    private static final String KEY_SIGN_TOKEN = "signToken";  // sign token
    private static final String KEY_SIGN_SECURITY = "signSecurity";

    private static final String KEY_PROFILE_STATUS = "profileStatus";  // 个人资料是否编辑的状态

    /**
     * Backed by the account device field.
     */
    private static final String KEY_API_SERVICE_TOKEN = "apiServiceToken";

    /**
     * Assigned before loadFromFile runs, but only handed out once loading has finished (see
     * getInstance).
     */
    private static volatile AccountManager2 INSTANCE;

    /**
     * Becomes true only after loadFromFile returns, so callers that see it skip the lock; being
     * volatile, its write makes the loaded state visible to those callers.
     */
    private static volatile boolean sLoaded;

    /**
     * Null when no one is signed in; every token setter and the save it triggers are then skipped.
     */
    private AccountInfoBase account;
    /**
     * Rebuilt from the profile keys on load; null whenever account is null after load or logout.
     */
    private ProfileData profile;
    /**
     * Several profile keys hold a different ProfileData field than their name: saveProfile writes
     * nickname under KEY_ICON, status under KEY_BIRTHDAY and avatar under KEY_SIGNATURE.
     */
    private static final String KEY_ICON = "icon";
    private static final String KEY_NICK = "nick";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_USER_TITLE = "userTitle";
    /**
     * Written only by saveOwnerExtraInfo, as JSON, and left alone by saveProfile's null branch.
     */
    private static final String KEY_OWNER_EXTRA_INFO = "ownerExtraInfo";

    /**
     * Stays non-null: a null parse result on load falls back to a fresh instance, and logout
     * replaces it with a new one.
     */
    private OwnerExtraInfo extraInfo = new OwnerExtraInfo();

    /**
     * While sLoaded is false every caller takes the class lock. The thread that finds INSTANCE
     * null assigns it, loads it and only then sets sLoaded, so a second caller blocked on the lock
     * gets the instance after loading has finished.
     */
    public static AccountManager2 getInstance() {
        if (!sLoaded) {
            synchronized (AccountManager2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager2();
                    // Loading runs inside the lock, so it can post AccountLoadSuccessEvent or call
                    // logout before any caller receives the instance.
                    INSTANCE.loadFromFile();
                    sLoaded = true;
                }
            }
        }
        return INSTANCE;
    }

    private AccountManager2() {
    }

    /**
     * Passing null removes the seven profile keys but keeps the account keys and the extra info.
     */
    public void setProfile(ProfileData profile) {
        this.profile = profile;
        saveProfile();
    }

    /**
     * 设置用户登陆后的信息
     */
    public void setAccount(AccountInfoBase account) {
        // Saves before posting, so the file already holds the new values when
        // AccountLoadSuccessEvent goes out; a null account clears the whole file through
        // saveAccount.
        this.account = account;
        saveAccount();
        // The event fires only for a valid account; an invalid one is still stored.
        if (this.account != null && this.account.isValid()) {
            EventBusHelper.post3(new AccountLoadSuccessEvent());
        }
    }

    /**
     * Does nothing when no account is loaded; only KEY_FILE_SERVICE_TOKEN is rewritten.
     */
    public void setFileServiceToken(String fileServiceToken) {
        if (account != null) {
            account.setNickname(fileServiceToken);
            saveFileServiceToken();
        }
    }

    public void setFileServiceTokenAndPassToken(String fileServiceToken, String passToken) {
        if (account != null) {
            account.setNickname(fileServiceToken);
            account.setToken(passToken);
            saveFileServiceAndPassToken();
        }
    }

    public String getFileServiceToken() {
        return account == null ? null : account.getNickname();
    }

    /**
     * 是否已经登陆
     * account是否存在，且数据合法
     */
    public boolean isLoggedIn() {
        return account != null && account.isValid();
    }

    public boolean isProfileCompleted() {
        // True when a nick is present or the account status is 1. For example, a load with no
        // status key gets 2 and, with an empty nick, this returns false.
        return ((profile != null && !TextUtils.isEmpty(profile.getName()))
                || (account != null && account.getStatus() == 1));
    }

    public boolean hasNick() {
        return (profile != null && !TextUtils.isEmpty(profile.getName()));
    }

    public boolean hasApiPermission() {
        return account != null && account.hasToken();
    }

    /**
     * Overwrites secret, key and token together and commits those same three keys.
     */
    public void setServiceTokens(String serviceToken, String sSecurity, String passToken) {
        if (account != null) {
            account.setSecret(serviceToken);
            account.setKey(sSecurity);
            account.setToken(passToken);
            saveServiceTokens();
        }
    }

    /**
     * 清空PASS_TOKEN
     */
    public void clearPassToken() {
        if (account != null) {
            // Stores an empty string rather than removing the key, and rewrites the service token
            // and sSecurity unchanged alongside it.
            account.setToken("");
            saveServiceTokens();
        }
    }

    public String getServiceToken() {
        return account == null ? null : account.getSecret();
    }

    public String getSSecurity() {
        return account == null ? null : account.getKey();
    }

    public String getPassToken() {
        return account == null ? null : account.getToken();
    }

    public String getApiServiceToken() {
        return account == null ? null : account.getDevice();
    }

    public void setApiServiceToken(String apiServiceToken) {
        if (account != null) {
            account.setDevice(apiServiceToken);
            saveApiServiceToken();
        }
    }

    public void setApiAndPassToken(String apiServiceToken, String passToken) {
        if (account != null) {
            account.setDevice(apiServiceToken);
            account.setToken(passToken);
            saveApiAndPassToken();
        }
    }

    /**
     * 设置个人资料编辑状态
     */
    public void setProfileStatus(int profileStatus) {
        if (account != null) {
            account.setStatus(profileStatus);
            saveProfileStatus();
        }
    }

    public boolean isProfileEnabled() {
        return profile != null && profile.isProfileValid();
    }

    /**
     * 获取用户的登录id
     */
    public long getUserId() {
        // Backed by expireTime, which loadFromFile sets from KEY_USER_ID; returns 0 when signed
        // out.
        return account == null ? 0 : account.getExpireTime();
    }

    /**
     * 判断uid是否本人uid
     */
    public boolean isUserId(long uid) {
        // With no account getUserId is 0, so isUserId(0) is true while signed out.
        return uid == getUserId();
    }

    public ProfileData getProfile() {
        return profile;
    }

    public OwnerExtraInfo getOwnerExtraInfo() {
        // Returns the live instance, not a copy; changes are only persisted by a later
        // saveOwnerExtraInfo, and AppealPresenter clones it before use.
        return extraInfo;
    }

    public void saveOwnerExtraInfo() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        try {
            editor.putString(KEY_OWNER_EXTRA_INFO, GsonHelper.toJson(extraInfo));
        } catch (Exception e) {
            Logger.e("saveOwnerExtraInfo " + e.getMessage());
        }
        // commit still runs when serialization throws, which leaves the previously stored JSON in
        // place.
        editor.commit();
    }

    /**
     * Writes only the user id, service token, sSecurity, pass token and profile status, so the
     * file, sign and api tokens keep whatever the file already holds. A null account clears every
     * key in the file.
     */
    private void saveAccount() {
        Logger.info("save account");
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putLong(KEY_USER_ID, account.getExpireTime());
            editor.putString(KEY_SERVICE_TOKEN, account.getSecret());
            editor.putString(KEY_S_SECURITY, account.getKey());
            editor.putString(KEY_PASS_TOKEN, account.getToken());
            editor.putInt(KEY_PROFILE_STATUS, account.getStatus());
            editor.commit();
        }
    }

    /**
     * Like the other partial save helpers, this commits only its own keys; its callers only run it
     * with a non-null account.
     */
    private void saveApiServiceToken() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString(KEY_API_SERVICE_TOKEN, account.getDevice());
            editor.commit();
        }
    }

    private void saveApiAndPassToken() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString(KEY_API_SERVICE_TOKEN, account.getDevice());
            editor.putString(KEY_PASS_TOKEN, account.getToken());
            editor.commit();
        }
    }

    private void saveFileServiceToken() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString(KEY_FILE_SERVICE_TOKEN, account.getNickname());
            editor.commit();
        }
    }

    private void saveProfileStatus() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putInt(KEY_PROFILE_STATUS, account.getStatus());
            editor.commit();
        }
    }

    private void saveFileServiceAndPassToken() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString(KEY_FILE_SERVICE_TOKEN, account.getNickname());
            editor.putString(KEY_PASS_TOKEN, account.getToken());
            editor.commit();
        }
    }

    private void saveServiceTokens() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString(KEY_SERVICE_TOKEN, account.getSecret());
            editor.putString(KEY_S_SECURITY, account.getKey());
            editor.putString(KEY_PASS_TOKEN, account.getToken());
            editor.commit();
        }
    }

    /**
     * Commits all profile keys in one editor, so a reader sees either the whole old set or the
     * whole new set.
     */
    private void saveProfile() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (profile == null) {
            editor.remove(KEY_ICON);
            editor.remove(KEY_NICK);
            editor.remove(KEY_GENDER);
            editor.remove(KEY_BIRTHDAY);
            editor.remove(KEY_SIGNATURE);
            editor.remove(KEY_ACCOUNT_TYPE);
            editor.remove(KEY_USER_TITLE);
            editor.commit();
        } else {
            editor.putString(KEY_ICON, profile.getNickname());
            editor.putString(KEY_NICK, profile.getName());
            editor.putInt(KEY_GENDER, profile.getGender());
            editor.putInt(KEY_BIRTHDAY, profile.getStatus());
            editor.putString(KEY_SIGNATURE, profile.getAvatar());
            editor.putInt(KEY_ACCOUNT_TYPE, profile.getAccountType());
            // The user title is stored as JSON and parsed back with UserTitle.class in
            // loadFromFile.
            editor.putString(KEY_USER_TITLE, GsonHelper.toJson(profile.getUserTitle()));
            editor.commit();
        }
    }

    private void loadFromFile() {
        SharedPreferences prf = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A stored user id above 0 rebuilds account, profile and extra info from the file. A
        // missing key reads as 0 and leaves account and profile null, and missing string keys load
        // as empty strings.
        long uid = prf.getLong(KEY_USER_ID, 0);
        Logger.info("loadFromFile userId=" + uid);
        if (uid > 0) {
            account = new AccountInfoBase();
            account.setSecret(prf.getString(KEY_SERVICE_TOKEN, ""));
            account.setToken(prf.getString(KEY_PASS_TOKEN, ""));
            account.setExpireTime(uid);
            account.setKey(prf.getString(KEY_S_SECURITY, ""));
            account.setNickname(prf.getString(KEY_FILE_SERVICE_TOKEN, ""));
            account.setAvatar(prf.getString(KEY_SIGN_TOKEN, ""));
            account.setRegion(prf.getString(KEY_SIGN_SECURITY, ""));
            // A missing status loads as 2, which isProfileCompleted does not count as complete.
            account.setStatus(prf.getInt(KEY_PROFILE_STATUS, 2));
            account.setDevice(prf.getString(KEY_API_SERVICE_TOKEN, ""));

            profile = new ProfileData();
            profile.setUid(uid);
            profile.setNickname(prf.getString(KEY_ICON, ""));
            profile.setName(prf.getString(KEY_NICK, ""));
            profile.setGender(prf.getInt(KEY_GENDER, 0));
            profile.setStatus(prf.getInt(KEY_BIRTHDAY, 0));
            profile.setAvatar(prf.getString(KEY_SIGNATURE, ""));
            // Fallback account type used when the key is absent.
            profile.setAccountType(prf.getInt(KEY_ACCOUNT_TYPE, -2147389650));
            profile.setUserTitle(GsonHelper.fromJson(prf.getString(KEY_USER_TITLE, ""), UserTitle.class));

            extraInfo = GsonHelper.fromJson(prf.getString(KEY_OWNER_EXTRA_INFO, ""), OwnerExtraInfo.class);
            if (extraInfo == null) {
                extraInfo = new OwnerExtraInfo();
            }

            // An invalid restored account goes through logout, which also clears the file, so the
            // next load starts signed out.
            if (account.isValid()) {
                EventBusHelper.post3(new AccountLoadSuccessEvent());
            } else {
                logout();
            }
        } else {
            account = null;
            profile = null;
        }
    }


    public void logout() {
        // Resets memory first, then clears every key in the file, including the extra info and
        // profile keys.
        account = null;
        profile = null;
        extraInfo = new OwnerExtraInfo();
        AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Sign token and security are stored in the account avatar and region; the pass token is
     * rewritten too.
     */
    public void setSignTokens(String signToken, String signSecurity, String passToken) {
        if (account != null) {
            account.setAvatar(signToken);
            account.setRegion(signSecurity);
            account.setToken(passToken);
            saveSignTokens();
        }
    }

    public String getSignToken() {
        return account == null ? null : account.getAvatar();
    }

    public String getSignSecurity() {
        return account == null ? null : account.getRegion();

    }

    private void saveSignTokens() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString(KEY_SIGN_TOKEN, account.getAvatar());
            editor.putString(KEY_SIGN_SECURITY, account.getRegion());
            editor.putString(KEY_PASS_TOKEN, account.getToken());
            editor.commit();
        }
    }
}
