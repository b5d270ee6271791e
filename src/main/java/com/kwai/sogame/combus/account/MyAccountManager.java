/*
 * Keeps one lazily created account object that passes most account, token, profile and extra info
 * calls straight to AccountManager.getInstance(). Its own state is three fields: account info,
 * profile detail and owner extra info. initImpl() fills them once from the private "my_account"
 * SharedPreferences file through loadFromFile(). The api token methods and
 * setCurrentProfileDetail() call init() before touching that state, and their save helpers commit
 * only the keys they change. getCurrentProfileDetail() does not return the stored detail field; it
 * builds a new ProfileDetail from AccountManager's RelationProfile on each call.
 */
package com.kwai.sogame.combus.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.base.BaseForceInitManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

/**
 * The signed-in account under a second name: the sign-in stores it in {@link AccountManager}, and
 * this class hands its account, token, profile and owner extra info members on to that one, so
 * both read the same account. Only the api token and setCurrentProfileDetail() keep their own
 * copy, loaded by init() from the "my_account" preferences file that AccountManager writes.
 */
public class MyAccountManager extends BaseForceInitManager {

    /**
     * Name of the SharedPreferences file that loadFromFile() reads, that the save helpers write,
     * and that clearAccount(boolean) wipes; every key below lives in this one file.
     */
    private static final String PREF_FILE_NAME = "my_account";

    private static final String PREF_KEY_USER_ID = "userId";
    private static final String PREF_KEY_SERVICE_TOKEN = "serviceToken";
    private static final String PREF_KEY_SSECURITY = "sSecurity";
    private static final String PREF_KEY_PASS_TOKEN = "passToken";
    private static final String PREF_KEY_FILE_SERVICE_TOKEN = "fileServiceToken";
    private static final String PREF_KEY_SIGN_TOKEN = "signToken";
    private static final String PREF_KEY_SIGN_SECURITY = "signSecurity";
    private static final String PREF_KEY_PROFILE_STATUS = "profileStatus";
    private static final String PREF_KEY_API_SERVICE_TOKEN = "apiServiceToken";

    /**
     * Profile keys: saveProfile() writes these, and removes them together when the detail is null;
     * the owner extra info key is only read here, never written.
     */
    private static final String PREF_KEY_ICON = "icon";
    private static final String PREF_KEY_NICK = "nick";
    private static final String PREF_KEY_GENDER = "gender";
    private static final String PREF_KEY_BIRTHDAY = "birthday";
    private static final String PREF_KEY_SIGNATURE = "signature";
    private static final String PREF_KEY_ACCOUNT_TYPE = "accountType";
    private static final String PREF_KEY_USER_TITLE = "userTitle";
    private static final String PREF_KEY_MEDAL_IMAGE = "medalImage";
    private static final String PREF_KEY_AVATAR_FRAME = "avatarFrame";
    private static final String PREF_KEY_USER_LEVEL = "userLevel";
    private static final String PREF_KEY_OWNER_EXTRA_INFO = "ownerExtraInfo";

    /**
     * volatile so the double-checked lock in getInstance() publishes a fully constructed object to
     * threads that skip the synchronized block.
     */
    private static volatile MyAccountManager sInstance;

    /**
     * Null when the file has no positive user id or after either clearAccount; getApiToken() then
     * returns null and the api token setters change nothing.
     */
    private MyAccountInfo mCurrentAccountInfo;
    /**
     * Set only by loadFromFile(), setCurrentProfileDetail() and clearAccount(boolean), and
     * persisted by saveProfile(); no getter reads it back.
     */
    private ProfileDetail mCurrentProfileDetail;
    /**
     * Starts as an empty instance, and every reassignment below also produces a non-null instance,
     * so the field is never null.
     */
    private OwnerExtraInfo mOwnerExtraInfo = new OwnerExtraInfo();

    public static MyAccountManager getInstance() {
        // The unlocked check skips synchronization once the object exists; the second check inside
        // the lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (MyAccountManager.class) {
                if (sInstance == null) {
                    sInstance = new MyAccountManager();
                }
            }
        }
        return sInstance;
    }

    private MyAccountManager() {
    }

    @Override
    protected void initImpl() {
        // Reads the preferences into the three fields and posts the account status event.
        loadFromFile();
    }

    public void setCurrentProfileDetail(ProfileDetail detail) {
        // init() runs before the assignment, so a load it may trigger happens first and cannot
        // overwrite the detail set here.
        init();
        mCurrentProfileDetail = detail;
        // The change event is posted before saveProfile() commits, so listeners may run before the
        // file holds the new values; a null detail removes the profile keys.
        EventBusProxy.post(new MyProfileChangeEvent());
        saveProfile();
    }

    /**
     * Passing null erases the whole preferences file, including profile and extra info keys, but
     * leaves the in-memory profile and extra info untouched.
     */
    public void setCurrentAccountInfo(MyAccountInfo accountInfo) {
        init();
        mCurrentAccountInfo = accountInfo;
        // A null accountInfo leaves account null, and null is what AccountManager receives.
        AccountData account = null;
        if (accountInfo != null) {
            // Each token is copied field by field into a new AccountData; profile and extra info
            // are not part of it.
            account = new AccountData();
            account.setUserId(accountInfo.getUserId());
            account.setServiceToken(accountInfo.getServiceToken());
            account.setSecurity(accountInfo.getsSecurity());
            account.setPassToken(accountInfo.getPassToken());
            account.setFileServiceToken(accountInfo.getFileServiceToken());
            account.setSignToken(accountInfo.getSignToken());
            account.setSignSecurity(accountInfo.getSignSecurity());
            account.setProfileStatus(accountInfo.getProfileStatus());
            account.setApiServiceToken(accountInfo.getApiServiceToken());
        }
        AccountManager.getInstance().setAccount(account);
    }

    public void setFileToken(String fileToken) {
        AccountManager.getInstance().setFileServiceToken(fileToken);
    }

    public void setFileTokenAndPassToken(String fileToken, String passToken) {
        AccountManager.getInstance().setFileTokens(fileToken, passToken);
    }


    public String getFileToken() {
        return AccountManager.getInstance().getFileServiceToken();
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    //本地需要记录是否更新过profile 包括头像和昵称
    public boolean hasProfile() {
        return AccountManager.getInstance().hasAccountOrProfile();
    }

    //是否填过 icon nick
    public boolean hasProfileData() {
        return AccountManager.getInstance().hasProfile();
    }


    public boolean hasPassToken() {
        return AccountManager.getInstance().hasSignToken();
    }

    public void setServiceTokenAndPassToken(String serviceToken, String sSecurity, String passToken) {
        AccountManager.getInstance().setServiceTokens(serviceToken, sSecurity, passToken);
    }

    public void setProfileStatus(int profileStatus) {
        AccountManager.getInstance().setProfileStatus(profileStatus);
    }

    public void clearPassToken() {
        AccountManager.getInstance().clearPassToken();
    }

    public String getServiceToken() {
        return AccountManager.getInstance().getServiceToken();
    }

    public String getsSecurity() {
        return AccountManager.getInstance().getSecurity();
    }

    public String getPassToken() {
        return AccountManager.getInstance().getPassToken();
    }

    public void setApiToken(String apiToken) {
        // With no loaded account the token is dropped: nothing is stored and nothing is written to
        // the file.
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setApiServiceToken(apiToken);
            // Commits only the api token key; every other key in the file keeps its value.
            saveApiToken();
        }
    }

    public void setApiTokenAndPassToken(String apiToken, String passToken) {
        init();
        // The local update still needs a loaded account, but the AccountManager update below runs
        // in either case.
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setApiServiceToken(apiToken);
            mCurrentAccountInfo.setPassToken(passToken);
            saveApiTokenAndPassToken();
        }
        // getServiceToken() and getsSecurity() read from AccountManager, so those two values are
        // written back unchanged and only the pass token is replaced. Example: tokens (s1, k1, p1)
        // with passToken p2 become (s1, k1, p2).
        AccountManager.getInstance().setServiceTokens(getServiceToken(), getsSecurity(), passToken);
    }

    public String getApiToken() {
        init();
        // Null only when no account is loaded; an account loaded without the api token key returns
        // the empty-string default instead.
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getApiServiceToken();
    }

    public boolean isMe(long userId) {
        return AccountManager.getInstance().isUserId(userId);
    }

    public boolean isVip() {
        // False when AccountManager has no profile, because getCurrentProfileDetail() then returns
        // null.
        ProfileDetail detail = getCurrentProfileDetail();
        return detail != null && detail.isVip();
    }

    public long getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    public ProfileDetail getCurrentProfileDetail() {
        // A new detail is built on every call from AccountManager's profile; this class's
        // mCurrentProfileDetail field is not used.
        RelationProfile profile = AccountManager.getInstance().getProfile();
        if (profile == null) {
            return null;
        }
        // The same ProfileCore, so what is set on the detail's core reaches the signed-in profile.
        ProfileDetail detail = new ProfileDetail();
        detail.setProfileCore(profile.getProfileCore());
        detail.setBirthday(profile.getMode());
        detail.setSignature(profile.getPinyin());
        // The phone number comes from AccountManager's bind phone, not from the RelationProfile.
        detail.setPhoneNumber(getPhoneNumber());
        detail.setRegion(profile.getRegion());
        detail.setAddress(profile.getAddress());
        detail.setGeoLocation(profile.getLocation());
        detail.setBackground(profile.getBackground());
        return detail;
    }

    public void clearAccount() {
        // Clears only the in-memory account info before logging out; this method does not touch
        // the profile detail field, the extra info field or the file, and posts no event.
        mCurrentAccountInfo = null;
        AccountManager.getInstance().logout();
    }

    public void setSignTokenAndPassToken(String signToken, String sSecurity, String passToken) {
        AccountManager.getInstance().setSignTokens(signToken, sSecurity, passToken);
    }


    public String getSignToken() {
        return AccountManager.getInstance().getSignToken();
    }

    public String getSignSecurity() {
        return AccountManager.getInstance().getSignSecurity();
    }

    public boolean checkThirdBind(int sharePlatform) {
        return AccountManager.getInstance().hasThirdPartyPlatform(sharePlatform);
    }

    public boolean hasEditGender() {
        return AccountManager.getInstance().isGenderEdited();
    }

    // 会员到期时间
    public long getVipDueTime() {
        return AccountManager.getInstance().getVipDueTime();
    }

    public void setVipDueTime(long vipDueTime) {
        AccountManager.getInstance().setVipDueTime(vipDueTime);
    }

    public boolean isThirdBindInfoLoadSuc() {
        return AccountManager.getInstance().isThirdPartySucc();
    }

    public OwnerExtraInfo getOwnerExtraInfoCopy() {
        return AccountManager.getInstance().cloneOwnerExtraInfo();
    }

    /**
     * The phone number is written to the extra info, which is persisted, and the third-party load
     * is marked successful. A profile must be loaded.
     */
    public void setPhoneNumber(String phoneNumber) {
        AccountManager.getInstance().updateBindPhone(phoneNumber);
    }

    /**
     * Ignored when no profile is loaded. Otherwise the profile change event is posted and the
     * profile is saved.
     */
    public void setAvatarFrame(String avatarFrame) {
        // Read, change, write back: the profile is modified in place and then handed to
        // setProfile().
        RelationProfile profile = AccountManager.getInstance().getProfile();
        if (profile != null) {
            // A null avatarFrame goes through getStringNotNull() before it is stored.
            profile.setAvatarFrame(StringUtils.getStringNotNull(avatarFrame));
            AccountManager.getInstance().setProfile(profile);
        }
    }

    public void setUserLevel(int userLevel) {
        RelationProfile profile = AccountManager.getInstance().getProfile();
        if (profile != null) {
            // The level lives on the profile's ProfileCore, which is changed in place before
            // setProfile() is called.
            profile.getProfileCore().setUserLevel(userLevel);
            AccountManager.getInstance().setProfile(profile);
        }
    }

    public String getLoadingImg1V1() {
        return AccountManager.getInstance().getLoadingImg1();
    }

    public String getLoadingImg2V2() {
        return AccountManager.getInstance().getLoadingImg2();
    }

    public void setLoadingImg(String loading1V1Img, String loading2V2Img) {
        AccountManager.getInstance().setLoadingImages(loading1V1Img, loading2V2Img);
    }

    public String getPhoneNumber() {
        return AccountManager.getInstance().getBindPhone();
    }

    public boolean hasSyncKSFeed() {
        return AccountManager.getInstance().isKsFeedSynced();
    }

    public boolean allowAutoSyncKSFeed() {
        return AccountManager.getInstance().isAutoSyncKsFeed();
    }

    public void addThirdBindData(OwnerExtraInfo.ThirdPartyAccount data) {
        AccountManager.getInstance().addThirdPartyProfile(data);
    }

    public void updateExtraInfo(ImGameProfile.ProfileGetResponse response) {
        AccountManager.getInstance().updateFromResponse(response);
    }

    private void loadFromFile() {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so only a positive id counts as a stored account; zero or a
        // negative id takes the else branch.
        long userId = prefs.getLong(PREF_KEY_USER_ID, 0);
        MyLog.w("loadFromFile userId=" + userId);
        if (userId > 0) {
            mCurrentAccountInfo = new MyAccountInfo();
            // Missing string keys read as "" rather than null, so the loaded account info holds no
            // null tokens.
            mCurrentAccountInfo.setServiceToken(prefs.getString(PREF_KEY_SERVICE_TOKEN, ""));
            mCurrentAccountInfo.setPassToken(prefs.getString(PREF_KEY_PASS_TOKEN, ""));
            mCurrentAccountInfo.setUserId(userId);
            mCurrentAccountInfo.setsSecurity(prefs.getString(PREF_KEY_SSECURITY, ""));
            mCurrentAccountInfo.setFileServiceToken(prefs.getString(PREF_KEY_FILE_SERVICE_TOKEN, ""));
            mCurrentAccountInfo.setSignToken(prefs.getString(PREF_KEY_SIGN_TOKEN, ""));
            mCurrentAccountInfo.setSignSecurity(prefs.getString(PREF_KEY_SIGN_SECURITY, ""));
            // 2 is the profile status used when the key is absent.
            mCurrentAccountInfo.setProfileStatus(prefs.getInt(PREF_KEY_PROFILE_STATUS, 2));
            mCurrentAccountInfo.setApiServiceToken(prefs.getString(PREF_KEY_API_SERVICE_TOKEN, ""));

            mCurrentProfileDetail = new ProfileDetail();
            mCurrentProfileDetail.setUserId(userId);
            mCurrentProfileDetail.setIcon(prefs.getString(PREF_KEY_ICON, ""));
            mCurrentProfileDetail.setNickName(prefs.getString(PREF_KEY_NICK, ""));
            mCurrentProfileDetail.setGender(prefs.getInt(PREF_KEY_GENDER, 0));
            mCurrentProfileDetail.setBirthday(prefs.getInt(PREF_KEY_BIRTHDAY, 0));
            mCurrentProfileDetail.setSignature(prefs.getString(PREF_KEY_SIGNATURE, ""));
            // The fixed int here is the account type used when the key is absent.
            mCurrentProfileDetail.setAccountType(prefs.getInt(PREF_KEY_ACCOUNT_TYPE, -2147389650));
            // The user title is stored as JSON by saveProfile(); when the key is missing, the
            // empty string is what reaches MyGson.fromJson.
            mCurrentProfileDetail.setUserTitle(MyGson.fromJson(prefs.getString(PREF_KEY_USER_TITLE, ""), UserTitle.class));
            mCurrentProfileDetail.setMedalImg(prefs.getString(PREF_KEY_MEDAL_IMAGE, ""));
            mCurrentProfileDetail.setAvatarFrame(prefs.getString(PREF_KEY_AVATAR_FRAME, ""));
            mCurrentProfileDetail.setUserLevel(prefs.getInt(PREF_KEY_USER_LEVEL, 0));

            mOwnerExtraInfo = MyGson.fromJson(prefs.getString(PREF_KEY_OWNER_EXTRA_INFO, ""), OwnerExtraInfo.class);
            // A null parse result is replaced with an empty instance, keeping mOwnerExtraInfo
            // non-null.
            if (mOwnerExtraInfo == null) {
                mOwnerExtraInfo = new OwnerExtraInfo();
            }

            if (!mCurrentAccountInfo.isValid()) {
                // When isValid() fails, the fields just loaded are discarded and the file is
                // cleared; fireEvent is false because the status event below is posted anyway.
                clearAccount(false);
            }
        } else {
            // Resets both fields, so a later load with no stored id also drops state from an
            // earlier one.
            mCurrentAccountInfo = null;
            mCurrentProfileDetail = null;
        }
        // Posted on every path, including after an invalid account was cleared, always with status
        // 0.
        EventBusProxy.post(new MyAccountStatusChangedEvent((byte) 0));
    }

    //只更新apitoken字段
    private void saveApiToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            // Only this key is rewritten; commit() writes to disk synchronously on the calling
            // thread.
            editor.putString(PREF_KEY_API_SERVICE_TOKEN, mCurrentAccountInfo.getApiServiceToken());
            editor.commit();
        }
    }

    //更新apitoken和passtoken
    private void saveApiTokenAndPassToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            // Both keys go into one commit, so the file never holds a new api token alongside the
            // old pass token.
            editor.putString(PREF_KEY_API_SERVICE_TOKEN, mCurrentAccountInfo.getApiServiceToken());
            editor.putString(PREF_KEY_PASS_TOKEN, mCurrentAccountInfo.getPassToken());
            editor.commit();
        }
    }

    private void saveProfile() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentProfileDetail == null) {
            // Only the profile keys are removed; account tokens, the user id and the extra info
            // key stay in the file.
            editor.remove(PREF_KEY_ICON);
            editor.remove(PREF_KEY_NICK);
            editor.remove(PREF_KEY_GENDER);
            editor.remove(PREF_KEY_BIRTHDAY);
            editor.remove(PREF_KEY_SIGNATURE);
            editor.remove(PREF_KEY_ACCOUNT_TYPE);
            editor.remove(PREF_KEY_USER_TITLE);
            editor.remove(PREF_KEY_MEDAL_IMAGE);
            editor.remove(PREF_KEY_AVATAR_FRAME);
            editor.remove(PREF_KEY_USER_LEVEL);
            editor.commit();
        } else {
            editor.putString(PREF_KEY_ICON, mCurrentProfileDetail.getIcon());
            editor.putString(PREF_KEY_NICK, mCurrentProfileDetail.getNickName());
            editor.putInt(PREF_KEY_GENDER, mCurrentProfileDetail.getGender());
            editor.putInt(PREF_KEY_BIRTHDAY, mCurrentProfileDetail.getBirthday());
            editor.putString(PREF_KEY_SIGNATURE, mCurrentProfileDetail.getSignature());
            editor.putInt(PREF_KEY_ACCOUNT_TYPE, mCurrentProfileDetail.getAccountType());
            // Stored as JSON so loadFromFile() can rebuild the UserTitle with MyGson.fromJson.
            editor.putString(PREF_KEY_USER_TITLE, MyGson.toJson(mCurrentProfileDetail.getUserTitle()));
            editor.putString(PREF_KEY_MEDAL_IMAGE, mCurrentProfileDetail.getMedalImg());
            editor.putString(PREF_KEY_AVATAR_FRAME, mCurrentProfileDetail.getAvatarFrame());
            editor.putInt(PREF_KEY_USER_LEVEL, mCurrentProfileDetail.getUserLevel());
            editor.commit();
        }
    }

    /**
     * Resets all three fields; extra info becomes a new empty instance, not null.
     */
    private void clearAccount(boolean fireEvent) {
        MyLog.d("Account", "clearAccount");
        mCurrentAccountInfo = null;
        mCurrentProfileDetail = null;
        mOwnerExtraInfo = new OwnerExtraInfo();
        //清空所有data
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // clear() removes every key, including the user id, so the next loadFromFile() takes the
        // no-account branch.
        prefs.edit().clear().commit();
        // loadFromFile() passes false; status 2 is posted only when a caller passes true.
        if (fireEvent) {
            EventBusProxy.post(new MyAccountStatusChangedEvent((byte) 2));
        }
    }
}
