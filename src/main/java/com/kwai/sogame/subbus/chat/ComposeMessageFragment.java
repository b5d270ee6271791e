/*
 * Drives a chat compose screen: the message list, a title bar, and an input bar whose smiley,
 * image, audio, game and gift panels take turns with the soft keyboard. setData3 takes a
 * ChatTargetInfo from the arguments bundle and either binds it fully (a presenter picked by target
 * and room type, message query, feed card, shortcut tips, first panel) or refreshes a target that
 * is already bound. Panel switches are queued in pendingAction and run in onHeightChanged once the
 * keyboard has moved, so only one of keyboard and panels takes the bottom space. EventBus
 * subscriptions and presenter callbacks keep the title, medals, gifts, friend state and call
 * invite in step with the target. Teardown runs releaseResources and then releaseViews, and hiding
 * goes through setRefreshing, which clears the target and posts HideComposeMessageFragmentEvent.
 */
package com.kwai.sogame.subbus.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.kwai.chat.components.appbiz.ScreenUtils;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.statusbar.StatusBarUtils;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.KeyboardHeightHelper;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.RomUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.audio.PlayerUtils;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.device.DeviceManager;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.ExitChatEvent;
import com.kwai.sogame.combus.event.EnterChatEvent;
import com.kwai.sogame.combus.event.GifChooseOkEvent;
import com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent;
import com.kwai.sogame.combus.event.ImageChooseOkEvent;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.UserGuideEvent;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.image.activity.ImageChoosePreviewActivity;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.holder.LongValueHolder;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendDataHolder;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.combus.ui.OnIndexChangedListener;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.ui.view.AudioRecordPanel;
import com.kwai.sogame.combus.ui.view.RichMediaInputPanel;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.adapter.GameAdapter;
import com.kwai.sogame.subbus.chat.contract.ChatLoadingView;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;
import com.kwai.sogame.subbus.chat.contract.ChatStatusView;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.ChatDataHolder;
import com.kwai.sogame.subbus.chat.event.ChatTitleUpdateEvent;
import com.kwai.sogame.subbus.chat.event.FeedItemChatEvent;
import com.kwai.sogame.subbus.chat.event.HideComponetEvent;
import com.kwai.sogame.subbus.chat.fragment.CallInviteFragment;
import com.kwai.sogame.subbus.chat.imagewatch.ChatStatisticsUtils;
import com.kwai.sogame.subbus.chat.imagewatch.GiftAnimationDispatcher;
import com.kwai.sogame.subbus.chat.cloud.ChatInputStatusManager;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.presenter.BaseChatPresenter;
import com.kwai.sogame.subbus.chat.presenter.ChatGameEventListener;
import com.kwai.sogame.subbus.chat.presenter.ChatGiftPresenter;
import com.kwai.sogame.subbus.chat.presenter.ChatMessageSender;
import com.kwai.sogame.subbus.chat.presenter.ComposeMessagePresenter;
import com.kwai.sogame.subbus.chat.presenter.LinkMicManager;
import com.kwai.sogame.subbus.chat.presenter.TempChatRoomMessagePresenter;
import com.kwai.sogame.subbus.chat.view.ChatGiftPanel;
import com.kwai.sogame.subbus.chat.view.ComposeChatRoomView;
import com.kwai.sogame.subbus.chat.view.ComposeFrameLayout;
import com.kwai.sogame.subbus.chat.view.ComposeFriendAddView;
import com.kwai.sogame.subbus.chat.view.ComposeGifView;
import com.kwai.sogame.subbus.chat.view.ComposeImagePickerView;
import com.kwai.sogame.subbus.chat.view.ComposeInputPanelView;
import com.kwai.sogame.subbus.chat.view.ComposeMedalAnimLayout;
import com.kwai.sogame.subbus.chat.view.ComposeMedalListLayout;
import com.kwai.sogame.subbus.chat.view.ComposeMessageTitleBar;
import com.kwai.sogame.subbus.chat.view.ComposeMessageView;
import com.kwai.sogame.subbus.chat.view.FeedsMsgView;
import com.kwai.sogame.subbus.chat.view.GameListPannel;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;
import com.kwai.sogame.subbus.chat.view.ShortCutTipsMsgView;
import com.kwai.sogame.subbus.chat.view.SizeChangeLinearLayout;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.event.GameNoticeEvent;
import com.kwai.sogame.subbus.game.ui.GameResultFragment;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data2.GiftChatPushData;
import com.kwai.sogame.subbus.linkmic.event.CloseMicEvent;
import com.kwai.sogame.subbus.linkmic.event.MicStatusEvent;
import com.kwai.sogame.subbus.linkmic.event.QuitRoomEvent;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.ui.PayActivity;
import com.kwai.sogame.subbus.payment.ui.PaymentConfirmDialog;
import com.kwai.sogame.subbus.playstation.event.PSGameFlagEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Besides being a fragment, the class listens to the input box's text, takes taps on the input bar
 * buttons, receives keyboard height callbacks, and implements ChatPageView, ChatStatusView and the
 * chat room view listener, which presenters and managers use to call back into the screen.
 */
public class ComposeMessageFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        KeyboardHeightHelper.KeyboardHeightListener, ChatPageView, ChatStatusView, ComposeChatRoomView.Listener {
    /**
     * Holds 52 dp already turned into pixels with the application context's density, computed once
     * when the class is loaded.
     */
    static final int DEFAULT_SIZE_DP = DisplayUtils.dp2px(GlobalData.getAppContext(), 52.0F);
    /**
     * Picked in initMessageSender from the target and room type, and swapped for a
     * ChatMessageSender by refreshFeedsMsgView when a feed card is bound; it stays null until a
     * target is bound, so callers check it first.
     */
    protected BaseChatPresenter messageSender;
    /**
     * Created in initComponents before any target exists; its member count picks the phone button
     * mode and decides whether leaving asks for confirmation.
     */
    protected LinkMicManager linkMicController;
    protected ChatGameEventListener gameChatManager;
    /**
     * Created in initComponents, and created again on demand by initGiftPanel and the gift push
     * handler if it is null there.
     */
    protected ChatGiftPresenter giftManager;
    /**
     * Created and registered on EventBus at most once while a target is bound; releaseResources
     * unregisters it and sets it back to null so the next bind makes a fresh one.
     */
    private com.kwai.sogame.subbus.chat.presenter.TravelMessagePresenter travelMessagePresenter;
    /**
     * Background handler thread made by setData3 when missing or no longer alive, and stopped and
     * nulled in releaseViews.
     */
    protected ComposeAsyncProcessor asyncProcessor;
    /**
     * Non-null while a call invite screen is on top; showCallInvite does nothing while it is set,
     * and handleCallInviteDismiss clears it.
     */
    protected CallInviteFragment callInviteFragment;
    /**
     * Set only when the link mic guide is shown for the first time; it is then posted in a
     * UserGuideEvent on the phone button, on release and on clear.
     */
    private UserGuideView linkMicGuideView;
    /**
     * Built at the end of initViews over the activity's content frame; it queues gift animations
     * from pushes and presenter callbacks.
     */
    private GiftAnimationDispatcher giftAnimationManager;

    protected ComposeMessageTitleBar titleBar;
    protected ComposeMessageView messageView;
    protected ComposeInputPanelView inputPanel;
    protected SizeChangeLinearLayout sizeChangedLayout;
    protected View topHead;
    /**
     * Stays null when the removeGifAB test flag is one, and every gif use below checks for null
     * first.
     */
    ComposeGifView gifView;
    /**
     * The smiley, image, audio, game and gift panels are inflated from ViewStubs on first use, so
     * each is null until its panel has been opened once.
     */
    protected RichMediaInputPanel richMediaPanel;
    protected ComposeImagePickerView imagePickerView;
    protected AudioRecordPanel audioRecordPanel;
    protected GameListPannel gamePanel;
    protected ChatGiftPanel giftPanel;
    protected ComposeFriendAddView friendAddView;
    protected ComposeChatRoomView chatRoomView;
    protected ComposeMedalAnimLayout medalAnimLayout;
    protected ComposeMedalListLayout medalListLayout;
    protected FeedsMsgView feedsMsgView;
    /**
     * Non-null only while the lack-of-coins dialog is up; both of its buttons set it back to null.
     */
    protected MyAlertDialog lackCoinDialog;
    /**
     * Created the first time an unpaid gift needs payment confirmation; while it is non-null,
     * tapping such a gift again opens no second dialog.
     */
    protected PaymentConfirmDialog paymentDialog;

    /**
     * The bound chat target; null before setData3 and after releaseResources, which is why most
     * getters fall back to 0 or null.
     */
    protected ChatTargetInfo targetInfo;
    /**
     * Highest medal level whose upgrade animation has played, so the same level does not play
     * twice.
     */
    protected int maxMedalValue;
    /**
     * pictureName, picturePath and takePictureUri hold one camera capture in progress: set by
     * takePicture and cleared when onActivityResult handles request 100.
     */
    protected String pictureName;
    protected String picturePath;
    protected Uri takePictureUri;
    /**
     * Reported by isStatisticsEnabled, so page statistics run only while the screen is shown.
     */
    protected boolean fragmentVisible = false;
    /**
     * Kept by this class, not read from the system: showKeyboardFromPanel sets it, hideKeyboard
     * clears it, and the panel buttons use it to choose between opening at once and waiting for
     * the keyboard to go.
     */
    protected boolean keyboardShown = false;
    protected boolean inputNotEmpty = false;
    /**
     * One-shot flag set by insertSmileyText so its own setText does not start a gif search in
     * afterTextChanged.
     */
    protected boolean skipNextTextUpdate = false;
    /**
     * Room type of the last target given to setData3, sent as "from" in getPageExtra.
     */
    private int sourceFrom = 0;
    // action queued by onClick or the input touch listener, run by onHeightChanged
    private int pendingAction = -1;

    /**
     * Returns the host activity as the framework gives it, which is null while the fragment is
     * detached.
     */
    @Nullable
    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Logger.log("ComposeMessageFragment onAttach " + this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("ComposeMessageFragment onCreate " + this);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        Logger.log("ComposeMessageFragment onCreateView " + this);
        View rootView = inflater.inflate(R.layout.fragment_compose_message, container, false);
        rootView.setTag(ComposeMessageFragment.class.getSimpleName());
        rootView.setBackgroundColor(getResources().getColor(R.color.color7));
        return rootView;
    }

    @Override
    public void initViews() {
        KeyboardHeightHelper.observeWithListener(getBaseActivity(), this);
        titleBar = (ComposeMessageTitleBar) findRootView(R.id.titlebar);
        messageView = (ComposeMessageView) findRootView(R.id.list_content);
        inputPanel = (ComposeInputPanelView) findRootView(R.id.input_pannel);
        sizeChangedLayout = (SizeChangeLinearLayout) findRootView(R.id.size_changed_linearlayout);
        topHead = findRootView(R.id.top_head);
        // When the gif test flag is one, gifView stays null and the gif search, hiding and release
        // steps are all skipped by their null checks.
        if (AbTestFlags.isOne(ABConfigManager.getInstance().getConfigValue("removeGifAB", 0))) {
            gifView = null;
        } else {
            gifView = (ComposeGifView) findRootView(R.id.gif_view);
        }

        initComponents();
        // Without arguments no target is bound here; setData3 is public and can bind one later.
        if (getArguments() != null) {
            Logger.log("ComposeMessageFragment, setData(getArguments())");
            setData3(getArguments());
        }
        fragmentVisible = true;
        showLinkMicGuide();

        // Requests an asynchronous device fingerprint upload each time the views are built.
        DeviceManager.getInstance().uploadFingerprintAsync(5);
        // Gift animations are drawn over the activity's content FrameLayout, so they can cover the
        // whole screen, with the title bar handed to the dispatcher.
        giftAnimationManager = new GiftAnimationDispatcher(getBaseActivity(),
                        ((FrameLayout) getBaseActivity().findViewById(android.R.id.content)),
                        titleBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("ComposeMessageFragment onResume " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("ComposeMessageFragment onPause " + this);
        hideKeyboard();
        if (audioRecordPanel != null) {
            audioRecordPanel.resetRecordUi();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("ComposeMessageFragment onHiddenChanged,  hidden=" +
                hidden + ", " + this);
        if (hidden) {
            fragmentVisible = false;
        } else {
            fragmentVisible = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (messageView != null) {
            messageView.pauseAdapter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!SystemUtils.isAppForeground(getActivity().getPackageName(), getActivity()) && messageSender != null) {
            messageSender.onStop();
        }
        if (messageView != null) {
            messageView.resumeAdapter();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.log("ComposeMessageFragment onDestroyView " + this);
        setFragmentVisible(false);
        reportInputState(1);
        releaseResources();
        releaseViews();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.log("ComposeMessageFragment onDestroy " + this);
        super.onDestroy();
    }

    @Override
    public boolean handleBackPress() {
        Logger.log("ComposeMessageFragment onBackKeyPressed()");
        // The gif suggestion strip is hidden on every back press, whichever layer the press then
        // closes.
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        if (keyboardShown) {
            hideKeyboard();
            return true;
        }
        // While the message list reports pending messages, back is consumed and nothing closes.
        if (messageView != null && messageView.hasPendingMessages()) {
            return true;
        }
        if (hideSmileyPanel()) {
            return true;
        }
        if (hideImagePicker()) {
            return true;
        }
        if (hideAudioRecordPanel()) {
            return true;
        }
        if (hideGamePanel()) {
            return true;
        }
        if (hideGiftPanel()) {
            return true;
        }
        // Leaving goes through handleBackAction, which may ask for confirmation during a
        // multi-person call.
        handleBackAction(null);
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Base64Utils.isEmpty is the emptiness test used here, so its rule decides when the box
        // counts as empty.
        if (Base64Utils.isEmpty(s.toString())) {
            inputNotEmpty = false;
            reportInputState(1);
        } else {
            reportInputState(2);
            inputNotEmpty = true;
        }

        updateSendButton();

        if (skipNextTextUpdate) {
            skipNextTextUpdate = false;
        } else {
            // search gif
            if (gifView != null) {
                gifView.search(s.toString());
            }
        }
    }

    @Override
    public void onHeightChanged(int verticalOffset, int bottom) {
        switch (pendingAction) {
            case 0:
                showImagePicker();
                break;
            case 1:
                showSmileyPanel();
                break;
            case 2:
                showGiftPanel();
                break;
            case 3:
                showAudioRecordPanel();
                break;
            case 4:
                showGamePanel();
                break;
            case 5:
                hideImagePicker();
                scrollToBottom(0L);
                break;
            case 6:
                hideSmileyPanel();
                scrollToBottom(0L);
                break;
            case 7:
                hideGiftPanel();
                scrollToBottom(0L);
                break;
            case 8:
                hideAudioRecordPanel();
                scrollToBottom(0L);
                break;
            case 9:
                hideGamePanel();
                scrollToBottom(0L);
                break;
            case 10:
                scrollToBottom(0L);
                break;
            default:
                break;
        }
        // Cleared after each callback, so a queued action runs once and later height changes do
        // nothing.
        pendingAction = -1;
    }

    @Override
    public void onHeightWillChange(int oldBottom, int bottom) {
        // a size change close to the keyboard height means the keyboard has gone
        if ((oldBottom < bottom) && (Math.abs(KeyboardHeightHelper.getKeyboardHeight() - (bottom - oldBottom)) < 100)) {
            hideKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.smiley_btn:
                // Each button first closes every other panel and the shortcut tips, so at most one
                // panel is open when the toggle below runs.
                hideImagePicker();
                hideAudioRecordPanel();
                hideGamePanel();
                removeShortCutTips();
                hideGiftPanel();
                // Each panel button toggles in three ways. If its panel is open, the keyboard
                // comes up and the panel closes in onHeightChanged once the keyboard has
                // taken the space. If the keyboard is up, it goes down and the panel opens only
                // after that. Otherwise the panel opens at once. Closing or opening before the
                // layout settles would make the input area jump.
                if (richMediaPanel != null && richMediaPanel.isShown()) {
                    showKeyboardFromPanel();
                    pendingAction = 6;
                } else if (keyboardShown) {
                    hideKeyboard();
                    pendingAction = 1;
                } else {
                    showSmileyPanel();
                }
                break;
            case R.id.gift_btn:
                hideImagePicker();
                hideAudioRecordPanel();
                hideGamePanel();
                removeShortCutTips();
                hideSmileyPanel();
                if (giftPanel != null && giftPanel.isShown()) {
                    showKeyboardFromPanel();
                    pendingAction = 7;
                } else if (keyboardShown) {
                    hideKeyboard();
                    pendingAction = 2;
                } else {
                    showGiftPanel();
                }
                break;
            case R.id.photo_album_btn:
                // When a feed card is showing and the target is neither a friend nor the user,
                // pictures may not be sent: a tip is shown and the method returns before any panel
                // changes.
                if (feedsMsgView != null && feedsMsgView.getFeedItem() != null
                        && feedsMsgView.getVisibility() == View.VISIBLE && targetInfo != null) {
                    if (!RelationUtils.isFriendOrSelf(targetInfo.getTargetId())) {
                        getBaseActivity().showTip(R.string.no_friend_send_img_tip);
                        return;
                    }
                }
                hideSmileyPanel();
                hideAudioRecordPanel();
                hideGamePanel();
                removeShortCutTips();
                hideGiftPanel();
                if (imagePickerView != null && imagePickerView.isShown()) {
                    showKeyboardFromPanel();
                    pendingAction = 5;
                } else if (keyboardShown) {
                    hideKeyboard();
                    pendingAction = 0;
                } else {
                    showImagePicker();
                }
                break;
            case R.id.game_btn:
                hideImagePicker();
                hideSmileyPanel();
                hideAudioRecordPanel();
                removeShortCutTips();
                hideGiftPanel();
                if (gamePanel != null && gamePanel.isShown()) {
                    showKeyboardFromPanel();
                    pendingAction = 9;
                } else if (keyboardShown) {
                    hideKeyboard();
                    pendingAction = 4;
                } else {
                    showGamePanel();
                }
                // The game button also scrolls the list after 200 ms, whichever branch ran above.
                scrollToBottom(200L);
                break;
            // The phone button closes every panel and the keyboard outright, with no queued
            // action, then goes to the call flow.
            case R.id.phone_btn:
                hideImagePicker();
                hideSmileyPanel();
                hideAudioRecordPanel();
                removeShortCutTips();
                hideGiftPanel();
                hideGamePanel();
                hideKeyboard();
                scrollToBottom(200L);
                requestRecordAudio();
                break;
            case R.id.audio_record_btn:
                hideImagePicker();
                hideSmileyPanel();
                hideGamePanel();
                removeShortCutTips();
                hideGiftPanel();
                if (audioRecordPanel != null && audioRecordPanel.isShown()) {
                    showKeyboardFromPanel();
                    pendingAction = 8;
                } else if (keyboardShown) {
                    hideKeyboard();
                    pendingAction = 3;
                } else {
                    showAudioRecordPanel();
                }
                break;
            case R.id.send_btn:
                sendText();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a voice call: the guide is dismissed, calls are refused with a tip while the user is
     * in a chat room, feed audio is asked to stop, and the invite starts at once with record
     * permission or after PermissionActivity returns request 8005 to onActivityResult.
     */
    private void requestRecordAudio() {
        if (linkMicGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(linkMicGuideView));
        }
        if (ChatRoomManager.getInstance().isInRoom()) {
            getBaseActivity().showTip(R.string.chatroom_quit_before_action);
        } else {
            ModActions.call(ModActionRequest.obtain().setProvider("FeedActionProvider")
                    .setAction("CheckStopAudioAction"));
            if (PermissionChecker.hasRecordAudioPermission(GlobalData.getAppContext())) {
                startPhoneInviting();
            } else {
                PermissionActivity.start(getActivity(), "android.permission.RECORD_AUDIO", 8005);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        // resultCode -1 is Activity.RESULT_OK; the preview screen gets the activity's hashCode as
        // key, which the ImagePreviewOkEvent handler later compares so only this screen sends the
        // photo.
        if (100 == requestCode) {
            if (resultCode == -1) {
                ImageChoosePreviewActivity.startWithPath(getActivity(), picturePath, String.valueOf(getActivity().hashCode()),
                        "takePhoto");
            } else if (takePictureUri != null) {
                // On cancel or failure the MediaStore row that takePicture inserted is deleted, so
                // no empty image entry is left behind; a failing delete is only logged.
                try {
                    getActivity().getContentResolver().delete(takePictureUri, null, null);
                } catch (Exception e) {
                    Logger.error("ComposeMessageFragment", "onActivityResult error:" + e.getMessage()
                            + " mTakePictureUri:" + takePictureUri);
                }
            }
            // Capture fields are cleared on every outcome so a later capture starts from scratch.
            pictureName = null;
            picturePath = null;
            takePictureUri = null;
        } else if (8003 == requestCode && -1 == resultCode) {//拍照权限
            // The permission screen answers in extra_permission_key: 0 takes the picture, 2 shows
            // the never-ask dialog, and the default -2, used when no data came back, matches
            // neither so nothing happens.
            int permissionResult = -2;
            if (data != null) {
                permissionResult = data.getIntExtra("extra_permission_key", -2);
            }
            if (!this.isDetached()) {
                if (permissionResult == 0) {
                    takePicture();
                } else if (permissionResult == 2) {
                    new MyAlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.friendly_hints))
                            .setTitle(getString(R.string.permission_neverask_alert_message, getString(R.string
                                    .app_name)))
                            .setNeutralButton(R.string
                                    .permission_neverask_alert_quit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(true)
                            .create().show();
                }
            }
        } else if (8005 == requestCode && -1 == resultCode) {//语音权限
            int permissionResult = -2;
            if (data != null) {
                permissionResult = data.getIntExtra("extra_permission_key", -2);
            }
            // 0 starts the call invite and 2 shows a toast; both are skipped once the fragment is
            // detached.
            if (permissionResult == 0 && !this.isDetached()) {
                startPhoneInviting();
            } else if (permissionResult == 2 && !this.isDetached()) {
                ToastUtils.showToast(R.string.link_mic_permission_tip);
            }
        }
    }

    /**
     * Only with an immersive status bar, the top spacer is shown and sized to screen width by
     * status bar height so the title bar starts below the status bar.
     */
    protected void initTopHead() {
        if (StatusBarUtils.isImmersive()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                    SystemUtils.getStatusBarHeight(activity));
            topHead.setLayoutParams(layoutParams);
        }
    }

    /**
     * Final so subclasses cannot skip it; it builds the call, gift and game managers before any
     * target exists and wires the title bar, input box, buttons and list touch handling.
     */
    protected final void initComponents() {
        initTopHead();
        linkMicController = new LinkMicManager();
        giftManager = new ChatGiftPresenter(this);
        gameChatManager = new ChatGameEventListener(this);
        titleBar.getLeftIcon().setImageResource(R.drawable.global_navi_back);
        // The back icon and the title bar's loading listener both leave through handleBackAction;
        // the loading view is passed along so a cancelled confirmation can cancel it.
        titleBar.getLeftIcon().setOnClickListener(v -> handleBackAction(null));
        // The title bar's title becomes the input box hint.
        titleBar.setTitleListener(title -> {
            inputPanel.getInputEdit().setHint(title);
        });
        titleBar.setLoadingListener(loading -> {
            handleBackAction(loading);
        });
        // A press on the input box hides the gif strip, raises the keyboard and queues the closing
        // of whichever panel is open, checked in the order image, smiley, audio, game, gift, or
        // just a scroll when none is open. Returning false lets the box still handle the touch, so
        // the cursor moves.
        inputPanel.getInputEdit().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (gifView != null) {
                    gifView.setVisibility(View.GONE);
                }
                showKeyboardFromPanel();
                scrollToBottom(200L);
                if (imagePickerView != null && imagePickerView.isShown()) {
                    pendingAction = 5;
                } else if (richMediaPanel != null && richMediaPanel.isShown()) {
                    pendingAction = 6;
                } else if (audioRecordPanel != null && audioRecordPanel.isShown()) {
                    pendingAction = 8;
                } else if (gamePanel != null && gamePanel.isShown()) {
                    pendingAction = 9;
                } else if (giftPanel != null && giftPanel.isShown()) {
                    pendingAction = 7;
                } else {
                    pendingAction = 10;
                }
                removeShortCutTips();
            }
            return false;
        });
        inputPanel.getInputEdit().setHint(R.string.compose_msg_input_hint);
        inputPanel.getInputEdit().addTextChangedListener(this);
        inputPanel.getPhotoAlbumButton().setOnClickListener(this);
        inputPanel.getSmileyButton().setOnClickListener(this);
        inputPanel.getSendButton().setOnClickListener(this);

        inputPanel.getGiftButton().setOnClickListener(this);
        inputPanel.getAudioRecordButton().setOnClickListener(this);
        inputPanel.getGameButton().setOnClickListener(this);

        inputPanel.getPhoneButton().setOnClickListener(this);

        // Touching the message list drops the keyboard and every panel; returning false keeps list
        // scrolling working.
        messageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetPanels(true);
                }
                return false;
            }
        });
        // The gif strip writes into the same input box.
        if (gifView != null) {
            gifView.setEditText(inputPanel.getInputEdit());
        }
    }

    @Override
    public void onUidMissing(long uid) {
        if (messageSender != null) {
            messageSender.loadProfile(uid, "req_key_chatroom");
        }
    }

    @Override
    public void onNameMissing(String linkInfo) {
        ModActions.call(ModActionRequest.obtain().setProvider("FeedActionProvider")
                .setAction("CheckStopAudioAction"));
        ChatRoomManager.getInstance().joinRoom(getContext(), linkInfo, "4");
    }

    /**
     * Without network it does nothing. The invite screen opens with the current member count, and
     * when nobody is in the call yet the manager's quit runs and the inviting sound starts at full
     * volume; dismissCallInvite, handleCallInviteDismiss and releaseResources stop it.
     */
    private void startPhoneInviting() {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }
        if (targetInfo != null && linkMicController != null) {
            showCallInvite(linkMicController.getMemberCount());
        }
        if (linkMicController != null && linkMicController.getMemberCount() == 0) {
            linkMicController.quit();
            SoundManager.getInstance().getPlayer().play("assets/sound/phone_inviting.mp3", true, 1.0f);
        }
    }

    /**
     * Used when setData3 receives the target that is already bound: only the feed card and
     * shortcut tips are refreshed, and messages are not queried again.
     */
    protected final void refreshTargetInfo(Bundle bundle) {
        if (targetInfo == null || messageView == null) {
            return;
        }
        refreshFeedsMsgView();
        initShortCutTips(bundle);
    }

    /**
     * Full bind for a new target. initMessageSender must come before initShortCutTipsLayout, which
     * loads a profile through messageSender, and before refreshFeedsMsgView, which may replace it;
     * handleTargetType then opens the input mode the target's status asks for.
     */
    protected final void bindTargetInfo(Bundle bundle) {
        if (targetInfo == null || messageView == null) {
            return;
        }
        // The medal layers are rebuilt in a post, after the current layout pass.
        postSafely(() -> refreshMedalLayout());
        titleBar.bindChatTarget(targetInfo, linkMicController);
        messageView.startQueryChatMessage(asyncProcessor, targetInfo);
        if (messageView != null) {
            messageView.onLoaderRefresh();
        }
        initMessageSender();
        initShortCutTipsLayout();
        refreshFeedsMsgView();
        handleTargetType();
        initShortCutTips(bundle);
        // The game list is loaded here only if the game panel already exists; otherwise
        // initGamePanel loads it when the panel is first inflated.
        if (gamePanel != null) {
            messageSender.loadGameList();
        }
        // For a blocked target, record permission is requested with request code 8011 if it is not
        // yet granted.
        if (targetInfo.isBlocked()) {
            if (!PermissionChecker.hasRecordAudioPermission(GlobalData.getAppContext())) {
                PermissionActivity.start(getActivity(), "android.permission.RECORD_AUDIO", 8011);
            }
        }
        sendGameInvite();
    }

    /**
     * For room type 12 the last message field carries a game id, and the target is put into a
     * match for that game with a one-element uid list.
     */
    private void sendGameInvite() {
        if (targetInfo != null && targetInfo.getRoomType() == 12) {
            String gameId = targetInfo.getLastMessage();
            if (!TextUtils.isEmpty(gameId) && gameChatManager != null) {
                List<Long> uids = new ArrayList<>(1);
                uids.add(targetInfo.getTargetId());
                gameChatManager.joinGameMatch(gameId, uids, 0L, targetInfo);
            }
        }
    }

    private void initMessageSender() {
        // Target type 2 uses the temporary chat room presenter, room type 8 uses the feed sender,
        // and everything else uses the default. The target's info load (onStop) runs before onStart.
        if (targetInfo.getTargetType() == 2) {
            messageSender = new TempChatRoomMessagePresenter(this);
        } else if (targetInfo.getRoomType() == 8) {
            messageSender = new ChatMessageSender(this);
        } else {
            messageSender = new ComposeMessagePresenter(this);
        }
        messageSender.onStop();
        if (messageSender != null) {
            messageSender.onStart();
        }
        // The call manager is started only when the user is not in a chat room.
        if (linkMicController != null && !ChatRoomManager.getInstance().isInRoom()) {
            linkMicController.start(targetInfo, false, this);
        }
        if (gameChatManager != null) {
            gameChatManager.register();
        }
        // Created once per bound target; the null check keeps a rebind from registering a second
        // presenter on EventBus.
        if (travelMessagePresenter == null) {
            travelMessagePresenter = new com.kwai.sogame.subbus.chat.presenter.TravelMessagePresenter(getBaseActivity());
            EventBusUtils.register(travelMessagePresenter);
        }
        if (giftManager != null) {
            // The room id is the target id for chat room targets and "" for everything else.
            final String roomId = TargetTypeEnum.isChatRoom(targetInfo.getTargetType())
                    ? String.valueOf(targetInfo.getTargetId()) : "";
            giftManager.sendGiftWithMessage(getTargetUid(), roomId);
        }
    }

    /**
     * Runs from onDestroyView and from clearTargetInfoAndSaveSomeData, so it can run twice; each
     * step checks for null, travelMessagePresenter and targetInfo are nulled, and setData3
     * registers this fragment on EventBus again.
     */
    protected void releaseResources() {
        EventBusUtils.unregister(this);
        if (travelMessagePresenter != null) {
            EventBusUtils.unregister(travelMessagePresenter);
            travelMessagePresenter = null;
        }
        if (messageView != null) {
            messageView.reset();
        }
        cancelPendingTasks(null);
        if (gifView != null) {
            gifView.release();
        }
        if (imagePickerView != null) {
            imagePickerView.refresh();
        }
        if (messageSender != null) {
            messageSender.onRefresh();
        }
        if (audioRecordPanel != null) {
            audioRecordPanel.hideRipple();
        }
        if (inputPanel != null) {
            inputPanel.clearAnimation();
        }
        if (gameChatManager != null) {
            gameChatManager.refreshGameList();
            gameChatManager.unregister();
        }
        // targetInfo is cleared near the end so the earlier steps still see the target; after
        // this, reportInputState and the getters fall back to their defaults.
        targetInfo = null;
        // Stops whatever sound is playing, such as the inviting ring.
        SoundManager.getInstance().getPlayer().stop();
    }

    /**
     * Callbacks queued on the background thread are removed before it is destroyed, and the field
     * is nulled so the next setData3 starts a fresh thread.
     */
    protected void releaseViews() {
        cancelPendingTasks(null);
        if (asyncProcessor != null && asyncProcessor.getHandler() != null) {
            asyncProcessor.getHandler().removeCallbacksAndMessages(null);
            asyncProcessor.destroy();
            asyncProcessor = null;
        }
        if (messageView != null) {
            messageView.release();
        }
        if (gifView != null) {
            gifView.resetAdapter();
        }
        if (gamePanel != null) {
            gamePanel.release();
        }
        if (richMediaPanel != null) {
            richMediaPanel.refreshGifPickers();
        }
        if (giftPanel != null) {
            giftPanel.onPause();
        }
        if (giftAnimationManager != null) {
            giftAnimationManager.clear();
        }
        // Posting the guide view in a UserGuideEvent is done here as on the phone button.
        if (linkMicGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(linkMicGuideView));
        }
    }

    /**
     * The send button follows inputNotEmpty, which only afterTextChanged changes.
     */
    protected void updateSendButton() {
        if (inputPanel != null) {
            if (inputNotEmpty) {
                inputPanel.getSendButton().setEnabled(true);
            } else {
                inputPanel.getSendButton().setEnabled(false);
            }
        }
    }

    /**
     * Hides the screen: the target is cleared and saved data handled first, then
     * HideComposeMessageFragmentEvent carries needSave to whoever removes or hides the fragment.
     */
    protected void setRefreshing(boolean needSave) {
        Logger.log("ComposeMessageFragment hideFragment() ");
        clearTargetInfoAndSaveSomeData();
        EventBusUtils.post(new HideComposeMessageFragmentEvent(this, needSave));
    }

    /**
     * Steps are ordered around targetInfo: exit and clear-unread events and the draft save need
     * the target and messageSender, so releaseResources, which nulls the target, comes last.
     */
    public void clearTargetInfoAndSaveSomeData() {
        Logger.log("ComposeMessageFragment clearTargetInfoAndSaveSomeData " + this);
        stopAudioPlaying();
        if (linkMicController != null) {
            linkMicController.release();
        }
        if (targetInfo != null) {
            EventBusUtils.post(new ExitChatEvent(targetInfo.getTargetId(), targetInfo
                    .getTargetType()));
            EventBusUtils.post(new ClearConversationUnreadCountEvent(targetInfo.getTargetId(), targetInfo
                    .getTargetType()));
        }
        // Saving the draft clears the input box, which runs afterTextChanged and reports state 1
        // while the target is still bound.
        saveDraftAndClear();
        resetInputState();
        if (messageView != null) {
            messageView.onLoaderRefresh();
        }
        if (linkMicGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(linkMicGuideView));
        }
        releaseResources();
    }

    protected void hideFragmentWithSave() {
        setRefreshing(true);
    }

    protected void hideFragmentWithoutSave() {
        setRefreshing(false);
    }

    protected void resetInputState() {
        resetPanels(true);
    }

    /**
     * fromBottom decides only whether the keyboard goes down; every panel and the gif strip are
     * always closed. handleTargetType passes false so an incoming keyboard is left alone.
     */
    protected void resetPanels(boolean fromBottom) {
        if (fromBottom) {
            hideKeyboard();
        }
        hideImagePicker();
        hideSmileyPanel();
        hideAudioRecordPanel();
        hideGamePanel();
        hideGiftPanel();
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the feed provider whether it is playing audio; only when it is not, all active players
     * are stopped on a short-task pool thread. A missing or failed answer counts as not playing.
     */
    protected void stopAudioPlaying() {
        ModActionResult result = ModActions.call(ModActionRequest.obtain().setProvider("FeedActionProvider")
                .setAction("IsPlayingAudioAction"));
        boolean isAudioPalying = false;
        if (result != null && result.isSuccess()) {
            isAudioPalying = (Boolean) result.getData();
        }
        if (!isAudioPalying) {
            if (PlayerUtils.isAnyPlayerActive()) {
                ThreadPools.executeShort(() -> PlayerUtils.stopAllPlayers());
            }
        }
    }

    /**
     * 从RichmediaPannel切换到keyboard时调用
     */
    protected final void showKeyboardFromPanel() {
        // The flag is set before the keyboard actually appears, so taps made meanwhile already
        // treat the keyboard as up; the queued action then runs in onHeightChanged.
        keyboardShown = true;
        inputPanel.getInputEdit().requestFocus();
        Context context = GlobalData.getAppContext();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // toggleSoftInput with SHOW_FORCED opens the keyboard even though the focus did not
            // come from a user tap.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        updateSendButton();
    }

    /**
     * 隐藏键盘，不隐藏RichMediaInputPanelView
     */
    protected final void hideKeyboard() {
        // Does nothing to the keyboard when the activity is gone, finishing or the input bar is
        // missing, but the send button is updated in every case.
        if (getActivity() != null && !getActivity().isFinishing() && inputPanel != null) {
            Context context = GlobalData.getAppContext();
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(inputPanel.getInputEdit().getWindowToken(), 0);
            }
            keyboardShown = false;
            inputPanel.getInputEdit().clearFocus();
        }
        updateSendButton();
    }

    /**
     * The current input text is handed to messageSender.onMessageReceived and the box is then
     * cleared; without a presenter the text is only cleared.
     */
    protected void saveDraftAndClear() {
        if (inputPanel != null) {
            String draft = inputPanel.getInputEdit().getText().toString();
            if (messageSender != null) {
                messageSender.onMessageReceived(draft);
            }
            inputPanel.getInputEdit().setText("");
        }
    }

    /**
     * Empty input sends nothing. Smiley images in the text are turned back into their text form by
     * SmileyParser.toGlobalText, the result goes to messageSender.onMessageDeleted, and the box is
     * cleared.
     */
    protected void sendText() {
        String text = inputPanel.getInputEdit().getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String content = SmileyParser.toGlobalText(text).toString();
        if (messageSender != null) {
            messageSender.onMessageDeleted(content);
        }
        inputPanel.getInputEdit().setText("");

        // Scrolls right away only when the keyboard is down and the smiley panel has been inflated
        // and is GONE; with the panel never inflated there is no scroll here.
        if (!keyboardShown && richMediaPanel != null && richMediaPanel.getVisibility() == View.GONE) {
            scrollToBottom(0L);
        }
    }

    /**
     * delay is in milliseconds; messageView must already be looked up.
     */
    protected void scrollToBottom(long delay) {
        messageView.scrollToBottomDelayed(delay);
    }

    /**
     * Inflates the image picker from its stub the first time. After inflation the stub leaves the
     * layout, which is why it is only looked up while the field is null.
     */
    protected void showImagePicker2() {
        if (imagePickerView == null) {
            ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.image_chooser_viewstub);
            if (stub != null) {
                imagePickerView = (ComposeImagePickerView) stub.inflate();
                // The list scrolls to the end whenever the picker becomes visible, so the newest
                // message stays above it.
                imagePickerView.setVisibilityListener(new OnIndexChangedListener() {
                    @Override
                    public void onIndexChanged(int visibility) {
                        if (visibility == View.VISIBLE) {
                            scrollToBottom(0L);
                        }
                    }
                });
                imagePickerView.setClickListener(new ComposeImagePickerView.OnCameraClickListener() {
                    @Override
                    public void onCameraClick() {
                        // The camera tile takes a picture straight away with camera permission, or
                        // asks for it with request 8003, which onActivityResult answers.
                        if (PermissionChecker.hasCameraPermission(GlobalData.getAppContext())) {
                            takePicture();
                        } else {
                            PermissionActivity.start(getActivity(), "android.permission.CAMERA", 8003);
                        }
                    }
                });
            }
        }
    }

    protected void showImagePicker() {
        showImagePicker2();
        // The picker opens at the last known keyboard height, so switching between keyboard and
        // picker keeps the input bar in place.
        imagePickerView.show(KeyboardHeightHelper.getKeyboardHeight());
        inputPanel.getPhotoAlbumButton().setImageResource(R.drawable.mes_input_pic_press);
    }

    /**
     * Returns true only if the picker was open and has been closed, which handleBackPress uses to
     * consume one back press.
     */
    protected boolean hideImagePicker() {
        if (imagePickerView != null && imagePickerView.isShown()) {
            imagePickerView.hide();
            inputPanel.getPhotoAlbumButton().setImageResource(R.drawable.mes_input_pic);
            return true;
        }
        return false;
    }

    protected void initRichMediaPanel() {
        if (richMediaPanel == null) {
            ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.rich_text_viewpager_viewstub);
            if (stub != null) {
                richMediaPanel = (RichMediaInputPanel) stub.inflate();
                richMediaPanel.setPanelVisibilityListener(new OnIndexChangedListener() {
                    @Override
                    public void onIndexChanged(int visibility) {
                        if (visibility == View.VISIBLE) {
                            scrollToBottom(0L);
                        }
                    }
                });
                // The smiley panel writes into the same input box.
                richMediaPanel.setEditText(inputPanel.getInputEdit());
            }
        }
    }

    protected void showSmileyPanel() {
        initRichMediaPanel();
        richMediaPanel.showPanel(KeyboardHeightHelper.getKeyboardHeight());
        inputPanel.getSmileyButton().setImageResource(R.drawable.mes_input_emoji_press);
        // Focus goes to the input box so chosen smileys land there while the keyboard stays down.
        inputPanel.getInputEdit().requestFocus();
    }

    protected boolean hideSmileyPanel() {
        if (richMediaPanel != null && richMediaPanel.isShown()) {
            richMediaPanel.hidePanel();
            inputPanel.getSmileyButton().setImageResource(R.drawable.mes_input_emoji);
            return true;
        }
        return false;
    }

    private void initAudioRecordPanel() {
        if (audioRecordPanel == null) {
            ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.record_viewstub);
            if (stub != null) {
                audioRecordPanel = (AudioRecordPanel) stub.inflate();
                audioRecordPanel.setListeners(visibility -> {
                            if (visibility == View.VISIBLE) {
                                scrollToBottom(0L);
                            }
                        },
                        new AudioRecordPanel.RecordListener() {
                            // A finished recording's file path and duration go to
                            // messageSender.onProgressUpdate; cancel, tick and start need nothing
                            // here.
                            @Override
                            public void onRecordComplete(String filePath, int duration) {
                                if (messageSender != null) {
                                    messageSender.onProgressUpdate(filePath, duration);
                                }
                            }

                            @Override
                            public void onRecordCancel() {
                            }

                            @Override
                            public void onRecordTime(int duration) {
                            }

                            @Override
                            public void onRecordStart() {
                            }
                        });
            }
        }
    }

    /**
     * The recorder opens only with a bound target, while its button shows the pressed icon either
     * way; missing record permission is requested with request 8002, and input state 4 is
     * reported.
     */
    private void showAudioRecordPanel() {
        initAudioRecordPanel();
        if (targetInfo != null) {
            audioRecordPanel.show(KeyboardHeightHelper.getKeyboardHeight(), targetInfo.getTargetId(),
                    targetInfo.getTargetType());
        }
        inputPanel.getAudioRecordButton().setImageResource(R.drawable.mes_input_voice_press);
        if (!PermissionChecker.hasRecordAudioPermission(GlobalData.getAppContext())) {
            PermissionActivity.start(getActivity(), "android.permission.RECORD_AUDIO", 8002);
        }
        reportInputState(4);
    }

    private boolean hideAudioRecordPanel() {
        // State 1 is reported on each call, before checking whether the recorder was open, so
        // every button that closes other panels reports it too.
        reportInputState(1);
        if (audioRecordPanel != null && audioRecordPanel.isShown()) {
            audioRecordPanel.hide();
            inputPanel.getAudioRecordButton().setImageResource(R.drawable.mes_input_voice);
            return true;
        }
        return false;
    }

    /**
     * Removes any medal layers left in the main container, found by tag, and adds freshly inflated
     * ones while a target is bound; the list layer is anchored on the animation layer's tag.
     * Nothing happens without an activity.
     */
    private void refreshMedalLayout() {
        if (getActivity() != null) {
            ComposeFrameLayout root = (ComposeFrameLayout) getActivity().findViewById(R.id.main_container);
            View medalAnimLayout = root.findViewWithTag(ComposeMedalAnimLayout.class.getSimpleName());
            if (medalAnimLayout != null) {
                root.removeView(medalAnimLayout);
            }
            View medalListLayout = root.findViewWithTag(ComposeMedalListLayout.class.getSimpleName());
            if (medalListLayout != null) {
                root.removeView(medalListLayout);
            }
            if (targetInfo != null) {
                this.medalAnimLayout = (ComposeMedalAnimLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_compose_medal_anim, root, false);
                this.medalAnimLayout.setTag(ComposeMedalAnimLayout.class.getSimpleName());
                root.addViewByTag(this.medalAnimLayout, ComposeMessageFragment.class.getSimpleName());

                this.medalListLayout = (ComposeMedalListLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_compose_medal_list, root, false);
                this.medalListLayout.setTag(ComposeMedalListLayout.class.getSimpleName());
                root.addViewByTag(this.medalListLayout, ComposeMedalAnimLayout.class.getSimpleName());
            }
        }
    }

    /**
     * For a friend or the user the add-friend bar is hidden. Otherwise it is inflated once and
     * bound, and when no game rounds are needed before adding a friend, the target's profile is
     * loaded under "req_key_friend" for onProfileLoaded.
     */
    protected void initShortCutTipsLayout() {
        if (RelationUtils.isFriendOrSelf(getTargetUid())) {
            if (friendAddView != null) {
                friendAddView.setVisibility(View.GONE);
            }
            return;
        }
        if (friendAddView == null) {
            ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.addfriend_viewstub);
            if (stub != null) {
                friendAddView = (ComposeFriendAddView) stub.inflate();
            }
        }
        friendAddView.bind(targetInfo, this);
        if (GlobalConfig.getAddFriendNeedPlayGameRound() == 0 && messageSender != null) {
            messageSender.loadProfile(getTargetUid(), "req_key_friend");
        }
    }

    /**
     * Only for room type 8 with a feed item: the feed card shows when bind succeeds, and then
     * messageSender is turned into a ChatMessageSender carrying that feed item, replacing whatever
     * presenter initMessageSender picked.
     */
    private void refreshFeedsMsgView() {
        if (targetInfo.getRoomType() == 8 &&
                targetInfo.getFeedItem() != null) {
            if (feedsMsgView == null) {
                ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.feeds_msg_viewstub);
                if (stub != null) {
                    feedsMsgView = (FeedsMsgView) stub.inflate();
                }
            }
            if (!feedsMsgView.bind(targetInfo)) {
                feedsMsgView.setVisibility(View.GONE);
            } else {
                feedsMsgView.setVisibility(View.VISIBLE);
                if (messageSender == null || !(messageSender instanceof ChatMessageSender)) {
                    messageSender = new ChatMessageSender(this);
                }
                ((ChatMessageSender) messageSender).setFeedItem(targetInfo.getFeedItem());
            }
        }
    }

    /**
     * For room types 1 and 2 with a bundle, an existing tips view gets the bundle's target and
     * game start info and the method returns; otherwise a new hidden tips view is built. Room type
     * 5 removes the tips.
     */
    protected void initShortCutTips(Bundle bundle) {
        if (bundle != null && (targetInfo.getRoomType() == 1 || targetInfo.getRoomType() == 2)) {
            LinearLayout parent = (LinearLayout) findRootView(R.id.linearlayout_above_smiley_picker);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ChatTargetInfo cti = (ChatTargetInfo) bundle.getParcelable("EXTRA_TARGET_INFO");
            GameResultStartInfo startInfo = (GameResultStartInfo) bundle.getParcelable("EXTRA_GAME_START_INFO");
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) != null && parent.getChildAt(i) instanceof ShortCutTipsMsgView) {
                    ((ShortCutTipsMsgView) parent.getChildAt(i)).setData(cti, startInfo);
                    return;
                }
            }

            // Tapping a tip sends its greeting through messageSender.onMessageDeleted and reports
            // it, then the tips view is removed either way.
            ShortCutTipsMsgView.ShortCutTipsItemListener itemListener = item -> {
                if (item != null && !TextUtils.isEmpty(item.getGreeting()) &&
                        messageSender != null) {
                    messageSender.onMessageDeleted(item.getGreeting());
                    ChatStatisticsUtils.reportShortMessage(item, cti, startInfo);
                }
                removeShortCutTips();
            };
            ShortCutTipsMsgView.ShortCutTipsStateListener tipsStateListener = isShow -> {
                messageView.scrollToBottomSafely();
            };

            ShortCutTipsMsgView shortCutTipsMsgView = new ShortCutTipsMsgView(parent.getContext());
            shortCutTipsMsgView.setListeners(itemListener, tipsStateListener);
            shortCutTipsMsgView.setData(cti, startInfo);
            // Inserting at childCount - 1 puts the tips just before the last child; with 3
            // children it goes in at index 2 and the former third child becomes fourth.
            parent.addView(shortCutTipsMsgView, parent.getChildCount() - 1, params);
            shortCutTipsMsgView.setVisibility(View.GONE);
        } else if (targetInfo.getRoomType() == 5) {
            removeShortCutTips();
        }
    }

    /**
     * Refreshes and removes the first tips view found; initShortCutTips keeps the count at one, so
     * returning after one removal is enough.
     */
    public void removeShortCutTips() {
        LinearLayout parent = (LinearLayout) findRootView(R.id.linearlayout_above_smiley_picker);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) != null && parent.getChildAt(i) instanceof ShortCutTipsMsgView) {
                ((ShortCutTipsMsgView) parent.getChildAt(i)).refresh();
                parent.removeView(parent.getChildAt(i));
                return;
            }
        }
    }

    /**
     * Opens the input mode named by the target's status after closing any open panel: 1 keyboard,
     * 2 recorder, 3 image picker, 4 smiley, 5 games, 6 gifts, anything else nothing.
     */
    protected void handleTargetType() {
        if (targetInfo != null) {
            resetPanels(false);
            switch (targetInfo.getStatus()) {
                case 1:
                    // The keyboard is requested 200 ms later, after the screen has been laid out.
                    postDelayedSafely(new Runnable() {
                         @Override
                         public void run() {
                             inputPanel.getInputEdit().requestFocus();
                             Context context = GlobalData.getAppContext();
                             InputMethodManager inputManager = (InputMethodManager) context.getSystemService
                                     (Context.INPUT_METHOD_SERVICE);
                             if (inputManager != null) {
                                 inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                             }
                         }
                     }, 200L
                    );
                    break;
                case 2:
                    showAudioRecordPanel();
                    break;
                case 3:
                    showImagePicker();
                    break;
                case 4:
                    showSmileyPanel();
                    break;
                case 5:
                    showGamePanel();
                    break;
                case 6:
                    showGiftPanel();
                    break;
                default:
                    break;
            }
        }
    }

    protected void initGamePanel() {
        if (gamePanel == null) {
            ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.game_viewstub);
            // Height fits two rows of games: (itemWidth + 40.5 dp) × 2 + 15.5 dp. With itemWidth
            // 200 px at density 2 that is (200 + 81) × 2 + 31 = 593 px.
            int height = (GameAdapter.itemWidth + DisplayUtils.dp2px(GlobalData.getAppContext(), 40.5f)) * 2 +
                    DisplayUtils.dp2px(GlobalData.getAppContext(), 15.5f);
            // The height is set on the stub before inflating, because an inflated ViewStub hands
            // its layout params to the view it becomes.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stub.getLayoutParams();
            lp.height = height;
            stub.setLayoutParams(lp);
            gamePanel = (GameListPannel) stub.inflate();
            // The game list is requested right away if a presenter exists; the answer arrives in
            // onGameListLoaded.
            if (messageSender != null) {
                messageSender.loadGameList();
            }
            // A picked game is invited; state 3 is reported from here as well as from showGamePanel.
            GameSelectListener gameAction = new ComposeGameActionListener(this);
            gamePanel.setAdapterCallback(gameId -> {
                gameAction.onGameSelected(gameId);
                reportInputState(3);
            });
        }
    }

    /**
     * Sends an ALL_GAME_INVITE statistics event with the game id, from 0 and the target id.
     */
    void reportGameInvite(String gameId, long targetId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        params.put("from", String.valueOf(0));
        params.put("targetid", String.valueOf(targetId));
        Statistics.onEvent("ALL_GAME_INVITE", params);
    }

    /**
     * Sends a GIFT_ENTRY_CLICK statistics event for this chat, with fixed from, position and chat
     * room values.
     */
    private void reportGiftEntryClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "2");
        params.put("receiver_id", String.valueOf(getTargetUid()));
        params.put("position", "0");
        params.put("chatroom_id", "0");
        Statistics.onEvent("GIFT_ENTRY_CLICK", params);
    }

    private void showGamePanel() {
        initGamePanel();
        gamePanel.show();
        // Opening the game panel reports input state 3.
        reportInputState(3);
    }

    private boolean hideGamePanel() {
        // Like the recorder, state 1 is reported whether or not the game panel was open.
        reportInputState(1);
        if (gamePanel != null && gamePanel.isShown()) {
            gamePanel.hide();
            return true;
        }
        return false;
    }

    /**
     * Without a target nothing is sent. The manager gets the effective target id, the state, the
     * target type and the raw target id as a string; this class uses 1 for empty input or closed
     * panels, 2 for text in the box, 3 for games and 4 for the recorder.
     */
    final void reportInputState(int state) {
        if (targetInfo == null) {
            return;
        }
        ChatInputStatusManager.getInstance().updateInputStatus(targetInfo.getEffectiveTargetId(), state,
                targetInfo.getTargetType(), String.valueOf(targetInfo.getTargetId()));
    }

    private void initGiftPanel() {
        if (giftPanel == null) {
            ViewStub stub = (ViewStub) sizeChangedLayout.findViewById(R.id.gift_viewstub);
            if (stub != null) {
                giftPanel = (ChatGiftPanel) stub.inflate();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) giftPanel.getLayoutParams();
                // The gift panel is fixed at 216 dp, not the keyboard height used by the other
                // panels.
                lp.height = DisplayUtils.dp2px(GlobalData.getAppContext(), 216.0f);
                giftPanel.setLayoutParams(lp);
                giftPanel.setVisibilityListener(new OnIndexChangedListener() {
                    @Override
                    public void onIndexChanged(int visibility) {
                        if (visibility == View.VISIBLE) {
                            scrollToBottom(0L);
                        }
                    }
                });
                // Offline taps only show a tip. With no balance of the gift and prepay
                // confirmation on, a payment dialog opens instead of sending; otherwise the gift
                // is sent to the target and reported.
                giftPanel.setGiftListener((giftItem, view) -> {
                    if (NetworkUtils.isConnected(GlobalData.getAppContext())) {
                        if (giftItem != null) {
                            if (GiftManager.getInstance().getGiftBalance(giftItem.id) <= 0
                                    && PaymentManager.getInstance().isPrepayConfirm()) {
                                if (paymentDialog == null) {
                                    paymentDialog = new PaymentConfirmDialog.Builder(getBaseActivity())
                                            .setAmount(giftItem.coin)
                                            .setListener(new ComposePayTipListener(this, giftItem))
                                            .build();
                                    paymentDialog.show();
                                }
                            } else {
                                if (giftManager != null) {
                                    giftManager.sendGift(giftItem, getTargetUid());
                                    reportSendGift(giftItem.id);
                                }
                            }
                        }
                    } else {
                        getBaseActivity().showTip(R.string.offline_notification_content_link_disconnect);
                    }
                });
                // The gift list is loaded when the panel is first built and comes back in
                // onGiftListLoaded.
                if (giftManager == null) {
                    giftManager = new ChatGiftPresenter(this);
                }
                giftManager.loadGifts();
            }
        }
    }

    /**
     * Sends a SEND_GIFT_CLICK statistics event with the gift id and the target uid.
     */
    void reportSendGift(String giftId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "2");
        params.put("gift_id", giftId); //礼物id
        params.put("receiver_id", String.valueOf(getTargetUid()));
        params.put("chatroom_id", "0");
        Statistics.onEvent("SEND_GIFT_CLICK", params);
    }

    /**
     * If the stub could not be inflated the panel stays null and neither the icon nor statistics
     * change.
     */
    private void showGiftPanel() {
        initGiftPanel();
        if (giftPanel != null) {
            giftPanel.onResume();
            inputPanel.getGiftButton().setImageResource(R.drawable.mes_input_gift_press);
            reportGiftEntryClick();
        }
    }

    private boolean hideGiftPanel() {
        if (giftPanel != null && giftPanel.isShown()) {
            giftPanel.hide();
            inputPanel.getGiftButton().setImageResource(R.drawable.mes_input_gift);
            return true;
        }
        return false;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    /**
     * Public entry that binds a target from a bundle. It throws IllegalArgumentException when the
     * bundle or its EXTRA_TARGET_INFO is missing or the target id is 0 or less; then it registers
     * on EventBus, binds or refreshes, sets the phone button mode and posts enter-chat and
     * clear-unread events.
     */
    public void setData3(Bundle bundle) {
        int traceId = Logger.beginTrace("ComposeMessageFragment setData()");
        // A new background thread is made only when none exists or the old one has ended, as after
        // releaseViews.
        if (asyncProcessor == null || !asyncProcessor.isAlive()) {
            asyncProcessor = new ComposeAsyncProcessor();
        }
        if (bundle == null || bundle.getParcelable("EXTRA_TARGET_INFO") == null) {
            throw new IllegalArgumentException("setData bundle 不能为空");
        }
        ChatTargetInfo target = (ChatTargetInfo) bundle.getParcelable("EXTRA_TARGET_INFO");
        if (target == null || target.getTargetId() <= 0L) {
            throw new IllegalArgumentException("target 必须大于0");
        }
        sourceFrom = target.getRoomType();
        EventBusUtils.register(this);
        // A different id or type means a full bind; the same one copies room type, enabled flag,
        // feed item, status and last message in place. For example, reopening target 42 of type 1
        // with a new status only refreshes, while type 2 with id 42 rebinds.
        if (targetInfo == null || targetInfo.getTargetId() != target.getTargetId() || targetInfo.getTargetType() !=
                target.getTargetType()) {
            targetInfo = target;
            bindTargetInfo(bundle);
        } else {
            targetInfo.setRoomType(target.getRoomType());
            targetInfo.setEnabled(target.isEnabled());
            targetInfo.setFeedItem(target.getFeedItem());
            targetInfo.setStatus(target.getStatus());
            targetInfo.setLastMessage(target.getLastMessage());
            refreshTargetInfo(bundle);
        }
        // Room type 13 with more than one member in the call opens the invite screen in status 2
        // and sets mode 2; otherwise the mode follows the manager's member count.
        if (target.getRoomType() == 13
                && MicInviteManager.getInstance().getMemberCount(target.getEffectiveTargetId()) > 1) {
            postSafely(() -> showCallInvite(2));
            setMode(2);
            ModActions.call(ModActionRequest.obtain().setProvider("FeedActionProvider")
                    .setAction("CheckStopAudioAction"));
        } else if (linkMicController != null) {
            setMode(linkMicController.getMemberCount());
        }
        EventBusUtils.post(new EnterChatEvent(targetInfo.getTargetId(), targetInfo.getTargetType()));
        EventBusUtils.post(new ClearConversationUnreadCountEvent(targetInfo.getTargetId(), targetInfo.getTargetType()));
        Logger.endTrace(Integer.valueOf(traceId));
    }

    /**
     * At most one invite screen exists at a time; chat room targets pass 1 and other targets 0,
     * and its dismiss callback routes to handleCallInviteDismiss.
     */
    private void showCallInvite(int status) {
        if (callInviteFragment != null) {
            return;
        }
        callInviteFragment = CallInviteFragment.newInstance(getBaseActivity(), R.id.main_container,
                targetInfo.getEffectiveTargetId(),
                TargetTypeEnum.isChatRoom(targetInfo.getTargetType()) ? 1L : 0L,
                status, removeSound -> handleCallInviteDismiss(removeSound));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event != null && event.getChangedIdMap() != null) {
            if (event.getChangedIdMap().get(0) != null) {
                List<Long> idList = event.getChangedIdMap().get(0);
                if (idList != null && idList.size() > 0 && idList.contains(getTargetUid())) {
                    hideFragmentWithSave();
                }
            } else if (event.getChangedIdMap().get(1) != null) {
                List<Long> idList = event.getChangedIdMap().get(1);
                if (idList != null && idList.size() > 0 && idList.contains(getTargetUid())) {
                    refreshMedalLayout();
                    if (messageSender != null) {
                        messageSender.onStop();
                    }
                    if (friendAddView != null && targetInfo != null) {
                        friendAddView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationCacheChangedEvent event) {
        if (event == null || targetInfo == null || event.conversationList == null) {
            return;
        }
        for (ChatConversation conversation : event.conversationList) {
            if (conversation.getTarget() == targetInfo.getTargetId()) {
                if (event.eventType == 2 || event.eventType == 5) {
                    String subtitle = "";
                    ProfileCore profile = conversation.getProfile();
                    if (profile != null) {
                        subtitle = profile.getIcon();
                    }
                    if (!TextUtils.isEmpty(subtitle) && !subtitle.equals(targetInfo.getSubtitle())) {
                        messageView.updateIcon(subtitle);
                        targetInfo.setSubtitle(subtitle);
                    }
                    boolean needRefreshTitle = false;
                    String title = "";
                    if (profile != null) {
                        title = profile.getNickname();
                    }
                    if (!TextUtils.isEmpty(title) && !title.equals(targetInfo.getTitle())) {
                        targetInfo.setTitle(title);
                        needRefreshTitle = true;
                    }
                    if (conversation.getOnlineStatus() != null
                            && !conversation.getOnlineStatus().equals(targetInfo.getOnlineStatus())) {
                        targetInfo.setOnlineStatus(conversation.getOnlineStatus());
                        needRefreshTitle = true;
                    }
                    if (needRefreshTitle) {
                        titleBar.bindChatTarget(targetInfo, linkMicController);
                    }
                } else if (event.eventType == 3) {
                    hideFragmentWithSave();
                }
                break;
            }
        }
    }

    //图片预览后返回点击发送
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event != null) {
            Logger.log("ComposeMessageFragment onEvent ImagePreviewOkEvent key=" + event.uniqueKey + ", filePath="
                    + event.filePath);
            if (String.valueOf(getActivity().hashCode()).equals(event.uniqueKey) && !TextUtils.isEmpty(event.filePath)) {

                BitmapFactory.Options options = ImageUtils.getImageOptions(event.filePath);
                ArrayList<Attachment> attachmentList = new ArrayList<>(1);
                Attachment attachment = new Attachment();
                attachment.width = options.outWidth;
                attachment.height = options.outHeight;
                attachment.filePath = event.filePath;
                attachment.fileSize = new File(event.filePath).length();
                attachment.mimeType = MimeTypes.getMimeType(attachment.filePath);
                attachmentList.add(attachment);

                if (messageSender != null) {
                    messageSender.onAttachmentsLoaded(attachmentList, "takePhoto".equals(event.from));
                }
            }
        }
    }

    //图片选择返回点击发送
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ImageChooseOkEvent event) {
        if (event != null) {
            Logger.log("ComposeMessageFragment onEvent ImageChooseOkEvent key=" + event.uniqueKey);
            if (String.valueOf(getActivity().hashCode()).equals(event.uniqueKey)
                    && event.choosedList != null && !event.choosedList.isEmpty()) {

                ArrayList<Attachment> attachmentList = new ArrayList<>(event.choosedList.size());
                for (int i = 0; i < event.choosedList.size(); i++) {
                    LocalMediaItem item = event.choosedList.get(i);
                    Attachment attachment = new Attachment();
                    attachment.width = item.width;
                    attachment.height = item.height;
                    attachment.filePath = item.path;
                    attachment.fileSize = item.size;
                    attachment.mimeType = MimeTypes.getMimeType(attachment.filePath);
                    attachmentList.add(attachment);
                }
                if (messageSender != null) {
                    messageSender.onAttachmentsLoaded(attachmentList, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RemarkChangeEvent event) {
        if (event != null && targetInfo != null && event.getUserId() == getTargetUid()) {
            if (TextUtils.isEmpty(event.getRemark())) {
                SimpleProfile profile = RelationUtils.getUserProfile(getTargetUid(), true, false);
                if (profile != null) {
                    targetInfo.setTitle(profile.getNickname());
                }
            } else {
                targetInfo.setTitle(event.getRemark());
            }
            postSafely(() -> {
                if (targetInfo != null && titleBar != null) {
                    titleBar.bindChatTarget(targetInfo, linkMicController);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        if (event != null) {
            if (event.getType() == 1 && TargetTypeEnum.isChatRoom(getTargetType())) {
                List<Long> uidList = event.getChangedIdList();
                if (uidList != null) {
                    for (Long uid : uidList) {
                        if (uid.equals(getTargetUid())) {
                            hideFragmentWithSave();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideComponetEvent event) {
        resetPanels(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongValueHolder h) {
        if (h != null && h.value == getTargetUid() && friendAddView != null) {
            friendAddView.applyAbTest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder holder) {
        if (holder != null && holder.getMap() != null && friendAddView != null) {
            if (holder.getMap().get(1) != null) {
                List<Long> uidList = holder.getMap().get(1);
                if (uidList != null && uidList.size() > 0 && uidList.contains(getTargetUid())) {
                    friendAddView.refreshView();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.token)) {
            getBaseActivity().removeFragment(event.token);
        }
    }

    /**
     * Names the photo from the current time in yyyyMMddHHmmss form plus .jpg, inserts a MediaStore
     * row pointing at that path, and starts a capture for request 100 with the row's Uri as
     * EXTRA_OUTPUT. Any failure is only logged.
     */
    private void takePicture() {
        Logger.log("ComposeMessageFragment TakePictureEvent");
        try {
            File dir = AppUtils.getImageDir();
            pictureName = DateFormat.format("yyyyMMddHHmmss",
                    System.currentTimeMillis())
                    .toString()
                    + ".jpg";
            picturePath = FileUtils.getFilePath(dir, pictureName);
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.DATA, picturePath);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_MODIFIED is in seconds: 1500 ms gives floor(1.5) = 1.0.
            values.put(MediaStore.Images.Media.DATE_MODIFIED,
                    Double.valueOf(Math.floor(System.currentTimeMillis() / 1000.0)));
            takePictureUri = getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Logger.warn("ComposeMessageFragment", "takePicture mTakePictureUri" + takePictureUri);

            // On the main activity on ROMs that RomUtils flags, capture goes through
            // TakePictureTransparentActivity instead of the system capture intent.
            if (getActivity() instanceof SogameMainActivity && RomUtils.isSpecialRom()) {
                Intent takePhotoIntent = new Intent(getActivity(), TakePictureTransparentActivity.class);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
                getActivity().startActivityForResult(takePhotoIntent, 100);
            } else {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
                getActivity().startActivityForResult(intent, 100);
            }
        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GifChooseOkEvent event) {
        if (event != null && event.getEventUniqueKey() == getContext().hashCode()) {
            Logger.log("ComposeMessageFragment GifChooseOkEvent");
            if (event.getGifEmojiInfo() != null) {
                Attachment attachment = new Attachment();
                attachment.width = event.getGifEmojiInfo().getGifWidth();
                attachment.height = event.getGifEmojiInfo().getGifHeight();
                attachment.url = event.getGifEmojiInfo().getWebpUrl();
                attachment.thumbnailUrl = event.getGifEmojiInfo().getThumbUrl();
                attachment.mimeType = "image/gif";

                if (messageSender != null) {
                    messageSender.onAttachmentAdded(attachment);
                }

                ChatStatisticsUtils.reportSendGifEmoji(getSessionId(), event.getSource());
            }
            if (gifView != null) {
                gifView.setVisibility(View.GONE);
            }
            inputPanel.getInputEdit().setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnlineStatusEvent event) {
        if (event != null && event.statuses != null && !event.statuses.isEmpty() && targetInfo != null) {
            for (OnlineStatus status : event.statuses) {
                if (status.getUid() == getTargetUid()) {
                    targetInfo.setOnlineStatus(status);
                    postSafely(() -> {
                        if (targetInfo != null && titleBar != null) {
                            titleBar.bindChatTarget(targetInfo, linkMicController);
                        }
                    });
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendDataHolder holder) {
        if (holder.getFriendData() != null) {
            Logger.debug("ComposeMsgFrag", "recv MedalUpdate event");
            handleMedalData(holder.getFriendData());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GiftChatPushData event) {
        if (event != null) {
            if (event.receiverUid != AccountManager.getInstance().getUserId()) {
                Logger.warn("ComposeMsgFrag", "GiftChatPushEvent event ignored, receiver is not myself");
                return;
            }
            if (event.giverUid != getTargetUid()) {
                Logger.warn("ComposeMsgFrag", "GiftChatPushEvent event ignored, giver is not target");
                return;
            }
            if (targetInfo != null && TargetTypeEnum.isChatRoom(targetInfo.getTargetType())
                    && !TextUtils.equals(event.chatRoomId, String.valueOf(targetInfo.getTargetId()))) {
                Logger.warn("ComposeMsgFrag", "GiftChatPushEvent event ignored, is chatroom but not current");
                return;
            }
            List<String> giftIds = new ArrayList<>();
            giftIds.add(event.giftId);
            Map<String, GiftInfo> giftMap = GiftManager.getInstance().queryGifts(giftIds, true);
            if (giftMap != null && giftMap.get(event.giftId) != null) {
                GiftInfo gift = giftMap.get(event.giftId);
                postSafely(() -> {
                    if (giftAnimationManager != null) {
                        giftAnimationManager.enqueue(gift);
                    }
                });
            }
            if (giftManager == null) {
                giftManager = new ChatGiftPresenter(this);
            }
            giftManager.sendGiftWithParams(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicStatusEvent event) {
        if (linkMicController != null) {
            Logger.debug("composeMsgFrag", "LinkMic target reset to talk");
            targetInfo.setRemark("");
            linkMicController.start(targetInfo, true, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItemChatEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.feedId) && event.type == FeedItemChatEvent.TYPE_CLEAR) {
            targetInfo.setFeedItem((FeedItem) null);
            if (feedsMsgView != null && feedsMsgView.getFeedItem() != null
                    && event.feedId.equals(feedsMsgView.getFeedItem().feedId)) {
                feedsMsgView.clear();
                feedsMsgView.setVisibility(View.GONE);
            }
            if (messageSender instanceof ChatMessageSender) {
                ((ChatMessageSender) messageSender).clearFeedItem();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameNoticeEvent event) {
        showGamePanel();
        scrollToBottom(200L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatTitleUpdateEvent event) {
        if (titleBar != null && targetInfo != null && event != null && event.data != null &&
                event.data.getTargetId() == targetInfo.getEffectiveTargetId()) {
            titleBar.updateTitle(event.data.getTitle(), event.data.getSubtitle());
        }
    }

    /** The peer's input status (its tips, "" when it stopped) shows as the title bar's temporary title. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatDataHolder holder) {
        if (titleBar != null && targetInfo != null && holder != null && holder.data != null
                && holder.data.getFromUid() == targetInfo.getEffectiveTargetId()) {
            titleBar.setTemporaryTitle(holder.data.getClientSeqId(), holder.data.getTips());
        }
    }

    @Override
    public void insertSmileyText(ChatMessage message) {
        if (targetInfo != null && message != null && message.getTargetId() == targetInfo.getTargetId() &&
                !TextUtils.isEmpty(message.getText())) {
            skipNextTextUpdate = true;
            CharSequence text = SmileyParser.replaceSmileys(inputPanel.getContext(),
                    message.getText(), inputPanel.getInputEdit().getTextSize(), true);
            inputPanel.getInputEdit().setText(text);
        }
    }

    /**
     * Clears the field before removing the fragment by class name, so a second call does nothing;
     * the ring stops only when removeSound is true.
     */
    private void handleCallInviteDismiss(boolean removeSound) {
        if (callInviteFragment != null) {
            callInviteFragment = null;
            getBaseActivity().removeFragment(CallInviteFragment.class.getName());
            if (removeSound) {
                SoundManager.getInstance().getPlayer().stop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMicEvent event) {
        handleCallInviteDismiss(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuitRoomEvent event) {
        handleCallInviteDismiss(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(PSGameFlagEvent event) {
        if (event != null && linkMicController != null) {
            if (event.getFlag()) {
                linkMicController.endDurationTiming();
            } else {
                linkMicController.startDurationTiming();
            }
            EventBusUtils.removeSticky(event);
        }
    }

    @Override
    public void showTips(int type, String text) {
        postSafely(() -> {
            if (!TextUtils.isEmpty(text) && getBaseActivity() != null) {
                getBaseActivity().showToast(text);
            }
        });
    }

    /**
     * Mode 0 puts back the still phone icon and ends duration timing; 1 to 4 load an animated icon
     * through Fresco, reusing the old controller; other values leave the button unchanged.
     */
    final void setMode(int mode) {
        if (inputPanel != null && inputPanel.getPhoneButton() != null) {
            switch (mode) {
                case 0:
                    inputPanel.getPhoneButton().setImageURI(Uri.parse("res://com.kwai.sogame/2131231957"));
                    if (linkMicController != null) {
                        linkMicController.endDurationTiming();
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                            .setOldController(inputPanel.getPhoneButton().getController())
                            .setUri(Uri.parse("res://com.kwai.sogame/2131231955"))
                            .setAutoPlayAnimations(true);
                    inputPanel.getPhoneButton().setController(builder.build());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSwitchToTalk() {
        // Posted because call callbacks may arrive off the main thread.
        postSafely(() -> setMode(0));
    }

    @Override
    public void dismissCallInvite(int status) {
        postSafely(() -> {
            if (callInviteFragment != null) {
                callInviteFragment.setCallStatus(status);
            }
            // past the invite (waiting, connected, talking) the ring stops
            if (status > 1) {
                SoundManager.getInstance().getPlayer().stop();
            }
        });
    }

    @Override
    public void onCallInviteStatus(String targetId, String targetPeerId, OnlineStatus onlineStatus,
                                   ArrayList<String> memberIds, int trigger) {
        postSafely(() -> {
            if (targetInfo != null && titleBar != null) {
                targetInfo.setOnlineStatus(onlineStatus);
                titleBar.bindChatTarget(targetInfo, linkMicController);
            }
        });
    }

    @Override
    public long getSessionId() {
        return targetInfo == null ? 0L : targetInfo.getTargetId();
    }

    @Override
    public int getTargetType() {
        return targetInfo == null ? 0 : targetInfo.getTargetType();
    }

    @Override
    public ArrayList<String> getSelectedIds() {
        return targetInfo == null ? null : targetInfo.getMemberIds();
    }

    @Override
    public String getContent() {
        return targetInfo == null ? null : targetInfo.getTitle();
    }

    @Override
    public OnlineStatus getOnlineStatus() {
        return targetInfo == null ? null : targetInfo.getOnlineStatus();
    }

    @Override
    public void setRefreshing2(ShownMedalData medal, boolean canClear) {
        Logger.debug("composeMsgFrag", "sync medalData from " + (canClear ? "remote" : "local"));
        postSafely(() -> handleMedalData(medal));
    }

    /**
     * Ignored unless the medal belongs to the current target. The layers show the last shown
     * level; an upgrade plays only when the current level beats both that and maxMedalValue.
     * Example: last 2, current 3, max 0 plays and sets max to 3, and a repeat event at level 3
     * plays nothing.
     */
    private void handleMedalData(final ShownMedalData medal) {
        if (targetInfo != null && targetInfo.getTargetId() == medal.id) {
            updateMedalLayouts(medal.lastShowLevel, medal.percentage);

            if (medal.curLevel > medal.lastShowLevel && medal.curLevel > maxMedalValue) {
                maxMedalValue = medal.curLevel;
                // The new level is written to the relation store on a short-task pool thread.
                ThreadPools.executeShort(() -> RelationManager.getInstance().setFriendRelation(medal.id, medal.curLevel));
                postSafely(() -> playMedalAnim(medal.curLevel, medal.percentage));
            }
        }
    }

    /**
     * Needs the animation layer and a non-empty title; it drops the keyboard and moves the
     * animation layer relative to the game result layer. When the animation ends, the medal list
     * shows the level and the layer is moved back only if it was moved.
     */
    private void playMedalAnim(int level, int percentage) {
        if (medalAnimLayout != null && !TextUtils.isEmpty(targetInfo.getTitle())) {
            hideKeyboard();
            final ComposeFrameLayout root = (ComposeFrameLayout) getActivity().findViewById(R.id.main_container);
            final boolean moved = root.moveLayer(ComposeMedalAnimLayout.class.getSimpleName(),
                    GameResultFragment.class.getSimpleName());
            medalAnimLayout.playUpgradeAnim(level, percentage, targetInfo.getTitle(), () -> {
                if (medalListLayout != null) {
                    medalListLayout.showMedals(level, percentage);
                }
                if (moved) {
                    Logger.debug("playMedalAnim -- move Anim to front");
                    postSafely(() -> root.moveLayer(ComposeMedalAnimLayout.class.getSimpleName(),
                            ComposeMessageFragment.class.getSimpleName()));
                }
            });
        } else {
            Logger.error("playMedalAnim failed. MedalLayout is null? -> " + (medalAnimLayout == null) +
                    "  name is Empty? -> " + TextUtils.isEmpty(targetInfo.getTitle()));
        }
    }

    private void updateMedalLayouts(int level, int percentage) {
        if (medalAnimLayout != null && medalListLayout != null) {
            // the top margin can only be set once the title bar has been laid out
            if (!medalListLayout.isTopOffsetSet() && titleBar.getHeight() > 0) {
                final int margin = topHead.getHeight() + titleBar.getHeight();
                medalListLayout.setTopMargin(margin);
            }
            // For a target who is not a friend, the animation is pushed down by the add-friend
            // bar's height; otherwise the offset is 0.
            int friendHeight = friendAddView != null && !RelationUtils.isFriendOrSelf(targetInfo.getTargetId())
                    ? friendAddView.getHeight() : 0;
            medalAnimLayout.setTopOffset(friendHeight);
            medalListLayout.showMedals(level, percentage);
            medalAnimLayout.showLevel(level, percentage);
        }
    }

    @Override
    public String getNickname() {
        return targetInfo == null ? null : targetInfo.getSubtitle();
    }

    @Override
    public long getUid() {
        if (messageView == null) {
            return 0L;
        }
        return messageView.getOwnerId();
    }

    @Override
    public void openUserProfile(int from) {
        if (targetInfo == null) {
            return;
        }
        UserProfileActivity.launch(getContext(), buildUserProfileParam(1, from));
    }

    /**
     * Source type is 1 for room type 1, which also carries the last message as extra, 3 for room
     * type 8 and 2 otherwise; the find way is 8 for chat rooms and 7 otherwise, with the session
     * id as target.
     */
    private UserProfileParam buildUserProfileParam(int getDataFrom, int from) {
        final UserProfileParam param = new UserProfileParam();
        param.setPrePage(from);
        if (targetInfo.getRoomType() == 1) {
            param.setSourceType(1);
            param.setExtraInfo(targetInfo.getLastMessage());
        } else if (targetInfo.getRoomType() == 8) {
            param.setSourceType(3);
        } else {
            param.setSourceType(2);
        }
        Friend f = new Friend();
        f.setUid(getTargetUid());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = TargetTypeEnum.isChatRoom(getTargetType()) ? 8 : 7;
        findWay.targetId = String.valueOf(getSessionId());
        f.setFindWay(findWay);
        param.setFriend(f);
        return param;
    }

    @Override
    public int getRole() {
        return targetInfo == null ? 0 : targetInfo.getSendStatus();
    }

    @Override
    public void onGameListLoaded(List<GameInfo> gameInfoList) {
        if (gamePanel != null) {
            gamePanel.setGames(gameInfoList);
        }
    }

    @Override
    public void onProfileLoaded(long uid, UserProfile profile, String from) {
        if (uid == getTargetUid() && friendAddView != null && "req_key_friend".equals(from)) {
            friendAddView.bindProfile(profile);
            messageView.updateProfile(profile != null ? profile.getProfileCore() : null);
        }
        if ("req_key_chatroom".equals(from)) {
            chatRoomView.showTips(profile);
        }
    }

    /**
     * Background thread passed the name compose_async_processor and -4; handleMessage ignores
     * messages, so only posted runnables do work on it.
     */
    public static class ComposeAsyncProcessor extends CustomHandlerThread {
        public ComposeAsyncProcessor() {
            super("compose_async_processor", -4);
        }

        @Override
        protected void handleMessage(Message msg) {
        }
    }

    @Override
    public boolean isStatisticsEnabled() {
        return isFragmentVisible();
    }

    @Override
    public String getPageId() {
        if (targetInfo == null) {
            return "GAME_CHAT";
        }
        return targetInfo.getTargetType() == 2 ? "GAME_CHAT_ROOM" : "GAME_CHAT";
    }

    @Override
    public String getPageExtra() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", String.valueOf(sourceFrom));
        } catch (Exception e) {
            Logger.error("Compose e=" + e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    public void onActionFinished() {
    }

    private void handleBackAction(final ChatLoadingView loadingView) {
        // Confirmation is asked only for a target whose type is not 2 while more than one member
        // is in the call; confirming hides with save, cancelling cancels the passed loading view.
        // Otherwise the screen hides at once.
        String tip = "";
        boolean showAlert = true;
        if (targetInfo != null && targetInfo.getTargetType() != 2 && linkMicController
                != null && linkMicController.getMemberCount() > 1) {
            tip = GlobalData.getAppContext().getResources().getString(R.string.link_mic_quit_alert_msg);
        } else {
            showAlert = false;
        }

        if (showAlert) {
            new MyAlertDialog.Builder(getActivity())
                    .setMessage(tip)
                    .setPositiveButton(R.string.link_mic_quit_alert_msg_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hideFragmentWithSave();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (loadingView != null) {
                                loadingView.cancel();
                            }
                        }
                    })
                    .create().show();
        } else {
            hideFragmentWithSave();
        }
    }

    @Override
    public void updateTargetInfo(String name, String avatarUrl, OnlineStatus onlineStatus, String remark, int gender) {
        if (targetInfo == null) {
            return;
        }
        targetInfo.setTitle(name);
        targetInfo.setSubtitle(avatarUrl);
        targetInfo.setOnlineStatus(onlineStatus);
        if (titleBar != null) {
            postSafely(() -> titleBar.updateTitle(name, null));
        }
        if (friendAddView != null) {
            postSafely(() -> friendAddView.bind(targetInfo, this));
        }
    }

    @Override
    public void updateHeader(String title, String remark, String avatarUrl, ArrayList<String> memberIds, int gender) {
        if (targetInfo == null) {
            return;
        }
        targetInfo.setTitle(TextUtils.isEmpty(remark) ? title : remark);
        targetInfo.setMemberIds(memberIds);
        if (titleBar != null) {
            titleBar.updateTitle(targetInfo.getTitle(), null);
        }
    }

    @Override
    public LifecycleTransformer bindUntilViewDestroyed() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public long getTargetUid() {
        if (targetInfo == null) {
            return 0L;
        }
        return targetInfo.getEffectiveTargetId();
    }

    @Override
    public void onGiftListLoaded(List<GiftInfo> giftInfoList) {
        if (giftPanel != null && giftInfoList != null) {
            giftPanel.setGifts(giftInfoList);
        }
    }

    @Override
    public void onGiftPushed(GiftInfo giftInfo) {
        if (giftAnimationManager != null) {
            giftAnimationManager.enqueue(giftInfo);
        }
    }

    @Override
    public void onBackPressed2() {
        if (lackCoinDialog == null) {
            lackCoinDialog = new MyAlertDialog.Builder(getBaseActivity())
                    .setMessage(R.string.gift_lack_coin_title)
                    .setNegativeButton(R.string.gift_lack_coin_cancel, (di, ix) -> {
                        di.dismiss();
                        lackCoinDialog = null;
                    })
                    .setPositiveButton(R.string.gift_lack_coin_charge, (di, ix) -> {
                        di.dismiss();
                        PayActivity.start(getBaseActivity(), 2);
                        lackCoinDialog = null;
                    })
                    .create();
            lackCoinDialog.setCancelable(false);
            lackCoinDialog.setCanceledOnTouchOutside(false);
            lackCoinDialog.show();
        }
    }

    @Override
    public void onGiftsUpdated(List<GiftInfo> giftInfos) {
        // Empty or null lists queue nothing.
        if (giftInfos != null && giftInfos.size() > 0 && giftAnimationManager != null) {
            giftAnimationManager.enqueueAll(giftInfos);
        }
    }

    /**
     * Shown once: the pref is written only after the guide has been set up while attached. The
     * horizontal offset is half the screen minus 93 dp, so a 1080 px wide screen at density 3
     * gives 540 - 279 = 261 px, and it is added to the input bar in a post.
     */
    private void showLinkMicGuide() {
        if (!PrefsHelper.getBoolean("pref_show_linkmic_guide", false)) {
            linkMicGuideView = new UserGuideView(getContext());
            if (!isDetached()) {
                linkMicGuideView.show(this.getResources().getColor(R.color.color9),
                        this.getResources().getString(R.string.link_mic_user_guide),
                        DisplayUtils.dp2px(getContext(), 14.0F), this.getResources().getColor(R.color.white),
                        1, ScreenUtils.getScreenWidth() / 2 - DisplayUtils.dp2px(getContext(), 93.0F), 0, 0,
                        DisplayUtils.dp2px(getContext(), 53.0F), 0, 0);
                linkMicGuideView.setTag(UserGuideView.class.getSimpleName() + ":linkmic");
                postSafely(() -> {
                    if (inputPanel != null) {
                        inputPanel.addView(linkMicGuideView);
                    }
                });
                PrefsHelper.putBoolean("pref_show_linkmic_guide", true);
            }
        }
    }

    /**
     * Creates the fragment with the given arguments and adds it to the container under its simple
     * class name, with the flag true.
     */
    public static ComposeMessageFragment showInActivity(BaseFragmentActivity activity, int containerId,
                                                        Bundle arguments) {
        ComposeMessageFragment composeMessageFragment = new ComposeMessageFragment();
        composeMessageFragment.setArguments(arguments);
        activity.addFragment(composeMessageFragment, containerId,
                ComposeMessageFragment.class.getSimpleName(),
                true);
        return composeMessageFragment;
    }
}
