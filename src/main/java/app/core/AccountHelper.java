/*
 * Static shortcuts over the AccountManager2 singleton for the signed-in account's state and
 * profile. Each profile accessor checks getProfile() for null and returns a fallback instead. The
 * fallbacks are "" for the nickname, null for other strings and ProfileCore, false, 0, or a fixed
 * negative constant for the version. getProfile() is fetched again for the null check and for the
 * read, so the two calls see the manager's state at separate moments.
 */
package app.core;

import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;

public class AccountHelper {

    public static boolean isFriendWith(long opposite) {
        return AccountManager2.getInstance().isUserId(opposite);
    }
    public static boolean isLoggedIn() {
        return AccountManager2.getInstance().isLoggedIn();
    }

    /**
     * check profile if enabled
     */
    public static boolean isAccountValid() {
        return AccountManager2.getInstance().isProfileEnabled();
    }

    /**
     * Delegates to isProfileCompleted, which is a different check from isProfileComplete below:
     * that one only tests that a profile exists and has a uid.
     */
    public static boolean hasLoginState() {
        return AccountManager2.getInstance().isProfileCompleted();
    }

    public static boolean hasProfile() {
        return AccountManager2.getInstance().getProfile() != null;
    }


    public static boolean isProfileComplete() {
        return AccountManager2.getInstance().getProfile() != null
                && AccountManager2.getInstance().getProfile().hasUid();
    }

    public static long getMyUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    public static ProfileData getProfile() {
        return AccountManager2.getInstance().getProfile();
    }
    public static ProfileCore getProfileCore() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return AccountManager2.getInstance().getProfile().getCoreProfile();
        }
        return null;
    }

    public static String getNickname() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return AccountManager2.getInstance().getProfile().getNickname();
        }
        return "";
    }
    public static String getSignature() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return AccountManager2.getInstance().getProfile().getName();
        }
        return null;
    }

    public static String getCountryCode() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return AccountManager2.getInstance().getProfile().getBackground();
        }
        return null;
    }

    /**
     * With no profile this is false, so the result alone does not tell a missing profile from a
     * non-male gender.
     */
    public static boolean isMale() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return GenderTypeEnum.isMale(AccountManager2.getInstance().getProfile().getGender());
        }
        return false;
    }

    public static OwnerExtraInfo getAccountSettings() {
        return AccountManager2.getInstance().getOwnerExtraInfo();
    }

    public static int getGender() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return AccountManager2.getInstance().getProfile().getGender();
        }
        return 0;
    }

    /**
     * The version is taken from the profile's getStatus(); with no profile, the fixed constant
     * below is returned rather than 0.
     */
    public static int getProfileVersion() {
        if(AccountManager2.getInstance().getProfile() != null) {
            return AccountManager2.getInstance().getProfile().getStatus();
        }
        return -2147389650;
    }
}
