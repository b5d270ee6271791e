/*
 * Static helpers for user profiles: they cache profile rows locally through ProfileDao, and they
 * read or update profiles, achievements, relations and levels with request/reply calls over the
 * packet link client. Local saves stamp each profile with server time and write it as a
 * ProfileRecord. Local reads look rows up by userId, sending multi-id lookups as IN queries of at
 * most 200 ids each. Each remote method builds a protobuf nano request, serializes it into a
 * PacketData under a command string, sends it with a ten second timeout, and turns the reply into
 * app objects through PbResult or PacketParseUtil. Fetching your own profile, and a successful
 * update of all fields, also push the result into AccountManager; the class holds no other state
 * than one URL constant.
 */
package com.kwai.sogame.combus.relation.profile;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.mydao.Record;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.net.HttpClientHolder;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.db.ProfileDao;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.github.promeg.pinyinhelper.Pinyin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 资料相关操作
 */
public class ProfileBiz {

    /**
     * Picked once, when the class loads, from DebugServerEnvironment.isInternalEnvironment(). Both
     * values end in the userId query parameter, so reportProfile only has to append the numeric
     * id.
     */
    private final static String registerNotifyUrl = DebugServerEnvironment.isInternalEnvironment() ? "http://test-server.example:8012/game_chat/app/register_notify?userId=":"http://game-server.example/game_chat/app/register_notify?userId=";

    /**
     * True for a change event of the profile table (ProfileDao posts a Record named after it).
     */
    public static boolean isRelatedRecord(Record event) {
        // Both the record name and the tag must match, and a null event yields false instead of
        // throwing, so listeners can pass any record they receive.
        return event != null && "profile".equals(event.getName()) && "Profile.db".equals(event.getTag());
    }

    public static boolean deleteRecord(MyRecord entity) {
        return ProfileDao.getInstance().saveEntity(entity);
    }

    public static boolean saveProfile(UserProfile profile) {
        // A profile without a uid is refused and false is returned, because every read path in
        // this class finds rows by userId.
        if (profile != null && profile.hasUid()) {
            // The server-time stamp is written into the caller's own UserProfile before the record
            // is built from its data, so the caller's object is changed as well.
            profile.setTimestamp(ServerTimeManager.getInstance().getServerTime(false));
            return ProfileDao.getInstance().saveRecord(new ProfileRecord(profile.getProfileData()));
        }
        return false;
    }

    /**
     * Returns what ProfileDao.saveRecords reports, and 0 for a null or empty list. Entries without
     * a uid are skipped quietly, and each kept entry is stamped with the server time just as in
     * saveProfile.
     */
    public static int saveProfiles(List<UserProfile> profiles) {
        if (profiles != null && !profiles.isEmpty()) {
            List<ProfileRecord> list = new ArrayList<>(profiles.size());
            for (UserProfile p : profiles) {
                if (p.hasUid()) {
                    p.setTimestamp(ServerTimeManager.getInstance().getServerTime(false));
                    list.add(new ProfileRecord(p.getProfileData()));
                }
            }
            return ProfileDao.getInstance().saveRecords(list);
        }
        return 0;
    }

    /**
     * Returns null only for null or empty input. Otherwise it returns a list that may be empty,
     * and ids with no cached row simply add nothing. With 450 ids the flush condition fires at i =
     * 199, 399 and 449, giving IN queries of 200, 200 and 50 ids. Rows come back in the DAO's
     * order, not in the order of the input.
     */
    private static List<ProfileRecord> queryProfiles(long[] userIds) {
        if (userIds == null || userIds.length <= 0) {
            return null;
        }
        int total = userIds.length;
        List<ProfileRecord> results = new ArrayList<>();
        List<Long> queryUserIds = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            queryUserIds.add(userIds[i]);
            // 每200个id查询一次
            if (queryUserIds.size() == 200 ||
                    i == total - 1) {
                // The placeholder count matches the current chunk, and the ids are bound as
                // strings in uids in the same order as the placeholders.
                String inSelection = SqlUtils.buildInSelection("userId", queryUserIds.size());
                String[] uids = new String[queryUserIds.size()];
                for (int j = 0; j < queryUserIds.size(); j++) {
                    uids[j] = String.valueOf(queryUserIds.get(j));
                }
                List<ProfileRecord> list = ProfileDao.getInstance().query(inSelection, uids, null, null, null, null);
                if (list != null && !list.isEmpty()) {
                    results.addAll(list);
                }
                // Clearing the chunk after each flush is what lets the size()==200 test fire again
                // for the next chunk.
                queryUserIds.clear();
            }
        }
        return results;
    }

    /**
     * Returns null both for empty input and when no row is found. Rows whose display nickname is
     * empty are left out of the result, so the output can be shorter than the rows found.
     */
    public static List<UserProfile> getProfileInfos(long[] userIds, boolean needFirstChar) {
        if (userIds == null || userIds.length <= 0) {
            return null;
        }
        List<ProfileRecord> records = queryProfiles(userIds);
        if (records != null && !records.isEmpty()) {
            List<UserProfile> results = new ArrayList<>(records.size());
            for (ProfileRecord p : records) {
                // the row's own profile: a user who is no friend (a blocked one) has none in the friends' cache
                String pingying = RelationUtils.getDisplayNickname(p.getProfile().getProfileCore());
                if (!TextUtils.isEmpty(pingying)) {
                    // The whole display name is converted to pinyin with no separator and
                    // upper-cased, not only its first letter. A two-character Chinese name becomes
                    // the two syllables joined in capitals. Characters that are not Chinese pass
                    // through unchanged, and an empty string is used when needFirstChar is false.
                    String firstChar = needFirstChar ? Pinyin.toPinyin(pingying, "").toUpperCase() : "";
                    results.add(new UserProfile(p.getProfile(), firstChar));
                }
            }
            return results;
        }
        return null;
    }

    /**
     * Null records are skipped. Null is returned when nothing is cached for any of the ids.
     */
    public static List<ProfileCore> getProfileCores(long[] userIds) {
        if (userIds == null || userIds.length <= 0) {
            return null;
        }
        List<ProfileRecord> records = queryProfiles(userIds);
        if (records != null && !records.isEmpty()) {
            List<ProfileCore> results = new ArrayList<>(records.size());
            for (ProfileRecord p : records) {
                if (p != null) {
                    results.add(p.getCore());
                }
            }
            return results;
        }
        return null;
    }

    /**
     * Keys are the userIds of the rows. If the same id appears in two chunks, the later put
     * overwrites the earlier one with an equal value. Null is returned when no row matches.
     */
    public static Map<Long, ProfileCore> getProfileCoreMap(long[] userIds) {
        if (userIds == null || userIds.length <= 0) {
            return null;
        }
        List<ProfileRecord> records = queryProfiles(userIds);
        if (records != null && !records.isEmpty()) {
            Map<Long, ProfileCore> results = new HashMap<>(records.size());
            for (ProfileRecord p : records) {
                results.put(p.getUserId(), p.getCore());
            }
            return results;
        }
        return null;
    }

    public static ProfileRecord queryProfile(long userId) {
        // Only the first matching row is used, and any further rows with the same userId are
        // ignored.
        List<ProfileRecord> list = ProfileDao.getInstance().query("userId =? ", new String[]{String.valueOf(userId)}, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            ProfileRecord record = list.get(0);
            return record;
        }
        return null;
    }

    public static UserProfile getProfileInfo(long userId) {
        ProfileRecord record = queryProfile(userId);
        if (record != null) {
            return new UserProfile(record.getProfile());
        }
        return null;
    }

    public static ProfileCore getProfileCore(long userId) {
        ProfileRecord record = queryProfile(userId);
        if (record != null) {
            return record.getCore();
        }
        return null;
    }

    /**
     * Delegates to ProfileDao.queryExpiredUserIds with the given timestamp, and returns null
     * without a query for null or empty input.
     */
    public static List<Long> filterFriends(long timestamp, List<Long> userIds) {
        if (userIds != null && !userIds.isEmpty()) {
            return ProfileDao.getInstance().queryExpiredUserIds(timestamp, userIds);
        }
        return null;
    }

    /**
     * Changes only the remark column of the cached row. A user with no cached row yields a count
     * of 0, so the method returns false.
     */
    public static boolean updateRemark(long userId, String remark) {
        ContentValues values = new ContentValues();
        values.put("remark", remark);
        int count = ProfileDao.getInstance().update(values, "userId =? ",
                new String[]{String.valueOf(userId)}, true);
        return count > 0;
    }

    /**
     * Requests field ids 3, 1, 2, 6 and 8 from the field table below. Field 0 is not among them,
     * so a successful update does not rewrite the profile held by AccountManager.
     */
    public static PbResult updateProfile(UserProfile profile) {
        Set<Integer> fields = new HashSet<>();
        fields.add(3);
        fields.add(1);
        fields.add(2);
        fields.add(6);
        fields.add(8);
        return updateProfileFields(profile, fields);
    }

    // 字段编号：0 全部，1 昵称，2 性别，3 头像，4 简介，5 地区，6 生日，7 地址，8 好友验证，10 位置，11 背景
    public static PbResult updateProfileFields(UserProfile profile, Set<Integer> fields) {
        // Null input returns an error PbResult with code -2 and a localized message, and no packet
        // is sent.
        if (profile == null || fields == null) {
            PbResult result = new PbResult<>();
            result.setErrorCode(-2);
            result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
            return result;
        }
        ImGameProfile.CoreProfile coreProfile = new ImGameProfile.CoreProfile();
        ImGameProfile.BasicProfile basicProfile = new ImGameProfile.BasicProfile();

        boolean hasCoreProfileChanged = false;
        // Field 0 selects every branch below. Nickname and avatar are sent only when they are
        // non-empty, so an empty value cannot clear them on the server, while gender is sent
        // whenever it is requested.
        if (fields.contains(1) || fields.contains(0)) {
            if (!TextUtils.isEmpty(profile.getNickname())) {
                hasCoreProfileChanged = true;
                coreProfile.name = profile.getNickname();
            }
        }
        if (fields.contains(3) || fields.contains(0)) {
            if (!TextUtils.isEmpty(profile.getAvatar())) {
                hasCoreProfileChanged = true;
                coreProfile.avatar = profile.getAvatar();
            }
        }
        if ((fields.contains(2) || fields.contains(0))) {
            hasCoreProfileChanged = true;
            coreProfile.gender = profile.getGender();
        }

        boolean hasBasicProfileChanged = false;
        // coreProfile is attached only when one of its fields was set. A request for birthday
        // alone therefore sends a basicProfile without a coreProfile.
        if (hasCoreProfileChanged) {
            basicProfile.coreProfile = coreProfile;
            hasBasicProfileChanged = true;
        }

        if ((fields.contains(6) || fields.contains(0))) {
            hasBasicProfileChanged = true;
            basicProfile.birthday = profile.getBirthday();
        }
        // Unlike nickname, a blank description is sent as "", so asking for field 4 with an empty
        // description clears it.
        if (fields.contains(4) || fields.contains(0)) {
            if (!TextUtils.isEmpty(profile.getDescription())) {
                basicProfile.description = profile.getDescription();
            } else {
                basicProfile.description = "";
            }
            hasBasicProfileChanged = true;
        }

        if ((fields.contains(11) || fields.contains(0))) {
            if (!TextUtils.isEmpty(profile.getBackground())) {
                hasBasicProfileChanged = true;
                basicProfile.background = profile.getBackground();
            }
        }

        if ((fields.contains(5) || fields.contains(0))) {
            if (profile.getRegion() != null) {
                hasBasicProfileChanged = true;
                ImGameProfile.Region region = new ImGameProfile.Region();
                // Each region part is Base64-encoded before sending. getMyProfile and
                // getOtherProfile copy the region strings from the response as they arrive,
                // without decoding them in this class.
                region.city = Base64Utils.encode(profile.getRegion().city);
                region.province = Base64Utils.encode(profile.getRegion().province);
                region.country = Base64Utils.encode(profile.getRegion().country);
                basicProfile.region = region;
            }
        }

        // Location is sent whenever it is requested, even when the profile still holds its default
        // coordinates.
        if (fields.contains(10) || fields.contains(0)) {
            hasBasicProfileChanged = true;
            ImGameBasic.GeoLocation loc = new ImGameBasic.GeoLocation();
            loc.latitude = profile.getLatitude();
            loc.longitude = profile.getLongitude();
            basicProfile.location = loc;
        }
        if (fields.contains(7) || fields.contains(0)) {
            if (!TextUtils.isEmpty(profile.getAddress())) {
                hasBasicProfileChanged = true;
                // The address is Base64-encoded like the region, and it is omitted when empty.
                basicProfile.address = Base64Utils.encode(profile.getAddress());
            }
        }
        boolean hasSettingProfileChanged = false;
        ImGameProfile.ProfileSetting settingProfile = new ImGameProfile.ProfileSetting();
        // The setting block is attached only when field 8 or 0 is requested. Otherwise
        // userProfile.setting stays unset.
        if (fields.contains(8) || fields.contains(0)) {
            hasSettingProfileChanged = true;
            settingProfile.friendAddVerify = true;   //服务器参数固定传true
        }

        ImGameProfile.UserProfile userProfile = new ImGameProfile.UserProfile();

        if (hasBasicProfileChanged) {
            userProfile.basicProfile = basicProfile;
        }
        if (hasSettingProfileChanged) {
            userProfile.setting = settingProfile;
        }
        ImGameProfile.ProfileUpdateRequest request = new ImGameProfile.ProfileUpdateRequest();
        request.profile = userProfile;
        // The array lists every requested id, even one whose value was skipped. For example, field
        // 1 with an empty nickname is still listed although coreProfile.name was never set.
        // HashSet iteration order is unspecified, so the array order can differ from the order the
        // ids were added.
        int[] fieldsArray = new int[fields.size()];
        Iterator<Integer> iterator = fields.iterator();
        int i = 0;
        while(iterator.hasNext()){
            int currField = iterator.next();
            fieldsArray[i++] = currField;
        }
        request.fields = fieldsArray;

        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Update");
        packetData.setPayload(MessageNano.toByteArray(request));
        // Waits up to ten seconds for the reply. parsePacket then builds the PbResult, which the
        // caller receives as it is.
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000);
        PbResult resultObj = PbResult.parsePacket(
                1, result, null, ImGameProfile.ProfileUpdateResponse.class, true);
        // The local account copy is refreshed only on success and only for an update of all fields
        // (0). Partial updates leave AccountManager as it was.
        if (resultObj != null && resultObj.isSuccess() && fields.contains(0)) {
            AccountManager.getInstance().setProfile(profile.getProfileData());
        }
        return resultObj;
    }

    public static UserProfile getMyProfile() {
        // The current userId is read before the request is sent, because the request itself
        // carries no user. The reply is matched to the account through this captured id.
        long userId = AccountManager.getInstance().getUserId();
        ImGameProfile.ProfileGetRequest request = new ImGameProfile.ProfileGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000);
        try {
            ImGameProfile.ProfileGetResponse response = PacketParseUtil.parseResponse(result,
                    ImGameProfile.ProfileGetResponse.class);
            // isUserId(userId) discards the reply if another account became current while the call
            // was waiting, so one user's profile cannot be stored under another.
            if (response != null && response.profile != null && AccountManager.getInstance().isUserId(userId)) {

                UserProfile profile = new UserProfile();
                profile.setUid(userId);
                profile.updateFromCoreProfile(response.profile.basicProfile.coreProfile);
                profile.setDescription(response.profile.basicProfile.description);
                profile.setAddress(response.profile.basicProfile.address);
                profile.setBirthday(response.profile.basicProfile.birthday);
                if (response.profile.basicProfile.region != null) {
                    profile.setRegion(new Region2(response.profile.basicProfile.region.country,
                            response.profile.basicProfile.region.province,
                            response.profile.basicProfile.region.city));
                }
                if (response.profile.basicProfile.location != null) {
                    // The GeoLocation constructor takes longitude first and then latitude, the
                    // reverse of the order in the wire object's field list.
                    profile.setLocation(new GeoLocation(response.profile.basicProfile.location.longitude,
                            response.profile.basicProfile.location.latitude));
                }
                // An empty background keeps the UserProfile default instead of overwriting it with
                // "".
                if (!TextUtils.isEmpty(response.profile.basicProfile.background)) {
                    profile.setBackground(response.profile.basicProfile.background);
                }
                // Both the profile data and the raw response are handed to AccountManager, which
                // keeps the account in step with the server copy.
                AccountManager.getInstance().setProfile(profile.getProfileData());
                AccountManager.getInstance().updateFromResponse(response);
                return profile;
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.debug("getMeProfile " + e.getMessage());
        }
        return null;
    }

    public static ArrayList<UserProfile> getProfileBatch(List<Long> userIds) {
        ArrayList<UserProfile> profiles = null;
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < userIds.size(); i++) {
            // Ids of zero or less are dropped. When none are left, null is returned without any
            // network call.
            if (userIds.get(i) > 0) {
                uids.add(userIds.get(i));
            }
        }
        if (uids.isEmpty()) {
            return null;
        }
        ImBasic.User[] tt = new ImBasic.User[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            ImBasic.User s = new ImBasic.User();
            s.uid = uids.get(i);
            s.appId = 3;
            tt[i] = s;
        }

        ImGameProfile.ProfileBatchRequest request = new ImGameProfile.ProfileBatchRequest();
        request.user = tt;

        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Batch");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000);
        try {
            ImGameProfile.ProfileBatchResponse response = PacketParseUtil.parseResponse(result,
                    ImGameProfile.ProfileBatchResponse.class);
            // Null entries in the reply are skipped. Users the server leaves out are simply
            // missing, and the list follows the server's order. The list can be empty but is not
            // null once a response with coreProfileView arrives.
            if (response != null && response.coreProfileView != null) {
                profiles = new ArrayList<>(response.coreProfileView.length);
                for (ImGameProfile.CoreProfileView coreProfileView : response.coreProfileView) {
                    if (coreProfileView == null) {
                        continue;
                    }
                    UserProfile profile = new UserProfile();
                    profile.setUid(coreProfileView.user.uid);
                    profile.updateFromCoreProfile(coreProfileView.coreProfile);
                    profile.setRemark(coreProfileView.remark);
                    profiles.add(profile);
                }
                return profiles;
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.debug("getProfileBatch " + e.getMessage());
        }
        return null;
    }

    /**
     * Unlike getMyProfile, this reads no location from the response, so the returned profile keeps
     * the default coordinates.
     */
    public static UserProfile getOtherProfile(long userId) {
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;

        ImGameProfile.ProfileOtherRequest request = new ImGameProfile.ProfileOtherRequest();
        request.user = user;

        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Other");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000);
        try {
            ImGameProfile.ProfileOtherResponse response = PacketParseUtil.parseResponse(result,
                    ImGameProfile.ProfileOtherResponse.class);
            if (response != null && response.basicProfile != null) {
                UserProfile profile = new UserProfile();
                profile.setUid(userId);
                profile.updateFromCoreProfile(response.basicProfile.coreProfile);
                profile.setBirthday(response.basicProfile.birthday);
                profile.setDescription(response.basicProfile.description);
                profile.setAddress(response.basicProfile.address);
                if (response.basicProfile.region != null) {
                    profile.setRegion(new Region2(
                            response.basicProfile.region.country,
                            response.basicProfile.region.province,
                            response.basicProfile.region.city));
                }
                if (!TextUtils.isEmpty(response.basicProfile.background)) {
                    profile.setBackground(response.basicProfile.background);
                }
                // The remark comes from the remarks block, and the block's phoneNo value is stored
                // in the profile's signature field.
                if (response.remarks != null) {
                    profile.setRemark(response.remarks.remark);
                    profile.setSignature(response.remarks.phoneNo);
                }
                // The online status built from lastOfflineTime is set on the returned profile and
                // is also posted on the event bus, so listeners receive it without holding this
                // profile.
                OnlineStatus onlineStatus = new OnlineStatus(userId, response.lastOfflineTime);
                profile.setOnlineStatus(onlineStatus);
                EventBusUtils.post(new OnlineStatusEvent(onlineStatus));
                return profile;
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.debug("getOtherProfile " + e.getMessage());
        }
        return null;
    }

    public static List<UserProfile> getProfileDetails(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        // Unlike getProfileBatch, ids are sent as given, with no filtering of values of zero or
        // less.
        ImBasic.User[] users = new ImBasic.User[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = userIds.get(i);
            user.appId = 3;
            users[i] = user;
        }

        ImGameProfile.ProfileDetailRequest request = new ImGameProfile.ProfileDetailRequest();
        request.user = users;

        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Detail.Batch");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000);
        // Turning the detail response into UserProfile objects happens inside
        // PbResult.parsePacket, driven by the two classes passed in. This method only returns the
        // resulting data list.
        PbResult<UserProfile> resultObj = PbResult.parsePacket(2, result,
                UserProfile.class, ImGameProfile.ProfileDetailResponse.class);

        return resultObj.getDataList();
    }

    /**
     * 上报信息
     */
    public static void reportProfile() {
        // The current user's id is appended to the endpoint chosen at class load, giving a plain
        // GET with no body.
        String url = registerNotifyUrl + AccountManager.getInstance().getUserId();
        HttpClientHolder clientHolder = HttpClientHolder.getInstance();
        Request request = new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", clientHolder.getUserAgent())
                .build();
        Call c = clientHolder.getClient().newCall(request);
        try {
            Logger.info("profilebiz", "callReport");
            // execute() runs the call on the calling thread. The response is closed at once, so
            // its body and status are ignored. An IOException is logged and not rethrown, so the
            // caller never learns whether the report arrived.
            c.execute().close();
        } catch (IOException e) {
            Logger.logException("profilebiz", e);
        }
    }

    public static PbResult<ProfileAchievement> getAchievementProfile(long userId) {
        ImGameAchievement.GetAchievementProfileRequest request = new ImGameAchievement.GetAchievementProfileRequest();
        // A userId of zero or less leaves request.user unset, and the request is then sent without
        // naming any user.
        if (userId > 0) {
            ImBasic.User user = new ImBasic.User();
            user.uid = userId;
            user.appId = 3;
            request.user = user;
        }
        PacketData requestData = new PacketData();
        requestData.setCommand("Achievement.Get.Profile");
        requestData.setPayload(MessageNano.toByteArray(request));
        // This uses sendPacketSync, not sendPacketBlocking, with the same ten second timeout, and
        // parsePacket converts the reply into a ProfileAchievement.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(requestData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, ProfileAchievement.class,
                ImGameAchievement.GetAchievementProfileResponse.class);
    }

    public static PbResult<ProfileRelation> getProfilesWithRelation(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        // Every id goes into targetUser with no check for null or non-positive values. Unboxing a
        // null element would throw here.
        ImGameProfile.ProfileBatchRelationRequest request = new ImGameProfile.ProfileBatchRelationRequest();
        int size = userIds.size();
        ImBasic.User[] targetUsers = new ImBasic.User[size];
        for (int i = 0; i < size; i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = userIds.get(i);
            user.appId = 3;
            targetUsers[i] = user;
        }
        request.targetUser = targetUsers;
        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Batch.With.Relation");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10 * 1000);
        return PbResult.parsePacket(2, responseData, ProfileRelation.class,
                ImGameProfile.ProfileBatchRelationResponse.class);
    }

    public static PbResult<UserLevel> getUserLevel(long userId) {
        // An invalid id returns null, not an error PbResult, so callers must check for null as
        // well as for failure.
        if (userId <= 0) {
            Logger.error("ProfileBiz", "userId 无效");
            return null;
        }
        ImGameLevel.UserLevelGetRequest request = new ImGameLevel.UserLevelGetRequest();
        request.targetUid = userId;
        PacketData packetData = new PacketData();
        packetData.setCommand("User.Level.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, UserLevel.class, ImGameLevel.UserLevelGetResponse.class);
    }
}
