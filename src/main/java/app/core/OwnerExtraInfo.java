/*
 * Holds the owner's extra account data as a Gson-annotated bean: a success flag, phone number,
 * friend-request and feed-sync flags, a vip due time and third-party profiles. AccountManager2
 * stores one instance as JSON under its owner extra info key and parses it back by the same keys.
 * AppealPresenter works on copies made by clone. clone copies the list and each ThirdProfile, so a
 * copy can be changed without touching the instance it came from.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.profile.nano.ImGameProfile;

import java.util.ArrayList;

public final class OwnerExtraInfo implements Cloneable {

    @SerializedName("succ")
    private boolean success;

    /**
     * 手机号
     */
    @SerializedName("phonNum")
    private String phoneNumber;

    /**
     * 是否需要好友请求验证
     */
    @SerializedName("addVerify")
    private boolean addVerify;

    /**
     * 是否已经编辑过性别
     */
    @SerializedName("hasEditGender")
    private boolean hasEditGender;

    @SerializedName("hasSyncKsFeed")
    private boolean hasSyncKsFeed;

    @SerializedName("autoSyncKsFeed")
    private boolean autoSyncKsFeed;

    /**
     * 会员过期时间
     */
    @SerializedName("vipDueTime")
    private long vipDueTime;

    /**
     * 第三方平台资料
     */
    @SerializedName("thirdProfile")
    private ArrayList<ThirdProfile> thirdProfiles = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the live list, so callers that add to it change this instance.
     */
    public ArrayList<ThirdProfile> getThirdProfiles() {
        return thirdProfiles;
    }

    /**
     * Private and ignores null, so this setter never empties the field to null; clone is its only
     * caller.
     */
    private void setThirdProfiles(ArrayList<ThirdProfile> thirdProfiles) {
        if (thirdProfiles != null) {
            this.thirdProfiles = thirdProfiles;
        }
    }

    public boolean isAddVerify() {
        return addVerify;
    }

    public void setAddVerify(boolean addVerify) {
        this.addVerify = addVerify;
    }

    public boolean isHasEditGender() {
        return hasEditGender;
    }

    public void setHasEditGender(boolean hasEditGender) {
        this.hasEditGender = hasEditGender;
    }

    public boolean isHasSyncKsFeed() {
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

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, which would leave both objects sharing one
        // list. The list is therefore replaced with a fresh one holding a clone of each entry.
        OwnerExtraInfo target = (OwnerExtraInfo) super.clone();
        target.setThirdProfiles(new ArrayList<ThirdProfile>());
        if (thirdProfiles != null && !thirdProfiles.isEmpty()) {
            for (ThirdProfile temp : thirdProfiles) {
                target.getThirdProfiles().add((ThirdProfile) temp.clone());
            }
        }
        return target;
    }

    /**
     * 第三方平台资料
     */
    public static class ThirdProfile implements Cloneable {
        @SerializedName("name")
        private String name;

        @SerializedName("platform")
        private int platform;

        /**
         * 性别
         */
        @SerializedName("gender")
        private int gender;

        @SerializedName("avatar")
        private String avatar;

        public ThirdProfile() {
        }

        /**
         * A null proto leaves the defaults: null name and avatar, and 0 for platform and gender.
         */
        public ThirdProfile(ImGameProfile.ThirdPartyProfile proto) {
            if (proto != null) {
                name = proto.name;
                platform = proto.platform;
                gender = proto.gender;
                avatar = proto.avatar;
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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Fields are primitives and Strings only, so the shallow copy from super.clone is
            // enough.
            return super.clone();
        }
    }
}
