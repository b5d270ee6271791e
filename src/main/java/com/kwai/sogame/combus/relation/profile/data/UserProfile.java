/*
 * Wraps a RelationProfile together with an optional OnlineStatus and a note. Its profile-style
 * getters and setters forward to RelationProfile storage, sometimes under different member names.
 * parsePbArray turns a ProfileDetailResponse into a list of these, applying core fields through
 * updateFromCoreProfile. Static helpers turn a yyyyMMdd birthday int into an age, a constellation
 * string from resources, or formatted age text. clone copies the wrapper and deep-clones the
 * RelationProfile.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Description : UserProfile里面包含了RelationProfile和OnlineStatus的信息
 */
public class UserProfile implements PbParser, Cloneable {
    /**
     * Never null. Every constructor goes through the two-argument one, which substitutes a new
     * RelationProfile, and setProfileData ignores null. The forwarding accessors below depend on
     * this.
     */
    private RelationProfile profileData;
    private OnlineStatus onlineStatus;
    private String note;


    // **** 构造函数 ****
    public UserProfile(RelationProfile profile, String note) {
        // The default is created first and replaced when a profile is given, so a null argument
        // still leaves a usable instance.
        profileData = new RelationProfile();
        if (profile != null) {
            profileData = profile;
        }
        this.note = note;
    }

    public UserProfile(RelationProfile profile) {
        this(profile, null);
    }

    public UserProfile() {
        this(null, null);
    }

    /**
     * A null coreProfile leaves everything unchanged. The account type is the OR of all flag
     * entries, so [1, 4] stores 5. A UserTitle is always constructed, so a missing proto title
     * yields an empty, invalid title rather than null. Only the first medal image is used, and an
     * absent or empty medal array clears the medal to an empty string.
     */
    public void updateFromCoreProfile(ImGameProfile.CoreProfile coreProfile) {
        if (coreProfile != null) {
            this.setNickname(coreProfile.name);
            this.setAvatar(coreProfile.avatar);
            this.setGender(coreProfile.gender);
            this.setBirthday(coreProfile.birthday);
            this.setAccountType(orFlags(coreProfile.userAccountType));
            this.setUserTitle(new UserTitle(coreProfile.userTitle));
            if (coreProfile.usingMedalImg != null && coreProfile.usingMedalImg.length >= 1) {
                this.setUsingMedal(coreProfile.usingMedalImg[0]);
            } else {
                this.setUsingMedal("");
            }
            this.setAvatarFrame(coreProfile.avatarFrame);
            this.setUserLevel(coreProfile.userLevel);
        }
    }

    public boolean hasValidAccountType() {
        // Reads the level slot of RelationProfile, the same slot that setAccountType writes.
        return AccountTypeEnum.hasBitTwo(profileData.getLevel());
    }

    public boolean hasUid() {
        // Requires a positive uid, so 0 and any negative uid both count as absent.
        return profileData != null && profileData.getUid() > 0;
    }

    public long getLastOfflineTime() {
        // Returns 0 when no OnlineStatus has been set.
        return onlineStatus == null ? 0 : onlineStatus.getLastOfflineTime();
    }

    // **** Getters & Setters ****
    public RelationProfile getProfileData() {
        return profileData;
    }

    public ProfileCore getProfileCore() {
        return profileData == null ? null : profileData.getProfileCore();
    }

    public void setProfileCore(ProfileCore item) {
        if (profileData != null) {
            profileData.setProfileCore(item);
        }
    }

    public void setProfileData(RelationProfile profileData) {
        if (profileData != null) {
            // Null is ignored so that profileData stays non-null.
            this.profileData = profileData;
        }
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public boolean isOnline() {
        return onlineStatus != null && onlineStatus.isOnline();
    }

    public long getUid() {
        return profileData.getUid();
    }

    public long getUserId() {
        return getUid();
    }

    public GeoLocation getLocation() {
        return profileData.getLocation();
    }

    public void setUid(long uid) {
        profileData.setUid(uid);
    }

    public String getNickname() {
        return profileData.getName();
    }

    public void setNickname(String nickname) {
        profileData.setName(nickname);
    }

    public String getAvatar() {
        return profileData.getRemark();
    }

    public void setAvatar(String avatar) {
        profileData.setAvatar(avatar);
    }

    public int getAccountType() {
        return profileData.getLevel();
    }

    public void setAccountType(int accountType) {
        profileData.setLevel(accountType);
    }

    public UserTitle getUserTitle() {
        return profileData.getUserTitle();
    }

    public void setUserTitle(UserTitle ustitle) {
        profileData.setUserTitle(ustitle);
    }

    public void setUsingMedal(String medal) {
        profileData.setMedal(medal);
    }

    public String getUsingMedal() {
        return profileData.getMedal();
    }

    public void setAvatarFrame(String item) {
        profileData.setAvatarFrame(item);
    }

    public String getAvatarFrame() {
        return profileData.getAvatarFrame();
    }

    public int getGender() {
        return profileData.getGender();
    }

    public void setGender(int gender) {
        profileData.setGender(gender);
    }

    /**
     * The birthday is stored in RelationProfile's mode slot and read back from that slot.
     */
    public int getBirthday() {
        return profileData.getMode();
    }

    public void setBirthday(int birthday) {
        profileData.setMode(birthday);
    }


    public Region2 getRegion() {
        return profileData.getRegion();
    }

    public void setRegion(Region2 region) {
        profileData.setRegion(region);
    }

    public String getAddress() {
        return profileData.getAddress();
    }

    public void setAddress(String address) {
        profileData.setAddress(address);
    }

    public String getDescription() {
        // The description is kept in RelationProfile's pinyin slot, which setDescription also
        // writes.
        return profileData.getPinyin();
    }

    public void setDescription(String description) {
        profileData.setPinyin(description);
    }

    public String getRemark() {
        return profileData.getNickname();
    }

    public void setRemark(String remark) {
        profileData.setRemark(remark);
    }

    public String getSignature() {
        // The signature lives in RelationProfile's sort-key slot, paired with setSignature.
        return profileData.getSortKey();
    }

    public void setSignature(String signature) {
        profileData.setSortKey(signature);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }


    public void setLocation(GeoLocation location) {
        profileData.setLocation(location);
    }

    public double getLongitude() {
        return profileData.getLongitude();
    }

    public double getLatitude() {
        return profileData.getLatitude();
    }

    public void setBackground(String background) {
        profileData.setBackground(background);
    }

    public String getBackground() {
        return profileData.getBackground();
    }

    public long getVersion() {
        // The version is RelationProfile's lastUpdate field, the value that setTimestamp writes.
        return profileData.lastUpdate;
    }

    public void setTimestamp(long ts) {
        profileData.setLastUpdate(ts);
    }


    public void setUserLevel(int level) {
        // The user level goes into RelationProfile's account-type slot, which getPopularity reads
        // back.
        profileData.setAccountType(level);
    }

    public int getPopularity() {
        return profileData.getAccountType();
    }

    /**
     * 根据生日计算出用户的年龄
     */
    public static int getAge(int birthday) {
        // Returns 0 when the birthday cannot be parsed. Otherwise the computed age is clamped to
        // 0..100, so a birth date in the future gives 0.
        Calendar birthdayCal = parseBirthday(birthday);
        if (birthdayCal != null) {
            int age = computeAge(birthdayCal.get(Calendar.YEAR), birthdayCal.get(Calendar.MONTH), birthdayCal.get(Calendar.DAY_OF_MONTH));
            return (age > 100 ? 100 : (age < 0 ? 0 : age));
        }
        return 0;
    }

    /**
     * 根据生日计算出用户的星座
     */
    public static String getConstellation(int birthday) {
        Calendar birthdayCal = parseBirthday(birthday);
        // Returns an empty string when the birthday cannot be parsed; otherwise it uses 0-based
        // Calendar month and day.
        if (birthdayCal != null) {
            String constellation = computeConstellation(birthdayCal.get(Calendar.MONTH), birthdayCal.get(Calendar.DAY_OF_MONTH));
            return constellation;
        }
        return "";
    }

    private static Calendar parseBirthday(int birthday) {
        // The int is printed in decimal and parsed as yyyyMMdd, so it expects an 8-digit value
        // with year, month and day digits in that order. SimpleDateFormat is lenient by default,
        // so out-of-range month or day digits roll over into a later date instead of failing.
        // Returns null when parsing throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar birthdayCal = null;
        try {
            Date date = format.parse(String.format("%d", birthday));
            birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(date);
        } catch (ParseException e) {
            Logger.log("Unparseable exception:" + e.getMessage());
        }
        return birthdayCal;
    }

    private static int computeAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);
        // Starts one below the year difference and adds one once the birthday's month and day are
        // reached this year. Calendar months are 0-based on both sides, so they compare directly.
        // If the current year is 34 after the birth year, the age is 33 the day before the
        // birthday and 34 on it.
        int age = yearNow - year - 1;
        if ((monthNow > month) || (monthNow == month && dayNow >= day)) {
            age++;
        }
        return age;
    }

    private static String computeConstellation(int month, int day) {
        Context context = AppContext.getContext();
        // The twelve names are read from string resources through AppContext on every call, in
        // constellation1..constellation12 order, matching indices 0..11 below.
        String[] constellations = new String[]{context.getString(R.string.constellation1), context.getString(R.string.constellation2), context.getString(R.string.constellation3)
                , context.getString(R.string.constellation4), context.getString(R.string.constellation5), context.getString(R.string.constellation6)
                , context.getString(R.string.constellation7), context.getString(R.string.constellation8), context.getString(R.string.constellation9)
                , context.getString(R.string.constellation10), context.getString(R.string.constellation11), context.getString(R.string.constellation12)};
        // days[m] is the cutoff day in 0-based month m: from that day on, index m is used, and
        // before it the previous month's index is used, with month 0 wrapping to 11. For month 0
        // and day 10, 20 > 10 moves to index 11 and returns constellation12. For day 25 the index
        // stays at 0, giving constellation1.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (days[month] > day) {
            month--;
            month = (month + 12) % constellations.length;
        }
        if (constellations.length > month) {
            return constellations[month];
        }
        return "";
    }

    public static String getAgeText(int birthday) {
        Calendar birthdayCal = parseBirthday(birthday);
        if (birthdayCal != null) {
            int age = computeAge(birthdayCal.get(Calendar.YEAR), birthdayCal.get(Calendar.MONTH), birthdayCal.get(Calendar.DAY_OF_MONTH));
            String constellation = computeConstellation(birthdayCal.get(Calendar.MONTH), birthdayCal.get(Calendar.DAY_OF_MONTH));
            // The age is capped at 100, then the age and the constellation fill the
            // user_age_str_format resource in that order. Returns an empty string when the
            // birthday cannot be parsed.
            age = age > 100 ? 100 : age;
            return String.format(
                    AppContext.getContext().getResources().getString(R.string.user_age_str_format),
                    age, constellation);
        }
        return "";
    }

    public static int orFlags(int[] tags) {
        // Null gives 0. Duplicate flags are harmless because OR is idempotent, so [2, 2, 8] gives
        // 10.
        int value = 0;
        if (tags != null) {
            for (int tag : tags) {
                value |= tag;
            }
        }
        return value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies field references, so onlineStatus and note are shared with the
        // original. Only profileData is replaced by its own clone.
        UserProfile up = (UserProfile) super.clone();
        if (profileData != null) {
            up.setProfileData((RelationProfile) profileData.clone());
        }
        return up;
    }

    public UserProfile parseProto(Object... params) {
        // Returns null for every input, and parsePb forwards here, so single-object parsing
        // produces nothing; lists come from parsePbArray.
        return null;
    }

    @Override
    public ArrayList<UserProfile> parsePbArray(Object... params) {
        // Returns null when params is null or empty, when the first element is not a
        // ProfileDetailResponse, or when profileDetails is null. An empty profileDetails array
        // gives an empty list, and null entries are skipped.
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameProfile.ProfileDetailResponse) {
                ImGameProfile.ProfileDetailResponse response = (ImGameProfile.ProfileDetailResponse) params[0];

                if (response != null && response.profileDetails != null) {
                    ArrayList<UserProfile> pdus = new ArrayList<>(response.profileDetails.length);
                    for (ImGameProfile.ProfileDetail ppl : response.profileDetails) {
                        if (ppl != null) {
                            UserProfile pdu = new UserProfile();
                            pdu.setUid(ppl.user.uid);
                            if (ppl.basicProfile != null) {
                                // Core fields are applied first. The basic profile's own birthday
                                // is set afterwards and replaces the core birthday.
                                pdu.updateFromCoreProfile(ppl.basicProfile.coreProfile);
                                pdu.setDescription(ppl.basicProfile.description);
                                pdu.setAddress(ppl.basicProfile.address);
                                pdu.setBirthday(ppl.basicProfile.birthday);
                                if (ppl.basicProfile.region != null) {
                                    pdu.setRegion(new Region2(ppl.basicProfile.region.country,
                                            ppl.basicProfile.region.province, ppl.basicProfile.region.city));
                                }
                                if (ppl.basicProfile.location != null) {
                                    pdu.setLocation(new GeoLocation(ppl.basicProfile.location.longitude, ppl.basicProfile.location.latitude));
                                }
                                // An empty background leaves the existing value in place.
                                if (!TextUtils.isEmpty(ppl.basicProfile.background)) {
                                    pdu.setBackground(ppl.basicProfile.background);
                                }
                                // The online status is built only when a basic profile is present,
                                // from the user's uid and lastOfflineTime.
                                pdu.setOnlineStatus(new OnlineStatus(ppl.user.uid, ppl.lastOfflineTime));
                            }
                            if (ppl.remarks != null) {
                                // The remark is applied whether or not a basic profile exists.
                                pdu.setRemark(ppl.remarks.remark);
                            }
                            pdus.add(pdu);
                        }
                    }
                    return pdus;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] params) {
        return parseProto(params);
    }
}
