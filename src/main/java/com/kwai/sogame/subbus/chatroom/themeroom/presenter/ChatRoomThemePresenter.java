/*
 * Drives a chat room's theme mode. On each newer room update it tracks ownership, shows or removes
 * the seat fragment according to the room's theme type, and pushes seat names, mic-active user
 * profiles and mic state to that fragment. Profiles and achievements arrive through
 * onProfilesLoaded and onSeatInfoLoaded and are cached in maps that the handler classes in this
 * package also read. Theme requests go to the inner theme service, which reports back through the
 * ChatRoomActionView methods here. bindView must be called to install the mic callback and the
 * room action listener.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.GameCallback;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.fragment.ChatRoomThemeSeatFragment;
import com.kwai.sogame.subbus.chatroom.themeroom.fragment.ChatRoomThemeSelectFragment;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.ChatRoomThemeListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomActionView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 主题相关处理
 */

public class ChatRoomThemePresenter implements ChatRoomActionView {

    /**
     * Package-private fields like this one are read and written directly by the listener classes
     * in this package.
     */
    BaseFragmentActivity activity;
    ChatRoomView chatRoomView;

    /**
     * The theme type last applied. A value of 0 means no seat fragment is shown.
     */
    private int seatMode;

    /**
     * Holds the seqId of the last applied room update, which onRoomUpdate compares against each
     * new update.
     */
    private long roomId;
    /**
     * Set by SeatMicListener and passed into every new seat fragment.
     */
    long micUserId;
    private boolean isOwner;
    private int containerId;

    private List<ChatRoomUserStatus> userStatuses;

    ChatRoomDetailInfo detailInfo;

    ChatRoomThemeSeatFragment seatFragment;

    /**
     * Keyed by uid. refreshProfiles prunes it to the users in the current room.
     */
    Map<Long, UserProfile> profileMap = new HashMap<>();

    private List<UserAchievementInfo> seatUsers = new ArrayList<>();
    Map<Long, UserAchievementInfo> seatUserMap = new HashMap<>();

    ChatRoomThemeItem selectedTheme;

    ChatRoomView.ChatRoomActionListener chatRoomViewListener;

    private ChatRoomThemeListener selectListener = new ThemeActionHandler(this);

    private AvatarClickListener profileListener = new ProfileClickHandler(this);

    ChatroomProfileDialog.OnProfileActionListener profileDialogListener = new SeatActionListener(this);

    private GameCallback micListener = new SeatMicListener(this);

    /**
     * Fully qualified because it shares the simple name of this class. It is constructed with this
     * presenter as its view.
     */
    com.kwai.sogame.subbus.chatroom.presenter.ChatRoomThemePresenter themeService;

    public ChatRoomThemePresenter(BaseFragmentActivity activity, int id) {
        this.activity = activity;
        containerId = id;
        themeService = new com.kwai.sogame.subbus.chatroom.presenter.ChatRoomThemePresenter(this);
    }

    public void bindView(ChatRoomView view, ChatRoomView.ChatRoomActionListener listener) {
        chatRoomView = view;
        if (chatRoomView != null) {
            chatRoomView.setSecondGameCallback(micListener);
        }
        chatRoomViewListener = listener;
    }

    /**
     * 房间信息更新，主题信息属于房间信息
     */
    public void onRoomUpdate(ChatRoomMessageData2 data) {
        if (data == null || data.detailInfo == null) {
            return;
        }
        // Drops stale or repeated updates. If the last seq is 5, updates with seq 4 or 5 are
        // ignored and seq 6 is applied. Because the field starts at 0, an update with seqId 0 or
        // lower is never applied.
        if (roomId >= data.detailInfo.seqId) {
            return;
        }
        roomId = data.detailInfo.seqId;

        detailInfo = data.detailInfo;
        userStatuses = detailInfo.users;

        // Ownership is refreshed first, so a seat fragment created inside updateSeatMode receives
        // the current isOwner value.
        refreshOwner();
        updateSeatMode();
        notifySeats(userStatuses);
    }

    /**
     * Pushes the owner flag to the fragment only when it actually changes.
     */
    private void refreshOwner() {
        boolean owner = isOwner();
        if (isOwner == owner) {
            return;
        }
        isOwner = owner;
        updateOwner(isOwner);
    }

    /**
     * 判断我是否是房主
     *
     * @return true为房主
     */
    final boolean isOwner() {
        if (detailInfo != null) {
            return AccountManager.getInstance().isUserId(detailInfo.ownerUid);
        }
        return false;
    }

    private void updateOwner(boolean isOwner) {
        if (seatFragment != null) {
            seatFragment.setRefreshing(isOwner);
        }
    }

    /**
     * Expects detailInfo to be set, which onRoomUpdate ensures. A change to any non-zero type
     * recreates the fragment, even when switching between two non-zero types, and a change to 0
     * removes it.
     */
    private void updateSeatMode() {
        if (seatMode != detailInfo.themeType) {
            seatMode = detailInfo.themeType;
            if (seatMode != 0) {
                showSeatFragment();
            } else {
                hideSeatFragment();
            }
        }
        // Names are pushed only to a visible fragment. A freshly created fragment gets its names
        // through initSeatFragment instead.
        if (seatFragment != null && seatFragment.isVisible()) {
            seatFragment.setSeatNames(detailInfo.seatNames);
        }
    }

    /**
     * 关闭座位对话框
     */
    public void hideSeatDialog() {
        if (seatFragment != null && seatFragment.isVisible()) {
            seatFragment.refreshVoiceTextures();
        }
    }

    /**
     * Merges the new profiles into the cache and then prunes it against the current user list.
     */
    public void onProfilesLoaded(List<UserProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }

        for (UserProfile profile : profiles) {
            profileMap.put(profile.getUid(), profile);
        }
        refreshProfiles(userStatuses);
    }

    /**
     * Keeps only profiles of users in the status list. For example, a cache of A, B and C with
     * statuses for A and C drops B, and statuses without a cached profile are logged. A null or
     * empty list skips the pruning.
     */
    private void refreshProfiles(List<ChatRoomUserStatus> statuses) {
        if (statuses != null && !statuses.isEmpty()) {
            Map<Long, UserProfile> tmp = new HashMap<>();
            for (ChatRoomUserStatus status : statuses) {
                if (profileMap.containsKey(status.uid)) {
                    tmp.put(status.uid, profileMap.get(status.uid));
                } else {
                    Logger.error("ChatRoomThemeManager", "profile is not in map, userId=" + status.uid);
                }
            }
            profileMap.clear();
            profileMap.putAll(tmp);
        }
        if (!profileMap.isEmpty()) {
            updateSeatUsers();
        }
    }

    /**
     * Builds the seat list from users whose link-mic status is active and who have a cached
     * profile, with the owner moved to the front. For example, active users U2, owner and U3 give
     * owner, U2, U3. Active users without a profile are left out.
     */
    private void updateSeatUsers() {
        if (detailInfo == null) {
            return;
        }
        long ownerId = detailInfo.ownerUid;
        UserProfile ownerProfile = null;
        List<UserProfile> userProfiles = new ArrayList<>();
        UserProfile profile;
        List<Long> userIds = new ArrayList<>();
        for (ChatRoomUserStatus userStatus : detailInfo.users) {
            if (ChatRoomLinkMicStatusEnum.isLinkMicActive(userStatus.linkMicStatus)) {
                userIds.add(userStatus.uid);
            }
        }
        for (Long userId : userIds) {
            if ((profile = profileMap.get(userId)) != null) {
                if (ownerId == profile.getUid()) {
                    ownerProfile = profile;
                } else if (userId == profile.getUid()) {
                    userProfiles.add(profile);
                }
            }
        }
        if (ownerProfile != null) {
            userProfiles.add(0, ownerProfile);
        }
        if (seatFragment != null) {
            seatFragment.setUserProfiles(userProfiles);
        }
    }

    /**
     * Does nothing until a seat fragment exists. The seat users are refreshed before the statuses
     * are pushed.
     */
    private void notifySeats(List<ChatRoomUserStatus> statuses) {
        if (seatFragment != null) {
            updateSeatUsers();
            seatFragment.setUserStatuses(statuses);
        }
    }

    /**
     * Replaces seatUsers with the new batch, but seatUserMap only adds or overwrites entries.
     * Users missing from this batch therefore keep their old entries in the map.
     */
    public void onSeatInfoLoaded(List<UserAchievementInfo> achievements) {
        if (achievements == null || achievements.isEmpty()) {
            return;
        }
        seatUsers.clear();
        seatUsers.addAll(achievements);
        for (UserAchievementInfo userInfo : achievements) {
            seatUserMap.put(userInfo.getUid(), userInfo);
        }
        if (seatFragment != null) {
            seatFragment.setUserInfos(seatUserMap);
        }
    }

    /**
     * 点击主题按钮，弹出选择界面
     */

    public void showThemeSelect() {
        // Removes any existing select fragment by tag first, so at most one is shown over the
        // activity content.
        ChatRoomStatisticsHelper.recordThemeClick();
        activity.removeFragment("ChatRoomThemeSelectFragment");
        ChatRoomThemeSelectFragment.showInActivity(activity, android.R.id.content, selectListener);
    }

    /**
     * 把主题选择界面删除
     */
    public void dismissThemeSelect() {
        activity.removeFragment("ChatRoomThemeSelectFragment");
    }

    /**
     * 展示主题view
     */
    private void showSeatFragment() {
        // The old fragment is removed by tag before a new one is built with the current owner
        // flag, mic user and listeners.
        activity.removeFragment("ChatRoomThemeSeatFragment");
        seatFragment = ChatRoomThemeSeatFragment.newInstance(isOwner, micUserId, selectListener, profileListener);
        initSeatFragment(seatFragment);
        activity.replaceFragment(seatFragment, containerId, "ChatRoomThemeSeatFragment", true);
    }

    /**
     * 移除主题view
     */
    private void hideSeatFragment() {
        activity.removeFragment("ChatRoomThemeSeatFragment");
        seatFragment = null;
    }

    /**
     * Fills a new fragment from the caches. Seat names come from the room info when present. Only
     * when the room info has no names does the fragment fall back to the selected theme's names,
     * and only when that theme's type is 2.
     */
    private void initSeatFragment(ChatRoomThemeSeatFragment fragment) {
        updateSeatUsers();
        if (seatUserMap != null && !seatUserMap.isEmpty()) {
            fragment.setUserInfos(seatUserMap);
        }
        if (detailInfo != null) {
            if (detailInfo.seatNames != null && detailInfo.seatNames.length > 0) {
                fragment.setSeatNames(detailInfo.seatNames);
            } else {
                if (selectedTheme != null) {
                    if (selectedTheme.getThemeType() == 2) {
                        fragment.setSeatNames(selectedTheme.getSeatNames());
                    }
                }
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
        // Closes the theme select screen.
        dismissThemeSelect();
    }

    @Override
    public void showError(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast((CharSequence) msg);
        }
        // Shows the message as a toast when there is one, then closes the theme select screen.
        dismissThemeSelect();
    }

    @Override
    public void hideEmpty() {
        // Resetting seatMode to 0 means the next non-zero theme type recreates the fragment.
        seatMode = 0;
        hideSeatFragment();
    }

    @Override
    public void showWarning(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast((CharSequence) msg);
        }
    }

    @Override
    public void showFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast((CharSequence) msg);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // The returned RxLifecycle transformer ends subscriptions when the activity is destroyed.
        return activity.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
