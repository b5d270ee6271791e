/*
 * Gson-mapped record of extra owner state: third-party binding result and list, bound phone,
 * friend-add verification, gender-edit and KsFeed sync flags, VIP due time and loading images.
 * AccountManager stores it as one JSON string under "ownerExtraInfo". Each @SerializedName value
 * is the stored key, so changing one makes earlier stored JSON lose that field on load. clone
 * gives the copy its own list of cloned entries, so callers of cloneOwnerExtraInfo can change the
 * list without touching the manager's object.
 */
package com.kwai.sogame.combus.account;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.profile.nano.ImGameProfile;

import java.util.ArrayList;

public final class OwnerExtraInfo implements Cloneable {
    /**
     * When false, AccountManager.hasThirdPartyPlatform reports no platform as bound, whatever the
     * list holds.
     */
    @SerializedName("succ")
    private boolean succ;

    /**
     * Stored under the key "phonNum"; the key must stay as written for saved data to load.
     */
    @SerializedName("phonNum")
    private String phone;

    /**
     * 是否要开启添加好友需要验证
     */
    @SerializedName("addVerify")
    private boolean addVerify;

    /**
     * 是否修改过性别
     */
    @SerializedName("hasEditGender")
    private boolean hasEditGender;

    /**
     * 是否同步过快手作品
     */
    @SerializedName("hasSyncKsFeed")
    private boolean hasSyncKsFeed;

    /**
     * 是否自动同步快手作品
     */
    @SerializedName("autoSyncKsFeed")
    private boolean autoSyncKsFeed;

    /**
     * vip到期时间
     */
    @SerializedName("vipDueTime")
    private long vipDueTime;

    /**
     * loading图片
     */
    @SerializedName("loadingImg1V1")
    private String loadingImg1;

    /**
     * Gson fills this field only from the exact key "loadingImg2V2"; any other key leaves it null.
     */
    @SerializedName("loadingImg2V2")
    private String loadingImg2;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the live list, not a copy. AccountManager locks this object around changes to it.
     */
    public ArrayList<ThirdPartyAccount> getThirdProfiles() {
        return thirdProfiles;
    }

    /**
     * Ignores null so the list stays non-null. clone uses this method to give the copy its own
     * list.
     */
    private void setThirdProfiles(ArrayList<ThirdPartyAccount> thirdProfiles) {
        if (thirdProfiles != null) {
            this.thirdProfiles = thirdProfiles;
        }
    }

    /**
     * Initialised to an empty list, which stays in place when stored JSON has no "thirdProfile"
     * key.
     */
    @SerializedName("thirdProfile")
    private ArrayList<ThirdPartyAccount> thirdProfiles = new ArrayList<>();

    /**
     * One bound external account. AccountManager reads only its platform, in
     * hasThirdPartyPlatform.
     */
    public static class ThirdPartyAccount implements Cloneable{
        @SerializedName("name")
        private String name;

        @SerializedName("platform")
        private int platform;

        @SerializedName("gender")
        private int gender;

        @SerializedName("avatar")
        private String avatar;

        public ThirdPartyAccount() {

        }

        /**
         * Copies the protocol fields. A null argument leaves every field at its default, null or
         * 0.
         */
        public ThirdPartyAccount(ImGameProfile.ThirdPartyProfile tpp) {
            if (tpp != null) {
                this.name = tpp.name;
                this.platform = tpp.platform;
                this.gender = tpp.gender;
                this.avatar = tpp.avatar;
            }
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Field-by-field copy. The fields are Strings and ints, so the copy shares no mutable
            // state.
            return super.clone();
        }
    }

    public void setAddVerify(boolean addVerify) {
        this.addVerify = addVerify;
    }

    public boolean hasEditGender() {
        return hasEditGender;
    }

    public void setHasEditGender(boolean hasEditGender) {
        this.hasEditGender = hasEditGender;
    }

    public boolean hasSyncKsFeed() {
        return hasSyncKsFeed;
    }

    public void setHasSyncKsFeed(boolean hasSyncKsFeed) {
        this.hasSyncKsFeed = hasSyncKsFeed;
    }

    public boolean isAutoSyncKsFeed() {
        return autoSyncKsFeed;
    }

    public void setAutoSyncKsFeed(boolean autoSyncKsFeed) {
        this.autoSyncKsFeed = autoSyncKsFeed;
    }

    public long getVipDueTime() {
        return vipDueTime;
    }

    public void setVipDueTime(long vipDueTime) {
        this.vipDueTime = vipDueTime;
    }

    public void setLoadingImages(String url1, String url2) {
        loadingImg1 = url1;
        loadingImg2 = url2;
    }

    public String getLoadingImg1() {
        return loadingImg1;
    }

    public String getLoadingImg2() {
        return loadingImg2;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone shares thirdProfiles with the original, so a new list is set before each
        // entry is cloned into it.
        OwnerExtraInfo oei = (OwnerExtraInfo) super.clone();
        oei.setThirdProfiles(new ArrayList<ThirdPartyAccount>());
        if (thirdProfiles != null && !thirdProfiles.isEmpty()) {
            for (ThirdPartyAccount tpa : thirdProfiles) {
                oei.getThirdProfiles().add((ThirdPartyAccount) tpa.clone());
            }
        }
        return oei;
    }

}
