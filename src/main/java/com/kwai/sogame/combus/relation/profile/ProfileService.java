/*
 * Moves user-profile data between a local profile table and the server. The save, load and update
 * helpers read and write ProfileRecord rows through the ProfileDao singleton, and id lookups are
 * split into queries of at most 200 ids each. Each network method builds a nano protobuf request
 * and sends it synchronously over KwaiLinkManager under a named topic with a 10000 timeout. The
 * reply becomes UserProfile, OnlineStatus or PbResult objects. Fetching one's own profile also
 * refreshes the cached account profile and owner extra info in AccountManager2 and posts events on
 * the event bus, while reportProfile uses plain HTTP instead.
 */
package com.kwai.sogame.combus.relation.profile;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.debug.ServerEnvironment;
import com.kwai.sogame.combus.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import app.core.AccountManager2;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.EventBusHelper;
import app.core.HttpClientManager;
import app.core.OwnerExtraInfo;
import app.core.PinyinHelper;
import app.core.ProfileDao;
import app.core.ProfileRecord;
import com.kwai.chat.components.mydao.Record;
import app.core.ServerTimeSync;
import com.kwai.chat.components.mydao.SqlHelper;

/**
 * User Profile业务类
 */
public class ProfileService {

    /**
     * Header name used by reportProfile, which removes it and then adds it again so the request
     * carries the client's own user agent string.
     */
    private static final String USER_AGENT_HEADER = "User-Agent";

    /**
     * Chosen once, at class load: the non-production base is used when ServerEnvironment reports a
     * non-production environment. reportProfile appends the user id to the end.
     */
    private static final String REGISTER_NOTIFY_URL = ServerEnvironment.isNonProductionEnvironment()
            ? "http://test.example:8012/game_chat/app/register_notify?userId="
            : "http://app.example/game_chat/app/register_notify?userId=";

    /**
     * 保存Profile数据
     *
     * @return true 保存成功，false保存失败
     */
    public static boolean saveEntity(Record entity) {
        // The DAO is cast to BaseDao to reach its generic save for any Record, not only a
        // ProfileRecord. The boolean comes straight from that save.
        return ((BaseDao) ProfileDao.getInstance()).save(entity);
    }

    /**
     * Stamps the profile's last active time with the current server time, then wraps it in a
     * ProfileRecord and saves it. A null profile returns false without touching the table.
     */
    public static boolean saveProfile(UserProfile profile) {
        if (profile != null) {
            profile.setLastActiveTime(ServerTimeSync.getInstance().getCurrentServerTime(false));
            return ProfileDao.getInstance().save(new ProfileRecord(profile.getProfile()));
        }
        return false;
    }

    /**
     * 批量保存 返回保存的条数
     */
    public static int saveProfiles(List<UserProfile> profiles) {
        if (profiles != null && !profiles.isEmpty()) {
            List<ProfileRecord> records = new ArrayList<>(profiles.size());
            for (UserProfile profile : profiles) {
                // Each profile gets its own server-time read, so the stamps in one batch can
                // differ slightly. The passed objects are changed in place.
                profile.setLastActiveTime(ServerTimeSync.getInstance().getCurrentServerTime(false));
                records.add(new ProfileRecord(profile.getProfile()));
            }
            // The count returned is whatever the batch save reports for the records, which need
            // not equal profiles.size().
            return ((BaseDao) ProfileDao.getInstance()).save(records);
        }
        return 0;
    }

    // 分批(每批200个)按userId查询本地记录
    private static List<ProfileRecord> loadRecords(long[] uids) {
        // Stays null for null or empty input, so callers can tell "nothing asked" apart from an
        // empty result list.
        List<ProfileRecord> list = null;
        if (uids != null && uids.length > 0) {
            int size = uids.length;
            list = new ArrayList<>();
            List<Long> lids = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                lids.add(uids[i]);
                // Runs a query when 200 ids have gathered or the last id is reached. For 450 ids
                // this runs three queries, with 200, 200 and 50 ids.
                if (lids.size() == 200 || i == size - 1) {
                    // The IN clause gets one placeholder per id in this batch, and the string
                    // arguments below are filled in the same order.
                    String whereClause = SqlHelper.inClause("userId", lids.size());
                    String[] selectionArgs = new String[lids.size()];
                    for (int j = 0; j < lids.size(); j++) {
                        selectionArgs[j] = String.valueOf(lids.get(j));
                    }
                    List<ProfileRecord> tempList = ProfileDao.getInstance().query(whereClause,
                            selectionArgs, null, null, null, null);
                    if (tempList != null && !tempList.isEmpty()) {
                        list.addAll(tempList);
                    }
                    // Clearing the buffer lets the next batch start from zero, so the 200 check
                    // fires again.
                    lids.clear();
                }
            }
        }
        return list;
    }

    /**
     * 批量获取Profile数据，没有排序
     */
    public static List<UserProfile> getProfiles(long[] uids, boolean needPinyin) {
        // Result order follows the rows the database returns, not the order of uids.
        if (uids != null && uids.length > 0) {
            List<ProfileRecord> list = loadRecords(uids);
            if (list != null && !list.isEmpty()) {
                List<UserProfile> profiles = new ArrayList<>(list.size());
                for (ProfileRecord record : list) {
                    // Records whose derived nickname is empty are dropped, so the list can be
                    // shorter than the rows found, or even empty.
                    String nickname = RelationUtils.getNickname(record.getProfile().getCoreProfile());
                    if (TextUtils.isEmpty(nickname)) {
                        continue;
                    }
                    String pinyin = "";
                    if (needPinyin) {
                        // Pinyin is joined with no separator and upper-cased, so parts "zhang" and
                        // "san" become "ZHANGSAN". When needPinyin is false, an empty string is
                        // stored.
                        pinyin = PinyinHelper.formatWithSeparator(nickname, "").toUpperCase();
                    }
                    profiles.add(new UserProfile(record.getProfile(), pinyin));
                }
                return profiles;
            }
        }
        // Null is returned both for empty input and when no local rows exist.
        return null;
    }

    /**
     * Returns the core part of each locally stored record for the ids, skipping null records. The
     * result is null if no ids were given or none were found.
     */
    public static List<ProfileCore> getProfileCores(long[] uids) {
        List<ProfileCore> profiles = null;
        if (uids != null && uids.length > 0) {
            List<ProfileRecord> list = loadRecords(uids);
            if (list != null && !list.isEmpty()) {
                profiles = new ArrayList<>(list.size());
                for (ProfileRecord record : list) {
                    if (record != null) {
                        profiles.add(record.getProfileCore());
                    }
                }
            }
        }
        return profiles;
    }

    /**
     * Map方式获取Profile
     */
    public static Map<Long, ProfileCore> getProfileMap(long[] uids) {
        Map<Long, ProfileCore> map = null;
        if (uids != null && uids.length > 0) {
            List<ProfileRecord> list = loadRecords(uids);
            if (list != null && !list.isEmpty()) {
                // Keyed by each record's userId. If two records share a userId, the later one in
                // the list replaces the earlier.
                map = new HashMap<>(list.size());
                for (ProfileRecord record : list) {
                    map.put(record.getUserId(), record.getProfileCore());
                }
            }
        }
        return map;
    }

    /**
     * 单个ProfileRecord
     */
    public static ProfileRecord queryRecord(long uid) {
        ProfileRecord record = null;

        // Only the first matching row is used, and null is returned if no row has this userId.
        List<ProfileRecord> list = ProfileDao.getInstance().query("userId =? ",
                new String[]{String.valueOf(uid)}, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            record = list.get(0);
        }
        return record;
    }

    /**
     * 单个Profile查询
     */
    public static UserProfile getProfile(long uid) {
        UserProfile result = null;

        ProfileRecord record = queryRecord(uid);
        if (record != null) {
            result = new UserProfile(record.getProfile());
        }
        return result;
    }

    /**
     * Same single-row lookup as getProfile, but returns only the core part, or null when the user
     * has no local row.
     */
    public static ProfileCore getProfileCore(long uid) {
        ProfileCore result = null;

        ProfileRecord record = queryRecord(uid);
        if (record != null) {
            result = record.getProfileCore();
        }
        return result;
    }

    /**
     * 通过本地Profile表筛选userId
     */
    public static List<Long> filterFriendIds(long myUserId, List<Long> uids) {
        // Returns null, not an empty list, for empty input. Otherwise the selection is left
        // entirely to queryExpiredUserIds with the caller's own id.
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        return ProfileDao.getInstance().queryExpiredUserIds(myUserId, uids);
    }

    /**
     * 更新好友备注
     */
    public static boolean updateRemark(long uid, String remark) {
        ContentValues values = new ContentValues();
        values.put("remark", remark);
        // Changes only the remark column of rows with this userId. Returns true when at least one
        // row was updated, so an unknown uid yields false.
        return ProfileDao.getInstance().update(values, "userId =? ",
                new String[]{String.valueOf(uid)}, true) > 0;
    }

    /**
     * 更新手机号
     */
    public static boolean updatePhoneNumber(long uid, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put("phoneNumber", phoneNumber);
        // Same pattern as updateRemark, applied to the phoneNumber column.
        return ProfileDao.getInstance().update(values, "userId =? ",
                new String[]{String.valueOf(uid)}, true) > 0;
    }

    /**
     * 更新 Profile
     */
    public static PbResult updateProfile(UserProfile userProfile) {
        // Going by how updateProfileFields reads them, these ids select name (1), gender (2),
        // avatar (3), birthday (6) and the friend-add verification setting (8).
        Set<Integer> set = new HashSet<>();
        set.add(3);
        set.add(1);
        set.add(2);
        set.add(6);
        set.add(8);

        return updateProfileFields(userProfile, set);
    }

    /**
     * 更新Profile
     *
     * @param userProfile 维护Profile各种数据
     * @param fields      有效数据的字段集合(0全部，1姓名，2性别，3头像，4个性签名，5地区，6生日，7详细地址，8是否验证添加好友，10地理位置，11聊天背景)
     */
    public static PbResult updateProfileFields(UserProfile userProfile, Set<Integer> fields) {
        PbResult result;

        // A null profile or field set never reaches the network. Instead a result with code -2 and
        // a localized message is returned.
        if (userProfile == null || fields == null) {
            result = new PbResult<>();
            result.setCode(-2);
            result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
        } else {
            ImGameProfile.CoreProfile coreProfile = new ImGameProfile.CoreProfile();
            ImGameProfile.BasicProfile basicProfile = new ImGameProfile.BasicProfile();
            boolean coreChanged = false;
            boolean basicChanged = false;
            // Field 0 selects every branch below. Name, avatar, background, address and region are
            // only sent when they have a value, so an empty local value cannot blank them on the
            // server.
            if (fields.contains(1) || fields.contains(0)) {
                if (!TextUtils.isEmpty(userProfile.getName())) {
                    coreChanged = true;
                    coreProfile.name = userProfile.getName();
                }
            }
            if (fields.contains(3) || fields.contains(0)) {
                if (!TextUtils.isEmpty(userProfile.getAvatar())) {
                    coreChanged = true;
                    coreProfile.avatar = userProfile.getAvatar();
                }
            }
            // Gender has no emptiness check, so it is sent whenever it is selected, even if unset.
            if (fields.contains(2) || fields.contains(0)) {
                coreChanged = true;
                coreProfile.gender = userProfile.getGender();
            }

            // The core block is nested in the basic profile only if name, avatar or gender was
            // set. Nesting it also marks the basic profile as changed.
            if (coreChanged) {
                basicProfile.coreProfile = coreProfile;
                basicChanged = true;
            }

            if (fields.contains(6) || fields.contains(0)) {
                basicChanged = true;
                basicProfile.birthday = userProfile.getBirthday();
            }
            // Unlike name or avatar, an empty signature is sent as an empty string. Selecting
            // field 4 with no signature therefore clears the description.
            if (fields.contains(4) || fields.contains(0)) {
                basicChanged = true;
                if (!TextUtils.isEmpty(userProfile.getSignature())) {
                    basicProfile.description = userProfile.getSignature();
                } else {
                    basicProfile.description = "";
                }
            }
            if (fields.contains(11) || fields.contains(0)) {
                if (!TextUtils.isEmpty(userProfile.getBackground())) {
                    basicChanged = true;
                    basicProfile.background = userProfile.getBackground();
                }
            }
            if (fields.contains(5) || fields.contains(0)) {
                if (userProfile.getRegion() != null) {
                    basicChanged = true;
                    ImGameProfile.Region region = new ImGameProfile.Region();
                    // The region's fields are mapped as c to city, b to province and a to country,
                    // with nulls turned into empty strings.
                    region.city = StringUtils.nullToEmpty(userProfile.getRegion().c);
                    region.province = StringUtils.nullToEmpty(userProfile.getRegion().b);
                    region.country = StringUtils.nullToEmpty(userProfile.getRegion().a);
                    basicProfile.region = region;
                }
            }
            // Latitude and longitude are sent whenever field 10 or 0 is selected, with no check
            // that a location was set.
            if (fields.contains(10) || fields.contains(0)) {
                basicChanged = true;
                ImGameBasic.GeoLocation location = new ImGameBasic.GeoLocation();
                location.latitude = userProfile.getLatitude();
                location.longitude = userProfile.getLongitude();
                basicProfile.location = location;
            }
            if (fields.contains(7) || fields.contains(0)) {
                if (!TextUtils.isEmpty(userProfile.getAddress())) {
                    basicChanged = true;
                    basicProfile.address = StringUtils.nullToEmpty(userProfile.getAddress());
                }
            }
            ImGameProfile.ProfileSetting setting = new ImGameProfile.ProfileSetting();
            boolean settingChanged = false;
            // Selecting field 8 or 0 sends friendAddVerify as true. The setting block is attached
            // only when this branch runs.
            if (fields.contains(8) || fields.contains(0)) {
                settingChanged = true;
                setting.friendAddVerify = true;
            }
            ImGameProfile.UserProfile imUserProfile = new ImGameProfile.UserProfile();
            if (basicChanged) {
                imUserProfile.basicProfile = basicProfile;
            }
            if (settingChanged) {
                imUserProfile.setting = setting;
            }
            ImGameProfile.ProfileUpdateRequest request = new ImGameProfile.ProfileUpdateRequest();
            request.profile = imUserProfile;
            // The field ids are copied into an int array in the set's iteration order. The server
            // thus gets the partial profile plus the list of fields to apply.
            int fieldsSize = fields.size();
            int[] arr = new int[fieldsSize];
            int index = 0;
            for (int i : fields) {
                arr[index] = i;
                index++;
            }
            request.fields = arr;

            PacketData requestPacket = new PacketData();
            requestPacket.setTopic("Profile.Update");
            requestPacket.setPayload(MessageNano.toByteArray(request));
            // Blocks the calling thread until a reply arrives or the 10000 timeout passes, so
            // callers wait on the network.
            PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
            result = PbResult.parse(1, responsePacket, null, ImGameProfile.ProfileUpdateResponse.class, true);
            if (result != null) {
                // Only a successful full update (field 0) replaces the account's cached profile
                // with the one passed in. Partial updates leave the cache as it was.
                if (result.isSuccess() && fields.contains(0)) {
                    AccountManager2.getInstance().setProfile(userProfile.getProfile());
                }
            }
        }
        return result;
    }

    /**
     * 获取自己的Profile
     */
    public static UserProfile getMeProfile() {
        // The user id is read before the request so the reply can be matched to the account that
        // asked for it.
        final long currentUid = AccountManager2.getInstance().getUserId();
        ImGameProfile.ProfileGetRequest request = new ImGameProfile.ProfileGetRequest();
        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("Profile.Get");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        try {
            ImGameProfile.ProfileGetResponse response = PacketResponseParser.parseResponse(responsePacket, ImGameProfile.ProfileGetResponse.class);
            if (response == null || response.profile == null) {
                return null;
            }
            // 请求期间账号已切换则丢弃结果
            if (!AccountManager2.getInstance().isUserId(currentUid)) {
                return null;
            }
            // The returned profile is built from the reply's basic and core blocks. Region,
            // location, title and background are set only when present, so absent ones keep
            // UserProfile's defaults.
            UserProfile me = new UserProfile();
            me.setUid(currentUid);
            me.setName(response.profile.basicProfile.coreProfile.name);
            me.setAvatar(response.profile.basicProfile.coreProfile.avatar);
            me.setGender(response.profile.basicProfile.coreProfile.gender);
            me.setSignature(response.profile.basicProfile.description);
            me.setAddress(response.profile.basicProfile.address);
            me.setBirthday(response.profile.basicProfile.birthday);
            me.setAccountType(UserProfile.parseAccountType(response.profile.basicProfile.coreProfile.userAccountType));
            if (response.profile.basicProfile.region != null) {
                me.setRegion(new Region2(response.profile.basicProfile.region.country, response.profile.basicProfile.region.province, response.profile.basicProfile.region.city));
            }
            if (response.profile.basicProfile.location != null) {
                // The GeoLocation constructor receives the longitude first and the latitude second
                // here.
                me.setLocation(new GeoLocation(response.profile.basicProfile.location.longitude, response.profile.basicProfile.location.latitude));
            }

            if (response.profile.basicProfile.coreProfile.userTitle != null) {
                me.setUserTitle(new UserTitle(response.profile.basicProfile.coreProfile.userTitle));
            }
            if (!TextUtils.isEmpty(response.profile.basicProfile.background)) {
                me.setBackground(response.profile.basicProfile.background);
            }

            // The account's cached profile is replaced before the extra info is updated. The
            // change event below is posted only after both are set in memory.
            AccountManager2.getInstance().setProfile(me.getProfile());

            // Setting values, binding info and the VIP due time are written into the shared owner
            // extra info object. Each block is skipped when the reply lacks it, which keeps the
            // earlier values.
            OwnerExtraInfo extraInfo = AccountManager2.getInstance().getOwnerExtraInfo();
            if (response.profile.setting != null) {
                extraInfo.setAddVerify(response.profile.setting.friendAddVerify);
                extraInfo.setHasEditGender(response.profile.setting.hasEditGender);
                extraInfo.setHasSyncKsFeed(response.profile.setting.hasSyncKsFeed);
                extraInfo.setAutoSyncKsFeed(response.profile.setting.autoSyncKsFeed);
            }
            if (response.profile.bindThirdPartyProfiles != null) {
                extraInfo.setSuccess(response.profile.bindThirdPartyProfiles.succ);
                extraInfo.setPhoneNumber(response.profile.bindThirdPartyProfiles.phoneNo);
                ImGameProfile.ThirdPartyProfile[] thirdPartyProfiles = response.profile.bindThirdPartyProfiles.profile;
                if (thirdPartyProfiles != null) {
                    // The stored third-party list is cleared and refilled only when the reply
                    // carries an array. Null entries in it are skipped.
                    extraInfo.getThirdProfiles().clear();
                    for (ImGameProfile.ThirdPartyProfile profile : thirdPartyProfiles) {
                        if (profile != null) {
                            extraInfo.getThirdProfiles().add(new OwnerExtraInfo.ThirdProfile(profile));
                        }
                    }
                }
            }
            if (response.profile.vipInfo != null) {
                extraInfo.setVipDueTime(response.profile.vipInfo.vipDueTime);
            }
            // Listeners are notified before saveOwnerExtraInfo persists the extra info, so they
            // see the in-memory values.
            EventBusHelper.post(new MyProfileChangeEvent());
            AccountManager2.getInstance().saveOwnerExtraInfo();
            return me;
        } catch (KwaiLinkPackProcessException e) {
            // A parse failure is logged and the method returns null below, leaving the cached
            // account data untouched.
            Logger.error("getMeProfile " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取指定uids的Profile批量获取
     *
     * @param uids 要批量请求数据的uid
     */
    public static ArrayList<UserProfile> getProfileBatch(List<Long> uids) {
        // Returns null for empty input, a missing response or a parse error. Otherwise it returns
        // one UserProfile per non-null view, in server order.
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        ImBasic.User[] users = new ImBasic.User[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = uids.get(i);
            user.appId = 3;
            users[i] = user;
        }
        ImGameProfile.ProfileBatchRequest request = new ImGameProfile.ProfileBatchRequest();
        request.user = users;
        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("Profile.Batch");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        try {
            ImGameProfile.ProfileBatchResponse response = PacketResponseParser.parseResponse(responsePacket, ImGameProfile.ProfileBatchResponse.class);
            if (response == null || response.coreProfileView == null) {
                return null;
            }
            ArrayList<UserProfile> list = new ArrayList<>(response.coreProfileView.length);
            for (ImGameProfile.CoreProfileView view : response.coreProfileView) {
                if (view == null) {
                    continue;
                }
                UserProfile userProfile = new UserProfile();
                userProfile.setUid(view.user.uid);
                // Name, avatar, gender, account type and title are set only when the view has a
                // core profile. The uid and remark are always copied.
                if (view.coreProfile != null) {
                    userProfile.setName(view.coreProfile.name);
                    userProfile.setAvatar(view.coreProfile.avatar);
                    userProfile.setGender(view.coreProfile.gender);
                    userProfile.setAccountType(UserProfile.parseAccountType(view.coreProfile.userAccountType));
                    UserTitle userTitle = new UserTitle(view.coreProfile.userTitle);
                    userProfile.setUserTitle(userTitle);
                }
                userProfile.setRemark(view.remark);
                list.add(userProfile);
            }
            return list;
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("getProfileBatch " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取其他用户的Profile
     *
     * @param uid 其他用户的uid
     */
    public static UserProfile getOtherProfile(long uid) {
        // Builds a request for one other user, then maps the reply's basic profile, remarks and
        // last offline time into a new UserProfile.
        ImGameProfile.ProfileOtherRequest request = new ImGameProfile.ProfileOtherRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        request.user = user;
        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("Profile.Other");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        try {
            ImGameProfile.ProfileOtherResponse response = PacketResponseParser.parseResponse(responsePacket, ImGameProfile.ProfileOtherResponse.class);
            if (response == null || response.basicProfile == null) {
                return null;
            }
            UserProfile otherProfile = new UserProfile();
            otherProfile.setUid(uid);
            if (response.basicProfile.coreProfile != null) {
                otherProfile.setName(response.basicProfile.coreProfile.name);
                otherProfile.setAvatar(response.basicProfile.coreProfile.avatar);
                otherProfile.setGender(response.basicProfile.coreProfile.gender);
                otherProfile.setAccountType(UserProfile.parseAccountType(response.basicProfile.coreProfile.userAccountType));
                UserTitle userTitle = new UserTitle(response.basicProfile.coreProfile.userTitle);
                otherProfile.setUserTitle(userTitle);
            }
            otherProfile.setBirthday(response.basicProfile.birthday);
            otherProfile.setSignature(response.basicProfile.description);
            otherProfile.setAddress(response.basicProfile.address);
            if (response.basicProfile.region != null) {
                otherProfile.setRegion(new Region2(response.basicProfile.region.country, response.basicProfile.region.province, response.basicProfile.region.city));
            }
            if (!TextUtils.isEmpty(response.basicProfile.background)) {
                otherProfile.setBackground(response.basicProfile.background);
            }
            if (response.remarks != null) {
                otherProfile.setRemark(response.remarks.remark);
                otherProfile.setPhoneNumber(response.remarks.phoneNo);
            }
            // The online status is built from the reply's last offline time and attached to the
            // profile. It is also broadcast as an OnlineStatusEvent, so listeners can update
            // without fetching again.
            OnlineStatus onlineStatus = new OnlineStatus(uid, response.lastOfflineTime);
            otherProfile.setOnlineStatus(onlineStatus);
            EventBusHelper.post(new OnlineStatusEvent(onlineStatus));
            return otherProfile;
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("getOtherProfile " + e.getMessage());
        }
        return null;
    }

    /**
     * 批量获取用户在线状态
     *
     * @param uids 用户的uid
     */
    public static List<OnlineStatus> getOnlineStatuses(List<Long> uids) {
        // Checks connectivity first and returns null when offline, before any request is built.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        if (uids == null || uids.isEmpty()) {
            Logger.warn("getOnLineStatusBySendSync cancel uids:" + uids);
            return null;
        }

        List<ImBasic.User> userList = new ArrayList<>();
        for (Long uid : uids) {
            ImBasic.User user = new ImBasic.User();
            user.uid = uid;
            user.appId = 3;
            userList.add(user);
        }

        ImGameProfile.ProfileBatchOnlineTimeRequest request = new ImGameProfile.ProfileBatchOnlineTimeRequest();
        request.user = userList.toArray(new ImBasic.User[userList.size()]);
        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("Profile.BatchOnlineTime");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);

        try {
            ImGameProfile.ProfileBatchOnlineTimeResponse response = PacketResponseParser.parseResponse(responsePacket, ImGameProfile.ProfileBatchOnlineTimeResponse.class);
            // Null is returned when the reply has no status entries. The event is posted only when
            // at least one status was parsed.
            if (response != null && response.userOnlineStatus != null && response.userOnlineStatus.length > 0) {
                List<OnlineStatus> onlineStatuses = new ArrayList<>(response.userOnlineStatus.length);
                for (ImGameProfile.UserOnlineStatus userOnlineStatus : response.userOnlineStatus) {
                    // Each status keeps the user id, last offline time and game id from the reply.
                    OnlineStatus onlineStatus = new OnlineStatus(userOnlineStatus.user.uid, userOnlineStatus.lastOfflineTime, userOnlineStatus.gameId);
                    onlineStatuses.add(onlineStatus);
                }
                EventBusHelper.post(new OnlineStatusEvent(onlineStatuses));
                return onlineStatuses;
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("getOnLineStatusBySendSync " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取用户多个Profile详情信息
     */
    public static List<UserProfile> getProfileDetails(List<Long> uids) {
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        ImBasic.User[] users = new ImBasic.User[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = uids.get(i);
            user.appId = 3;
            users[i] = user;
        }
        ImGameProfile.ProfileDetailRequest request = new ImGameProfile.ProfileDetailRequest();
        request.user = users;
        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("Profile.Detail.Batch");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        // PbResult.parse, given the detail response class, turns the reply into a list of
        // UserProfile. That list is returned directly.
        PbResult<UserProfile> pbResult = PbResult.parse(2, responsePacket, UserProfile.class, ImGameProfile.ProfileDetailResponse.class);
        return pbResult.getList();
    }

    /**
     * 上报当前用户的register_notify
     */
    public static void reportProfile() {
        // The current user id is appended as the query value of the register notify address chosen
        // at class load.
        final String url = REGISTER_NOTIFY_URL + AccountManager2.getInstance().getUserId();
        HttpClientManager httpClientMgr = HttpClientManager.getInstance();
        // Removing the User-Agent header before adding it leaves a single header, holding the
        // value from HttpClientManager.
        Request request = new Request.Builder()
                .url(url)
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, httpClientMgr.getUserAgent())
                .build();
        Call call = httpClientMgr.getClient().newCall(request);
        try {
            Logger.debug("profilebiz", "callReport");
            // Runs synchronously on the calling thread. The response is closed right away since
            // its body is never read, and I/O failures are only logged.
            call.execute().close();
        } catch (IOException e) {
            Logger.error("profilebiz", e);
        }
    }

    /**
     * 获取用户成就profile
     */
    public static PbResult<ProfileAchievement> getAchievementProfile(long uid) {
        ImGameAchievement.GetAchievementProfileRequest request = new ImGameAchievement.GetAchievementProfileRequest();
        // A uid of zero or less leaves the request's user unset, so no user is sent.
        if (uid > 0) {
            ImBasic.User user = new ImBasic.User();
            user.uid = uid;
            user.appId = 3;
            request.user = user;
        }
        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("Achievement.Get.Profile");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        // Uses sendSync rather than sendSyncRaw, with the same 10000 timeout.
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSync(requestPacket, 10000);
        PbResult<ProfileAchievement> result = PbResult.parse(1, responsePacket, ProfileAchievement.class, ImGameAchievement.GetAchievementProfileResponse.class);
        return result;
    }

    /**
     * Asks the server for profiles together with relation data for each id and returns the parsed
     * PbResult. Returns null without sending when the list is null or empty.
     */
    public static PbResult<ProfileRelation> getProfilesWithRelation(List<Long> uids) {
        PbResult<ProfileRelation> result = null;
        if (uids != null && !uids.isEmpty()) {
            ImGameProfile.ProfileBatchRelationRequest request = new ImGameProfile.ProfileBatchRelationRequest();
            int size = uids.size();
            ImBasic.User[] users = new ImBasic.User[size];
            for (int i = 0; i < size; i++) {
                ImBasic.User user = new ImBasic.User();
                user.uid = uids.get(i);
                user.appId = 3;
                users[i] = user;
            }
            // The ids go into the request's targetUser field, not the user field used by the other
            // batch requests.
            request.targetUser = users;
            PacketData requestPacket = new PacketData();
            requestPacket.setTopic("Profile.Batch.With.Relation");
            requestPacket.setPayload(MessageNano.toByteArray(request));
            PacketData responsePacket = KwaiLinkManager.getInstance().sendSync(requestPacket, 10000);
            result = PbResult.parse(2, responsePacket, ProfileRelation.class, ImGameProfile.ProfileBatchRelationResponse.class);
        }
        return result;
    }

}
