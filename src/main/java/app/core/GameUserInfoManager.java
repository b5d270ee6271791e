/*
 * Answers user info and profile requests from the game by loading a profile on a thread pool and
 * posting the result through EventBusHelper. User info events carry local file paths for the head
 * image and the level frame image. Any image not yet in the Fresco cache is reported as an empty
 * path and prefetched, and each prefetch success or delayed retry posts a fresh sticky event. Mic
 * state in those events comes from GameLinkMicManager. Profile requests post a single non-sticky
 * event with display strings.
 */
package app.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.playstation.data.LevelInfo;
import com.kwai.sogame.subbus.playstation.data.UserIdRequest;
import com.kwai.sogame.subbus.playstation.data.UserLevelParams;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

import java.io.File;

public class GameUserInfoManager {

    private static final String TAG = "PSGameUserInfoInternalMgr";

    private static GameUserInfoManager INSTANCE = new GameUserInfoManager();

    public static GameUserInfoManager getInstance() {
        return INSTANCE;
    }


    private GameUserInfoManager() {
    }


    /**
     * Null input, and user IDs that come out as 0 or less with 0 as the parse default, are
     * ignored.
     */
    public void onUserInfoRequest(UserLevelParams userLevel) {

        if (userLevel == null) {
            return;
        }

        long userId = SafeParser.parseLongOrDefault(userLevel.getUserId(), 0L);
        if (userId <= 0) {
            return;
        }

        // Profile loading and cache checks run off the caller's thread. A null profile ends the
        // request with no event.
        ThreadPoolManager.executeUrgent(() -> {

            UserProfile user = RelationUtils.getProfileData(userId, true);
            if (user == null) {
                return;
            }

            boolean isMicOpen = isMicOpenForUser(user.getUid());

            String levelAvatarUrl = ResourceUrlConfig.getUrlWithType(getAvatarUrl(userLevel.getLevel()), 1);
            File levelFile = FrescoImageWorker.getCachedFile(levelAvatarUrl);

            String headUrl = ResourceUrlConfig.getUrlWithType(user.getIconUrl(), 1);
            File headFile = FrescoImageWorker.getCachedFile(headUrl);

            // files not yet cached are downloaded and reported again once available
            String levelAvatarPath = "";
            String headPath = "";
            // Example: with the head cached and the frame not cached, headPath is set,
            // levelAvatarPath is empty, and a frame prefetch starts whose success posts a second
            // event carrying both paths.
            if (isFileMissing(headFile) || isFileMissing(levelFile)) {
                if (isFileMissing(headFile) && isFileMissing(levelFile)) {
                    loadAvatar(headUrl, user, userLevel.getLevel(), true);
                    loadAvatar(levelAvatarUrl, user, userLevel.getLevel(), false);
                } else if (isFileMissing(headFile)) {
                    levelAvatarPath = levelFile.getAbsolutePath();
                    loadAvatar(headUrl, user, userLevel.getLevel(), true);
                } else if (isFileMissing(levelFile)) {
                    headPath = headFile.getAbsolutePath();
                    loadAvatar(levelAvatarUrl, user, userLevel.getLevel(), false);
                }
            } else {
                headPath = headFile.getAbsolutePath();
                levelAvatarPath = levelFile.getAbsolutePath();
            }

            String displayName = RelationUtils.getNickname(user.getCoreProfile());
            PSGameUserInfoResponseEvent event = new PSGameUserInfoResponseEvent();
            event.add(String.valueOf(user.getUid()), TextUtils.isEmpty(displayName) ? user.getName() : displayName,
                    headPath, user.getGender(), isMicOpen, new LevelInfo(levelAvatarPath, userLevel.getLevel()), user.getAccountType());
            // Posted even when paths are empty, so the game gets the name and mic state at once.
            EventBusHelper.postSticky(event);
        });
    }


    /**
     * The current account reads its own mic. Any other user reads the link-mic partner's state,
     * without checking that this user is that partner.
     */
    private static boolean isMicOpenForUser(long userId) {
        if (AccountManager.getInstance().isUserId(userId)) {

            return GameLinkMicManager.getInstance().isMicOpen();
        } else {

            return GameLinkMicManager.getInstance().isTargetMicOpen();
        }
    }

    /**
     * A null cache lookup counts as missing, the same as a file that does not exist.
     */
    private static boolean isFileMissing(File file) {
        return file == null || !file.exists();
    }

    /**
     * Prefetches one image into the cache: displayAvatar true means the user's head image, and
     * false means the level frame for avatarId. Empty URLs and null profiles are skipped.
     */
    private void loadAvatar(String avatarPath, UserProfile profile, int avatarId, boolean displayAvatar) {

        if (TextUtils.isEmpty(avatarPath) || profile == null) {
            return;
        }

        FrescoImageWorker.prefetchFile(avatarPath, new FrescoImageWorker.PrefetchListener() {

            @Override
            public void onSuccess(String fileUrl) {

                Logger.log(TAG, "onSuccess path=" + fileUrl);

                String headPath;
                String levelAvatarPath;
                // The other image's path is read from the cache again, so an event can carry both
                // paths once the second download has landed.
                if (displayAvatar) {

                    headPath = fileUrl;

                    String levelAvatarUrl = ResourceUrlConfig.getUrlWithType(getAvatarUrl(avatarId), 1);
                    File cache = FrescoImageWorker.getCachedFile(levelAvatarUrl);
                    levelAvatarPath = isFileMissing(cache) ? "" : cache.getAbsolutePath();
                } else {

                    levelAvatarPath = fileUrl;

                    String headUrl = ResourceUrlConfig.getUrlWithType(profile.getIconUrl(), 1);
                    File cache = FrescoImageWorker.getCachedFile(headUrl);
                    headPath = isFileMissing(cache) ? "" : cache.getAbsolutePath();
                }

                boolean isMicOpen = isMicOpenForUser(profile.getUid());

                PSGameUserInfoResponseEvent event = new PSGameUserInfoResponseEvent();
                String name = RelationUtils.getNickname(profile.getCoreProfile());
                event.add(String.valueOf(profile.getUid()), TextUtils.isEmpty(name) ? profile.getName() : name,
                        headPath, profile.getGender(), isMicOpen, new LevelInfo(levelAvatarPath, avatarId),
                        profile.getAccountType());
                EventBusHelper.postSticky(event);
            }

            @Override
            public void onFailure() {
                Logger.log(TAG, "onFail");

                // the first retry runs after 300 ms and triggers the second on success; the second also runs after 1 s
                UserInfoRetryTask retryTaskChild = new UserInfoRetryTask(avatarPath, profile, avatarId, displayAvatar, null);
                UserInfoRetryTask retryTask2 = new UserInfoRetryTask(avatarPath, profile, avatarId, displayAvatar, retryTaskChild);
                ThreadPoolManager.scheduleDelayed(retryTask2, 300L);
                ThreadPoolManager.scheduleDelayed(retryTaskChild, 1000L);
            }

            // Progress is only logged.
            @Override
            public void onProgress(float progress) {
                Logger.log(TAG, "onProgress progress=" + progress);
            }
        });
    }

    /**
     * Looks up the head frame picture URL for the level in LevelConfig, or returns an empty string
     * when the level has no entry.
     */
    private static String getAvatarUrl(int level) {

        LevelConfig.LevelInfo info = LevelConfig.getLevel(level);
        if (info != null) {
            return info.headFramePicUrl;
        }
        return "";
    }


    /**
     * Delayed retry for one image that only checks the cache and never downloads. When the image
     * is cached, it posts the same event as a prefetch success and then schedules its chained
     * task, if it has one. When the image is not cached, it stops without scheduling anything.
     */
    private static class UserInfoRetryTask extends ThreadPoolManager.ScheduledRunnable {


        private String avatarPath;
        private UserProfile profile;
        private int avatarId;
        private boolean displayAvatar;
        /**
         * Next task to schedule after a successful post; null ends the chain.
         */
        private UserInfoRetryTask retryTask;

        public UserInfoRetryTask(String avatarPath, UserProfile profile, int avatarId, boolean displayAvatar,
                                 @Nullable UserInfoRetryTask retryTask) {
            this.avatarPath = avatarPath;
            this.profile = profile;
            this.avatarId = avatarId;
            this.displayAvatar = displayAvatar;
            this.retryTask = retryTask;
        }

        @Override
        public void execute() {

            if (profile == null) {
                return;
            }

            // The cache check and event post are handed to the short-task pool.
            ThreadPoolManager.executeShort(() -> {

                // avatarPath holds the URL given to loadAvatar, so this looks up the same cache
                // entry that the prefetch would fill.
                File cache = FrescoImageWorker.getCachedFile(avatarPath);
                if (cache == null || !cache.exists()) {
                    return;
                }
                String headPath;
                String levelAvatarPath;
                if (displayAvatar) {

                    headPath = cache.getAbsolutePath();

                    String levelAvatarUrl = ResourceUrlConfig.getUrlWithType(getAvatarUrl(avatarId), 1);
                    File levelCache = FrescoImageWorker.getCachedFile(levelAvatarUrl);
                    levelAvatarPath = isFileMissing(levelCache) ? "" : levelCache.getAbsolutePath();
                } else {

                    levelAvatarPath = cache.getAbsolutePath();

                    String headUrl = ResourceUrlConfig.getUrlWithType(profile.getIconUrl(), 1);
                    File headCache = FrescoImageWorker.getCachedFile(headUrl);
                    headPath = isFileMissing(headCache) ? "" : headCache.getAbsolutePath();
                }

                boolean isMicOpen = isMicOpenForUser(profile.getUid());

                PSGameUserInfoResponseEvent event = new PSGameUserInfoResponseEvent();
                String name = RelationUtils.getNickname(profile.getCoreProfile());
                event.add(String.valueOf(profile.getUid()), TextUtils.isEmpty(name) ? profile.getName() : name,
                        headPath, profile.getGender(), isMicOpen, new LevelInfo(levelAvatarPath, avatarId),
                        profile.getAccountType());
                EventBusHelper.postSticky(event);

                if (retryTask != null) {
                    ThreadPoolManager.schedule(retryTask);
                }
            });
        }
    }


    /**
     * Builds a profile card for one user from follow and friend state, the nickname, and the head
     * URL of type 2. Nothing is posted for an ID of 0 or less or for a missing profile.
     */
    public void onShowProfileRequest(UserIdRequest request) {

        if (request == null) {
            return;
        }

        long userId = SafeParser.parseLongOrDefault(request.getUserId(), 0L);
        if (userId <= 0) {
            return;
        }

        ThreadPoolManager.executeUrgent(() -> {
            boolean isFollow = RelationUtils.isFollowing(userId);
            boolean isFriend = RelationUtils.isFriendOrMe(userId);

            UserProfile profile = RelationUtils.getProfileData(userId, true);
            if (profile != null) {
                String desc = "";
                String loc;
                String dn = RelationUtils.getNickname(profile.getCoreProfile());

                // desc stays empty unless the status yields a constellation.
                if (!TextUtils.isEmpty(UserProfile.getConstellation(profile.getStatus()))) {
                    desc = AppContext.getContext().getString(R.string.profile_without_age,
                            UserProfile.getConstellation(profile.getStatus()));
                }

                // A missing region or empty address falls back to the no-address string.
                if (profile.getRegion() == null || TextUtils.isEmpty(profile.getRegion().address)) {
                    loc = AppContext.getContext().getString(R.string.profile_no_address);
                } else {
                    loc = AppContext.getContext().getString(R.string.profile_address, profile.getRegion().address);
                }

                String headUrl = ResourceUrlConfig.getUrlWithType(profile.getIconUrl(), 2);

                EventBusHelper.post(new PSGameShowUserProfileResEvent(profile.getUid(), headUrl, dn, profile.getGender(), desc, loc, isFollow, isFriend));
            }
        });

    }

}
