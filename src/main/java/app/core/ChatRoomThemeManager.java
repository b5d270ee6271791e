/*
 * Drives the theme-room layer of a chat room: it takes room heartbeats, profile lists and
 * achievement lists, keeps them in maps keyed by user id, and pushes the derived state into a seat
 * fragment placed in the given container. Heartbeats flow through onRoomUpdated, which refreshes
 * owner status, shows or removes the seat fragment as the theme type changes, and re-dispatches
 * the seat users. A theme picker fragment and a presenter handle choosing, clearing and renaming,
 * and the presenter reports back through the ChatRoomStatusView methods at the end. Anonymous
 * listeners forward fragment and dialog events to the bound ChatRoomView and its Listener, and
 * these events are dropped until bindView supplies them.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.InputDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeartbeat;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.SeatCallback;
import com.kwai.sogame.subbus.chatroom.multigame.base.UserActionListener;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.fragment.ChatRoomThemeSeatFragment;
import com.kwai.sogame.subbus.chatroom.themeroom.fragment.ChatRoomThemeSelectFragment;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomThemeManager implements ChatRoomStatusView {
    private static final String TAG = "ChatRoomThemeManager";

    private ChatRoomView chatRoomView;
    private ChatRoomView.Listener chatRoomListener;

    private BaseFragmentActivity activity;
    private ChatRoomThemePresenter presenter;
    private ChatRoomDetailInfo detailInfo;
    private ChatRoomThemeSeatFragment seatFragment;
    /**
     * Layout id that holds the seat fragment; the theme picker goes to android.R.id.content
     * instead.
     */
    private int containerId;

    // 座位用户列表
    private List<ChatRoomUserStatus> userStatusList;
    // 和userStatusList中的userId相对应
    private Map<Long, UserProfile> profileMap = new HashMap<>();
    /**
     * Replaced as a whole on each onThemesLoaded, while themeMap below only gains or overwrites
     * entries by uid.
     */
    private List<UserAchievementInfo> themeList = new ArrayList<>();
    private Map<Long, UserAchievementInfo> themeMap = new HashMap<>();

    private boolean isAdmin;
    /**
     * Server time of the newest heartbeat accepted so far; pushes with an equal or older time are
     * dropped.
     */
    private long seq;

    /**
     * Theme type from the last accepted heartbeat; 0 means no theme and no seat fragment.
     */
    private int themeType;
    private ChatRoomThemeItem selectedTheme;
    /**
     * Gift target chosen through the seat callback, 0 when cleared; it is handed to each newly
     * created seat fragment so the selection survives re-creation.
     */
    private long selectedUserId;

    private ChatRoomThemeCallback themeSelectListener = new ChatRoomThemeCallback() {
        @Override
        public void onThemeSelected(ChatRoomThemeItem theme) {
            selectedTheme = theme;
            // The statistic is recorded before the request, so the tap is counted even when no
            // room is loaded yet.
            ChatRoomStatisticsHelper.recordSingleThemeClick(selectedTheme.getItemId());

            if (detailInfo != null && presenter != null) {
                // Only a request is sent here; the seat fragment is shown by updateSeatFragment
                // once a heartbeat carries a changed theme type.
                presenter.updateChatRoomTheme(detailInfo.roomId, selectedTheme.getItemId());
            }
        }

        @Override
        public void onThemeCleared() {
            selectedTheme = null;
            ChatRoomStatisticsHelper.recordSingleThemeClick(0);

            if (detailInfo != null && presenter != null) {
                presenter.recoverChatRoom(detailInfo.roomId);
            }
        }

        @Override
        public void onSeatNameEdit(final int seatIndex) {
            ChatRoomStatisticsHelper.recordSeatNameEditClick();

            new InputDialog(activity).setTitle(activity.getString(R.string.chatroom_theme_seat_name_edit))
                    .setDialogCancelable(true).enableBoldTitle()
                    .setInputListener(new InputDialog.InputDialogListener() {
                        @Override
                        public void onConfirm(String s) {
                            if (presenter != null) {
                                // The typed text is sent as it is, and detailInfo is read at
                                // confirm time, so the name goes to the room that is current then.
                                presenter.updateSeatName(detailInfo.roomId, seatIndex, s);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }

        @Override
        public void onCancel() {
            if (chatRoomListener != null) {
                chatRoomListener.onThemeSelectClosed();
            }
        }
    };

    private UserActionListener seatActionListener = new UserActionListener() {
        @Override
        public void onAvatarClick(long uid) {
            // The view may handle the profile click itself, in which case no dialog opens.
            if (chatRoomView == null || chatRoomView.interceptProfileClick(profileMap.get(uid))) {
                return;
            }

            // Admin rights are recomputed through checkAdmin rather than read from isAdmin, and
            // the user's achievement info comes from themeMap.
            new ChatroomProfileDialog(activity)
                    .bind(checkAdmin(), true, profileMap.get(uid), themeMap.get(uid), profileActionListener)
                    .show();
        }

        @Override
        public void onFollowClick(long uid) {
            // 不处理
        }
    };

    private ChatroomProfileDialog.ProfileActionListener profileActionListener = new ChatroomProfileDialog.ProfileActionListener() {
        @Override
        public void onKickout(long userStatusId) {
            if (chatRoomView != null) {
                chatRoomView.kickOut(userStatusId);
            }
        }

        @Override
        public void onKnockout(long userStatusId) {
            if (chatRoomView != null) {
                chatRoomView.knockOut(userStatusId);
            }
        }

        @Override
        public void onInvite(int invite, long userStatusId) {
            if (chatRoomView != null) {
                // Invite code 0 maps to inviteLinkMic(true), 1 maps to inviteLinkMic(false), and
                // any other value goes to handleOtherInvite.
                if (invite == 0) {
                    chatRoomView.inviteLinkMic(true, userStatusId);
                } else if (1 == invite) {
                    chatRoomView.inviteLinkMic(false, userStatusId);
                } else {
                    chatRoomView.handleOtherInvite();
                }
            }
        }

        @Override
        public void onAvatarClick(UserProfile profile) {
            if (chatRoomView != null) {
                chatRoomView.showUserProfile(profile);
            }
        }

        @Override
        public void onSendGift(UserProfile profile) {
            if (chatRoomView != null) {
                chatRoomView.sendGift(profile);
            }
        }

        @Override
        public void onAddFriend(UserProfile profile) {
            if (chatRoomView != null && profile != null) {
                chatRoomView.addFriend(profile.getUid());
            }
        }

        @Override
        public void onReport(long startTs) {
            if (chatRoomView != null) {
                chatRoomView.report(startTs);
            }
        }
    };

    private SeatCallback seatStateListener = new SeatCallback() {
        @Override
        public void selectUser(long userId) {
            selectedUserId = userId;
            if (seatFragment != null) {
                seatFragment.setGiftTargetUserId(userId);
            }
        }

        @Override
        public void clearSelectedUser() {
            selectedUserId = 0;
            if (seatFragment != null) {
                seatFragment.clearGiftTarget();
            }
        }

        @Override
        public int[] getSeatStates(long userId) {
            // Returns the fragment's seat positions, or null while no seat fragment exists.
            if (seatFragment != null) {
                return seatFragment.getSeatPositions();
            }
            return null;
        }
    };

    public ChatRoomThemeManager(BaseFragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // The presenter is given this manager as its view, so its results come back through the
        // ChatRoomStatusView methods below.
        this.presenter = new ChatRoomThemePresenter(this);
    }

    public void bindView(ChatRoomView view, ChatRoomView.Listener listener) {
        this.chatRoomView = view;
        if (chatRoomView != null) {
            // Registering the seat callback lets the view set or clear the gift target and read
            // seat positions from the fragment.
            chatRoomView.setSeatCallback(seatStateListener);
        }
        this.chatRoomListener = listener;
    }

    /**
     * 房间信息刷新回调
     */
    public void onRoomUpdated(ChatRoomHeartbeat heartbeatPush) {
        if (heartbeatPush == null || heartbeatPush.roomDetail == null) {
            return;
        }
        // Example: with seq at 100, a push with serverTime 99 or 100 is ignored and one with 101
        // is applied; since seq starts at 0, a push with serverTime 0 is ignored as well.
        if (seq >= heartbeatPush.serverTime) {
            return;
        }
        seq = heartbeatPush.serverTime;
        // Order matters: detailInfo must be set before checkAdmin reads the owner, admin state
        // before updateSeatFragment so a new fragment gets the current flag, and the fragment
        // before onUserStatusChanged so it receives the user list.
        detailInfo = heartbeatPush.roomDetail;
        userStatusList = detailInfo.userList;
        updateAdminState();
        updateSeatFragment();
        onUserStatusChanged(userStatusList);
    }

    private void updateAdminState() {
        boolean newState = checkAdmin();
        // Notifies only on a change, so repeated heartbeats do not reset the fragment's input
        // state.
        if (isAdmin != newState) {
            isAdmin = newState;
            notifyAdminChanged(isAdmin);
        }
    }

    private boolean checkAdmin() {
        if (detailInfo != null) {
            // Admin means the current account is the room owner; without room details the result
            // is false.
            return AccountManager2.getInstance().isUserId(detailInfo.ownerUid);
        }
        return false;
    }

    private void notifyAdminChanged(boolean isAdmin) {
        if (seatFragment != null) {
            seatFragment.setInputEnabled(isAdmin);
        }
    }

    private void updateSeatFragment() {
        // A change from 0 to a type shows the fragment, from one type to another rebuilds it, and
        // back to 0 removes it; an unchanged type leaves the fragment in place.
        if (themeType != detailInfo.themeType) {
            themeType = detailInfo.themeType;

            // 主题变化回调
            if (themeType != 0) {
                // 主题被创建或更改
                showSeatFragment();
            } else {
                // 主题被清除
                hideSeatFragment();
            }
        }
        // Seat names go only to a visible fragment; a freshly created one gets them from
        // setupSeatFragment instead.
        if (seatFragment != null && seatFragment.isVisible()) {
            seatFragment.setSeatNames(detailInfo.seatNames);
        }
    }

    public void refreshSeatFragment() {
        if (seatFragment != null && seatFragment.isVisible()) {
            seatFragment.updateVoiceTextures();
        }
    }

    /**
     * 获取资料后的回调
     */
    public void onProfilesLoaded(List<UserProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        // Profiles are merged by uid, overwriting older entries, before the map is pruned to the
        // current seat users.
        for (UserProfile profile : profiles) {
            profileMap.put(profile.getUid(), profile);
        }
        filterProfiles(userStatusList);
    }

    /**
     * Keeps only the profiles of users in the given list. Example: the map holds uids 1, 2 and 3
     * and the list holds 2 and 4; the map ends with 2 alone and an error is logged for 4. A null
     * or empty list leaves the map untouched.
     */
    private void filterProfiles(List<ChatRoomUserStatus> userStatusList) {
        if (userStatusList != null && !userStatusList.isEmpty()) {
            Map<Long, UserProfile> tmp = new HashMap<Long, UserProfile>();
            for (ChatRoomUserStatus userStatus : userStatusList) {
                if (profileMap.containsKey(userStatus.uid)) {
                    tmp.put(userStatus.uid, profileMap.get(userStatus.uid));
                } else {
                    Logger.error(TAG, "profile is not in map, userId=" + userStatus.uid);
                }
            }
            profileMap.clear();
            profileMap.putAll(tmp);
        }
        // Seat users are dispatched only when at least one profile is known.
        if (!profileMap.isEmpty()) {
            dispatchLinkMicProfiles();
        }
    }

    /**
     * 根据连麦状态组织座位头像，房主排第一
     */
    private void dispatchLinkMicProfiles() {
        if (detailInfo == null) {
            return;
        }
        long ownerId = detailInfo.ownerUid;
        List<Long> linkMics = new ArrayList<Long>();
        // The seat list is built from detailInfo.userList, taking users whose link-mic status
        // counts as linked; linked users without a loaded profile are skipped below.
        for (ChatRoomUserStatus userStatus : detailInfo.userList) {
            if (ChatRoomLinkMicStatusEnum.isLinkMic(userStatus.linkMicStatus)) {
                linkMics.add(userStatus.uid);
            }
        }

        UserProfile ownerProfile = null;
        List<UserProfile> linkMicProfileList = new ArrayList<UserProfile>();
        for (Long uid : linkMics) {
            UserProfile userProfile = profileMap.get(uid);
            if (userProfile == null) {
                continue;
            }
            // Example: linked uids 5, 9 and 7 with owner 9 first give the list 5, 7; the owner is
            // then inserted at the front, giving 9, 5, 7.
            if (ownerId == userProfile.getUid()) {
                ownerProfile = userProfile;
            } else if (uid == userProfile.getUid()) {
                linkMicProfileList.add(userProfile);
            }
        }
        if (ownerProfile != null) {
            linkMicProfileList.add(0, ownerProfile);
        }

        // The list is computed even without a fragment, because filterProfiles calls this method
        // either way.
        if (seatFragment != null) {
            seatFragment.setUserList(linkMicProfileList);
        }
    }

    /**
     * 获取link_mic_status后的回调
     */
    private void onUserStatusChanged(List<ChatRoomUserStatus> userStatusList) {
        // Without a seat fragment the status list is kept only in userStatusList.
        if (seatFragment != null) {
            dispatchLinkMicProfiles();
            seatFragment.setUserStatusList(userStatusList);
        }
    }

    /**
     * 获取主题和等级信息后回调
     */
    public void onThemesLoaded(List<UserAchievementInfo> uas) {
        if (uas == null || uas.isEmpty()) {
            return;
        }

        themeList.clear();
        themeList.addAll(uas);

        // themeMap is not cleared here, so a newer entry for a uid replaces the old one and other
        // entries stay.
        for (UserAchievementInfo themeInfo : themeList) {
            themeMap.put(themeInfo.getUid(), themeInfo);
        }

        if (seatFragment != null) {
            seatFragment.setUserInfoMap(themeMap);
        }
    }


    /************* UI manager **************************************************/

    public void showThemeSelect() {
        ChatRoomStatisticsHelper.recordThemeClick();
        // Any existing picker is removed first, so at most one picker is attached and it covers
        // the whole content area.
        activity.removeFragmentAndPop("ChatRoomThemeSelectFragment");
        ChatRoomThemeSelectFragment.attachToActivity(activity, android.R.id.content, themeSelectListener);
    }

    public void hideThemeSelect() {
        activity.removeFragmentAndPop("ChatRoomThemeSelectFragment");
    }

    private void showSeatFragment() {
        // The old fragment is removed before a new one is built with the current admin flag and
        // gift target, then seeded and placed in the container.
        activity.removeFragmentAndPop("ChatRoomThemeSeatFragment");
        seatFragment = ChatRoomThemeSeatFragment.newInstance(isAdmin, selectedUserId, themeSelectListener, seatActionListener);
        setupSeatFragment(seatFragment);
        activity.replaceFragment(seatFragment, containerId, "ChatRoomThemeSeatFragment", true);
    }

    private void hideSeatFragment() {
        activity.removeFragmentAndPop("ChatRoomThemeSeatFragment");
        // Clearing the reference makes the other methods skip fragment updates until a theme is
        // set again.
        seatFragment = null;
    }

    private void setupSeatFragment(ChatRoomThemeSeatFragment fragment) {
        // seatFragment already points at the new fragment here, so the dispatched seat users reach
        // it.
        dispatchLinkMicProfiles();

        if (themeMap != null && !themeMap.isEmpty()) {
            fragment.setUserInfoMap(themeMap);
        }

        if (detailInfo != null) {
            // The room's seat names take precedence; the selected theme's names are used only when
            // the room has none and the theme's type is 2.
            if (detailInfo.seatNames != null && detailInfo.seatNames.length > 0) {
                fragment.setSeatNames(detailInfo.seatNames);
            } else if (selectedTheme != null && selectedTheme.getType() == 2) {
                fragment.setSeatNames(selectedTheme.getSeatNames());
            }
        }
    }


    /*************** ChatRoomStatusView ****************************************/



    @Override
    public void showProgress() {
        // Progress closes the theme picker.
        hideThemeSelect();
    }

    @Override
    public void showEmpty() {
        // do nothing
    }

    @Override
    public void showMessage(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast((CharSequence) message);
        }

        // A message closes the picker after the toast; errors and warnings below only show a
        // toast.
        hideThemeSelect();
    }

    @Override
    public void hideProgress() {
        // Ending progress removes the seat fragment and clears its reference.
        hideSeatFragment();
    }

    @Override
    public void showError(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast((CharSequence) message);
        }
    }

    @Override
    public void showWarning(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast((CharSequence) message);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx streams bound through this transformer end when the activity is destroyed.
        return this.activity.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
