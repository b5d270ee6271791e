/*
 * Keeps a chat room's theme mode in step with server heartbeats and shows it through a seat
 * fragment. setHeartBeat drops stale snapshots, then updates the owner flag, switches theme mode
 * on or off by theme type, and pushes seat names, online profiles and user statuses into the seat
 * fragment. Profiles and achievements arrive separately and are cached in maps keyed by user id,
 * so a newly built seat fragment can be filled at once. User actions from fragments and dialogs go
 * either to the presenter (theme change, recover, seat rename) or to the ChatRoomView, and
 * presenter results return through the bridge callbacks. mThemeSeatFragment is null outside theme
 * mode, and pushes to it are skipped then.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.manager;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.ui.BaseInputDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chatroom.bridge.IChatRoomThemeBridge;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeartBeatData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.data.UserAchievement;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameGiftListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameSocialListener;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomThemePresenter;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.fragment.ChatRoomThemeSeatFragment;
import com.kwai.sogame.subbus.chatroom.themeroom.fragment.ChatRoomThemeSelectFragment;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.OnThemeActionListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomProfileDialog;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomThemeManager implements IChatRoomThemeBridge{

    private static final String TAG = "ChatRoomThemeManager";

    /**
     * Room detail from the latest accepted heartbeat; null until the first one arrives.
     */
    ChatRoomDetailInfo mRoomInfo;
    /**
     * Profile cache keyed by user id, pruned down to the current room users in updateProfileMap.
     */
    Map<Long, Profile> mProfileMap = new HashMap<>();
    /**
     * Same list object as mRoomInfo.users from the latest accepted heartbeat.
     */
    private List<ChatRoomUserStatus> mUserStatusList;
    /**
     * Replaced wholesale on each update, while mAchievementMap only adds or overwrites, so entries
     * for users absent from a newer list stay in the map.
     */
    private List<UserAchievement> mAchievementList = new ArrayList<>();
    Map<Long, UserAchievement> mAchievementMap = new HashMap<>();

    /**
     * Server time of the last accepted heartbeat; starts at 0.
     */
    private long mLastSyncTime;
    /**
     * Cached so onOwnerChanged fires only when ownership actually flips.
     */
    private boolean mIsOwner;
    BaseFragmentActivity mActivity;
    /**
     * Container id the seat fragment is placed into.
     */
    private int mParent;
    ChatRoomView mChatRoomView;
    ChatRoomView.ChatRoomViewListener mChatRoomViewListener;
    /**
     * Current gift target, 0 when cleared; kept so a rebuilt seat fragment starts with it.
     */
    long mGiftTargetUserId;

    ChatRoomThemeItem mSelectedTheme;
    /**
     * Starts at 0, which means no theme, so the first heartbeat with a nonzero type enters theme
     * mode.
     */
    private int mThemeType;
    ChatRoomThemeSeatFragment mThemeSeatFragment;
    ChatRoomThemePresenter mChatRoomThemePresenter;

    public ChatRoomThemeManager(BaseFragmentActivity activity, int parent){
        this.mActivity = activity;
        this.mParent = parent;
        // The presenter gets this manager as its bridge and reports results through the success
        // and failure callbacks below.
        mChatRoomThemePresenter = new ChatRoomThemePresenter(this);
    }

    public void setChatRoomView(ChatRoomView view, ChatRoomView.ChatRoomViewListener listener){
        this.mChatRoomView = view;
        if (mChatRoomView != null) {
            // Routes gift-target changes from the room view to the seat fragment through
            // mGiftListener.
            mChatRoomView.setOnThemeGiftListener(mGiftListener);
        }
        this.mChatRoomViewListener = listener;
    }

    public void setHeartBeat(ChatRoomHeartBeatData data){
        if (data == null || data.roomDetailInfo == null){
            return;
        }

        // Equal or older snapshots are ignored: after accepting serverTime 1000, another heartbeat
        // at 1000 or 999 returns here. Because the field starts at 0, a heartbeat with serverTime
        // 0 is never accepted.
        if (mLastSyncTime >= data.serverTime){
            return;
        }
        mLastSyncTime = data.serverTime;

        mRoomInfo = data.roomDetailInfo;
        mUserStatusList = mRoomInfo.users;
        // Owner is resolved first so a seat fragment created in setThemeData gets the current
        // owner flag; theme comes before statuses so that fragment exists when statuses are
        // pushed.
        setOwnerData();
        setThemeData();
        setAllReadyStatus(mUserStatusList);
    }

    private void setOwnerData() {
        boolean isOwner = isOwner();
        if (mIsOwner != isOwner) {
            mIsOwner = isOwner;
            onOwnerChanged(mIsOwner);
        }
    }

    final boolean isOwner() {
        // False while no room info is known.
        return mRoomInfo != null ? MyAccountManager.getInstance().isMe(mRoomInfo.ownerId) : false;
    }

    private void onOwnerChanged(boolean isOwner) {
        if (mThemeSeatFragment != null) {
            mThemeSeatFragment.setOwner(isOwner);
        }
    }

    private void setThemeData() {
        // Acts only on a change of type; moving from one nonzero type to another calls
        // enterThemeMode again and rebuilds the seat fragment.
        if (mThemeType != mRoomInfo.themeType) {
            mThemeType = mRoomInfo.themeType;
            // theme type 0 means no theme
            if (mThemeType != 0) {
                enterThemeMode();
            } else {
                exitThemeMode();
            }
        }

        // Seat names go only to a visible fragment; a freshly created one receives them through
        // setCustomDataToFragment instead.
        if (mThemeSeatFragment != null && mThemeSeatFragment.isVisible()) {
            mThemeSeatFragment.setSeatNames(mRoomInfo.seatNames);
        }
    }

    public void checkPlayerVoice() {
        if (mThemeSeatFragment != null && mThemeSeatFragment.isVisible()) {
            mThemeSeatFragment.refreshWaveItem();
        }
    }

    public void setProfileList(List<Profile> profiles){
        if (profiles == null || profiles.isEmpty()){
            return;
        }

        for (Profile profile : profiles){
            // New profiles overwrite cached ones for the same user before pruning.
            mProfileMap.put(profile.getUserId(), profile);
        }

        updateProfileMap(mUserStatusList);
    }

    /**
     * Keeps only profiles of users in the list and logs users without one; e.g. cache {1,2,3} with
     * users [2,4] becomes {2} and logs 4. A null or empty list skips pruning entirely.
     */
    private void updateProfileMap(List<ChatRoomUserStatus> userStatusList){
        if (userStatusList != null && !userStatusList.isEmpty()){
            Map<Long, Profile> tempProfileMap = new HashMap<>();
            for (ChatRoomUserStatus userStatus : userStatusList){
                if (mProfileMap.containsKey(userStatus.uid)) {
                    tempProfileMap.put(userStatus.uid, mProfileMap.get(userStatus.uid));
                }else {
                    MyLog.e(TAG, "profile is not in map, userId=" + userStatus.uid);
                }
            }
            mProfileMap.clear();
            mProfileMap.putAll(tempProfileMap);
        }

        // Nothing is dispatched while no profile is cached.
        if (!mProfileMap.isEmpty()) {
            dispatchProfiles();
        }
    }

    /**
     * Builds the seat list from users whose link-mic status counts as online, in room order but
     * with the owner moved first; e.g. online users [5, 7, 9] with owner 7 give [7, 5, 9].
     */
    private void dispatchProfiles(){
        if (mRoomInfo == null){
            return;
        }

        long ownerId = mRoomInfo.ownerId;
        List<Long> userIds = new ArrayList<>();
        for (ChatRoomUserStatus userStatus : mRoomInfo.users){
            if (ChatRoomLinkMicStatusEnum.isOnline(userStatus.linkMicStatus)) {
                userIds.add(userStatus.uid);
            }
        }

        Profile owner = null;
        List<Profile> profileList = new ArrayList<>();
        for (Long userId : userIds){
            Profile profile = mProfileMap.get(userId);
            // Users with no cached profile are left out of the seat list.
            if (profile != null){
                if (ownerId == profile.getUserId()){
                    owner = profile;
                }else if (userId == profile.getUserId()) {
                    profileList.add(profile);
                }
            }
        }

        if (owner != null) {
            profileList.add(0, owner);
        }

        if (mThemeSeatFragment != null) {
            mThemeSeatFragment.setProfileList(profileList);
        }
    }

    /**
     * Profiles are pushed before statuses, and neither is sent without a seat fragment.
     */
    private void setAllReadyStatus(List<ChatRoomUserStatus> allReadyStatus){
        if (mThemeSeatFragment != null) {
            dispatchProfiles();
            mThemeSeatFragment.setAllUserStatus(allReadyStatus);
        }
    }

    public void setUserAchievement(List<UserAchievement> userAchievements){
        if (userAchievements == null || userAchievements.isEmpty()){
            return;
        }

        mAchievementList.clear();
        mAchievementList.addAll(userAchievements);
        for (UserAchievement userAchievement : userAchievements){
            // A later entry for the same user id replaces an earlier one.
            mAchievementMap.put(userAchievement.getUserId(), userAchievement);
        }
        if (mThemeSeatFragment != null) {
            mThemeSeatFragment.setAchievementMap(mAchievementMap);
        }
    }

    //==================================================主题房的主题相关==========================================
    public void openThemeSelect(){
        // Removing any open selector first keeps a single selector above the content view.
        ChatRoomStatisticsHelper.recordThemeClick();
        mActivity.removeFragment("ChatRoomThemeSelectFragment");
        ChatRoomThemeSelectFragment.showFragment(mActivity, android.R.id.content, mThemeActionListener);
    }

    public void closeThemeSelect(){
        mActivity.removeFragment("ChatRoomThemeSelectFragment");
    }

    private void enterThemeMode(){
        // Drops the old seat fragment, then builds a new one from the cached owner flag, gift
        // target and listeners, and fills it before it is attached to mParent.
        mActivity.removeFragment("ChatRoomThemeSeatFragment");
        mThemeSeatFragment = ChatRoomThemeSeatFragment.newInstance(mIsOwner, mGiftTargetUserId, mThemeActionListener, mSocialListener);
        setCustomDataToFragment(mThemeSeatFragment);
        mActivity.replaceFragment(mThemeSeatFragment, mParent, "ChatRoomThemeSeatFragment", true);
    }

    private void exitThemeMode(){
        mActivity.removeFragment("ChatRoomThemeSeatFragment");
        mThemeSeatFragment = null;
    }

    /**
     * Seat names come from the room info when it has any; otherwise, only when room info exists,
     * from the selected theme if its type is 2.
     */
    private void setCustomDataToFragment(ChatRoomThemeSeatFragment fragment){
        dispatchProfiles();
        if (mAchievementMap != null && !mAchievementMap.isEmpty()) {
            fragment.setAchievementMap(mAchievementMap);
        }
        if (mRoomInfo != null){
            if (mRoomInfo.seatNames != null && mRoomInfo.seatNames.length > 0){
                fragment.setSeatNames(mRoomInfo.seatNames);
            }else if (mSelectedTheme != null && mSelectedTheme.getType() == 2) {
                fragment.setSeatNames(mSelectedTheme.getSeatNames());
            }
        }
    }

    @Override
    public LifecycleTransformer bindUntilEvent() {
        // Ties presenter requests to the activity's lifecycle so they end on DESTROY.
        return mActivity.bindUntilEvent(ActivityEvent.DESTROY);
    }

    private OnThemeActionListener mThemeActionListener = new OnThemeActionListener() {
        @Override
        public void onThemeSelected(ChatRoomThemeItem theme) {
            // Remembered so setCustomDataToFragment can fall back to this theme's seat names; the
            // update request is sent only when room info is known.
            mSelectedTheme = theme;
            ChatRoomStatisticsHelper.recordSingleThemeClick(mSelectedTheme.getId());
            if (mRoomInfo != null && mChatRoomThemePresenter != null){
                mChatRoomThemePresenter.updateChatRoomTheme(mRoomInfo.roomId, mSelectedTheme.getId());
            }
        }

        @Override
        public void onThemeRecover() {
            // Clearing the selection removes the seat-name fallback; 0 is recorded as the theme id
            // for a recover click.
            mSelectedTheme = null;
            ChatRoomStatisticsHelper.recordSingleThemeClick(0);
            if (mRoomInfo != null && mChatRoomThemePresenter != null){
                mChatRoomThemePresenter.recoverChatRoom(mRoomInfo.roomId);
            }
        }

        @Override
        public void onModifySeatName(final int seatPosition) {
            ChatRoomStatisticsHelper.recordSeatNameEditClick();
            // The room id is read from mRoomInfo when OK is clicked, not when the dialog opens.
            new BaseInputDialog(mActivity)
                    .setTitleText(mActivity.getString(R.string.chatroom_theme_seat_name_edit))
                    .setCanCancelable(true)
                    .setFakeBoldText()
                    .setListener(new BaseInputDialog.BaseInputListener() {
                        @Override
                        public void onOKClick(String text) {
                            if (mChatRoomThemePresenter != null) {
                                mChatRoomThemePresenter.updateSeatName(mRoomInfo.roomId, seatPosition, text);
                            }
                        }

                        @Override
                        public void dismissCallBack() {

                        }
                    }).show();
        }

        @Override
        public void onApplyLinkMic() {
            if (mChatRoomViewListener != null){
                mChatRoomViewListener.applyLinkMic();
            }
        }
    };

    private OnGameSocialListener mSocialListener = new OnGameSocialListener() {
        @Override
        public void onShowProfile(final long userId) {
            // Profiles pruned by updateProfileMap can no longer be shown here.
            Profile profile = mProfileMap.get(userId);
            if (profile == null) {
                MyLog.w(TAG, "onShowProfile profile is null, userId=" + userId);
                return;
            }

            // The profile dialog opens only when checkGiftPanelShown returns false for this
            // profile; ownership is re-evaluated via isOwner() at that moment.
            if (mChatRoomView != null && !mChatRoomView.checkGiftPanelShown(mProfileMap.get(userId))){
                new ChatRoomProfileDialog(mActivity)
                        .setData(isOwner(), true, mProfileMap.get(userId), mAchievementMap.get(userId), mOnProfileDlgClickListener)
                        .show();
            }
        }

        @Override
        public void onAddFriend(long userId) {

        }
    };

    ChatRoomProfileDialog.OnChatRoomDlgItemClickListener mOnProfileDlgClickListener = new ChatRoomProfileDialog.OnChatRoomDlgItemClickListener() {
        @Override
        public void onClickReport(long userId) {
            if (mChatRoomView != null){
                mChatRoomView.reportUser(userId);
            }
        }

        @Override
        public void onClickMic(int type, long userId) {
            if (mChatRoomView != null) {
                // Type 0 calls hostModifyUserMic with true, type 1 with false, and any other value
                // makes the current user leave the mic.
                if (type == 0) {
                    mChatRoomView.hostModifyUserMic(true, userId);
                } else if (1 == type) {
                    mChatRoomView.hostModifyUserMic(false, userId);
                } else {
                    mChatRoomView.linkMicLeave();
                }
            }
        }

        @Override
        public void onClickFollow(Profile profile) {
            if (mChatRoomView != null && profile != null) {
                mChatRoomView.followFriend(profile.getUserId());
            }
        }

        @Override
        public void onClickKnockOut(long userId) {
            if (mChatRoomView != null){
                mChatRoomView.hostKnockOutUser(userId);
            }
        }

        @Override
        public void onClickAvatar(Profile profile) {
            if (mChatRoomView != null){
                mChatRoomView.scanUserProfile(profile);
            }
        }

        @Override
        public void onClickGameKickOut(long userId) {
            if (mChatRoomView != null){
                mChatRoomView.gameKickOutUser(userId);
            }
        }

        @Override
        public void sendGift(Profile profile) {
            if (mChatRoomView != null) {
                mChatRoomView.sendGift(profile);
            }
        }
    };

    private OnGameGiftListener mGiftListener = new OnGameGiftListener() {
        @Override
        public void onGiftTargetSet(long userId) {
            // Stored as well as forwarded, so a seat fragment built later in enterThemeMode starts
            // with this target.
            mGiftTargetUserId = userId;
            if (mThemeSeatFragment != null){
                mThemeSeatFragment.setGiftTargetUserId(userId);
            }
        }

        @Override
        public void onGiftTargetClear() {
            mGiftTargetUserId = 0;
            if (mThemeSeatFragment != null){
                mThemeSeatFragment.clearGiftTargetUserId();
            }
        }

        @Override
        public int[] onGiftLocationReturn(long userId) {
            if (mThemeSeatFragment != null){
                return mThemeSeatFragment.getGiftLocation();
            }
            // Null when no seat fragment exists, so there is no seat location to report.
            return null;
        }
    };

    @Override
    public void selectThemeSuccess() {
        // Only the selector closes here; theme mode itself switches when a later heartbeat carries
        // the new theme type.
        closeThemeSelect();
    }

    @Override
    public void selectThemeFailure(int resultCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            BizUtils.showToastShort(errorMsg);
        }
        // The selector closes on failure too, after any server message is shown.
        closeThemeSelect();
    }

    @Override
    public void updateSeatNameSuccess() {

    }

    @Override
    public void updateSeatNameFailure(int resultCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            BizUtils.showToastShort(errorMsg);
        }
    }

    @Override
    public void recoverChatRoomSuccess() {
        // Leaves theme mode right away rather than waiting for a heartbeat; mThemeType keeps its
        // old value until a heartbeat reports a different type.
        exitThemeMode();
    }

    @Override
    public void recoverChatRoomFailure(int resultCode, String errorMsg) {
        // The error text is shown only when non-empty; theme mode is left as it is.
        if (!TextUtils.isEmpty(errorMsg)) {
            BizUtils.showToastShort(errorMsg);
        }
    }
}
