/*
 * Static shortcuts onto the MyAccountManager singleton, so callers can ask about the logged-in
 * user without holding the manager. The profile getters fetch the current ProfileDetail and, when
 * it is null, return a fixed fallback instead of throwing. The fallback differs by getter: an
 * empty string, null, 0, false, or a fixed birthday value. Each such getter calls getInstance and
 * getCurrentProfileDetail twice, once for the null check and once for the read. Account-level
 * queries such as login, VIP and loading images delegate straight to the manager with no profile
 * check.
 */
package com.kwai.sogame.combus.account;

import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;

/**
 * accountManager的静态门面
 */
public class MyAccountFacade {

    /**
     * Delegates the comparison to the manager, so its notion of the current id decides the result.
     */
    public static boolean isMe(long userId) {
        return MyAccountManager.getInstance().isMe(userId);
    }

    public static boolean isLogin() {
        return MyAccountManager.getInstance().isLogin();
    }

    public static boolean isVip() {
        return MyAccountManager.getInstance().isVip();
    }

    public static boolean hasProfile() {
        return MyAccountManager.getInstance().hasProfile();
    }

    /**
     * Checks only that a detail is loaded; isMeProfileDetailValid additionally asks the detail
     * whether it is valid.
     */
    public static boolean meProfileDetailNotNull() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null;
    }

    public static boolean isMeProfileDetailValid() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null && MyAccountManager.getInstance()
                .getCurrentProfileDetail().isValid();
    }

    public static long getMeId() {
        return MyAccountManager.getInstance().getUserId();
    }

    public static ProfileDetail getMeProfileDetail() {
        return MyAccountManager.getInstance().getCurrentProfileDetail();
    }

    /**
     * Null when no detail is loaded, so callers must check before using the core.
     */
    public static ProfileCore getMeProfileCore() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getProfileCore() : null;
    }

    /**
     * Icon falls back to an empty string when no detail is loaded, as does avatar frame below.
     * Nickname and background fall back to null, so callers face two different empty forms.
     */
    public static String getMeIcon() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getIcon() : "";
    }

    public static String getMeAvatarFrame() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getAvatarFrame() : "";
    }

    /**
     * Null when no profile detail is loaded, unlike getMeIcon's empty string.
     */
    public static String getMeNickName() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getNickName() : null;
    }


    public static String getMeBackground() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getBackground() : null;
    }

    /**
     * False when no detail is loaded, so an unknown user reads as not male rather than raising an
     * error.
     */
    public static boolean isMeMale() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? GenderTypeEnum.isMale
                (MyAccountManager.getInstance().getCurrentProfileDetail().getGender()) : false;
    }

    /**
     * Returns the raw gender int, or 0 when no profile detail is loaded.
     */
    public static int getMeGender() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getGender() : 0;
    }

    /**
     * Falls back to the fixed value -2147389650 rather than 0 when no profile detail is loaded, so
     * a missing profile is not reported as birthday 0.
     */
    public static int getMeBirthday() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getBirthday() : -2147389650;
    }

    /**
     * Answered by the manager itself, without consulting the profile detail.
     */
    public static boolean hasEditGender() {
        return MyAccountManager.getInstance().hasEditGender();
    }

    /**
     * Comes from the manager, not the profile detail, so it is available even when no detail is
     * loaded.
     */
    public static long getVipDueTime() {
        return MyAccountManager.getInstance().getVipDueTime();
    }

    /**
     * Title and region both fall back to null when no detail is loaded.
     */
    public static UserTitle getUserTitle() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getUserTitle() : null;
    }

    public static Region2 getRegion() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getRegion() : null;
    }

    /**
     * Loading images are kept by the manager for one-vs-one and two-vs-two modes, independent of
     * the profile detail.
     */
    public static String getLoadingImg1V1() {
        return MyAccountManager.getInstance().getLoadingImg1V1();
    }

    public static String getLoadingImg2V2() {
        return MyAccountManager.getInstance().getLoadingImg2V2();
    }

    /**
     * Level falls back to 0 when no profile detail is loaded.
     */
    public static int getMeUserLevel() {
        return MyAccountManager.getInstance().getCurrentProfileDetail() != null ? MyAccountManager.getInstance()
                .getCurrentProfileDetail().getUserLevel() : 0;
    }
}
