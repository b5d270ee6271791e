/*
 * Answers game requests for a user's profile data on background threads and posts the results as
 * EventBus events. requestUserInfo builds PSGameUserInfoResponseEvent from the profile, the mic
 * and speaker state, and the cached file paths of the avatar and the level head frame. Any image
 * not yet in the Fresco disk cache is prefetched, and each successful download or retry posts
 * another sticky event with the paths found by then. requestUserProfile posts a separate,
 * non-sticky PSGameShowUserProfileResEvent with formatted age, address and image urls. Both
 * requests post nothing when RelationUtils.getProfileData returns null.
 */
package com.kwai.sogame.subbus.playstation.effect;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.linkmic.linkmic.GameLinkMicManager;
import com.kwai.sogame.subbus.playstation.data.UserIdParams;
import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;
import com.kwai.sogame.subbus.playstation.data.UserLevelInfo;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

import java.io.File;

/**
 * 设置用户信息共享
 */
public class UserInfoManager {
    private UserInfoManager() {
    }

    private static UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public void requestUserInfo(UserInfoRequestParams request) {
        if (request == null) {
            return;
        }

        // A missing or unparsable id parses to 0 and, like any negative id, stops the request
        // before any work is queued.
        long userId = NumberUtils.parseLong(request.getUserId(), 0L);
        if (userId <= 0) {
            return;
        }

        ThreadPools.executeUrgent(() -> {
            UserProfile mUserProfile;
            String avatarPath = "";
            String levelPath = "";
            mUserProfile = RelationUtils.getProfileData(userId, true);
            if (mUserProfile != null) {
                boolean isMic = isMicEnabled(mUserProfile.getUid());

                boolean isVideo = isVideoEnabled(mUserProfile.getUid());

                // Both images are looked up by their size-1 url, which is the same key that
                // downloadAvatar and the retry tasks use later.
                String url = ImageUrlResolver
                        .getUrlWithSize(getGameTitle(request.getLevel()), 1);
                File levelFile = FrescoImageWorker.getCachedFile(url);
                String url2 = ImageUrlResolver
                        .getUrlWithSize(mUserProfile.getAvatar(), 1);
                File avatarFile = FrescoImageWorker.getCachedFile(url2);

                // 头像和角标都已缓存，则直接使用
                if (!isFileMissing(avatarFile) && !isFileMissing(levelFile)) {
                    avatarPath = avatarFile.getAbsolutePath();
                    levelPath = levelFile.getAbsolutePath();
                    //头像和角标都没有则同时请求下载
                } else if (isFileMissing(avatarFile) && isFileMissing(levelFile)) {
                    downloadAvatar(url2, mUserProfile, request.getLevel(), true);
                    downloadAvatar(url, mUserProfile, request.getLevel(), false);
                } else if (isFileMissing(avatarFile)) {
                    //头像没有则请求下载
                    levelPath = levelFile.getAbsolutePath();
                    downloadAvatar(url2, mUserProfile, request.getLevel(), true);
                } else if (isFileMissing(levelFile)) {
                    avatarPath = avatarFile.getAbsolutePath();
                    downloadAvatar(url, mUserProfile, request.getLevel(), false);
                }

                // The event is posted in all four cases, with an empty string for each image still
                // downloading. The download callbacks later post a fuller sticky event for the
                // same uid.
                PSGameUserInfoResponseEvent responseEvent = new PSGameUserInfoResponseEvent();
                String showNickname = RelationUtils.getDisplayNickname(mUserProfile.getProfileCore());
                responseEvent.add(String.valueOf(mUserProfile.getUid()),
                        TextUtils.isEmpty(showNickname) ? mUserProfile.getNickname() : showNickname,
                        avatarPath,
                        mUserProfile.getGender(), isMic, isVideo,
                        new UserLevelInfo(levelPath, request.getLevel()), mUserProfile.getAccountType(),
                        ImageUrlResolver
                                .getUrlWithSize(mUserProfile.getUsingMedal(), 1),
                        mUserProfile.getPopularity());
                // Sticky posting keeps the latest event available to subscribers that register
                // later.
                EventBusUtils.postSticky(responseEvent);
            }
        });

    }

    /**
     * The local account reports its own mic state; every other uid reports GameLinkMicManager's
     * single target mic state, whichever user it is.
     */
    static boolean isMicEnabled(long userId) {
        return AccountManager.getInstance().isUserId(userId) ? GameLinkMicManager.getInstance()
                .isMicOpen() : GameLinkMicManager.getInstance().isTargetMicOn();
    }

    /**
     * Only the local account can give true, taken from the speaker state; any other uid gives
     * false.
     */
    static boolean isVideoEnabled(long userId) {
        return AccountManager.getInstance().isUserId(userId) ? GameLinkMicManager.getInstance()
                .isSpeakerOn() : false;
    }

    private static boolean isFileMissing(File avatarFile) {
        return avatarFile == null || !avatarFile.exists();
    }

    private void downloadAvatar(String url, UserProfile mUserProfile, int type,
            boolean isAvatar) {
        // An empty url or a null profile starts no download and posts nothing.
        if(TextUtils.isEmpty(url) || mUserProfile == null){
            return;
        }
        FrescoImageWorker.prefetchToDiskCache2(url,
                new FrescoImageWorker.PrefetchCallback() {
                    @Override
                    public void onSuccess(String path) {
                        Logger.info("PSGameUserInfoInternalMgr", "onSuccess path=" + path);
                        // path is the downloaded file, and isAvatar decides which image it is. The
                        // other image is read from the cache, and its path is left empty if it is
                        // still missing.
                        String avatarAffter = path;
                        String levelAfter = "";
                        //当前url为avatar的url，需要把当前等级角标一起取回
                        if (isAvatar) {
                            String newUrl = ImageUrlResolver
                                    .getUrlWithSize(getGameTitle(type), 1);
                            File avatarFile = FrescoImageWorker.getCachedFile(newUrl);
                            if (!isFileMissing(avatarFile)) {
                                levelAfter = avatarFile.getAbsolutePath();
                            }
                        } else {
                            //url为等级角标的url，需要把avatar一起取回
                            String newUrl = ImageUrlResolver
                                    .getUrlWithSize(mUserProfile.getAvatar(), 1);
                            File levelFile = FrescoImageWorker.getCachedFile(newUrl);
                            avatarAffter = isFileMissing(levelFile) ? "" : levelFile.getAbsolutePath();
                            levelAfter = path;
                        }
                        // Mic and speaker state are read again at callback time, so they may
                        // differ from those in the first event.
                        boolean isMic = isMicEnabled(mUserProfile.getUid());
                        PSGameUserInfoResponseEvent responseEvent = new PSGameUserInfoResponseEvent();
                        String showNickname = RelationUtils
                                .getDisplayNickname(mUserProfile.getProfileCore());
                        responseEvent.add(String.valueOf(mUserProfile.getUid()),
                                TextUtils.isEmpty(showNickname) ? mUserProfile.getNickname() : showNickname,
                                avatarAffter,
                                mUserProfile.getGender(), isMic, isVideoEnabled(mUserProfile.getUid()),
                                new UserLevelInfo(levelAfter, type),
                                mUserProfile.getAccountType(),
                                ImageUrlResolver
                                        .getUrlWithSize(mUserProfile.getUsingMedal(), 1),
                                mUserProfile.getPopularity());
                        EventBusUtils.postSticky(responseEvent);
                    }

                    @Override
                    public void onFailure() {
                        Logger.info("PSGameUserInfoInternalMgr", "onFail");
                        // On failure, two cache checks are scheduled rather than new downloads:
                        // one after 300 ms and this task after 1000 ms. The 300 ms check carries
                        // this task as its follow-on and, if it finds the file cached, schedules
                        // it again through ThreadPools.schedule.
                        UserInfoRetryTask task = new UserInfoRetryTask(url, mUserProfile, type,
                                isAvatar, null);
                        ThreadPools.scheduleDelayed(
                                new UserInfoRetryTask(url, mUserProfile, type,
                                        isAvatar, task), 300L);
                        ThreadPools.scheduleDelayed(task, 1000L);
                    }

                    @Override
                    public void onProgress(float progress) {
                        Logger.info("PSGameUserInfoInternalMgr", "onProgress progress=" + progress);
                    }
                });
    }

    /**
     * 获取等级对应的头像框地址
     */
    private static String getGameTitle(int level) {
        // A level with no config gives an empty url string.
        LevelConfig.LevelInfo data = LevelConfig.getLevel(level);
        if (data != null) {
            return data.headFrameUrl;
        }
        return "";
    }

    /**
     * Delayed check that posts a sticky user info event once the image at path is in the Fresco
     * cache, then schedules its follow-on task if it has one. It never starts a download, and it
     * posts nothing while the file is missing.
     */
    static class UserInfoRetryTask extends ThreadPools.ScheduledRunnable {

        /**
         * The size-1 url used as the cache key. useCachedAvatar is true when it is the avatar url,
         * and configId is the level used for the head frame.
         */
        private String path;
        private int configId;
        private boolean useCachedAvatar;
        private UserProfile profile;
        /**
         * Follow-on task scheduled after a successful post, or null.
         */
        private UserInfoRetryTask retryTask;

        public UserInfoRetryTask(String path, UserProfile mUserProfile, int type,
                boolean useCachedAvatar, @Nullable UserInfoRetryTask retryTask) {
            this.path = path;
            this.profile = mUserProfile;
            this.configId = type;
            this.useCachedAvatar = useCachedAvatar;
            this.retryTask = retryTask;
        }

        @Override
        public void doWork() {
            if (profile == null) {
                return;
            }
            // The cache lookup and posting run as a separate task on the short pool.
            ThreadPools.executeShort(() -> {
                File file = FrescoImageWorker.getCachedFile(path);
                if (file != null && file.exists()) {
                    String avatarPath = "";
                    String levelPath = "";
                    // Here path is the avatar and the file read from the cache is the level head
                    // frame; the else branch does the reverse. A missing cached file leaves its
                    // path empty.
                    if (useCachedAvatar) {
                        String url2 = ImageUrlResolver
                                .getUrlWithSize(getGameTitle(configId), 1);
                        File avatarFile = FrescoImageWorker.getCachedFile(url2);
                        if (!isFileMissing(avatarFile)) {
                            levelPath = avatarFile.getAbsolutePath();
                        }
                        avatarPath = file.getAbsolutePath();
                    } else {
                        String url = ImageUrlResolver
                                .getUrlWithSize(profile.getAvatar(), 1);
                        File levelFile = FrescoImageWorker.getCachedFile(url);
                        if (!isFileMissing(levelFile)) {
                            avatarPath = levelFile.getAbsolutePath();
                        }
                        levelPath = file.getAbsolutePath();
                    }
                    boolean isMic = isMicEnabled(profile.getUid());
                    PSGameUserInfoResponseEvent responseEvent = new PSGameUserInfoResponseEvent();
                    String showNickname = RelationUtils.getDisplayNickname(profile.getProfileCore());
                    responseEvent.add(String.valueOf(profile.getUid()),
                            TextUtils.isEmpty(showNickname) ? profile.getNickname() : showNickname,
                            avatarPath,
                            profile.getGender(), isMic, isVideoEnabled(profile.getUid()),
                            new UserLevelInfo(levelPath, configId),
                            profile.getAccountType(), ImageUrlResolver
                            .getUrlWithSize(profile.getUsingMedal(), 1),
                            profile.getPopularity());
                    EventBusUtils.postSticky(responseEvent);
                    if (retryTask != null) {
                        // The follow-on runs only after this task has posted, so a file that is
                        // still missing ends the chain.
                        ThreadPools.schedule(retryTask);
                    }
                }
            });
        }
    }


    public void requestUserProfile(UserIdParams event) {
        if (event == null) {
            return;
        }
        // Ids that parse to 0 or less stop here.
        long uid = NumberUtils.parseLong(event.getUserId(), 0L);
        if (uid <= 0) {
            return;
        }
            ThreadPools.executeUrgent(()->{
                boolean isFollowed = RelationUtils.isFollowing(uid);
                boolean isFriend = RelationUtils.isFriendOrSelf(uid);
                UserProfile profile = RelationUtils.getProfileData(uid, true);
                if (profile != null) {
                    String nickname = RelationUtils.getDisplayNickname(profile.getProfileCore());
                    // The age text is the formatted constellation, or empty when the birthday
                    // gives none.
                    String age = !TextUtils.isEmpty(UserProfile.getConstellation(profile.getBirthday())) ?
                            AppContext.getContext().getString(R.string.profile_without_age, UserProfile.getConstellation(profile.getBirthday()))
                            : "";
                    // The address uses the city when a region with a non-empty city exists, and
                    // otherwise the no-address string.
                    String address =
                            profile.getRegion() != null && !TextUtils.isEmpty(profile.getRegion().city) ?
                                    AppContext.getContext().getString(
                                            R.string.profile_address, profile.getRegion().city) :
                                    AppContext.getContext().getString(R.string.profile_no_address);

                    // Profile card images use size 2 for the avatar and size 5 for the medal,
                    // unlike the size 1 used in the user info events.
                    String avatarUrl = ImageUrlResolver
                            .getUrlWithSize(profile.getAvatar(), 2);
                    String medalUrl = ImageUrlResolver
                            .getUrlWithSize(profile.getUsingMedal(), 5);

                    // Posted non-sticky, unlike the user info events, so only subscribers that are
                    // already registered receive it.
                    EventBusUtils.post(new PSGameShowUserProfileResEvent(
                            profile.getUid(),
                            avatarUrl ,
                            nickname,
                            profile.getGender(),
                            age,
                            address,
                            medalUrl,
                            isFollowed,
                            isFriend,
                            profile.getPopularity()));
                }
            });
    }
}
