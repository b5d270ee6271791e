/*
 * Wraps a ProfileRecord together with extra data that the record does not hold: online status,
 * pinyin of the name, location, background, region, birthday and address text. It also turns
 * server profile responses into lists of these objects. Most accessors delegate to the record's
 * core object, so they need coreProfile to be non-null; the constructors ensure this by creating
 * an empty record when given null. parsePbArray builds one instance per profile detail, and static
 * helpers parse a yyyyMMdd integer to derive an age, a constellation string from app resources, or
 * both formatted together.
 */
package com.kwai.sogame.subbus.relation.profile.data;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.github.promeg.pinyinhelper.Pinyin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 详细资料
 */
public class UserProfile implements PbParser, Cloneable {

    private ProfileRecord coreProfile;    //core profile记录，包含了绝大部分信息

    private OnlineStatus onlineStatus;

    private String namePinyin;

    private double latitude;

    private double longitude;

    private String background;

    private boolean official;

    /**
     * Profile parts that the core record has no field for.
     */
    private Region region;

    private String birthday;

    private String address;

    /**
     * Only a positive user id counts; a null record, a zero id or a negative id all report that
     * there is no uid.
     */
    public boolean hasUid() {
        return coreProfile != null && coreProfile.getUserId() > 0;
    }

    /**
     * Precondition: coreProfile must be non-null, which holds unless setCoreProfile was passed
     * null.
     */
    public long getUid() {
        return coreProfile.getUserId();
    }

    public ProfileRecord getCoreProfile() {
        return coreProfile;
    }

    public void setCoreProfile(ProfileRecord coreProfile) {
        this.coreProfile = coreProfile;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * A missing status counts as offline.
     */
    public boolean isOnline() {
        return onlineStatus != null && onlineStatus.isOnline();
    }

    public long getCoreUid() {
        return coreProfile.getUserId();
    }

    public void setCoreUid(long coreUid) {
        core().setUid(coreUid);
    }

    public String getName() {
        return core().getNickname();
    }

    public void setName(String name) {
        core().setNickname(name);
    }

    public String getAvatar() {
        return core().getAvatar();
    }

    public void setAvatar(String avatar) {
        core().setAvatar(avatar);
    }

    public int getGender() {
        return core().getGender();
    }

    public void setGender(int gender) {
        core().setGender(gender);
    }

    public int getUserAccountType() {
        return core().getAccountType();
    }

    public void setUserAccountType(int userAccountType) {
        core().setAccountType(userAccountType);
    }

    public int getStatus() {
        return core().getBirthday();
    }

    public void setStatus(int status) {
        core().setBirthday(status);
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getSignature() {
        return core().getAddress();
    }

    public void setSignature(String signature) {
        core().setAddress(signature);
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDescription() {
        return core().getRemark();
    }

    public void setDescription(String description) {
        core().setRemark(description);
    }

    /**
     * Shared by the delegating accessors. Each call looks the core object up again, so replacing
     * coreProfile through setCoreProfile redirects all of them.
     */
    private ProfileCore core() {
        return coreProfile.getCore();
    }

    //返回的是"手机号"字段
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    /**
     * A null record is replaced by a fresh empty ProfileRecord, so right after construction
     * coreProfile is non-null and the core-backed accessors can be used at once.
     */
    public UserProfile(ProfileRecord profile) {
        super();
        if (profile != null) {
            coreProfile = profile;
        }
        else {
            coreProfile = new ProfileRecord();
        }
    }

    public UserProfile(ProfileRecord profile, boolean fillCharacter) {
        this(profile);
        // Pinyin is built only when it is requested and the display nickname is non-empty; the
        // syllables are joined with no separator and upper-cased. Every other case stores an empty
        // string rather than null.
        if (fillCharacter && !TextUtils.isEmpty(RelationUtils.getDisplayNickname(coreProfile.getCore()))) {
            String nickName = RelationUtils.getDisplayNickname(coreProfile.getCore());
            namePinyin = Pinyin.toPinyin(nickName, "").toUpperCase();
        }
        else {
            namePinyin = "";
        }
    }

    public UserProfile() {
        this(null);
    }

    public UserProfile parseProfile(Object... datas) {
        return null;
    }

    @Override
    public Object parsePb(final Object[] datas) {
        return parseProfile(datas);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<UserProfile> parsePbArray(Object... datas) {
        // Null or empty input yields null, not an empty list, so callers must handle both a null
        // result and an empty one.
        if (datas == null || datas.length <= 0) {
            return null;
        }
        // Only the first argument is examined, and only a ProfileDetailResponse is understood; any
        // other type also returns null.
        if (datas[0] instanceof ImGameProfile.ProfileDetailResponse) {
            ImGameProfile.ProfileDetailResponse response = (ImGameProfile.ProfileDetailResponse)datas[0];
            if (response == null || response.profileDetails == null) {
                return null;
            }
            // The capacity is the detail count, but null details are skipped, so the list can be
            // shorter than the response.
            ArrayList<UserProfile> result = new ArrayList<>(response.profileDetails.length);
            for (ImGameProfile.ProfileDetail detail : response.profileDetails) {
                if (detail == null) {
                    continue;
                }
                UserProfile user = new UserProfile();
                // Each non-null detail must carry a user, and its uid is set before any other
                // field.
                user.setCoreUid(detail.user.uid);
                if (detail.basicProfile != null) {
                    if (detail.basicProfile.coreProfile != null) {
                        user.setName(detail.basicProfile.coreProfile.name);
                        user.setAvatar(detail.basicProfile.coreProfile.avatar);
                        user.setGender(detail.basicProfile.coreProfile.gender);
                        int[] accountTypes = detail.basicProfile.coreProfile.userAccountType;
                        // Only the first account type is kept; a null or empty array gives 0.
                        user.setUserAccountType(accountTypes != null && accountTypes.length > 0 ? accountTypes[0] : 0);
                    }
                    user.setBirthday(detail.basicProfile.description);
                    user.setSignature(detail.basicProfile.address);
                    user.setStatus(detail.basicProfile.birthday);
                    // Region and location are optional; when they are absent, region stays null
                    // and latitude and longitude stay 0.0.
                    if (detail.basicProfile.region != null) {
                        user.setRegion(new Region(detail.basicProfile.region.country, detail.basicProfile.region.province, detail.basicProfile.region.city));
                    }
                    if (detail.basicProfile.location != null) {
                        user.setLatitude(detail.basicProfile.location.latitude);
                        user.setLongitude(detail.basicProfile.location.longitude);
                    }
                    // An empty background is not copied, so background stays null rather than
                    // becoming an empty string.
                    if (!TextUtils.isEmpty(detail.basicProfile.background)) {
                        user.setBackground(detail.basicProfile.background);
                    }
                    // Online status and the official flag are set only when a basic profile is
                    // present; otherwise onlineStatus stays null and isOnline reports false.
                    user.setOnlineStatus(new OnlineStatus(detail.user.uid, detail.lastOfflineTime));
                    user.setOfficial(detail.official);
                }
                // The remark is read independently of the basic profile, so a detail that has only
                // remarks still yields an entry with a uid and a description.
                if (detail.remarks != null) {
                    user.setDescription(detail.remarks.remark);
                }
                result.add(user);
            }
            return result;
        }
        return null;
    }

    /**
     * 根据生日返回年龄
     */
    public static int getAge(int yyyyMMdd) {
        // Returns 0 when the birthday cannot be parsed. Otherwise the computed age is clamped to
        // the range 0 to 100, so a birth date in the future gives 0.
        Calendar birth = parseBirthday(yyyyMMdd);
        if (birth != null) {
            int age = calculateAge(birth.get(Calendar.YEAR),
                    birth.get(Calendar.MONTH), birth.get(Calendar.DATE));
            age = age > 100 ? 100 : age;
            age = age < 0 ? 0 : age;
            return age;
        }

        return 0;
    }

    /**
     * 根据生日返回星座
     */
    public static String getConstellation(int yyyyMMdd) {
        // An unparseable value gives an empty string, not null.
        Calendar birth = parseBirthday(yyyyMMdd);

        if (birth != null) {
            return findConstellation(birth.get(Calendar.MONTH),
                    birth.get(Calendar.DATE));
        }
        return "";
    }

    /**
     * 输入格式:yyyyMMdd如19990909，将其解析为date
     */
    private static Calendar parseBirthday(int yyyyMMdd) {
        try {
            // The int is printed in decimal and parsed with the default locale and time zone.
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // into a later date instead of failing. A new formatter is made on each call, so no
            // formatter is shared between threads.
            Date date = new SimpleDateFormat("yyyyMMdd")
                    .parse(String.format("%d", yyyyMMdd));
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            return birth;
        }
        catch (ParseException e) {
            // Parse failures are logged and turned into null, which each of the three callers
            // checks.
            Logger.log("Unparseable exception:" + e.getMessage());
            return null;
        }

    }

    /**
     * 根据出生年月日，计算年龄
     */
    private static int calculateAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Starts one below the plain difference in years and adds one once this year's birthday
        // has been reached. Months are Calendar's zero-based values on both sides. Example: a year
        // difference of 25 gives 24 until today's month is later than the birth month, or is the
        // same month with today's day at least the birth day; then it gives 25.
        int age = today.get(Calendar.YEAR) - year - 1;

        if (today.get(Calendar.MONTH) > month
                || today.get(Calendar.MONTH) == month
                && today.get(Calendar.DATE) >= day) {
            age++;
        }

        return age;
    }

    /**
     * 找出星座
     */
    private static String findConstellation(int month, int date) {

        Context context = AppContext.getContext();
        // Reads twelve strings from the application context on every call, in the order the month
        // index selects them below.
        String str, strArray[] = {
                context.getString(R.string.constellation1),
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
                context.getString(R.string.constellation12)};
        // For each zero-based month, monthR holds the first day of that month that maps to
        // strArray at the same index.
        int monthR[] = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Days before the cutoff belong to the previous index, with 0 wrapping to 11. Example:
        // month 0, day 15 is below 20, so index 11 is used, while month 0, day 25 keeps index 0.
        if (monthR[month] > date) {
            month = (month - 1 + 12) % 12;
        }

        if (strArray.length > month) {
            str = strArray[month];
        }
        else {
            str = "";
        }

        return str;
    }

    /**
     * 根据生日获取年龄+星座
     *
     * @return 年龄+星座
     */
    public static String getAgeText(int yyyyMMdd) {
        Calendar birth = parseBirthday(yyyyMMdd);
        if (birth != null) {
            // The birthday is parsed once, and the same Calendar feeds both the age and the
            // constellation.
            int age = calculateAge(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DATE));
            String cons = findConstellation(birth.get(Calendar.MONTH), birth.get(Calendar.DATE));
            // Caps the age at 100, then fills the resource template with the age and the
            // constellation string, in that argument order.
            age = age > 100 ? 100 : age;
            String ageCons = String.format(AppContext.getContext().getResources().getString(R.string.user_age_str_format), age, cons);
            return ageCons;
        }
        return "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The record is cloned so that the copy's core fields can change without touching the
        // original. Region, online status and the other references stay shared, because
        // Object.clone copies fields shallowly.
        UserProfile user = (UserProfile)super.clone();
        if (coreProfile != null) {
            user.setCoreProfile((ProfileRecord)coreProfile.clone());
        }
        return user;
    }
}
