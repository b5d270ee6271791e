/*
 * Static shortcuts over the AccountManager singleton, so callers can read the signed-in user's id,
 * login state and profile fields without handling a missing profile themselves. Each getter that
 * reads the profile first tests getProfile() for null and then returns a fixed fallback: an empty
 * string for avatar URL and frame, null for nickname, signature, core, title and level info, and
 * false or 0 for flags and numbers. Every call goes through AccountManager.getInstance(), whose
 * methods call runOnce before reading.
 */
package com.kwai.sogame.combus.account;

import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

public class AccountHelper {
    /**
     * 是否是当前用户
     */
    public static boolean isCurrentUser(long uid) {

        // Compares against AccountManager.getUserId(), which is 0 when no account is held. So
        // isCurrentUser(0) is true while signed out.
        return AccountManager.getInstance().isUserId(uid);
    }

    /**
     * 判断我是否已经登录
     */
    public static boolean isLoggedIn() {

        // Delegates to AccountData.hasValidLogin on the stored account, and is false when no
        // account is held.
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * 是否实名认证
     */
    public static boolean hasVerifiedProfile() {
        // Reads the profile's verified flag, and is false when no profile is held.
        return AccountManager.getInstance().hasVerifiedProfile();
    }

    public static boolean hasProfile() {
        // Only checks that a profile object exists. AccountManager.hasProfile also requires a
        // non-empty name, so the two disagree for a profile with an empty nickname.
        return AccountManager.getInstance().getProfile() != null;
    }

    public static boolean hasProfileFlag() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Unlike hasProfile, this also requires the profile's hasUid(). It is false when no
            // profile is held.
            return AccountManager.getInstance().getProfile().hasUid();
        }
        return false;
    }

    /**
     * 获取当前登录账号uid
     */
    public static long getUserId() {
        // Returns 0 when no account is held, which also makes isCurrentUser(0) true.
        return AccountManager.getInstance().getUserId();
    }

    public static RelationProfile getProfileData() {
        return AccountManager.getInstance().getProfile();
    }

    public static ProfileCore getProfileCore(){
        if (AccountManager.getInstance().getProfile() != null) {
            return AccountManager.getInstance().getProfile().getProfileCore();
        }
        return null;
    }

    public static String getAvatarUrl(){
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns the profile's remark field, or an empty string rather than null when no
            // profile is held.
            return AccountManager.getInstance().getProfile().getRemark();
        }
        return "";
    }

    public static String getAvatarFrame(){
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns the profile's medal value, which loadFromFile fills from the "medalImage"
            // key.
            return AccountManager.getInstance().getProfile().getMedal();
        }
        return "";
    }

    /**
     * 获取我的昵称
     */
    public static String getNickname() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns null when no profile is held, unlike the avatar getters, which return an
            // empty string.
            return AccountManager.getInstance().getProfile().getName();
        }
        return null;
    }

    /**
     * 获取我的签名信息
     */
    public static String getSignature() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns the profile's background field, or null when no profile is held.
            return AccountManager.getInstance().getProfile().getBackground();
        }
        return null;
    }

    /**
     * Whether my gender is male: the side menu and the novelty page pick the male or the female
     * background by it.
     */
    public static boolean isValidGender() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns false both for a non-male gender and when no profile is held, so callers
            // cannot tell the two cases apart.
            return GenderTypeEnum.isMale(AccountManager.getInstance().getProfile().getGender());
        }
        return false;
    }

    /**
     * 获取我的性别
     */
    public static int getGender() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns 0 when no profile is held, the same default loadFromFile uses for a missing
            // "gender" key.
            return AccountManager.getInstance().getProfile().getGender();
        }
        return 0;
    }

    /**
     * 账户类型
     */
    public static int getAccountType() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns the profile's mode. When no profile is held it returns the fixed value
            // -2147389650.
            return AccountManager.getInstance().getProfile().getMode();
        }
        return -2147389650;
    }

    /**
     * 是否修改了性别
     */
    public static boolean isGenderEdited() {
        // The flag comes from ownerExtraInfo, filled by AccountManager.updateFromResponse, not
        // from the profile.
        return AccountManager.getInstance().isGenderEdited();
    }

    /**
     * vip到期时间
     */
    public static long getVipDueTime() {
        // Read from ownerExtraInfo. It stays 0 until a response carrying vipInfo, or
        // AccountManager.setVipDueTime, sets it.
        return AccountManager.getInstance().getVipDueTime();
    }



    public static UserTitle getUserTitle(){
        if (AccountManager.getInstance().getProfile() != null) {
            return AccountManager.getInstance().getProfile().getUserTitle();
        }
        return null;
    }

    /**
     * 获取等级信息
     */
    public static Region2 getLevelInfo() {
        if (AccountManager.getInstance().getProfile() != null) {
            // Returns the profile's region as a Region2, or null when no profile is held.
            return AccountManager.getInstance().getProfile().getRegion();
        }
        return null;
    }

    /**
     * 获取我的loading图1
     */
    public static String getLoadingImg1() {
        // Loading image URLs live in ownerExtraInfo and are set through
        // AccountManager.setLoadingImages. They are null until set.
        return AccountManager.getInstance().getLoadingImg1();
    }

    /**
     * 获取我的loading图2
     */
    public static String getLoadingImg2() {
        return AccountManager.getInstance().getLoadingImg2();
    }

    public static int getUserLevel(){
        if (AccountManager.getInstance().getProfile() != null) {
            // Reads the profile's accountType, which loadFromFile fills from the "userLevel" key.
            // Returns 0 when no profile is held.
            return AccountManager.getInstance().getProfile().getAccountType();
        }
        return 0;
    }
}
