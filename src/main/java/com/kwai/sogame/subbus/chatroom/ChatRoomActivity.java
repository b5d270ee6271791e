/*
 * Runs a chat room screen. It reads the room id, room info, launch sequence and enter id from the
 * launching Intent and builds the view, game manager, theme presenter and presenters once. After
 * that it forwards user actions from the view to the presenter or ChatRoomManager, and applies the
 * presenter's callbacks back onto the view. Room data comes from the manager's cache or from
 * showMessage and goes into applyRoomData. That method sets up link-mic, updates the user's own
 * mic, reloads the linked and waiting lists, and may show the member-limit guide, then hands the
 * data to the view and managers on the main thread. If no data is cached at entry, a 15-second
 * timeout finishes the activity unless showMessage arrives first. The leaving flag stops mic work
 * once exit has begun.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.cipher.IdentificationCipherDialog;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.util.NotchUtil;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomPageView;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfoData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomInfoUpdateEnum;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.ChatRoomGameManager;
import com.kwai.sogame.subbus.chatroom.multigame.base.MultiMatchingCloseListener;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomPresenter2;
import com.kwai.sogame.subbus.chatroom.presenter.GiftPresenter;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;
import com.kwai.sogame.subbus.chatroom.themeroom.presenter.ChatRoomThemePresenter;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomPermissionDialog;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;
import com.kwai.sogame.subbus.gift.view.GiftPanelView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.ui.PayActivity;
import com.kwai.sogame.subbus.payment.ui.PaymentConfirmDialog;
import com.kwai.sogame.subbus.payment.vip.VipGuideDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 聊天房
 * 不负责界面变化,界面变化交由chatRoomView处理
 *
 */
public class ChatRoomActivity extends BaseFragmentActivity
        implements ChatRoomPageView, MultiMatchingCloseListener, ChatRoomView.ChatRoomActionListener, GiftPanelView,
        IdentificationCipherDialog.DismissCallback {
    private static final String TAG = "ChatRoomActivity_TAG";
    /**
     * The what code of the handler message that ends a room entry that got no data;
     * dispatchMessage acts on it and showMessage removes it.
     */
    private static final int MSG_LOADING_TIMEOUT = 1;
    /**
     * Delay in milliseconds for MSG_LOADING_TIMEOUT, counted from the moment loadRoomInfo finds no
     * cached room data.
     */
    private static final int LOADING_TIMEOUT = 15000;
    // 连麦需要先绑定手机时返回的错误码
    private static final int ERR_BIND_PHONE_REQUIRED = 50853;

    /**
     * Created once in initComponents, which runs in onCreate, so it exists by the time onDestroy
     * unregisters it from the event bus and stops its polling.
     */
    ChatRoomPresenter2 chatRoomController;
    /**
     * Created in the same block as chatRoomController, so the two are either both set or both
     * null.
     */
    GiftPresenter giftSender;

    private ChatRoomView chatRoomView;
    private ChatRoomGameManager multiGameManager;
    private ChatRoomThemePresenter themeRoomManager;
    /**
     * Room data last applied on the main thread. updateMicStatus reads the user's previous
     * link-mic status from it, so it is written only inside the block that applyRoomData posts,
     * after updateMicStatus has run.
     */
    private ChatRoomMessageData2 chatRoomData;
    /**
     * Comes from the Intent or, when the Intent had none, from the first room detail that arrives;
     * most room actions do nothing while it is empty.
     */
    String roomId;

    private String launchSeq;
    /**
     * Set to -1 when the Intent lacks EXTRA_ENTER_ID; it is handed to the presenter only when the
     * presenter is first created.
     */
    private long enterId;

    private ChatRoomInfo roomInfo;
    /**
     * Holds the merged room info fields; showGameInfo merges each update into it and reads the
     * announcement back from it.
     */
    private ChatRoomInfoData roomUpdateHelper;

    /**
     * At most one invite dialog at a time: showInviteTip builds it only while this is null, and
     * showSendResult dismisses it and clears the field.
     */
    private SimpleDialog linkMicInviteDialog;
    /**
     * At most one coin-shortage dialog: both of its buttons clear this field, so the next
     * dismissPanel call can build a new one.
     */
    private MyAlertDialog lackCoinDialog;
    /**
     * sendGift opens a purchase confirmation only while this is null.
     */
    PaymentConfirmDialog giftPayDialog;
    /**
     * applyRoomData calls requestRecordPermission on every update, and this flag limits the
     * request to once per activity instance.
     */
    private boolean permissionRequested = false;
    /**
     * Set by exitRoom; once true, updateMicStatus and the posted link-mic setup skip their work,
     * so late room updates leave the mic alone.
     */
    private boolean leaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The room slides in from the bottom; finish pairs this with the bottom-out animation.
        overridePendingTransition(R.anim.chatroom_bottom_in, 0);
        super.onCreate(savedInstanceState);
        // On Android 6.0 and below, or on notched screens, the window leaves full screen and uses
        // a translucent status bar with dark mode off.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || NotchUtil.hasNotch()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarHelper.setTranslucent(this);
            StatusBarHelper.setDarkMode(this, false);
        }
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_chat_room);
        // parseIntent must run before initComponents, because the presenter is built with
        // launchSeq and enterId and the parsed room info is applied right away.
        parseIntent(getIntent());
        initComponents();
        ChatRoomStatisticsHelper.setRoomInfo(roomId, 0);
        // The background stays black during entry and changes to another color after 4000 ms.
        getWindow().setBackgroundDrawableResource(R.color.black);
        postDelayedSafely(() -> getWindow().setBackgroundDrawableResource(R.color.color7), 4000L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent replaces roomId, launchSeq, enterId and, when a room id is present, room
        // info. initComponents keeps the existing presenter, which still holds the first launchSeq
        // and enterId, and only reapplies room info and data.
        parseIntent(intent);
        initComponents();
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard first, then the rich panel, then the gift panel, and each of
        // these steps uses up the press. The bottom input bar comes back after either of the first
        // two.
        if (chatRoomView != null) {
            if (chatRoomView.isKeyboardVisible()) {
                chatRoomView.closeKeyboard();
                chatRoomView.showBottomInput();
                return;
            }
            if (chatRoomView.isRichPanelVisible()) {
                chatRoomView.closeRichPanel();
                chatRoomView.showBottomInput();
                return;
            }
            if (chatRoomView.isGiftPanelShown()) {
                chatRoomView.hideGiftPanel();
                return;
            }
        }
        // While the invite fragment exists, back is swallowed completely and nothing closes.
        if (getSupportFragmentManager().findFragmentByTag("ChatRoomInviteFragment") != null) {
            Logger.info(TAG, "ChatRoomInviteFragment not null");
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // a page over the room (its announcement, its background) closes itself; the room stays
            super.onBackPressed();
            return;
        }
        // Before the activity closes, the manager is asked to leave this room by its id.
        if (!TextUtils.isEmpty(roomId)) {
            ChatRoomManager.getInstance().leaveRoomIfCurrent(roomId);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the room closes the floating room window, passing reason 2.
        ChatRoomFloatWindowView.dismissWithReason(2);
        // The view is subscribed to events only between onResume and onPause.
        chatRoomView.registerEvents();
        // Registered with type 1 here and unregistered with the same type in onPause.
        AppPushManager.getInstance().registerActivity(this, 1);
    }

    @Override
    protected void onPause() {
        AppPushManager.getInstance().unregisterActivity(this, 1);
        super.onPause();
        chatRoomView.unregisterEvents();
    }

    @Override
    public void finish() {
        // finish is overridden, so any call to it, including timeout, kick, exit and back, tears
        // down the link-mic session before the activity closes.
        LinkMicManager.getInstance().destroy(false);
        super.finish();
        // The exit animation is set after super.finish, which is where the platform expects it for
        // the closing transition.
        overridePendingTransition(0, R.anim.chatroom_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // Undoes the event-bus registration made in initComponents, then releases the view, stops
        // the presenter's polling and destroys the game manager.
        EventBusUtils.unregister(chatRoomController);
        if (chatRoomView != null) {
            chatRoomView.release();
        }
        chatRoomController.stopPolling();
        if (multiGameManager != null) {
            multiGameManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Only the loading timeout is handled: it shows the enter-failed toast and finishes the
        // activity.
        if (msg == null) {
            return;
        }
        if (msg.what == MSG_LOADING_TIMEOUT) {
            Logger.error(TAG, "ChatRoom hb wait timeout!");
            ToastUtils.showToast(R.string.chatroomcreate_enter_fail);
            finish();
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // Extras are stored as given. Room info is replaced only when a room id came with it;
            // otherwise the earlier roomInfo is kept.
            launchSeq = intent.getStringExtra("EXTRA_LAUNCH_SEQ");
            roomId = intent.getStringExtra("EXTRA_ROOM_ID");
            enterId = intent.getLongExtra("EXTRA_ENTER_ID", -1L);
            if (!TextUtils.isEmpty(roomId)) {
                roomInfo = intent.getParcelableExtra("EXTRA_ROOM_INFO");
            }
        }
    }

    /**
     * Builds each component only on the first call, so onNewIntent reuses them. The order matters:
     * the game and theme managers bind to chatRoomView, and applyRoomInfo and loadRoomInfo need
     * chatRoomController.
     */
    private void initComponents() {
        if (chatRoomView == null) {
            chatRoomView = findViewById(R.id.chat_room_view);
            chatRoomView.setListener(this);
        }
        if (multiGameManager == null) {
            // The game manager and the theme presenter share the same fl_content container.
            multiGameManager = new ChatRoomGameManager(this, R.id.fl_content, this);
            multiGameManager.setChatRoomView(chatRoomView);
        }
        if (themeRoomManager == null) {
            themeRoomManager = new ChatRoomThemePresenter(this, R.id.fl_content);
            themeRoomManager.bindView(chatRoomView, this);
        }
        if (chatRoomController == null) {
            chatRoomController = new ChatRoomPresenter2(this, launchSeq, enterId);
            EventBusUtils.register(chatRoomController);
            giftSender = new GiftPresenter(this);
        }
        if (roomUpdateHelper == null) {
            roomUpdateHelper = new ChatRoomInfoData();
            // With a known room id, all rule fields are requested once here; when the id is
            // learned later, applyRoomData makes this request instead.
            if (!TextUtils.isEmpty(roomId)) {
                chatRoomController.loadRuleList(roomId, ChatRoomInfoUpdateEnum.UpdateFieldIds.getAllFieldIds());
            }
        }
        applyRoomInfo(roomInfo);
        loadRoomInfo();
    }

    /**
     * 加载房间数据
     */
    private void loadRoomInfo() {
        // Uses the manager's cached room data when there is some, and otherwise waits for
        // showMessage. In both cases the cached barrage messages are sorted and added to the view.
        ChatRoomMessageData2 roomData = ChatRoomManager.getInstance().getRoomData();
        // 如果没有加载数据，立刻开始计时，15秒加载超时退出
        if (roomData == null) {
            setLoadingCancelable(false);
            // If data arrives first, showMessage removes this message; if not, dispatchMessage
            // finishes the activity.
            sendMessageDelayedSafely(obtainMessageWhat(MSG_LOADING_TIMEOUT), LOADING_TIMEOUT);
        } else {
            applyRoomData(roomData);
        }
        ArrayList<ChatRoomMessage> messages = ChatRoomManager.getInstance().getMessages();
        // Collections.sort reorders the returned list itself, using DEFAULT_COMPARE, before the
        // view gets it.
        Collections.sort(messages, ChatRoomMessage.DEFAULT_COMPARE);
        chatRoomView.addBarrages(messages);
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // The flag is set even when the permission is already granted, so the check runs at most
        // once per activity.
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        if (!PermissionChecker.hasRecordAudioPermission(this)) {
            PermissionActivity.start(this, "android.permission.RECORD_AUDIO", 8012);
        }
    }

    /**
     * Sets mic mode 0 and points LinkMicManager at this room's link-mic session with the given
     * media type, link state, mic state and stream URLs. applyLinkMicState calls it for each room
     * detail that has a users list, whether or not the user is linked.
     */
    private void setLinkMicTarget(String roomId, String linkMicId, int mediaType,
                                  boolean linked, boolean micOpen, String[] streamUrl) {
        LinkMicManager.getInstance().setMicMode(0);
        LinkMicManager.getInstance().setTarget(roomId, linkMicId, null, mediaType, linked, micOpen, streamUrl);
    }

    @Override
    public void showOnlineMembers(List<UserProfile> profiles) {
        // A null or empty list changes nothing. Otherwise the same profiles go to the view's
        // link-mic seats, the game manager and the theme presenter.
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        if (chatRoomView != null) {
            chatRoomView.updateLinkMicProfiles(profiles);
        }
        if (multiGameManager != null) {
            multiGameManager.onProfilesLoaded(profiles);
        }
        if (themeRoomManager != null) {
            themeRoomManager.onProfilesLoaded(profiles);
        }
    }

    @Override
    public void showGameList(String roomId, List<UserAchievementInfo> achievements) {
        // Results with no room id or for another room are dropped, so they can't overwrite this
        // room's seat info.
        if (TextUtils.isEmpty(roomId) || !TextUtils.equals(this.roomId, roomId)) {
            return;
        }
        if (achievements == null) {
            return;
        }
        if (chatRoomView != null) {
            chatRoomView.updateUserInfos(achievements);
        }
        if (multiGameManager != null) {
            multiGameManager.setAchievements(achievements);
        }
        if (themeRoomManager != null) {
            themeRoomManager.onSeatInfoLoaded(achievements);
        }
    }

    @Override
    public void showMemberInfo(int code, ChatRoomGift gift) {
        if (chatRoomView != null) {
            // The code and gift are passed unchanged to the view's gift tray.
            chatRoomView.showGiftTray(code, gift);
        }
    }

    @Override
    public void showSupportedGames(List<ChatRoomSupportedGameItem> games) {
        // The log shows -1 for a null list, and that null list is still passed to the view.
        Logger.debug(TAG, "receiveGameList size=" + (games != null ? games.size() : -1));
        if (chatRoomView != null) {
            chatRoomView.setSupportedGames(games);
        }
    }

    @Override
    public void showMenu(int[] updateFields) {
        // Each field-update notice asks the presenter again for only the listed fields of the
        // current room.
        boolean debug = DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag());
        if (debug) {
            Logger.info(TAG, "notifyChatRoomInfoUpdate updateFields=" + Arrays.toString(updateFields));
        }
        if (chatRoomController != null) {
            chatRoomController.loadRuleList(roomId, updateFields);
        }
    }

    public void onOpenAnnounceResult(String announce) {
        // An empty announcement means it was cleared, so the clear toast is shown. The view gets
        // the text either way, including when it is empty.
        if (TextUtils.isEmpty(announce)) {
            ToastUtils.showToast(R.string.chatroom_announcement_clear_success);
        } else {
            ToastUtils.showToast(R.string.chatroom_announcement_post_success);
        }
        if (chatRoomView != null) {
            chatRoomView.updateAnnouncement(announce);
        }
    }

    @Override
    public void showNotice(int code, String msg) {
        // The code is ignored, and an empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showJoinResult(boolean isSucceed, int errorCode, String msg) {
        Logger.debug(TAG, "onApplyLinkMic isSucceed:" + isSucceed + " errorCode:" + errorCode + " msg:" + msg);
        // Only failures are handled: the bind-phone error opens the bind dialog, and any other
        // error shows the server message as a tip.
        if (!isSucceed) {
            if (errorCode == ERR_BIND_PHONE_REQUIRED) {
                showBindPhoneDialog();
            } else {
                showMuteTip(msg);
            }
        }
    }

    @Override
    public void showSendResult(boolean accept, boolean isSucceed, int errorCode, String msg) {
        Logger.debug(TAG, "onLinkMicAccept accept: " + accept + " isSucceed:" + isSucceed + " errorCode:" + errorCode + " msg:" + msg);
        // The bind-phone dialog opens only for an accepted invite that came back with
        // ERR_BIND_PHONE_REQUIRED, and the invite dialog then stays open. In every other case the
        // invite dialog closes. An accepted invite then shows success or the server message, and a
        // declined one shows nothing more.
        if (!accept || errorCode != ERR_BIND_PHONE_REQUIRED) {
            if (linkMicInviteDialog != null) {
                linkMicInviteDialog.dismiss();
                linkMicInviteDialog = null;
            }
            if (accept) {
                if (isSucceed) {
                    showMuteTip(getString(R.string.chatroom_link_mic_accept_suc));
                } else {
                    showMuteTip(msg);
                }
            }
        } else {
            showBindPhoneDialog();
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle(ActivityEvent event) {
        // Streams bound with this end when the activity reaches the given lifecycle event.
        return bindUntilEvent(event);
    }

    @Override
    public void showRoomDetail(ChatRoomDetailInfo roomDetail) {
        // Only the user's own mic state is taken from this detail; the rest of it is ignored here.
        if (roomDetail == null || chatRoomView == null) {
            return;
        }
        updateMicStatus(roomDetail);
    }

    @Override
    public void showGifMessage(ChatRoomMessage gifMessage) {
        if (gifMessage == null || chatRoomView == null) {
            return;
        }
        chatRoomView.addBarrage(gifMessage);
    }

    @Override
    public void showMessage(ChatRoomMessageData2 message) {
        if (message == null || chatRoomView == null) {
            return;
        }
        // When room data arrives, the loading view is dismissed and the loading timeout is
        // cancelled on the main thread. The data is then applied the same way loadRoomInfo applies
        // cached data.
        postSafely(() -> {
            dismissLoading3();
            removeMessagesWhat(MSG_LOADING_TIMEOUT);
        });
        applyRoomData(message);
    }

    @Override
    public void showInviteTip(String toName) {
        // No dialog is built once the activity is finishing. The dialog ignores outside touches
        // and auto-dismiss is off, so it stays up until showSendResult dismisses it.
        if (linkMicInviteDialog == null && !isFinishing()) {
            linkMicInviteDialog = new SimpleDialog(this);
            linkMicInviteDialog.setCanceledOnTouchOutside(false);
            linkMicInviteDialog.setAutoDismiss(false);
            linkMicInviteDialog.setListener(new LinkMicInviteDialogListener(this));
            linkMicInviteDialog.setTitleText(getString(R.string.chatroom_receive_linkmic_invite))
                    .setMessage(getString(R.string.chatroom_receive_linkmic_invite_tip, toName))
                    .setPositiveText(getString(R.string.agree))
                    .setNegativeText(getString(R.string.not_agree_now)).apply().show();
        }
    }

    @Override
    public void setFollowState(String roomId, boolean state) {
        // Acts only for this room: it leaves the room, then closes the page through showLoading.
        // The state argument is not used.
        if (!TextUtils.isEmpty(this.roomId) && this.roomId.equals(roomId)) {
            ChatRoomManager.getInstance().leaveRoom();
            showLoading();
        }
    }

    @Override
    public void showLoading() {
        // Closes the page: it dismisses the loading view and finishes, and the fade set after
        // finish replaces the bottom-out animation that finish set.
        dismissLoading3();
        finish();
        overridePendingTransition(R.anim.alpha_out, 0);
    }

    @Override
    public void showKickTip(String roomId) {
        // A null room id is treated as this room as well. Exit goes through exitRoom, so leaving
        // is set and the mic is no longer touched.
        if ((!TextUtils.isEmpty(this.roomId) && this.roomId.equals(roomId)) || roomId == null) {
            if (chatRoomView != null) {
                chatRoomView.closeKeyboard();
            }
            dismissLoading3();
            exitRoom();
        }
    }

    @Override
    public void onClose(int reason) {
        // The hosted game closed: the room's game list is usable again.
        switchBottomView(1);
    }

    @Override
    public void setGameState(int state) {
        // 0 while a game is prepared or played, 1 once it is over.
        switchBottomView(state);
    }

    /**
     * A value of 0 disables the view's game list, and any other value enables it.
     */
    @Override
    public void switchBottomView(int errorCode) {
        if (chatRoomView != null) {
            if (errorCode == 0) {
                chatRoomView.setEnabledForGameList(false);
            } else {
                chatRoomView.setEnabledForGameList(true);
            }
        }

    }

    @Override
    public void hideLoading() {
        // Refreshes the voice texture, closes the game prepare fragment and hides the theme seat
        // dialog.
        if (chatRoomView != null) {
            chatRoomView.refreshVoiceTexture();
        }
        if (multiGameManager != null) {
            multiGameManager.dismissPrepareFragment();
        }
        if (themeRoomManager != null) {
            themeRoomManager.hideSeatDialog();
        }
    }

    @Override
    public void showMuteTip(String tip) {
        // Mute and unban tips both go through the base class's showTip.
        showTip(tip);
    }

    @Override
    public void showUnbanTip(String tip) {
        showTip(tip);
    }

    @Override
    public void refreshRoom() {
        // Empties the view's adapters.
        if (chatRoomView != null) {
            chatRoomView.clearAdapters();
        }
    }

    @Override
    public void showGameInfo(ChatRoomInfoData chatRoomUpdateInfo) {
        if (chatRoomUpdateInfo == null) {
            return;
        }
        boolean debug = DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag());
        if (debug) {
            Logger.info(TAG, "getChatRoomUpdateInfoSuccess updateFields=" + Arrays.toString(chatRoomUpdateInfo.getUpdateFields()));
        }
        // Only the fields that changed after merging are returned. Of those, only the announcement
        // is handled here, by adding the merged announcement as a system message.
        int[] updateFields = roomUpdateHelper.mergeUpdate(chatRoomUpdateInfo);
        // A null result, or a merge in which nothing changed, stops here.
        if (updateFields == null || updateFields.length == 0) {
            return;
        }
        for (int field : updateFields) {
            switch (field) {
                case ChatRoomInfoUpdateEnum.FIELD_ANNOUNCEMENT:
                    chatRoomView.addSystemMessage(roomUpdateHelper.getAnnouncement());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void startGame(String from, String gameId) {
        if (chatRoomController != null) {
            chatRoomController.sendRoomText(from, gameId);
        }
    }

    @Override
    public void onTrayDismissed(int errorCode) {
        // The tray's code goes to applyMicLimit for this room; nothing is sent without a room id.
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            chatRoomController.applyMicLimit(roomId, errorCode);
        }
    }

    @Override
    public void closeRoom() {
        // A close that arrives while the activity is finishing is ignored, so the manager is not
        // asked to leave twice.
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(roomId)) {
            ChatRoomManager.getInstance().leaveRoomIfCurrent(roomId);
        }
        finish();
    }

    @Override
    public void exitRoom() {
        // leaving is set before anything else, so mic work that was posted earlier but runs before
        // the finish completes is skipped.
        leaving = true;
        if (!TextUtils.isEmpty(roomId)) {
            ChatRoomManager.getInstance().leaveRoomIfCurrent(roomId);
            // The floating window is dismissed only when a room id was known.
            ChatRoomFloatWindowView.dismiss();
        }
        this.finish();
    }

    @Override
    public void closeMic() {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            chatRoomController.leaveLinkMic(roomId);
        }
    }

    @Override
    public void requestMic() {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            chatRoomController.requestJoinRoom(roomId);
        }
    }

    @Override
    public void report() {
        if (!TextUtils.isEmpty(roomId)) {
            ReportActivity.start(this, 3, roomId);
        }
    }

    @Override
    public void kickMic(long userId) {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            // Goes through ChatRoomManager.inviteMicByHost for this room and user, not through the
            // presenter.
            ChatRoomManager.getInstance().inviteMicByHost(roomId, userId);
        }
    }

    @Override
    public void updateMicState(boolean isMine, long userId) {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            // The user's own seat goes to updateRoomLong, and anyone else's seat goes to
            // updateMicSeat.
            if (isMine) {
                chatRoomController.updateRoomLong(roomId, userId);
            } else {
                chatRoomController.updateMicSeat(roomId, userId);
            }
        }
    }

    @Override
    public void onUserLeft(long userId) {
        if (chatRoomController != null) {
            // Refreshes the room for that user and reports a follow event with fixed code strings.
            chatRoomController.refreshRoom(userId);
            RelationUtils.reportFollowEvent("9", "", "87", "", userId, null);
        }
    }

    @Override
    public void removeMic(long userId) {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            chatRoomController.applyRoomOption(roomId, userId);
        }
    }

    public void onSeatVacated(long userId) {
        // Opens ReportActivity with the user id as text and type 2.
        ReportActivity.startWithData(this, String.valueOf(userId), 2, null);
    }

    @Override
    public void onProfileClick(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        // The user's own profile opens MyProfileActivity. Anyone else opens UserProfileActivity
        // with prePage 24, the current game id when a game manager exists, and a Friend whose
        // find-way type is 8.
        if (AccountManager.getInstance().isUserId(userProfile.getUid())) {
            MyProfileActivity.start(this);
        } else {
            UserProfileParam param = new UserProfileParam();
            param.setPrePage(24);
            if (multiGameManager != null) {
                param.setExtraInfo(multiGameManager.getGameId());
            }
            Friend friend = new Friend();
            friend.setUid(userProfile.getUid());
            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
            findWay.type = 8;
            friend.setFindWay(findWay);
            param.setFriend(friend);
            UserProfileActivity.launch(this, param);
        }
    }

    @Override
    public void sendText(String content) {
        // Sending needs a view, a room id and non-empty content; the view's last barrage id is
        // sent along with the text.
        if (chatRoomView == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(content)) {
            return;
        }
        ChatRoomManager.getInstance().sendSmiley(content, roomId, chatRoomView.getLastBarrageId());
    }

    @Override
    public void sendAttachment(Attachment attachment) {
        if (attachment == null || chatRoomView == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        ChatRoomManager.getInstance().sendAttachment(attachment, roomId, chatRoomView.getLastBarrageId());
    }

    public void onTopicChanged(String title) {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            // Makes the same presenter call as onTitleChanged, but only when a room id is known.
            chatRoomController.updateRoomName(roomId, title);
        }
    }

    @Override
    public void switchMic(boolean open) {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            // The manager's mic flag changes locally before the presenter's request goes out.
            ChatRoomManager.getInstance().setMicOpen(open);
            // the room's server gets the new state (its detail comes back to the mic button and the seats)
            chatRoomController.setRoomLock(roomId, open);
        }
    }

    @Override
    public void onBackgroundChanged(String backgroundUrl) {
        if (chatRoomController != null && !TextUtils.isEmpty(roomId)) {
            // The new background URL goes to the presenter's applyBanChange for this room.
            chatRoomController.applyBanChange(roomId, backgroundUrl);
        }
    }

    @Override
    public void onRoomExit() {
        // Only shows the background-changed toast.
        ToastUtils.showToast(R.string.chatroom_background_modify_success);
    }

    @Override
    public void onGiftPanelCreated() {
        if (giftSender != null) {
            // Gifts are loaded only once the gift panel exists.
            giftSender.loadGifts();
        }
    }

    @Override
    public void sendGift(GiftInfo gift, long toId, GiftSendCounter counter) {
        // 无网
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            // When offline, the disconnect tip is shown and nothing is sent; this check runs
            // before the null-gift check.
            showTipResource(R.string.offline_notification_content_link_disconnect);
            return;
        }

        if (gift == null) {
            return;
        }
        // 余额不足时弹出购买确认
        if (GiftManager.getInstance().getGiftBalance(gift.id) <= 0
                && PaymentManager.getInstance().isPrepayConfirm()) {
            // With a balance of zero or less and prepay confirmation on, a confirm dialog for
            // gift.coin opens instead of sending. If a confirm dialog is still held, the tap does
            // nothing.
            if (giftPayDialog == null) {
                giftPayDialog = new PaymentConfirmDialog.Builder(this)
                        .setAmount(gift.coin)
                        .setListener(new PayTipChoiceListener(this, gift, toId, counter))
                        .build();
                giftPayDialog.show();
            }
        } else if (giftSender != null) {
            // Sends the gift for this room to toId, then reports the click stat.
            giftSender.sendGift(gift, toId, roomId, counter);
            sendGiftClickStat(gift.id, toId);
        }

    }

    @Override
    public void updateGiftCombo(GiftInfo gift, long toId) {
    }

    @Override
    public void showGiftList(List<GiftInfo> gifts) {
        if (chatRoomView != null) {
            chatRoomView.updateGiftPanel(gifts);
        }
    }

    @Override
    public void dismissPanel() {
        if (lackCoinDialog == null) {
            // Neither back nor an outside touch can cancel this dialog, so the user must choose a
            // button; the charge button opens PayActivity with type 2.
            lackCoinDialog = new MyAlertDialog.Builder(this)
                    .setMessage(R.string.gift_lack_coin_title)
                    .setNegativeButton(R.string.gift_lack_coin_cancel,
                            (dialog, which) -> {
                                dialog.dismiss();
                                lackCoinDialog = null;
                            })
                    .setPositiveButton(R.string.gift_lack_coin_charge,
                            (dialog, which) -> {
                                dialog.dismiss();
                                lackCoinDialog = null;
                                PayActivity.start(ChatRoomActivity.this, 2);
                            })
                    .create();
            lackCoinDialog.setCancelable(false);
            lackCoinDialog.setCanceledOnTouchOutside(false);
            lackCoinDialog.show();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleProvider() {
        // Streams bound through this end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public boolean isViewAlive() {
        return false;
    }

    @Override
    public void loadSupportedGames() {
        if (chatRoomController != null) {
            chatRoomController.loadGameList(roomId);
        }
    }

    @Override
    public void onUserJoined(String toId, long countDown) {
        if (chatRoomController != null) {
            chatRoomController.sendGiftRecord(roomId, toId, countDown);
        }
    }

    @Override
    public void openThemeRoom() {
        if (themeRoomManager != null) {
            themeRoomManager.showThemeSelect();
        }
    }

    @Override
    public void onAction() {
        // The room is marked visible only while the manager reports being in a room.
        if (ChatRoomManager.getInstance().isInRoom()) {
            ChatRoomManager.getInstance().setChatRoomVisible(true);
        }
    }

    @Override
    public void onAnnouncementOpened() {
        if (chatRoomController != null) {
            chatRoomController.refreshCurrentState();
        }
    }

    @Override
    public void onNoticeSaved(String announce) {
        if (chatRoomController != null) {
            // The saved notice text goes to the presenter's applyAdminChange; roomId is passed as
            // it is, without an empty check.
            chatRoomController.applyAdminChange(roomId, announce);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (chatRoomController != null) {
            chatRoomController.updateRoomName(roomId, title);
        }
    }

    void sendGiftClickStat(String giftId, long toId) {
        // The SEND_GIFT_CLICK event carries from set to "1", the gift id, the room id and the
        // receiver id, all as strings.
        HashMap<String, String> eventJson = new HashMap<>();
        eventJson.put("from", "1");
        eventJson.put("gift_id", giftId);
        eventJson.put("chatroom_id", roomId);
        eventJson.put("receiver_id", String.valueOf(toId));

        StatisticsReporter.report("SEND_GIFT_CLICK", eventJson);
    }

    @Override
    public void refreshPanel() {
    }

    @Override
    public void showToast(int errorCode, String msg) {
        // Works like showNotice: the code is ignored, and an empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showBanTip(String content) {
        if (chatRoomView != null) {
            // The content is shown through the view's announcement area.
            chatRoomView.updateAnnouncement(content);
        }
    }

    private void showBindPhoneDialog() {
        // Offers phone binding for link-mic: the positive button uses PhoneBindDialogListener and
        // the negative button uses DismissListener, each built with this activity.
        new ChatRoomPermissionDialog(this)
                .setTitle(getString(R.string.chat_permission_dialog_title))
                .setMessage(getString(R.string.bind_phone_to_link_mic))
                .setPositiveButton(getString(R.string.bind_phone),
                        new PhoneBindDialogListener(this))
                .setNegativeButton(getString(R.string.chat_permission_dialog_negative),
                        new DismissListener(this))
                .show();
    }

    /**
     * Loads profiles for the link-mic players plus the owner, then gives the room info to the
     * view.
     */
    private void applyRoomInfo(ChatRoomInfo roomInfo) {
        if (roomInfo == null || chatRoomView == null) {
            return;
        }
        List<Long> aboutUsers;
        // When linkmicPlayerUids exists, the owner is added to that list itself, so the list
        // inside roomInfo is changed. An owner uid of 0 or less is never added.
        if (roomInfo.linkmicPlayerUids != null) {
            aboutUsers = roomInfo.linkmicPlayerUids;
        } else {
            aboutUsers = new ArrayList<>();
        }
        if (aboutUsers != null && roomInfo.ownerUid > 0) {
            aboutUsers.add(roomInfo.ownerUid);
        }
        chatRoomController.loadUsers(aboutUsers);
        chatRoomView.setRoomInfo(roomInfo);
    }

    /**
     * Applies one room data update. It takes the room id when none was known, runs the mic and
     * list steps right away, and then stores the data and updates the view and managers in a
     * posted block.
     */
    private void applyRoomData(ChatRoomMessageData2 roomData) {
        if (roomData == null || chatRoomView == null) {
            return;
        }
        ChatRoomDetailInfo roomDetail = roomData.detailInfo;
        if (roomDetail != null) {
            // An activity started without a room id takes it from the first detail and requests
            // all rule fields then, since initComponents could not do so.
            if (TextUtils.isEmpty(roomId)) {
                roomId = roomDetail.roomId;
                chatRoomController.loadRuleList(roomId, ChatRoomInfoUpdateEnum.UpdateFieldIds.getAllFieldIds());
            }
        }
        requestRecordPermission();
        // Link-mic setup is posted, while updateMicStatus runs now. This lets updateMicStatus read
        // the previous chatRoomData before the posted block below replaces it.
        postLinkMicState(roomDetail);
        updateMicStatus(roomDetail);
        updateLinkMicList(roomDetail);
        checkMemberLimit(roomDetail);
        postSafely(() -> {
            // Skipped if the activity is finishing by the time the block runs.
            if (chatRoomView == null || isFinishing()) {
                return;
            }
            // This is the only place chatRoomData changes, so the next updateMicStatus compares
            // against this update.
            chatRoomData = roomData;
            chatRoomView.setRoomDetail(roomData);
            if (multiGameManager != null) {
                multiGameManager.onRoomUpdated(roomData);
            }
            if (multiGameManager != null) {
                themeRoomManager.onRoomUpdate(roomData);
            }
        });
    }

    /**
     * Splits the users into linked and pending ids. Profiles and achievements are reloaded only
     * for the side whose ids differ from what the view holds.
     */
    private void updateLinkMicList(ChatRoomDetailInfo roomDetail) {
        if (roomDetail == null || roomDetail.users == null || chatRoomView == null) {
            return;
        }
        Set<Long> linkedIds = chatRoomView.getLinkMicUserIds();
        Set<Long> pendingIds = chatRoomView.getWaitingUserIds();
        List<Long> newLinkedIds = new ArrayList<>();
        List<Long> newPendingIds = new ArrayList<>();
        for (ChatRoomUserStatus status : roomDetail.users) {
            if (status == null) {
                continue;
            }
            if (ChatRoomLinkMicStatusEnum.isLinked(status.linkMicStatus)) {
                newLinkedIds.add(status.uid);
            } else if (ChatRoomLinkMicStatusEnum.isPending(status.linkMicStatus)) {
                newPendingIds.add(status.uid);
            }
        }
        // 数量相同且内容都包含时才视为未变化
        boolean linkChange = true;
        // A null set from the view counts as changed. Example: the view has {1,2}; new linked
        // [2,1] counts as unchanged, while [1,3] or [1] counts as changed.
        if (linkedIds != null && newLinkedIds.size() == linkedIds.size()) {
            linkChange = false;
            for (Long item : newLinkedIds) {
                if (!linkedIds.contains(item)) {
                    linkChange = true;
                    break;
                }
            }
        }
        boolean pendingChange = true;
        if (pendingIds != null && newPendingIds.size() == pendingIds.size()) {
            pendingChange = false;
            for (Long item : newPendingIds) {
                if (!pendingIds.contains(item)) {
                    pendingChange = true;
                    break;
                }
            }
        }
        // When both sides changed, the pending ids are appended to the linked list and a single
        // load covers both.
        if (linkChange && pendingChange) {
            newLinkedIds.addAll(newPendingIds);
            chatRoomController.loadUsers(newLinkedIds);
            chatRoomController.loadUserAchievement(roomId, newLinkedIds);
        } else if (linkChange) {
            chatRoomController.loadUsers(newLinkedIds);
            chatRoomController.loadUserAchievement(roomId, newLinkedIds);
        } else if (pendingChange) {
            chatRoomController.loadUsers(newPendingIds);
            // Pending achievements are requested only for a non-empty list. An empty list instead
            // clears the view's waiting list, and loadUsers is still called with it.
            if (newPendingIds != null && !newPendingIds.isEmpty()) {
                chatRoomController.loadUserAchievement(roomId, newPendingIds);
            }
            if ((newPendingIds == null || newPendingIds.isEmpty()) && chatRoomView != null) {
                chatRoomView.clearWaitingList();
            }
        }
        // When the pending ids are unchanged, they are still passed to the view again on the main
        // thread.
        if (!pendingChange) {
            postSafely(() -> {
                if (chatRoomView != null) {
                    chatRoomView.addWaitingUsers(newPendingIds);
                }
            });
        }
    }

    /**
     * Compares the user's own link-mic status in the last applied data with the one in the new
     * detail. Only when it changed does it switch the SDK and mic, and update the mic buttons.
     */
    private void updateMicStatus(ChatRoomDetailInfo roomDetail) {
        if (roomDetail == null || roomDetail.users == null || leaving) {
            return;
        }
        // Stays 0 when there is no previous data or the user isn't listed, so the first update is
        // compared against 0.
        int lastMicStatus = 0;
        if (chatRoomData != null && chatRoomData.detailInfo != null && chatRoomData.detailInfo.users != null) {
            for (ChatRoomUserStatus status : chatRoomData.detailInfo.users) {
                if (AccountManager.getInstance().isUserId(status.uid)) {
                    lastMicStatus = status.linkMicStatus;
                    break;
                }
            }
        }
        int micStatus = 0;
        boolean micEna = false;
        for (ChatRoomUserStatus status : roomDetail.users) {
            if (status != null && AccountManager.getInstance().isUserId(status.uid)) {
                micStatus = status.linkMicStatus;
                micEna = status.openLinkMic;
                break;
            }
        }
        // Nothing happens when the status is unchanged, even if openLinkMic flipped. A change to
        // linked turns the SDK on and opens the mic when openLinkMic is set. A change to pending
        // turns the SDK off and closes the mic. Any other change only updates the view.
        if (micStatus != lastMicStatus) {
            if (ChatRoomLinkMicStatusEnum.isLinked(micStatus)) {
                LinkMicManager.getInstance().setSdkStatus(true);
                if (micEna) {
                    LinkMicManager.getInstance().openMic();
                    if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
                        Logger.info(TAG, "openmic linkmic ruowen");
                    }
                }
            } else if (ChatRoomLinkMicStatusEnum.isPending(micStatus)) {
                LinkMicManager.getInstance().setSdkStatus(false);
                LinkMicManager.getInstance().closeMic();
                if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
                    Logger.info(TAG, "closemic linkmic ruowen");
                }
            }
            // micEna is reassigned above, so it is copied into a local the lambda can capture; the
            // mic button and the link-mic button both follow it.
            boolean micOpen = micEna;
            postSafely(() -> {
                if (chatRoomView != null) {
                    chatRoomView.setMicOn(micOpen);
                    chatRoomView.setLinkMicEnabled(micOpen);
                }
            });
        }
    }

    /**
     * Defers applyLinkMicState to the main thread and skips it if exit began before it ran.
     */
    private void postLinkMicState(ChatRoomDetailInfo roomDetail) {
        postSafely(() -> {
            if (leaving) {
                return;
            }
            applyLinkMicState(roomDetail);
        });
    }

    private void applyLinkMicState(ChatRoomDetailInfo roomDetail) {
        if (roomDetail == null || roomDetail.users == null) {
            return;
        }
        // These defaults, not linked and mic off, are what the target gets when the user isn't
        // listed or isn't linked.
        boolean linked = false;
        boolean micEna = false;
        // 只看自己的第一条状态
        for (ChatRoomUserStatus status : roomDetail.users) {
            if (status == null || !AccountManager.getInstance().isUserId(status.uid)) {
                continue;
            }
            if (ChatRoomLinkMicStatusEnum.isLinked(status.linkMicStatus)) {
                linked = true;
                micEna = status.openLinkMic;
            }
            break;
        }
        // Uses the current roomId together with the detail's link-mic id, media engine type and
        // play URLs.
        setLinkMicTarget(roomId, roomDetail.linkMicId, roomDetail.mediaEngineType,
                linked, micEna, roomDetail.playUrl);
    }

    /**
     * 检查聊天房人数是否达到上限
     *
     * @param roomDetail 房间信息
     */
    private void checkMemberLimit(ChatRoomDetailInfo roomDetail) {
        if (roomDetail == null || roomDetail.users == null || roomDetail.vipTip == null) {
            return;
        }
        // The guide needs both the tip image and the tip text.
        if (!TextUtils.isEmpty(roomDetail.vipTip.getTipImage())
                && !TextUtils.isEmpty(roomDetail.vipTip.getTipText())) {
            // Shown only when the user count is at or over memberLimit, the user owns the room,
            // has no verified profile, and consumeMemLimitGuide returns true.
            if (roomDetail.getUserCount() >= roomDetail.memberLimit
                    && AccountManager.getInstance().isUserId(roomDetail.ownerUid)
                    && !AccountHelper.hasVerifiedProfile()
                    && ChatRoomManager.getInstance().consumeMemLimitGuide()) {
                // The dialog is posted to run later, while the stat event below is reported right
                // away.
                postSafely(() -> new VipGuideDialog.Builder(this)
                        .setTitle(getString(R.string.chat_room_member_limit_open_vip))
                        .setDesc(roomDetail.vipTip.getTipText())
                        .setPicUrl(roomDetail.vipTip.getTipImage())
                        .setStatKey("MULTI_CHAT_ROOM_POPULATION_LIMIT")
                        .setProductType(11)
                        .show());
                HashMap<String, String> eventJson = new HashMap<>();
                eventJson.put("action", "1");
                StatisticsReporter.report("MULTI_CHAT_ROOM_POPULATION_LIMIT", eventJson);
            }
        }
    }

    /**
     * Puts only the non-null extras, though enterId is always put. A context that isn't an
     * Activity gets NEW_TASK and CLEAR_TOP, since Android requires NEW_TASK when starting an
     * activity from outside one. volumeInfo is not used.
     */
    @Deprecated
    public static void start(Context context, String roomId, ChatRoomInfo roomInfo, String launchSeq, long enterId, Tuples.Quad<Float, Float, Float, Integer> volumeInfo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (roomId != null) {
            intent.putExtra("EXTRA_ROOM_ID", roomId);
        }
        if (roomInfo != null) {
            intent.putExtra("EXTRA_ROOM_INFO", roomInfo);
        }
        if (launchSeq != null) {
            intent.putExtra("EXTRA_LAUNCH_SEQ", launchSeq);
        }
        intent.putExtra("EXTRA_ENTER_ID", enterId);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to SoundVolumeManager together with the link-mic SDK status. The key is
        // consumed only when that call returns true; otherwise the default handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SoundVolumeManager.adjustStreamVolume(LinkMicManager.getInstance().getSdkStatus(), true)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SoundVolumeManager.adjustStreamVolume(LinkMicManager.getInstance().getSdkStatus(), false)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BaseFragmentActivity getHostActivity() {
        return this;
    }

    @Override
    protected boolean shouldFinishOnBackPressed() {
        return false;
    }

}
