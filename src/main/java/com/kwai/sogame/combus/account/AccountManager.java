/*
 * Process-wide singleton that owns the signed-in account (AccountData), its profile
 * (RelationProfile) and the owner extras (OwnerExtraInfo), and keeps all three in the private
 * "my_account" SharedPreferences. Every public method calls runOnce() first, and execute()
 * supplies the SingleRunTask body, loadFromFile, which restores the stored state. All setters
 * except setVipDueTime persist only the keys they changed, using commit(). Profile changes post
 * MyProfileChangeEvent; account status events carry 0 after a load, 1 when a valid login is stored
 * and 2 on logout. hasThirdPartyPlatform, addThirdPartyProfile and updateFromResponse lock
 * ownerExtraInfo while touching the third-party list.
 */
package com.kwai.sogame.combus.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.base.SingleRunTask;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

public class AccountManager extends SingleRunTask {

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null while signed out. It is set by setAccount or loadFromFile and reset to null by
     * clearAccount.
     */
    private AccountData account;

    private RelationProfile profile;

    /**
     * Never null: it starts empty, and both loadFromFile and clearAccount put a fresh instance
     * here when no stored one exists.
     */
    private OwnerExtraInfo ownerExtraInfo = new OwnerExtraInfo();

    private AccountManager() {
    }

    @Override
    protected void execute() {
        // Runs the load from preferences as the SingleRunTask body.
        loadFromFile();
    }

    public void setProfile(RelationProfile profile) {
        runOnce();
        this.profile = profile;

        //用户信息更新
        EventBusUtils.post(new MyProfileChangeEvent());
        // A null profile is accepted; saveProfile then removes only the profile keys and keeps the
        // token keys. The change event is posted before the save runs.
        saveProfile();
    }

    public void setAccount(AccountData account) {
        runOnce();
        this.account = account;
        // saveAccount writes userId, serviceToken, sSecurity, passToken and profileStatus. Given a
        // null account, it clears the whole file, including profile and extras.
        saveAccount();
        // The status-1 event fires only for an account that passes hasValidLogin, so storing a
        // partial account posts nothing.
        if (this.account != null && this.account.hasValidLogin()) {
            EventBusUtils.post(new MyAccountStatusChangedEvent((byte) 1));
        }
    }

    public void setFileServiceToken(String fileServiceToken) {
        runOnce();
        // Without an account, the token is dropped and nothing is stored. The same rule holds for
        // every token setter below.
        if (account != null) {
            account.setFileServiceToken(fileServiceToken);
            saveFileServiceToken();
        }
    }

    public void setFileTokens(String fileServiceToken, String passToken) {
        runOnce();
        if (account != null) {
            account.setFileServiceToken(fileServiceToken);
            account.setPassToken(passToken);
            // saveFileTokens rewrites exactly the fileServiceToken and passToken keys.
            saveFileTokens();
        }
    }

    public String getFileServiceToken() {
        runOnce();
        // Every token getter returns null without an account, and returns the stored value,
        // possibly an empty string, otherwise.
        if (account == null)
            return null;
        return account.getFileServiceToken();
    }

    public boolean isLoggedIn() {
        runOnce();
        return account != null && account.hasValidLogin();
    }

    public boolean hasAccountOrProfile() {
        runOnce();
        // True for a profile with a non-empty name, or when the account's profileStatus is exactly
        // 1. For example, status 1 with no profile at all still returns true.
        return (profile != null && !TextUtils.isEmpty(profile.getName())) || (account != null && account.getProfileStatus() == 1);
    }

    public boolean hasProfile() {
        runOnce();
        return profile != null && !TextUtils.isEmpty(profile.getName());
    }

    public boolean hasSignToken() {
        runOnce();
        // Checks passToken and userId through isPassTokenValid; the signToken field itself is not
        // read here.
        return account != null && account.isPassTokenValid();
    }

    public void setServiceTokens(String serviceToken, String security, String passToken) {
        runOnce();
        if (account != null) {
            account.setServiceToken(serviceToken);
            account.setSecurity(security);
            account.setPassToken(passToken);
            // saveServiceTokens rewrites serviceToken, sSecurity and passToken together.
            saveServiceTokens();
        }
    }

    public void setProfileStatus(int profileStatus) {
        runOnce();
        if (account != null) {
            account.setProfileStatus(profileStatus);
            // Only the "profileStatus" key is rewritten.
            saveProfileStatus();
        }
    }

    public void clearPassToken() {
        runOnce();
        if (account != null) {
            // Sets an empty string rather than null. saveServiceTokens then also rewrites
            // serviceToken and sSecurity with their current values.
            account.setPassToken("");
            saveServiceTokens();
        }
    }

    public String getServiceToken() {
        runOnce();
        if (account == null)
            return null;
        return account.getServiceToken();
    }

    public String getSecurity() {
        runOnce();
        if (account == null)
            return null;
        return account.getSecurity();
    }

    public String getPassToken() {
        runOnce();
        if (account == null)
            return null;
        return account.getPassToken();
    }

    public boolean isUserId(long uid) {
        runOnce();
        // Compares through getUserId, so with no account any uid of 0 matches.
        return uid == getUserId();
    }

    public boolean hasVerifiedProfile() {
        runOnce();
        return profile != null && profile.isVerified();
    }

    public long getUserId() {
        runOnce();
        if (account == null)
            return 0;
        return account.getUserId();
    }

    public RelationProfile getProfile() {
        runOnce();
        return profile;
    }

    public void logout() {
        runOnce();
        // clearAccount(true) wipes memory and the whole preferences file, then posts status 2.
        clearAccount(true);
    }

    public void updateBindPhone(String phone) {
        runOnce();
        // getProfile() is dereferenced without a null check, so this needs a loaded profile. The
        // phone goes into the profile's sortKey and into ownerExtraInfo, and only ownerExtraInfo
        // is saved.
        getProfile().setSortKey(phone);
        ownerExtraInfo.setPhone(phone);
        // Forces succ to true, so hasThirdPartyPlatform starts consulting the list.
        ownerExtraInfo.setSucc(true);
        saveOwnerExtraInfo();
    }

    public void setLoadingImages(String one, String two) {
        runOnce();
        ownerExtraInfo.setLoadingImages(one, two);
        saveOwnerExtraInfo();
    }

    public void setSignTokens(String signToken, String signSecurity, String passToken) {
        runOnce();
        if (account != null) {
            account.setSignToken(signToken);
            account.setSignSecurity(signSecurity);
            account.setPassToken(passToken);
            // saveSignTokens rewrites signToken, signSecurity and passToken.
            saveSignTokens();
        }
    }

    public String getSignToken() {
        runOnce();
        if (account == null)
            return null;
        return account.getSignToken();
    }

    public String getSignSecurity() {
        runOnce();
        if (account == null)
            return null;
        return account.getSignSecurity();
    }

    public boolean hasThirdPartyPlatform(int platform) {
        runOnce();
        // Locks the list so it is not iterated while addThirdPartyProfile or updateFromResponse
        // change it. Null entries are skipped.
        synchronized (ownerExtraInfo) {
            if (ownerExtraInfo.isSucc()) {
                for (OwnerExtraInfo.ThirdPartyAccount account : ownerExtraInfo
                        .getThirdProfiles()) {
                    if (account != null && platform == account.getPlatform()) {
                        return true;
                    }
                }
                return false;
            }
            // Returns false whenever succ is false, even if the list holds an entry for the
            // requested platform.
            return false;
        }
    }

    public boolean isGenderEdited() {
        runOnce();
        return ownerExtraInfo.hasEditGender();
    }

    public long getVipDueTime() {
        runOnce();
        return ownerExtraInfo.getVipDueTime();
    }

    public void setVipDueTime(long vipDueTime) {
        runOnce();
        // Changes memory only; nothing is saved here. The value reaches preferences only if a
        // later saveOwnerExtraInfo writes the object.
        ownerExtraInfo.setVipDueTime(vipDueTime);
    }

    public boolean isThirdPartySucc() {
        runOnce();
        return ownerExtraInfo.isSucc();
    }

    public OwnerExtraInfo cloneOwnerExtraInfo() {
        runOnce();
        try {
            // OwnerExtraInfo.clone gives the copy its own list of cloned entries. On failure the
            // error is logged and null is returned.
            return (OwnerExtraInfo) ownerExtraInfo.clone();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return null;
    }

    public void setAvatar(String avatar) {
        runOnce();
        if (profile != null) {
            // The avatar is stored Base64-encoded in the avatarFrame field, which saveProfile
            // writes under "avatarFrame".
            profile.setAvatarFrame(Base64Utils.encode(avatar));
            EventBusUtils.post(new MyProfileChangeEvent());
            saveProfile();
        }
    }

    public String getLoadingImg1() {
        runOnce();
        return ownerExtraInfo.getLoadingImg1();
    }

    public String getLoadingImg2() {
        runOnce();
        return ownerExtraInfo.getLoadingImg2();
    }

    public String getBindPhone() {
        runOnce();
        return ownerExtraInfo.getPhone();
    }

    public boolean isKsFeedSynced() {
        runOnce();
        return ownerExtraInfo.hasSyncKsFeed();
    }

    public boolean isAutoSyncKsFeed() {
        runOnce();
        return ownerExtraInfo.isAutoSyncKsFeed();
    }

    public void addThirdPartyProfile(OwnerExtraInfo.ThirdPartyAccount account) {
        runOnce();
        if (account == null) {
            return;
        }
        synchronized (ownerExtraInfo) {
            ownerExtraInfo.setSucc(true);
            // succ is set before the append so lookups count the new entry. Entries for an already
            // listed platform are not filtered out.
            ownerExtraInfo.getThirdProfiles().add(account);
        }
        saveOwnerExtraInfo();
    }

    public void updateFromResponse(ImGameProfile.ProfileGetResponse response) {
        runOnce();
        // A null response or a null profile is ignored, with no event and no save.
        if (response == null || response.profile == null) {
            return;
        }
        if (response.profile.setting != null) {
            // 更新各种设置选项
            ownerExtraInfo.setAddVerify(response.profile.setting.friendAddVerify);
            ownerExtraInfo.setHasEditGender(response.profile.setting.hasEditGender);
            ownerExtraInfo.setHasSyncKsFeed(response.profile.setting.hasSyncKsFeed);
            // These flags are overwritten only when the setting block is present; otherwise the
            // previous values stay.
            ownerExtraInfo.setAutoSyncKsFeed(response.profile.setting.autoSyncKsFeed);
        }

        synchronized (ownerExtraInfo) {
            // 更新绑定的第三方
            if (response.profile.bindThirdPartyProfiles != null) {
                ownerExtraInfo.setSucc(response.profile.bindThirdPartyProfiles.succ);
                ownerExtraInfo.setPhone(response.profile.bindThirdPartyProfiles.phoneNo);
                ImGameProfile.ThirdPartyProfile[] profiles = response.profile.bindThirdPartyProfiles.profile;
                // The list is replaced only when the array is non-null. A null array keeps the old
                // entries, while succ and phone are still updated from the block.
                if (profiles != null) {
                    ownerExtraInfo.getThirdProfiles().clear();
                    for (ImGameProfile.ThirdPartyProfile item : profiles) {
                        if (item != null) {
                            ownerExtraInfo.getThirdProfiles().add(new OwnerExtraInfo.ThirdPartyAccount(item));
                        }
                    }
                }
            }
        }

        // vip到期时间
        if (response.profile.vipInfo != null) {
            ownerExtraInfo.setVipDueTime(response.profile.vipInfo.vipDueTime);
        }

        // Posted whenever the response had a profile, even if none of its blocks were present, and
        // before the save.
        EventBusUtils.post(new MyProfileChangeEvent());
        saveOwnerExtraInfo();
    }

    /**
     * 从文件中加载
     */
    private void loadFromFile() {
        SharedPreferences settings = AppContext.getContext().getSharedPreferences("my_account", Context.MODE_PRIVATE);
        // A stored userId of 0 or less, including a missing key, is treated as signed out.
        long userId = settings.getLong("userId", 0);
        Logger.debug("loadFromFile userId=" + userId);
        if (userId > 0) {

            AccountData tmpAccount = new AccountData();
            // Missing token keys load as empty strings, which hasValidLogin rejects for
            // serviceToken and sSecurity.
            tmpAccount.setServiceToken(settings.getString("serviceToken", ""));
            tmpAccount.setPassToken(settings.getString("passToken", ""));
            tmpAccount.setUserId(userId);
            tmpAccount.setSecurity(settings.getString("sSecurity", ""));
            tmpAccount.setFileServiceToken(settings.getString("fileServiceToken", ""));
            tmpAccount.setSignToken(settings.getString("signToken", ""));
            tmpAccount.setSignSecurity(settings.getString("signSecurity", ""));
            tmpAccount.setProfileStatus(settings.getInt("profileStatus", 2));
            tmpAccount.setApiServiceToken(settings.getString("apiServiceToken", ""));
            this.account = tmpAccount;

            RelationProfile tmpProfile = new RelationProfile();
            tmpProfile.setUid(userId);
            tmpProfile.setAvatar(settings.getString("icon", ""));
            tmpProfile.setName(settings.getString("nick", ""));
            tmpProfile.setGender(settings.getInt("gender", 0));
            // Each key here pairs with one put in saveProfile: "birthday" holds the mode,
            // "signature" the pinyin, "accountType" the level and "userLevel" the accountType.
            // Renaming a key on one side only loses that value on the next load.
            tmpProfile.setMode(settings.getInt("birthday", 0));
            tmpProfile.setPinyin(settings.getString("signature", ""));
            // -2147389650 is the default when "accountType" is absent.
            // AccountHelper.getAccountType returns the same number when no profile is held.
            tmpProfile.setLevel(settings.getInt("accountType", -2147389650));
            tmpProfile.setUserTitle(GsonUtils.fromJson(settings.getString("userTitle", ""), UserTitle.class));
            tmpProfile.setMedal(settings.getString("medalImage", ""));
            tmpProfile.setAvatarFrame(settings.getString("avatarFrame", ""));
            tmpProfile.setAccountType(settings.getInt("userLevel", 0));
            this.profile = tmpProfile;

            // The extras are stored as a single JSON string written by saveOwnerExtraInfo.
            ownerExtraInfo = GsonUtils.fromJson(settings.getString("ownerExtraInfo", ""), OwnerExtraInfo.class);
            if (ownerExtraInfo == null) {
                ownerExtraInfo = new OwnerExtraInfo();
            }


            // 本地token无效时直接清除账号信息
            if (!tmpAccount.hasValidLogin()) {
                // The account is assigned before this check, so clearAccount resets memory and
                // wipes the file. Passing false suppresses event 2.
                clearAccount(false);
            }
        } else {
            this.account = null;
            this.profile = null;
        }

        // Posted on every load path, including after an invalid stored login was cleared.
        EventBusUtils.post(new MyAccountStatusChangedEvent((byte) 0));
    }

    private void saveAccount() {
        if (Logger.isEnabled()) {
            Logger.info("save account");
        }
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        if (account == null) {
            // A null account clears every key in the file, not only the account keys.
            editor.clear().commit();
        } else {
            editor.putLong("userId", account.getUserId());
            editor.putString("serviceToken", account.getServiceToken());
            editor.putString("sSecurity", account.getSecurity());
            editor.putString("passToken", account.getPassToken());
            editor.putInt("profileStatus", account.getProfileStatus());
            // commit() writes synchronously. fileServiceToken and the sign tokens keep their
            // stored values.
            editor.commit();
        }
    }

    private void saveFileServiceToken() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        if (account == null) {
            // With no account, saveFileServiceToken and the other token savers below also clear
            // the entire file.
            editor.clear().commit();
        } else {
            editor.putString("fileServiceToken", account.getFileServiceToken());
            editor.commit();
        }
    }

    private void saveProfileStatus() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putInt("profileStatus", account.getProfileStatus());
            editor.commit();
        }
    }

    private void saveFileTokens() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString("fileServiceToken", account.getFileServiceToken());
            editor.putString("passToken", account.getPassToken());
            editor.commit();
        }
    }

    private void saveServiceTokens() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString("serviceToken", account.getServiceToken());
            editor.putString("sSecurity", account.getSecurity());
            editor.putString("passToken", account.getPassToken());
            editor.commit();
        }
    }

    private void saveProfile() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        // Only profile keys are removed, so tokens and "ownerExtraInfo" stay stored.
        if (profile == null) {
            editor.remove("icon");
            editor.remove("nick");
            editor.remove("gender");
            editor.remove("birthday");
            editor.remove("signature");
            editor.remove("accountType");
            editor.remove("userTitle");
            editor.remove("medalImage");
            editor.remove("avatarFrame");
            editor.remove("userLevel");
            editor.commit();
        } else {
            editor.putString("icon", profile.getAvatar());
            editor.putString("nick", profile.getName());
            editor.putInt("gender", profile.getGender());
            editor.putInt("birthday", profile.getMode());
            editor.putString("signature", profile.getPinyin());
            editor.putInt("accountType", profile.getLevel());
            // The user title is stored as JSON and parsed back with GsonUtils in loadFromFile.
            editor.putString("userTitle", GsonUtils.toJson(profile.getUserTitle()));
            editor.putString("medalImage", profile.getMedal());
            editor.putString("avatarFrame", profile.getAvatarFrame());
            editor.putInt("userLevel", profile.getAccountType());
            editor.commit();
        }
    }

    private void saveSignTokens() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(
                "my_account",
                Context.MODE_PRIVATE).edit();
        if (account == null) {
            editor.clear().commit();
        } else {
            editor.putString("signToken", account.getSignToken());
            editor.putString("signSecurity", account.getSignSecurity());
            editor.putString("passToken", account.getPassToken());
            editor.commit();
        }
    }

    private void saveOwnerExtraInfo() {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences("my_account", Context.MODE_PRIVATE).edit();
        // If serialisation throws, the error is logged and the commit still runs with no change,
        // leaving the previous stored JSON.
        try {
            editor.putString("ownerExtraInfo", GsonUtils.toJson(ownerExtraInfo));
        } catch (Exception e) {
            Logger.error("saveOwnerExtraInfo " + e.getMessage());
        }
        editor.commit();
    }

    private void clearAccount(boolean sendBroadcast) {
        Logger.infoWithTag("Account", "clearAccount");
        account = null;
        profile = null;
        // A fresh object keeps the field non-null after the reset. Memory is reset before the file
        // is cleared.
        ownerExtraInfo = new OwnerExtraInfo();
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences("my_account", Context.MODE_PRIVATE).edit();
        editor.clear().commit();
        if (sendBroadcast) {
            EventBusUtils.post(new MyAccountStatusChangedEvent((byte) 2));
        }
    }
}
