/*
 * Posts player details for a game as PSGameUserInfoResponseEvent objects, using local disk-cache
 * paths for the avatar icon and the level head-frame image. The profile is loaded off the calling
 * thread, and an event is posted at once with whatever images are already on disk; an image that
 * is missing gets an empty path. Each missing image is then downloaded through Fresco, and every
 * successful download posts a new complete event. When a download fails, two DiskCacheTask retries
 * check the disk at 300 ms and 1 s, and the first retry cancels the second if it finds the file. A
 * separate request posts a profile-card event with follow and friend status.
 */
package com.kwai.sogame.subbus.playstation.mgr;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.client.GameLevelConfig;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.linkmic.manager.GameLinkMicManager;
import com.kwai.sogame.subbus.playstation.data.PSGameUserLevelInfo;
import com.kwai.sogame.subbus.playstation.data.ShowUserProfileReqParams;
import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

import java.io.File;

public class PSGameUserInfoInternalMgr {

    private static final String TAG = "PSGameUserInfoInternalMgr";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static PSGameUserInfoInternalMgr sInstance = new PSGameUserInfoInternalMgr();

    public static PSGameUserInfoInternalMgr getInstance() {
        return sInstance;
    }

    private PSGameUserInfoInternalMgr() {
    }

    /**
     * Does nothing for null params or for an id that converts to 0 or below (0L is the conversion
     * default), so no event is posted for such requests.
     */
    public void get(UserInfoRequestParams params) {
        if (params == null) {
            return;
        }
        long userId = ConvertUtils.getLong(params.getUserId(), 0L);
        if (userId > 0) {
            AsyncTaskManager.exeUrgentTask(() -> {
                // A null profile ends the task without posting anything and without starting any
                // download.
                Profile profile = RP.getUserProfile(userId, true);
                if (profile == null) {
                    return;
                }

                boolean isAreaMicOpen = false;
                String levelUrl = getGameHeadUrl(params.getLevel());
                // Both image URLs are scaled with 1 here, in DiskCacheTask and in the download
                // callback, so all disk lookups use the same key; changing the argument in only
                // one place would make the later lookups miss.
                levelUrl = ResourceConfig.getScaledUrl(levelUrl, 1);
                File levelSource = FrescoImageWorker.getDiskFile(levelUrl);

                isAreaMicOpen = getUserMicStatus(profile.getUserId());

                String iconPath = profile.getIcon();
                iconPath = ResourceConfig.getScaledUrl(iconPath, 1);
                File iconSource = FrescoImageWorker.getDiskFile(iconPath);
                String iconCacheStr = "";
                String levelCacheStr = "";
                // 先用已有的磁盘缓存抛出，缺少的图片下载完成后再抛出一次
                if (!isFileNotExsit(iconSource) && !isFileNotExsit(levelSource)) {
                    // Both images are cached, so the single event below is final and no download
                    // starts.
                    iconCacheStr = iconSource.getAbsolutePath();
                    levelCacheStr = levelSource.getAbsolutePath();
                } else if (isFileNotExsit(iconSource) && isFileNotExsit(levelSource)) {
                    // Neither image is cached: the event below goes out with two empty paths, and
                    // each download that succeeds posts again, so one request can yield up to
                    // three events.
                    getImageByFresco(iconPath, profile, params.getLevel(), true);
                    getImageByFresco(levelUrl, profile, params.getLevel(), false);
                } else if (isFileNotExsit(iconSource)) {
                    // Only the icon is missing: the level path is filled now and the icon follows
                    // from its download.
                    levelCacheStr = levelSource.getAbsolutePath();
                    getImageByFresco(iconPath, profile, params.getLevel(), true);
                } else if (isFileNotExsit(levelSource)) {
                    iconCacheStr = iconSource.getAbsolutePath();
                    getImageByFresco(levelUrl, profile, params.getLevel(), false);
                }

                // Posted in every branch once the profile exists, even with empty image paths; an
                // empty display name falls back to the nickname.
                PSGameUserInfoResponseEvent psGameUserInfoResponseEvent = new PSGameUserInfoResponseEvent();
                String displayName = RP.getUserDisplayName(profile.getProfileCore());
                psGameUserInfoResponseEvent.add(String.valueOf(profile.getUserId()), TextUtils.isEmpty
                        (displayName) ?
                        profile.getNickName() : displayName, iconCacheStr, profile.getGender(),
                        isAreaMicOpen,
                        new PSGameUserLevelInfo(levelCacheStr, params.getLevel()),
                        profile.getAccountType(),
                        ResourceConfig.getScaledUrl(profile.getAvatarFrame(),
                                1)
                        ,profile.getUserLevel());
                // Each post is a full snapshot of the user, so a later post from a download or
                // retry carries every field, not just the new image path.
                EventBusProxy.postSticky(psGameUserInfoResponseEvent);
            });
        }
    }

    /**
     * Retry run after a failed download. It checks the disk cache for imageUrl again and, if the
     * file is now there, posts the same kind of event as get(); otherwise it does nothing.
     */
    static class DiskCacheTask extends AsyncTaskManager.MyScheduledRunnable {

        private String imageUrl;
        private Profile profile;
        private int level;
        private boolean isIcon;
        /**
         * A later retry for the same image, cancelled once this one finds the file; null for the
         * last retry in the chain.
         */
        private DiskCacheTask nextTask;

        public DiskCacheTask(String imageUrl, Profile profile, int level, boolean
                isIcon, @Nullable DiskCacheTask nextTask) {
            this.imageUrl = imageUrl;
            this.profile = profile;
            this.level = level;
            this.isIcon = isIcon;
            this.nextTask = nextTask;
        }

        @Override
        public void scheduledRun() {
            if (profile == null) {
                return;
            }
            // The disk check and event building run as a separate short task rather than on the
            // scheduler callback itself.
            AsyncTaskManager.exeShortTimeConsumingTask(() -> {
                File source = FrescoImageWorker.getDiskFile(imageUrl);
                // If the file is still absent, no event is posted and nextTask stays scheduled so
                // it can try again.
                if (source != null && source.exists()) {
                    String iconCacheStr;
                    String levelCacheStr;
                    // isIcon picks which slot the found file fills; the other slot is looked up on
                    // disk now and is empty if that image is not cached yet.
                    if (isIcon) {
                        String levelUrl = getGameHeadUrl(level);
                        levelUrl = ResourceConfig.getScaledUrl(levelUrl, 1);
                        File levelSource = FrescoImageWorker.getDiskFile(levelUrl);
                        levelCacheStr = isFileNotExsit(levelSource) ?
                                "" : levelSource.getAbsolutePath();
                        iconCacheStr = source.getAbsolutePath();
                    } else {
                        String iconPath = profile.getIcon();
                        iconPath = ResourceConfig.getScaledUrl(iconPath, 1);
                        File iconSource = FrescoImageWorker.getDiskFile(iconPath);
                        iconCacheStr = isFileNotExsit(iconSource) ?
                                "" : iconSource.getAbsolutePath();
                        levelCacheStr = source.getAbsolutePath();
                    }

                    boolean isAreaMicOpen = getUserMicStatus(profile.getUserId());

                    PSGameUserInfoResponseEvent psGameUserInfoResponseEvent = new
                            PSGameUserInfoResponseEvent();
                    String displayName = RP.getUserDisplayName
                            (profile.getProfileCore());
                    psGameUserInfoResponseEvent.add(String.valueOf(profile.getUserId()),
                            TextUtils.isEmpty(displayName) ? profile.getNickName() : displayName,
                            iconCacheStr,
                            profile.getGender(),
                            isAreaMicOpen,
                            new PSGameUserLevelInfo(levelCacheStr, level),
                            profile.getAccountType(),
                            ResourceConfig.getScaledUrl(profile.getAvatarFrame(), 1),
                            profile.getUserLevel());
                    EventBusProxy.postSticky(psGameUserInfoResponseEvent);

                    // Cancels the pending retry so the same image is not posted a second time.
                    if (nextTask != null) {
                        AsyncTaskManager.removeScheduleRunnable(nextTask);
                    }
                }
            });
        }
    }

    /**
     * The current user gets their own mic status; any other id gets the single friend status,
     * which does not depend on the id passed.
     */
    static boolean getUserMicStatus(long userId) {
        return MyAccountManager.getInstance().isMe(userId) ?
                GameLinkMicManager.getInstance().getMyMicOpenStatus()
                : GameLinkMicManager.getInstance().getFriendMicOpenStatus();
    }

    /**
     * True for a null file or one that does not exist on disk.
     */
    static boolean isFileNotExsit(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Starts a download for one image; an empty path or null profile returns with no download, no
     * event and no retry.
     */
    private void getImageByFresco(String imagePath, Profile profile, int level, boolean isIcon) {
        if (TextUtils.isEmpty(imagePath) || profile == null) {
            return;
        }
        FrescoImageWorker.download(imagePath, new FrescoImageWorker.DownloadCallBack() {
            @Override
            public void onSuccess(String surePath) {
                MyLog.v(TAG, "onSuccess path=" + surePath);
                String iconCacheStr;
                String levelCacheStr;
                // surePath from the callback fills the downloaded slot, and the other image is
                // read from the disk cache as it is at this moment.
                if (isIcon) {
                    String levelUrl = getGameHeadUrl(level);
                    levelUrl = ResourceConfig.getScaledUrl(levelUrl, 1);
                    File levelSource = FrescoImageWorker.getDiskFile(levelUrl);
                    iconCacheStr = surePath;
                    levelCacheStr = isFileNotExsit(levelSource) ? "" : levelSource
                            .getAbsolutePath();
                } else {
                    String iconPath = profile.getIcon();
                    iconPath = ResourceConfig.getScaledUrl(iconPath, 1);
                    File iconSource = FrescoImageWorker.getDiskFile(iconPath);
                    iconCacheStr = isFileNotExsit(iconSource) ? "" : iconSource.getAbsolutePath();
                    levelCacheStr = surePath;
                }

                // Mic status is read again at callback time, so it can differ from the value in
                // the first event.
                boolean isAreaMicOpen = getUserMicStatus(profile.getUserId());

                PSGameUserInfoResponseEvent psGameUserInfoResponseEvent = new
                        PSGameUserInfoResponseEvent();
                String displayName = RP.getUserDisplayName(profile.getProfileCore());
                psGameUserInfoResponseEvent.add(String.valueOf(profile.getUserId()),
                        TextUtils.isEmpty(displayName) ? profile.getNickName() : displayName,
                        iconCacheStr,
                        profile.getGender(),
                        isAreaMicOpen,
                        new PSGameUserLevelInfo(levelCacheStr, level),
                        profile.getAccountType(),
                        ResourceConfig.getScaledUrl(profile.getAvatarFrame(), 1),
                        profile.getUserLevel());
                EventBusProxy.postSticky(psGameUserInfoResponseEvent);
            }

            @Override
            public void onFail() {
                MyLog.v(TAG, "onFail");
                // 延时从磁盘缓存再读取，延期时间依次为300ms,1s
                DiskCacheTask secondTask = new DiskCacheTask(imagePath, profile, level, isIcon,
                        null);
                AsyncTaskManager.schedule(new DiskCacheTask(imagePath, profile, level,
                        isIcon, secondTask), 300L);
                AsyncTaskManager.schedule(secondTask, 1000L);
            }

            @Override
            public void onProgress(float progress) {
                // Progress is only logged; no event is posted until success.
                MyLog.v(TAG, "onProgress progress=" + progress);
            }
        });
    }

    /**
     * Returns an empty string when the level config has no entry for this level.
     */
    static String getGameHeadUrl(int level) {
        GameLevelConfig.SubLevelInfo subLevelInfo = GameLevelConfig.getLevelInfo(level);
        return subLevelInfo != null ? subLevelInfo.headFramePic : "";
    }

    // 用户资料请求
    public void getShowProfile(ShowUserProfileReqParams params) {
        // Same id rules as get(): null params or an id that converts to 0 or below are ignored.
        if (params == null) {
            return;
        }
        long userId = ConvertUtils.getLong(params.getUserId(), 0L);
        if (userId <= 0) {
            return;
        }
        AsyncTaskManager.exeUrgentTask(() -> {
            // Follow and friend status are looked up before the profile, but nothing is posted if
            // the profile turns out to be null.
            boolean isMyFollow = RP.isMyFollow(userId);
            boolean isMyFriend = RP.isMyFriend(userId);
            Profile profile = RP.getUserProfile(userId, true);
            if (profile != null) {
                String displayName = RP.getUserDisplayName(profile.getProfileCore());
                // Shows the constellation name from the birthday inside a string resource, or an
                // empty string when no name is found.
                String constellation = !TextUtils.isEmpty(Profile.getConstellationName(profile
                        .getBirthday())) ? GlobalData.app().getString((R.string
                        .profile_without_age), Profile.getConstellationName(profile
                        .getBirthday())) : "";
                // A missing region or an empty city uses the no-address text; otherwise the city
                // is formatted into the address string.
                String location =
                        profile.getRegion() == null || TextUtils.isEmpty(profile.getRegion().city)
                                ? GlobalData.app().getString(R.string.profile_no_address)
                                : GlobalData.app().getString(R.string.profile_address,
                                        profile.getRegion().city);
                // Scales with 2 and 5 here, not the 1 used for the player-info images.
                String medalIconUrl = ResourceConfig.getScaledUrl(profile.getIcon(), 2);
                String medalImgUrl = ResourceConfig.getScaledUrl(profile.getMedalImg(), 5);
                // Posted as a plain event, not sticky like the player-info events.
                EventBusProxy.post(new PSGameShowUserProfileResEvent(profile.getUserId(),
                        medalIconUrl,
                        displayName, profile.getGender(), constellation, location, medalImgUrl,
                        isMyFollow, isMyFriend,profile.getUserLevel()
                ));
            }
        });
    }

}
