/*
 * Combines a ProfileDetail, a pinyin string and an online status into one user profile, and
 * forwards nearly every field accessor to the detail object. Server data enters through
 * parsePbArray, which builds one Profile per protobuf entry and fills it through updateCoreProfile
 * and the setters. Static helpers parse an int birthday written as yyyyMMdd digits through one
 * shared Calendar step. From that they derive an age, a constellation string resource or a
 * formatted age string. clone replaces the detail with the detail's own clone, so field edits on
 * the copy do not reach the original's detail.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Profile implements IPBParse<Profile>, Cloneable {

    /**
     * Never null: the constructors and setProfileDetail ignore null, so the delegating accessors
     * can dereference it without checks.
     */
    private ProfileDetail profileDetail = new ProfileDetail();

    private String pinyin = null;

    /**
     * Stays null until setOnlineStatus. With null, isOnline, isOffline and isUnkown all return
     * false and getLastOfflineTime returns 0.
     */
    private OnlineStatus onlineStatus = null;

    public Profile(ProfileDetail detail, String pinyin) {
        if (detail != null) {
            this.profileDetail = detail;
        }

        this.pinyin = pinyin;
    }

    public Profile(ProfileDetail detail) {
        this(detail, null);
    }

    public Profile() {
        this(null, null);
    }

    /**
     * A null argument leaves the profile untouched. Account type flags are merged by
     * getUserAccountType, and only the first entry of usingMedalImg is kept. A null or empty medal
     * array writes an empty string, which clears any earlier medal.
     */
    public void updateCoreProfile(ImGameProfile.CoreProfile coreProfile) {
        if (coreProfile != null) {
            setNickName(coreProfile.name);
            setIcon(coreProfile.avatar);
            setGender(coreProfile.gender);
            setAccountType(getUserAccountType(coreProfile.userAccountType));
            setUserTitle(new UserTitle(coreProfile.userTitle));
            if (coreProfile.usingMedalImg != null && coreProfile.usingMedalImg.length >= 1) {
                setMedalImg(coreProfile.usingMedalImg[0]);
            } else {
                setMedalImg("");
            }
            setAvatarFrame(coreProfile.avatarFrame);
            setUserLevel(coreProfile.userLevel);
        }
    }

    public boolean isOfficial() {
        return AccountTypeEnum.isOfficial(profileDetail.getAccountType());
    }

    public boolean isVip() {
        return AccountTypeEnum.isVip(profileDetail.getAccountType());
    }

    /**
     * profileDetail is never null here, so validity rests only on the user id being positive.
     */
    public boolean isValid() {
        return profileDetail != null && profileDetail.getUserId() > 0;
    }

    public long getLastOfflineTime() {
        return onlineStatus == null ? 0 : onlineStatus.getLastOfflineTime();
    }

    public ProfileDetail getProfileDetail() {
        return profileDetail;
    }

    /**
     * profileDetail is never null, so this returns whatever core the detail holds, which is null
     * if setProfileCore was given null.
     */
    public ProfileCore getProfileCore() {
        return profileDetail == null ? null : profileDetail.getProfileCore();
    }

    public void setProfileCore(ProfileCore profileCore) {
        if (profileDetail != null) {
            profileDetail.setProfileCore(profileCore);
        }
    }

    public void setProfileDetail(ProfileDetail profileDetail) {
        if (profileDetail != null) {
            this.profileDetail = profileDetail;
        }
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public OnlineStatus getOnlineStatus() {
        return this.onlineStatus;
    }

    public boolean isOnline() {
        return this.onlineStatus != null && this.onlineStatus.isOnline();
    }

    /**
     * True only for a known status that is offline with no recorded offline time (zero or
     * negative). Such a profile also counts as offline in isOffline.
     */
    public boolean isUnkown() {
        return this.onlineStatus != null && !this.onlineStatus.isOnline() && this.onlineStatus.getLastOfflineTime() <= 0;
    }

    public boolean isOffline() {
        return this.onlineStatus != null && !this.onlineStatus.isOnline();
    }

    public long getUserId() {
        return profileDetail.getUserId();
    }

    public void setUserId(long userId) {
        profileDetail.setUserId(userId);
    }

    public String getNickName() {
        return profileDetail.getNickName();
    }

    public void setNickName(String nickName) {
        profileDetail.setNickName(nickName);
    }

    public String getIcon() {
        return profileDetail.getIcon();
    }

    public void setIcon(String icon) {
        profileDetail.setIcon(icon);
    }

    public int getAccountType() {
        return profileDetail.getAccountType();
    }

    public void setAccountType(int accountType) {
        profileDetail.setAccountType(accountType);
    }

    public UserTitle getUserTitle() {
        return profileDetail.getUserTitle();
    }

    public void setUserTitle(UserTitle userTitle) {
        profileDetail.setUserTitle(userTitle);
    }

    public void setMedalImg(String medal) {
        profileDetail.setMedalImg(medal);
    }

    public String getMedalImg() {
        return profileDetail.getMedalImg();
    }

    public void setAvatarFrame(String avatarFrame) {
        profileDetail.setAvatarFrame(avatarFrame);
    }

    public String getAvatarFrame() {
        return profileDetail.getAvatarFrame();
    }

    public int getGender() {
        return profileDetail.getGender();
    }

    public void setGender(int gender) {
        profileDetail.setGender(gender);
    }

    public int getBirthday() {
        return profileDetail.getBirthday();
    }

    public void setBirthday(int birthday) {
        profileDetail.setBirthday(birthday);
    }

    public Region2 getRegion() {
        return profileDetail.getRegion();
    }

    public void setRegion(Region2 region) {
        profileDetail.setRegion(region);
    }

    public String getAddress() {
        return profileDetail.getAddress();
    }

    public void setAddress(String address) {
        profileDetail.setAddress(address);
    }

    public String getSignature() {
        return profileDetail.getSignature();
    }

    public void setSignature(String signature) {
        profileDetail.setSignature(signature);
    }

    public String getRemark() {
        return profileDetail.getRemark();
    }

    public void setRemark(String remark) {
        profileDetail.setRemark(remark);
    }

    public String getPhoneNumber() {
        return profileDetail.getPhoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        profileDetail.setPhoneNumber(phoneNumber);
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setGeoLocation(GeoLocation location) {
        profileDetail.setGeoLocation(location);
    }

    public double getLatitude() {
        return profileDetail.getLatitude();
    }

    public double getLongitude() {
        return profileDetail.getLongitude();
    }

    public void setBackground(String background) {
        profileDetail.setBackground(background);
    }

    public String getBackground() {
        return profileDetail.getBackground();
    }


    public long getUpdateTime() {
        return profileDetail.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        profileDetail.setUpdateTime(updateTime);
    }

    public void setUserLevel(int level) {
        profileDetail.setUserLevel(level);
    }

    public int getUserLevel() {
        return profileDetail.getUserLevel();
    }

    /**
     * Returns whole years since the parsed birthday, clamped to the range 0 to 100. An unparseable
     * birthday gives 0.
     */
    public static int getAge(int birthday) {
        Calendar calendar = getCalendar(birthday);
        if (calendar != null) {
            int age = getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            age = age > 100 ? 100 : age;
            age = age < 0 ? 0 : age;
            return age;
        }
        return 0;

    }

    public static String getConstellationName(int birthday) {
        Calendar calendar = getCalendar(birthday);
        if (calendar != null) {
            return getConstellationName(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        return "";

    }

    /**
     * Parses the int's decimal digits with the pattern yyyyMMdd. On ParseException it logs and
     * returns null, and each caller in this class treats null as no birthday.
     */
    private static Calendar getCalendar(int birthday) {
        Calendar calendar = null;
        try {
            Date date = new SimpleDateFormat("yyyyMMdd").parse(String.format("%d", birthday));
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            MyLog.v("Unparseable exception:" + e.getMessage());
        }
        return calendar;
    }

    /**
     * Month values are zero-based Calendar.MONTH, the same as in now, so they compare directly.
     * The age starts one below the year difference and gains that year back once this year's month
     * and day have reached the birthday. With a year gap of 24, an earlier current month gives 23,
     * and the same month and day gives 24.
     */
    private static int getAge(int birthdayYear, int birthdayMonth, int birthdayDay) {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        int age = nowYear - birthdayYear - 1;
        if (nowMonth > birthdayMonth || (nowMonth == birthdayMonth && nowDay >= birthdayDay)) {
            ++age;
        }

        return age;
    }


    /**
     * month is zero-based and indexes both arrays. A day below constellationEdgeDay[month] steps
     * back one entry, wrapping from 0 to 11. Example: month 0 with day 10 has edge 20 > 10, so
     * index becomes -1, then (-1 + 12) % 12 = 11, which gives the constellation12 string. Month 0
     * with day 25 keeps index 0.
     */
    private static String getConstellationName(int month, int day) {
        int[] constellationEdgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The strings are resolved from the application context on each call, so the text follows
        // the app's current resources.
        Context context = GlobalData.app();
        String[] constellationArr = {context.getString(R.string.constellation1),
                context.getString(R.string.constellation2),
                context.getString(R.string.constellation3),
                context.getString(R.string.constellation4),
                context.getString(R.string.constellation5),
                context.getString(R.string.constellation6),
                context.getString(R.string.constellation7),
                context.getString(R.string.constellation8),
                context.getString(R.string.constellation9),
                context.getString(R.string.constellation10),
                context.getString(R.string.constellation11),
                context.getString(R.string.constellation12)
        };
        int index = month;
        if (constellationEdgeDay[month] > day) {
            --index;
            index = (index + 12) % 12;
        }
        return constellationArr.length > index ? constellationArr[index] : "";
    }

    /**
     * Formats user_age_str_format with the age, capped at 100, and the constellation name. An
     * unparseable birthday returns an empty string.
     */
    public static String getAgeStr(int birthday) {
        Calendar calendar = getCalendar(birthday);
        if (calendar != null) {
            int age = getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            String constellation = getConstellationName(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            age = age > 100 ? 100 : age;
            return String.format(GlobalData.app().getResources().getString(R.string.user_age_str_format), age, constellation);
        }
        return "";

    }

    /**
     * ORs every entry into one bit mask, so duplicates and order have no effect. For example, {1,
     * 4} gives 5, and null or an empty array gives 0.
     */
    public static int getUserAccountType(int[] userTypes) {
        int accountType = 0;
        if (userTypes != null) {
            for (int userType : userTypes) {
                accountType = accountType | userType;
            }
        }

        return accountType;
    }

    /**
     * super.clone copies references, so pinyin and onlineStatus stay shared with the original;
     * only profileDetail is swapped for its own clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Profile cloneProfile = (Profile) super.clone();

        if (profileDetail != null) {
            cloneProfile.setProfileDetail((ProfileDetail) profileDetail.clone());
        }

        return cloneProfile;
    }

    /**
     * Expects params[0] to be a ProfileDetailResponse. Any other argument, or a response without
     * profileDetails, returns null rather than an empty list. Null entries are skipped, so the
     * result can be shorter than the response array.
     */
    @Override
    public ArrayList<Profile> parsePbArray(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameProfile.ProfileDetailResponse) {
                ImGameProfile.ProfileDetailResponse profileListResponse = (ImGameProfile.ProfileDetailResponse) params[0];
                if (profileListResponse == null || profileListResponse.profileDetails == null) {
                    return null;
                }

                ArrayList<Profile> profiles = new ArrayList<>(profileListResponse.profileDetails.length);

                for (ImGameProfile.ProfileDetail pbProfile : profileListResponse.profileDetails) {
                    if (pbProfile != null) {
                        Profile profile = new Profile();
                        // The user id is set unconditionally. Without basicProfile, the profile
                        // carries only the id and possibly a remark, and it gets no online status.
                        profile.setUserId(pbProfile.user.uid);
                        if (pbProfile.basicProfile != null) {
                            profile.updateCoreProfile(pbProfile.basicProfile.coreProfile);
                            profile.setSignature(pbProfile.basicProfile.description);
                            profile.setAddress(pbProfile.basicProfile.address);
                            profile.setBirthday(pbProfile.basicProfile.birthday);

                            if (pbProfile.basicProfile.region != null) {
                                profile.setRegion(new Region2(pbProfile.basicProfile.region.country, pbProfile.basicProfile.region.province, pbProfile.basicProfile.region.city));
                            }

                            if (pbProfile.basicProfile.location != null) {
                                // GeoLocation takes longitude before latitude.
                                profile.setGeoLocation(new GeoLocation(pbProfile.basicProfile.location.longitude, pbProfile.basicProfile.location.latitude));
                            }

                            // An empty background is skipped, so the detail keeps its initial
                            // value instead of an empty string.
                            if (!TextUtils.isEmpty(pbProfile.basicProfile.background)) {
                                profile.setBackground(pbProfile.basicProfile.background);
                            }
                            profile.setOnlineStatus(new OnlineStatus(pbProfile.user.uid, pbProfile.lastOfflineTime));
                        }

                        if (pbProfile.remarks != null) {
                            profile.setRemark(pbProfile.remarks.remark);
                        }

                        profiles.add(profile);
                    }
                }

                return profiles;
            }
        }

        return null;
    }

    /**
     * Single-object parsing is not supported here; it always returns null.
     */
    @Override
    public Profile parsePb(Object... params) {
        return null;
    }
}
