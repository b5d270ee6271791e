/*
 * RelationManager is a lazily created singleton that takes server push packets about relations,
 * parses them as protobuf nano messages, and hands them on to the friend, blacklist, follow,
 * friend-request and profile managers or posts them to the event bus. accepts() and onPacket()
 * switch on the same five command strings. onPacket hands data updates and medal updates to thread
 * pools and handles the other three commands on the calling thread. Its main-thread event
 * subscribers finish a location save started by requestLocation() and act on taps of the two
 * relation push URIs that this class builds. The medal methods delegate to MedalApi.
 */
package com.kwai.sogame.combus.relation;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.data.update.nano.ImGameDataUpdate;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.follow.FollowApi;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.follow.holder.LongValueHolder;
import com.kwai.sogame.combus.relation.friend.api.MedalApi;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.friend.data.FriendOnlineData;
import com.kwai.sogame.combus.relation.friend.data.MusicNoteData;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.friend.event.FriendDataEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendDataHolder;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestManager;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.search.local.buddy.BuddySearchManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AnnotationSingleton
public class RelationManager implements PacketDataHandler {

    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile RelationManager instance = null;

    /**
     * Set by requestLocation and cleared by the next ProfileEvent, whether that event succeeds or
     * fails, so each request leads to at most one location save.
     */
    private boolean pendingLocationUpdate = false;

    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * lock, stops two racing threads from both constructing it.
     */
    public static RelationManager getInstance() {
        if (instance == null) {
            synchronized (RelationManager.class) {
                if (instance == null) {
                    instance = new RelationManager();
                }
            }
        }
        return instance;
    }

    private RelationManager() {
        EventBusUtils.register(this);
    }

    public boolean isFriend(long uid) {
        return FriendManager.getInstance().containsFriend(uid);
    }

    public ProfileCore getFriendProfile(long uid) {
        return FriendManager.getInstance().getProfile(uid);
    }

    /**
     * Calls six managers' setup methods in a fixed order on the caller's thread; none of the shown
     * code here removes any data.
     */
    public void clearCache() {

        ContactManager.getInstance().loadSettings();

        BuddySearchManager.getInstance().register();

        FriendManager.getInstance().ensureCacheLoaded();

        BlacklistManager.getInstance().sync();

        FollowManager.getInstance().preloadCache();

        FriendRequestManager.getInstance().init();
    }

    /**
     * The account's own profile is used only when the uid is the current user and the profile flag
     * is set; in every other case, including the current user without the flag, the friend cache
     * is asked.
     */
    public ProfileCore getUserProfile(long uid) {
        if (AccountHelper.isCurrentUser(uid) && AccountHelper.hasProfileFlag()) {
            return AccountHelper.getProfileCore();
        } else {
            return FriendManager.getInstance().getProfile(uid);
        }
    }

    /**
     * The flag is set before location starts, but the fix itself is not awaited: onEvent later
     * reads whatever last location is known.
     */
    public void requestLocation() {
        pendingLocationUpdate = true;
        LocationManager2.getInstance().startLocation();
    }

    @Override
    public void onPacket(PacketData pd) {
        // Null packets are ignored; accepts() has already filtered out unknown commands.
        if (pd == null) {
            return;
        }
        Logger.debug("RelationManager", " processPacketData Command = " + pd.getCommand());
        // DataUpdate runs on the long-task pool and Medal.Update on the short-task pool; the other
        // three commands run synchronously on the calling thread.
        switch (pd.getCommand()) {
            case "Push.DataUpdate":
                ThreadPools.executeLong(() -> {
                    handleDataUpdate(pd);
                });
                break;
            case "Push.Medal.Update":
                ThreadPools.executeShort(() -> {
                    handleMedalUpdate(pd);
                });
                break;
            case "Push.Play.Music.Note":
                handlePlayMusicNote(pd);
                break;
            case "Push.Close.Friend.Online":
                handleCloseFriendOnline(pd);
                break;
            case "Push.Friend.Follow.Notification":
                handleFriendFollowNotification(pd);
                break;
            // Commands outside this list are dropped silently, so any command added to accepts()
            // also needs a case here.
            default:

                break;
        }
    }

    /**
     * A parse failure is only logged, so no online notification is shown for that packet.
     */
    private void handleCloseFriendOnline(PacketData pd) {
        try {
            ImGameProfile.CloseFriendOnlinePush push = ImGameProfile.CloseFriendOnlinePush.parseFrom(pd.getData());
            FriendOnlineData onlineData = new FriendOnlineData(push);
            handleFriendOnline(onlineData);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("RelationManager", "Push.Close.Friend.Online parse error ");
        }
    }

    /**
     * Subscribers to FriendDataEvent receive the parsed note; nothing is stored here.
     */
    private void handlePlayMusicNote(PacketData pd) {
        try {
            ImGameInteraction.PlayMusicNotePush push = ImGameInteraction.PlayMusicNotePush.parseFrom(pd.getData());
            MusicNoteData musicNote = new MusicNoteData(push);
            EventBusUtils.post(new FriendDataEvent(musicNote));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("RelationManager", "Push.Play.Music.Note parse error ");
        }
    }

    private void handleMedalUpdate(PacketData pd) {
        try {
            ImGameInteraction.UserMedalUpdatePush push = ImGameInteraction.UserMedalUpdatePush.parseFrom(pd.getData());
            // convertMedal saves the medal through MedalApi, and the shown medal it returns is
            // what gets posted inside a FriendDataHolder.
            ShownMedalData medal = convertMedal(new UserMedalData(push.medal));
            EventBusUtils.post(new FriendDataHolder(medal));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("RelationManager", "Push.Medal.Update parse error ");
        }
    }

    /**
     * Type codes map as follows: 1 friend list, 4 blacklist, 2 friend requests, 5 follow list, 6
     * new fan, 3 own profile; any other value is ignored.
     */
    private void handleDataUpdate(PacketData pd) {
        try {
            ImGameDataUpdate.DataUpdatePushPayload push = ImGameDataUpdate.DataUpdatePushPayload.parseFrom(pd.getData());
            // push.type tells which local data set the server changed
            if (push.type == 1) {
                // The sync starts before the content is parsed, so if the content is malformed the
                // sync still runs, but the catch skips the UserRelation event.
                FriendManager.getInstance().syncFriendAsync();

                ImGameDataUpdate.FriendListUpdatePayload data = ImGameDataUpdate.FriendListUpdatePayload.parseFrom(push.content);
                // A payload without a user posts no event, although the sync has already been
                // started.
                if (data != null && data.user != null) {
                    EventBusUtils.post(new UserRelation(data.user.uid, data.relation));
                }
            } else if (push.type == 4) {
                BlacklistManager.getInstance().syncBlacklistAsync();
            } else if (push.type == 2) {
                FriendRequestManager.getInstance().syncAllFriendRequestsFromServer();
            } else if (push.type == 5) {
                // As in type 1, the refresh runs first and the relation event follows only if the
                // content parses with a user.
                FollowManager.getInstance().refreshFollowList();
                ImGameDataUpdate.IdolListUpdatePayload data = ImGameDataUpdate.IdolListUpdatePayload.parseFrom(push.content);
                if (data != null && data.user != null) {
                    EventBusUtils.post(new UserRelation(data.user.uid, data.relation));
                }
            } else if (push.type == 6) {
                ImGameDataUpdate.FansAddPayload data = ImGameDataUpdate.FansAddPayload.parseFrom(push.content);
                if (data != null && data.user != null) {
                    // The order is toast, then the uid holder, then a UserRelation with the fixed
                    // relation value 3.
                    handleFansAdd(data);
                    EventBusUtils.post(new LongValueHolder(data.user.uid));
                    EventBusUtils.post(new UserRelation(data.user.uid, 3));
                }
            } else if (push.type == 3) {
                // Type 3 only refetches the own profile; no event is posted from here.
                ProfileManager.getInstance().getMyProfile();
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // This catch covers both the outer parse and the inner content parses; manager calls
            // that already ran are not undone.
            Logger.error("error when parse data update push " + e);
        }
    }

    private void handleFriendFollowNotification(PacketData pd){
        try {
            ImGameFriend.NewFriendFollowNotificationPush push = ImGameFriend.NewFriendFollowNotificationPush.parseFrom(pd.getData());
            FollowManager.getInstance().onNewFollowPush(push);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("error when parse data update push " + e);
        }
    }

    /**
     * Empty and null commands are rejected before the switch, because a switch on a null String
     * throws NullPointerException.
     */
    @Override
    public boolean accepts(PacketData pd) {
        if (pd != null) {
            String cmd = pd.getCommand();
            if (TextUtils.isEmpty(cmd)) {
                return false;
            }
            switch (cmd) {
                case "Push.DataUpdate":
                case "Push.Medal.Update":
                case "Push.Play.Music.Note":
                case "Push.Close.Friend.Online":
                case "Push.Friend.Follow.Notification":
                    return true;
            }
        }
        return false;
    }

    /**
     * The seven calls run one after another inside a single long-pool task; if one throws, the
     * calls after it do not run.
     */
    public void syncAll() {
        Logger.debug("syncAsync");
        ThreadPools.executeLong(() -> {
            FriendManager.getInstance().syncFriend();
            BlacklistManager.getInstance().syncBlacklist();
            FollowManager.getInstance().fetchFollowList();
            FollowManager.getInstance().refreshFansCount();
            ContactManager.getInstance().resumeSyncIfBound();
            ProfileManager.getInstance().checkProfileUpdates();
            FriendRequestManager.getInstance().syncAllFriendRequestsFromServer();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent profileEvent) {
        // A null or failed event clears the pending flag without saving, so the location request
        // is dropped rather than kept for a later success.
        if (profileEvent == null || !profileEvent.success) {
            pendingLocationUpdate = false;
            return;
        }
        if (pendingLocationUpdate) {
            pendingLocationUpdate = false;
            // With no last known location, latitude 0 and longitude 0 are saved.
            double latitude = 0;
            double longitude = 0;
            LocationInfo locationInfo = LocationManager2.getInstance().getLastLocation();
            if (locationInfo != null) {
                latitude = locationInfo.getLatitude();
                longitude = locationInfo.getLongitude();
            }
            // The profile and message carried by the event are saved together with the
            // coordinates.
            RelationUtils.saveLocationProfile(latitude,
                    longitude,
                    profileEvent.profile, profileEvent.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent appPushClickEvent) {
        Logger.info("onEvent AppPushClickEvent");
        if (appPushClickEvent == null) {
            return;
        }
        // Only click type 0 is acted on. For both URIs, a missing uid parameter makes
        // Long.parseLong(null) throw NumberFormatException, which the catch absorbs.
        if (isFriendAddUrl(appPushClickEvent.getContent())) {
            if (appPushClickEvent.getClickType() == 0) {
                Uri uri = Uri.parse(appPushClickEvent.getContent());
                try {
                    String uidStr = uri.getQueryParameter("uid");
                    long uid = Long.parseLong(uidStr);
                    // The values -1, 28 and the empty string are passed through unchanged.
                    FollowManager.getInstance().followUserAsync(-1, uid, 28, "");
                } catch (Exception e) {
                    // a missing or malformed uid leaves the click unhandled
                }
            }
        } else if (isFriendOnlineUrl(appPushClickEvent.getContent())) {
            if (appPushClickEvent.getClickType() == 0) {
                Uri uri = Uri.parse(appPushClickEvent.getContent());
                try {
                    String uidStr = uri.getQueryParameter("uid");
                    long uid = Long.parseLong(uidStr);
                    // Opens a chat with the uid from the URI, using target type 0.
                    ChatTargetInfo chatTarget = new ChatTargetInfo();
                    chatTarget.setTargetId(uid);
                    chatTarget.setTargetType(0);
                    ComposeMessageActivity.startComposeMessage(AppContext.getApplication(), chatTarget);
                } catch (Exception e) {
                    // a missing or malformed uid leaves the click unhandled
                }
            }
        }
    }

    /**
     * Matching compares the parsed URI path with the string that handleFansAdd and
     * handleFriendOnline pass to Uri.Builder.path, so both places must use identical strings.
     */
    private boolean isFriendAddUrl(String url) {
        return url != null && "kuai://relation/friend/add".equals(Uri.parse(url).getPath());
    }

    private boolean isFriendOnlineUrl(String url) {
        return url != null && "kuai://relation/friend/online".equals(Uri.parse(url).getPath());
    }

    /**
     * Returns null, not an empty list, when the result is null or unsuccessful, so callers must
     * check for null.
     */
    public List<UserMedalData> fetchMedals(List<Long> uids) {
        PbResult<UserMedalData> result = MedalApi.getUserMedals(uids);
        if (result != null && result.isSuccess()) {
            return result.getDataList();
        }
        Logger.error("RelationManager", " batchSyncMedal failed ---- response Error!");
        return null;
    }

    public void cacheMedals(List<UserMedalData> medals) {
        MedalApi.cacheMedals(medals);
    }

    /**
     * Returns null unless exactly one medal comes back; for example, two entries for the single
     * uid also give null.
     */
    public UserMedalData fetchMedal(long uid) {
        List<Long> uids = new ArrayList<>(1);
        uids.add(uid);
        List<UserMedalData> medals = fetchMedals(uids);
        if (medals != null && medals.size() == 1) {
            return medals.get(0);
        }
        return null;
    }

    /**
     * Delegates to MedalApi.saveMedal and returns the shown medal that it produces.
     */
    public ShownMedalData convertMedal(UserMedalData medalData) {
        return MedalApi.saveMedal(medalData);
    }

    /**
     * The relation value goes unchanged to MedalApi.updateMedalLevel.
     */
    public void setFriendRelation(long uid, int relation) {
        MedalApi.updateMedalLevel(uid, relation);
    }

    /**
     * Reads only cached medals; no request is sent.
     */
    public List<ShownMedalData> getMedalList() {
        return MedalApi.loadAllCachedMedals();
    }

    public ShownMedalData getMedal(long uid) {
        return MedalApi.loadCachedMedal(uid);
    }

    /**
     * Only the six listed type values show a toast. For any other value handleDataUpdate still
     * posts its two events.
     */
    private void handleFansAdd(ImGameDataUpdate.FansAddPayload data) {
        if (data == null || data.user == null) {
            return;
        }
        if (data.type == 24
                || data.type == 25
                || data.type == 18
                || data.type == 19
                || data.type == 31
                || data.type == 32
                ) {
            long uid = data.user.uid;
            // For uid 42 this builds the friend-add path with query uid=42, which the
            // AppPushClickEvent handler reads back when the toast is tapped.
            Uri.Builder builder = new Uri.Builder().path("kuai://relation/friend/add");
            builder.appendQueryParameter("uid", String.valueOf(uid));
            FollowApi.showFollowToast(uid, builder.build().toString());
        }
    }

    private void handleFriendOnline(FriendOnlineData onlineData) {
        // The same uid query scheme is used here, so a tap on this push opens a chat with that uid
        // through onEvent.
        Uri.Builder builder = new Uri.Builder().path("kuai://relation/friend/online");
        builder.appendQueryParameter("uid", String.valueOf(onlineData.getUid()));
        FriendRequestHelper.showNewFriendPush(onlineData, builder.build().toString());
    }

    /**
     * True if the uid is in the friend cache or is followed; the friend check runs first.
     */
    public boolean isFollowingOrFriend(long uid) {
        return FriendManager.getInstance().containsFriend(uid)
                || FollowManager.getInstance().isFollowing(uid);
    }

    /**
     * The count received is stored as it is in FollowManager; no request is made.
     */
    public void syncFollow(int fansCount){
        FollowManager.getInstance().setFansCount(fansCount);
    }

}
