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
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

/**
 * Holds the signed-in account, its profile and owner extra info in memory, and mirrors them into
 * the private "my_account" preferences file. Public methods call init() first, so the stored
 * values are loaded before they are read or overwritten.
 */
public class MyAccountManager extends BaseForceInitManager {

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
     * Volatile so that the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile MyAccountManager sInstance;

    private MyAccountInfo mCurrentAccountInfo;
    private ProfileDetail mCurrentProfileDetail;
    private OwnerExtraInfo mOwnerExtraInfo = new OwnerExtraInfo();

    public static MyAccountManager getInstance() {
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
        loadFromFile();
    }

    /**
     * The change event is posted before the profile is written. Listeners read the new detail from
     * memory, not from the file.
     */
    public void setCurrentProfileDetail(ProfileDetail detail) {
        init();
        mCurrentProfileDetail = detail;
        EventBusProxy.post(new MyProfileChangeEvent());
        saveProfile();
    }

    /**
     * Passing null erases the whole preferences file through saveAccount(), including profile and
     * extra info keys, but leaves the in-memory profile and extra info untouched.
     */
    public void setCurrentAccountInfo(MyAccountInfo accountInfo) {
        init();
        mCurrentAccountInfo = accountInfo;
        // Saved before the event fires, and the event fires only for a valid account, so listeners
        // never see an unsaved login.
        saveAccount();
        if (mCurrentAccountInfo != null && mCurrentAccountInfo.isValid()) {
            EventBusProxy.post(new MyAccountStatusChangedEvent((byte) 1));
        }
    }

    /**
     * Ignored when no account is loaded. The same holds for the other token and status setters
     * below.
     */
    public void setFileToken(String fileToken) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setFileServiceToken(fileToken);
            saveFileToken();
        }
    }

    public void setFileTokenAndPassToken(String fileToken, String passToken) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setFileServiceToken(fileToken);
            mCurrentAccountInfo.setPassToken(passToken);
            saveFileTokenAndPassToken();
        }
    }


    public String getFileToken() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getFileServiceToken();
    }

    public boolean isLogin() {
        init();
        return mCurrentAccountInfo != null && mCurrentAccountInfo.isValid();
    }

    //本地需要记录是否更新过profile 包括头像和昵称
    public boolean hasProfile() {
        init();
        return (mCurrentProfileDetail != null && !TextUtils.isEmpty(mCurrentProfileDetail.getNickName()))
                || (mCurrentAccountInfo != null
                && mCurrentAccountInfo.getProfileStatus() == 1);
    }

    //是否填过 icon nick
    public boolean hasProfileData() {
        init();
        return mCurrentProfileDetail != null && !TextUtils.isEmpty(mCurrentProfileDetail.getNickName());
    }


    public boolean hasPassToken() {
        init();
        if (mCurrentAccountInfo != null) {
            return mCurrentAccountInfo.hasPassToken();
        }
        return false;
    }

    /**
     * The service token, sSecurity and pass token are written together in one commit.
     */
    public void setServiceTokenAndPassToken(String serviceToken, String sSecurity, String passToken) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setServiceToken(serviceToken);
            mCurrentAccountInfo.setsSecurity(sSecurity);
            mCurrentAccountInfo.setPassToken(passToken);
            saveServiceTokenAndPassToken();
        }
    }

    public void setProfileStatus(int profileStatus) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setProfileStatus(profileStatus);
            saveProfileStatus();
        }
    }

    /**
     * The pass token becomes an empty string, not null. The save also rewrites the service token
     * and sSecurity with their current values.
     */
    public void clearPassToken() {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setPassToken("");
            saveServiceTokenAndPassToken();
        }
    }

    public String getServiceToken() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getServiceToken();
    }

    public String getsSecurity() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getsSecurity();
    }

    public String getPassToken() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getPassToken();
    }

    public void setApiToken(String apiToken) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setApiServiceToken(apiToken);
            saveApiToken();
        }
    }

    public void setApiTokenAndPassToken(String apiToken, String passToken) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setApiServiceToken(apiToken);
            mCurrentAccountInfo.setPassToken(passToken);
            saveApiTokenAndPassToken();
        }
    }

    public String getApiToken() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getApiServiceToken();
    }

    /**
     * With no account, getUserId() returns 0, so isMe(0) is true while logged out.
     */
    public boolean isMe(long userId) {
        init();
        return userId == getUserId();
    }

    public boolean isVip() {
        init();
        return mCurrentProfileDetail != null && mCurrentProfileDetail.isVip();
    }

    /**
     * Returns 0 when no account is loaded.
     */
    public long getUserId() {
        init();
        if (mCurrentAccountInfo == null) {
            return 0L;
        }
        return mCurrentAccountInfo.getUserId();
    }

    public ProfileDetail getCurrentProfileDetail() {
        init();
        return mCurrentProfileDetail;
    }

    /**
     * The public form always posts the status-2 event after clearing.
     */
    public void clearAccount() {
        init();
        clearAccount(true);
    }

    /**
     * The sign security is stored under its own key, separate from the service sSecurity.
     */
    public void setSignTokenAndPassToken(String signToken, String sSecurity, String passToken) {
        init();
        if (mCurrentAccountInfo != null) {
            mCurrentAccountInfo.setSignToken(signToken);
            mCurrentAccountInfo.setSignSecurity(sSecurity);
            mCurrentAccountInfo.setPassToken(passToken);
            saveSignTokenAndPassToken();
        }
    }


    public String getSignToken() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;
        }
        return mCurrentAccountInfo.getSignToken();
    }

    public String getSignSecurity() {
        init();
        if (mCurrentAccountInfo == null) {
            return null;

        }
        return mCurrentAccountInfo.getSignSecurity();
    }

    /**
     * Stays false until the third-party load has succeeded, even if the list already holds
     * entries.
     */
    public boolean checkThirdBind(int sharePlatform) {
        init();
        boolean ret = false;
        synchronized (mOwnerExtraInfo) {
            if (mOwnerExtraInfo.isSucc()) {
                for (OwnerExtraInfo.ThirdPartyAccount data : mOwnerExtraInfo.getThirdProfiles()) {
                    if (data != null && sharePlatform == data.getPlatform()) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    public boolean hasEditGender() {
        init();
        return mOwnerExtraInfo.hasEditGender();
    }

    // 会员到期时间
    public long getVipDueTime() {
        init();
        return mOwnerExtraInfo.getVipDueTime();
    }

    /**
     * This is kept in memory only. It reaches the file with the next saveOwnerExtraInfo() call.
     */
    public void setVipDueTime(long vipDueTime) {
        init();
        mOwnerExtraInfo.setVipDueTime(vipDueTime);
    }

    public boolean isThirdBindInfoLoadSuc() {
        init();
        return mOwnerExtraInfo.isSucc();
    }

    /**
     * Returns null if cloning throws.
     */
    public OwnerExtraInfo getOwnerExtraInfoCopy() {
        init();
        try {
            return (OwnerExtraInfo) mOwnerExtraInfo.clone();
        } catch (Exception ex) {
            MyLog.e(ex.getMessage());
        }
        return null;
    }

    /**
     * The phone number is written to both the profile detail and the extra info, and the
     * third-party load is marked successful. Only the extra info is persisted here.
     */
    public void setPhoneNumber(String phoneNumber) {
        init();
        getCurrentProfileDetail().setPhoneNumber(phoneNumber);
        mOwnerExtraInfo.setPhone(phoneNumber);
        mOwnerExtraInfo.setSucc(true);
        saveOwnerExtraInfo();
    }

    /**
     * Ignored when no profile detail is loaded. Otherwise the event is posted and the profile is
     * saved, as in setCurrentProfileDetail().
     */
    public void setAvatarFrame(String avatarFrame) {
        init();
        if (mCurrentProfileDetail != null) {
            mCurrentProfileDetail.setAvatarFrame(StringUtils.getStringNotNull(avatarFrame));
            EventBusProxy.post(new MyProfileChangeEvent());
            saveProfile();
        }
    }

    public void setUserLevel(int userLevel) {
        init();
        if (mCurrentProfileDetail != null) {
            mCurrentProfileDetail.setUserLevel(userLevel);
            EventBusProxy.post(new MyProfileChangeEvent());
            saveProfile();
        }
    }

    public String getLoadingImg1V1() {
        init();
        return mOwnerExtraInfo.getLoadingImg1();
    }

    public String getLoadingImg2V2() {
        init();
        return mOwnerExtraInfo.getLoadingImg2();
    }

    public void setLoadingImg(String loading1V1Img, String loading2V2Img) {
        init();
        mOwnerExtraInfo.setLoadingImages(loading1V1Img, loading2V2Img);
        saveOwnerExtraInfo();
    }

    public String getPhoneNumber() {
        init();
        return mOwnerExtraInfo.getPhone();
    }

    public boolean hasSyncKSFeed() {
        init();
        return mOwnerExtraInfo.hasSyncKsFeed();
    }

    public boolean allowAutoSyncKSFeed() {
        init();
        return mOwnerExtraInfo.isAutoSyncKsFeed();
    }

    /**
     * Marks the load as successful so checkThirdBind() will see the new entry. No duplicate check
     * is made, and one match is enough for checkThirdBind().
     */
    public void addThirdBindData(OwnerExtraInfo.ThirdPartyAccount data) {
        init();
        if (data == null) {
            return;
        }
        synchronized (mOwnerExtraInfo) {
            mOwnerExtraInfo.setSucc(true);
            mOwnerExtraInfo.getThirdProfiles().add(data);
        }
        saveOwnerExtraInfo();
    }

    /**
     * Each part is applied only when the response carries it. A missing part keeps its previous
     * in-memory value.
     */
    public void updateExtraInfo(ImGameProfile.ProfileGetResponse response) {
        init();
        if (response == null || response.profile == null) {
            return;
        }
        if (response.profile.setting != null) {
            mOwnerExtraInfo.setAddVerify(response.profile.setting.friendAddVerify);
            mOwnerExtraInfo.setHasEditGender(response.profile.setting.hasEditGender);
            mOwnerExtraInfo.setHasSyncKsFeed(response.profile.setting.hasSyncKsFeed);
            mOwnerExtraInfo.setAutoSyncKsFeed(response.profile.setting.autoSyncKsFeed);
        }

        synchronized (mOwnerExtraInfo) {
            // The success flag and phone number are updated even when the profile array is null.
            // In that case the old list is kept.
            if (response.profile.bindThirdPartyProfiles != null) {
                mOwnerExtraInfo.setSucc(response.profile.bindThirdPartyProfiles.succ);
                mOwnerExtraInfo.setPhone(response.profile.bindThirdPartyProfiles.phoneNo);
                ImGameProfile.ThirdPartyProfile[] profiles = response.profile.bindThirdPartyProfiles.profile;
                if (profiles != null) {
                    // A non-null array replaces the whole list, and null entries are skipped. For
                    // example, three entries with one null leave two.
                    mOwnerExtraInfo.getThirdProfiles().clear();
                    for (ImGameProfile.ThirdPartyProfile p : profiles) {
                        if (p != null) {
                            mOwnerExtraInfo.getThirdProfiles().add(new OwnerExtraInfo.ThirdPartyAccount(p));
                        }
                    }
                }
            }
        }

        if (response.profile.vipInfo != null) {
            mOwnerExtraInfo.setVipDueTime(response.profile.vipInfo.vipDueTime);
        }

        EventBusProxy.post(new MyProfileChangeEvent());
        saveOwnerExtraInfo();
    }

    private void loadFromFile() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        long userId = prefs.getLong(PREF_KEY_USER_ID, 0);
        MyLog.w("loadFromFile userId=" + userId);
        // A zero or negative stored id means no account. In that case the account and profile stay
        // null and none of the other keys are read.
        if (userId > 0) {
            mCurrentAccountInfo = new MyAccountInfo();
            mCurrentAccountInfo.setServiceToken(prefs.getString(PREF_KEY_SERVICE_TOKEN, ""));
            mCurrentAccountInfo.setPassToken(prefs.getString(PREF_KEY_PASS_TOKEN, ""));
            mCurrentAccountInfo.setUserId(userId);
            mCurrentAccountInfo.setsSecurity(prefs.getString(PREF_KEY_SSECURITY, ""));
            mCurrentAccountInfo.setFileServiceToken(prefs.getString(PREF_KEY_FILE_SERVICE_TOKEN, ""));
            mCurrentAccountInfo.setSignToken(prefs.getString(PREF_KEY_SIGN_TOKEN, ""));
            mCurrentAccountInfo.setSignSecurity(prefs.getString(PREF_KEY_SIGN_SECURITY, ""));
            // When the key is absent, the status loads as 2, so hasProfile() only counts the
            // status once a 1 has been saved.
            mCurrentAccountInfo.setProfileStatus(prefs.getInt(PREF_KEY_PROFILE_STATUS, 2));
            mCurrentAccountInfo.setApiServiceToken(prefs.getString(PREF_KEY_API_SERVICE_TOKEN, ""));

            mCurrentProfileDetail = new ProfileDetail();
            mCurrentProfileDetail.setUserId(userId);
            mCurrentProfileDetail.setIcon(prefs.getString(PREF_KEY_ICON, ""));
            mCurrentProfileDetail.setNickName(prefs.getString(PREF_KEY_NICK, ""));
            mCurrentProfileDetail.setGender(prefs.getInt(PREF_KEY_GENDER, 0));
            mCurrentProfileDetail.setBirthday(prefs.getInt(PREF_KEY_BIRTHDAY, 0));
            mCurrentProfileDetail.setSignature(prefs.getString(PREF_KEY_SIGNATURE, ""));
            mCurrentProfileDetail.setAccountType(prefs.getInt(PREF_KEY_ACCOUNT_TYPE, -2147389650));
            mCurrentProfileDetail.setUserTitle(MyGson.fromJson(prefs.getString(PREF_KEY_USER_TITLE, ""), UserTitle.class));
            mCurrentProfileDetail.setMedalImg(prefs.getString(PREF_KEY_MEDAL_IMAGE, ""));
            mCurrentProfileDetail.setAvatarFrame(prefs.getString(PREF_KEY_AVATAR_FRAME, ""));
            mCurrentProfileDetail.setUserLevel(prefs.getInt(PREF_KEY_USER_LEVEL, 0));

            // A null parse result is replaced below, so mOwnerExtraInfo is never null after
            // loading.
            mOwnerExtraInfo = MyGson.fromJson(prefs.getString(PREF_KEY_OWNER_EXTRA_INFO, ""), OwnerExtraInfo.class);
            if (mOwnerExtraInfo == null) {
                mOwnerExtraInfo = new OwnerExtraInfo();
            }

            // A stored account that fails isValid() is wiped from memory and from the file. No
            // status-2 event is posted here, only the status-0 event below.
            if (!mCurrentAccountInfo.isValid()) {
                clearAccount(false);
            }
        } else {
            mCurrentAccountInfo = null;
            mCurrentProfileDetail = null;
        }
        // Posted with 0 on every load, whether or not an account was found or kept.
        EventBusProxy.post(new MyAccountStatusChangedEvent((byte) 0));
    }

    /**
     * Writes only the id, service token, sSecurity, pass token and profile status. The file, sign
     * and api token keys keep whatever was stored before.
     */
    private void saveAccount() {
        if (MyLog.enableDebugLog()) {
            MyLog.d("save account");
        }
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            editor.putLong(PREF_KEY_USER_ID, mCurrentAccountInfo.getUserId());
            editor.putString(PREF_KEY_SERVICE_TOKEN, mCurrentAccountInfo.getServiceToken());
            editor.putString(PREF_KEY_SSECURITY, mCurrentAccountInfo.getsSecurity());
            editor.putString(PREF_KEY_PASS_TOKEN, mCurrentAccountInfo.getPassToken());
            editor.putInt(PREF_KEY_PROFILE_STATUS, mCurrentAccountInfo.getProfileStatus());
            editor.commit();
        }
    }

    //只更新apitoken字段
    private void saveApiToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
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
            editor.putString(PREF_KEY_API_SERVICE_TOKEN, mCurrentAccountInfo.getApiServiceToken());
            editor.putString(PREF_KEY_PASS_TOKEN, mCurrentAccountInfo.getPassToken());
            editor.commit();
        }
    }

    //只更新file字段
    private void saveFileToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            editor.putString(PREF_KEY_FILE_SERVICE_TOKEN, mCurrentAccountInfo.getFileServiceToken());
            editor.commit();
        }
    }

    //只更新profilestatus字段
    private void saveProfileStatus() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            editor.putInt(PREF_KEY_PROFILE_STATUS, mCurrentAccountInfo.getProfileStatus());
            editor.commit();
        }
    }

    //更新file和passtoken字段
    private void saveFileTokenAndPassToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            editor.putString(PREF_KEY_FILE_SERVICE_TOKEN, mCurrentAccountInfo.getFileServiceToken());
            editor.putString(PREF_KEY_PASS_TOKEN, mCurrentAccountInfo.getPassToken());
            editor.commit();
        }
    }

    //更新serviceToken ,passtoken sstoken字段
    private void saveServiceTokenAndPassToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Callers reach this only with a non-null account. A null account here would wipe every
        // key in the file.
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            editor.putString(PREF_KEY_SERVICE_TOKEN, mCurrentAccountInfo.getServiceToken());
            editor.putString(PREF_KEY_SSECURITY, mCurrentAccountInfo.getsSecurity());
            editor.putString(PREF_KEY_PASS_TOKEN, mCurrentAccountInfo.getPassToken());
            editor.commit();
        }
    }

    /**
     * With no profile detail, this removes only the profile keys. The account keys and the extra
     * info stay in the file.
     */
    private void saveProfile() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentProfileDetail == null) {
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
            editor.putString(PREF_KEY_USER_TITLE, MyGson.toJson(mCurrentProfileDetail.getUserTitle()));
            editor.putString(PREF_KEY_MEDAL_IMAGE, mCurrentProfileDetail.getMedalImg());
            editor.putString(PREF_KEY_AVATAR_FRAME, mCurrentProfileDetail.getAvatarFrame());
            editor.putInt(PREF_KEY_USER_LEVEL, mCurrentProfileDetail.getUserLevel());
            editor.commit();
        }
    }

    //更新sign_token sign_security passtoken字段
    private void saveSignTokenAndPassToken() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (mCurrentAccountInfo == null) {
            editor.clear().commit();
        } else {
            editor.putString(PREF_KEY_SIGN_TOKEN, mCurrentAccountInfo.getSignToken());
            editor.putString(PREF_KEY_SIGN_SECURITY, mCurrentAccountInfo.getSignSecurity());
            editor.putString(PREF_KEY_PASS_TOKEN, mCurrentAccountInfo.getPassToken());
            editor.commit();
        }
    }

    /**
     * If serialization throws, the commit still runs with no change, so the previously stored
     * extra info stays.
     */
    private void saveOwnerExtraInfo() {
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString(PREF_KEY_OWNER_EXTRA_INFO, MyGson.toJson(mOwnerExtraInfo));
        } catch (Exception ex) {
            MyLog.e("saveOwnerExtraInfo " + ex.getMessage());
        }
        editor.commit();
    }

    /**
     * Memory is reset before the file is cleared. A fresh OwnerExtraInfo replaces the old one, so
     * getters never see null extra info.
     */
    private void clearAccount(boolean fireEvent) {
        MyLog.d("Account", "clearAccount");
        mCurrentAccountInfo = null;
        mCurrentProfileDetail = null;
        mOwnerExtraInfo = new OwnerExtraInfo();
        //清空所有data
        SharedPreferences prefs = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        if (fireEvent) {
            EventBusProxy.post(new MyAccountStatusChangedEvent((byte) 2));
        }
    }
}
