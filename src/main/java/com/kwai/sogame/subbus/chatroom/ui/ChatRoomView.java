/*
 * Runs the chat room screen: one full-screen layout that fills three horizontal or vertical lists
 * (waiting audience, on-mic seats, barrage messages) and sends user actions to a single
 * ChatRoomActionListener. setRoomDetail feeds each server snapshot through applyRoomDetail, which
 * works out the theme, mic states, role, background, bottom icons and game list again from
 * roomDetail. The bottom strip switches between a control bar, a keyboard text input and an emoji
 * panel, kept in step by keyboardVisible, richPanelVisible and pendingAction. Gifts go through a
 * lazily built panel, per-position tray views, full-screen Lottie or WebP playback and a
 * fly-to-seat animation.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.KeyboardHeightHelper;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.event.GifChooseOkEvent;
import com.kwai.sogame.combus.event.UserGuideEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.InputDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.view.CircularRevealLayout;
import com.kwai.sogame.combus.ui.view.FadingRefreshListView;
import com.kwai.sogame.combus.ui.view.RichMediaInputPanel;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.combus.util.NotchUtil;
import com.kwai.sogame.subbus.chatroom.ChatRoomCallback;
import com.kwai.sogame.subbus.chatroom.ChatRoomInviteFragment;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomAudienceAdapter;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomBarrageAdapter;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomLinkMicAdapter;
import com.kwai.sogame.subbus.chatroom.adapter.MicSeatController;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomPrivacyTypeEnum;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomStatusEnum;
import com.kwai.sogame.subbus.chatroom.fragment.ChatRoomAnnouncementFragment;
import com.kwai.sogame.subbus.chatroom.fragment.ChatRoomBackgroundFragment;
import com.kwai.sogame.subbus.chatroom.fragment.callback.StringCallback;
import com.kwai.sogame.subbus.chatroom.fragment.callback.StringListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.GameCallback;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomGameItemProxy;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeConfigManager;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeGameItem;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view passes itself as the listener to the three adapters, each tray view and the setting and
 * quit popups, so seat, tray and popup callbacks all come back here and are mostly forwarded to
 * the listener. The hosting context must be a BaseFragmentActivity, because several paths cast
 * getContext() to it.
 */
public class ChatRoomView extends CircularRevealLayout
        implements View.OnClickListener, View.OnTouchListener, KeyboardHeightHelper.KeyboardHeightListener, MicSeatController,
        ChatRoomQuitPopup.ChatRoomQuitPopupListener, ChatroomSettingPopup.OnSettingItemClickListener {

    /**
     * Static, so it is computed once from the application context when the class loads. It is the
     * collapsed height of the input bar, and it is added to the keyboard height whenever the emoji
     * panel takes the keyboard's place.
     */
    private static final int inputBarHeight = DisplayUtils.dpToPx(AppContext.getContext(), 40);
    protected RichMediaInputPanel richInputPanel;
    WebpGiftView webpGiftView;
    LottieAnimationView giftLottieView;
    GiftAnimationEndListener bigGiftListener;
    /**
     * Keyed by tray position. createTray only accepts positions 1 and 2, so the map never holds
     * more than those two trays.
     */
    HashMap<Integer, ChatRoomTrayView> trayViews = new HashMap<>(2);
    /**
     * Filled by updateUserInfos and keyed by uid, so a later achievement entry for the same user
     * replaces the earlier one.
     */
    HashMap<Long, UserAchievementInfo> cachedGiftInfos = new HashMap<>();
    /**
     * Read only once, when ensureGiftPanel first builds the panel. Changing it afterwards does not
     * reach an existing panel.
     */
    int giftTabIndex = 0;
    // 礼物的key
    String pendingGiftKey;
    /**
     * Set only while showTrayForPosition is inside a playback call. Both playback methods call
     * showTrayForPosition again when their asset fails to load, and this flag stops that nested
     * call from starting another handover. The finally block clears it even if playback throws.
     */
    private boolean trayHandoverRunning = false;
    /**
     * May be null until setListener is called. Every forwarding method checks it first, so events
     * before that point are dropped without error.
     */
    ChatRoomActionListener listener;
    /**
     * These two flags are set by this class's own open and close methods, not read back from the
     * input method. showBottomInput refuses to restore the control bar while either one is true.
     */
    private boolean keyboardVisible = false;
    private boolean richPanelVisible = false;
    private View contentFrame;
    /**
     * Holds the last value of getUserRole (2 owner, 1 on mic, 0 otherwise). updateUserRole
     * compares against it so the buttons are only rearranged when the role actually changes.
     */
    private int userRole = 0;
    private ChatRoomInfo roomInfo;
    private boolean gameListEnabled = true;
    private List<ChatRoomSupportedGameItem> supportedGames;
    /**
     * Records what updateGameList last applied, so repeated updates with the same outcome neither
     * rebuild nor hide the list again.
     */
    private boolean gameListShown = false;
    /**
     * Starts true to match the initial layout. setOnMicVisible returns early when the value does
     * not change, so the first detail only changes things if the seat list must hide.
     */
    private boolean onMicVisible = true;

    private boolean animationAllowed = true;
    /**
     * Starts true on the assumption that the texture view is visible after inflation.
     * updateTextureVisibility only touches the view when the wanted state differs from this field.
     */
    private boolean textureShown = true;
    /**
     * hasTopHead, fullHeight and overflowHeight are all set by adjustLayoutHeights.
     * setOnMicVisible later uses them to grow or shrink the placeholder by overflowHeight.
     */
    private boolean hasTopHead;
    private int fullHeight;
    private int overflowHeight;
    private RelativeLayout topContainer;
    private ImageView inviteView;
    private TextView titleView;
    private ImageView editTopicView;
    private View topHeadView;
    private ChatRoomBgView bgView;
    private MySwipeRefreshListView waitListView;
    private ChatRoomAudienceAdapter audienceAdapter;
    private MySwipeRefreshListView onMicListView;
    private ChatRoomLinkMicAdapter linkMicAdapter;
    private ImageView closeView;
    private BaseTextView contentTextView;
    private ImageView requestView;
    private ImageView gameApplyView;
    private ImageView emojiView;
    private ImageView sendGiftView;
    private ImageView micView;
    private ChatRoomGiftPanel giftPanel;
    /**
     * One-shot flag. showTipPopup sets it before posting, so later room details never queue a
     * second tip.
     */
    private boolean guideShown = false;
    private ChatRoomBarrageAdapter barrageAdapter;
    private ChatroomHostTipPopup tipPopup;
    /**
     * Latest snapshot from setRoomDetail. isRoomOwner, isUserOnMic2, getGiftTargetIds,
     * refreshSeats and the privacy check all read it directly, so they report owner or off-mic
     * defaults until the first detail arrives.
     */
    private ChatRoomMessageData2 roomDetail;
    private TextView waitNumView;
    private ChatRoomVoiceTextureView voiceTextureView;
    FadingRefreshListView barrageListView;
    private View waitGrayBgView;
    private View bottomGrayBgView;
    private ChatRoomGameListView gameListView;

    /**
     * Stores the last ChatRoomStatusEnum.isActive result that updateHeaderBackground saw. When it
     * is true, audience users who are not on a mic get the game-apply button instead of the
     * request button.
     */
    private boolean roomEnded;
    private UserGuideView gameGuideView;
    private UserGuideView inviteGuideView;
    private UserGuideView hangUpGuideView;
    private ImageView settingView;
    private View placeView;
    /**
     * Together these fix the full-screen gift view's aspect ratio. For a short side of 720 px the
     * height is 720 * 1256 / 1080 = 837 px after integer division.
     */
    private static final int BIG_GIFT_HEIGHT = 1256;
    private static final int BIG_GIFT_WIDTH = 1080;

    /**
     * The URL last given to bgView. setBackgroundUrl compares against it to skip reloads, and
     * onBackgroundClick hands it to the background picker.
     */
    String backgroundUrl;
    private GameCallback gameCallback;
    private GameCallback secondGameCallback;
    /**
     * Mirrors the icon shown on micView. toggleMic asks the listener for the opposite value, and
     * the field only changes when setMicOn is called back.
     */
    private boolean micOn = true;
    /**
     * Holds -1 when nothing is queued. The input-select button and the edit-text touch set it
     * before changing the keyboard, and onHeightChanged consumes it and resets it once the
     * keyboard height has actually moved.
     */
    private int pendingAction = -1;

    private View inputBgView;
    /**
     * Null until ensureBottomInput inflates its ViewStub. closeRichPanel and the keyboardVisible
     * branch of onHeightWillChange use it directly, so they depend on that inflation having
     * happened first.
     */
    private RelativeLayout bottomInputLayout;
    // 键盘收起后打开表情面板
    private static final int PENDING_SHOW_RICH_PANEL = 1;
    // 键盘弹起后收起表情面板
    private static final int PENDING_HIDE_RICH_PANEL = 2;
    private ImageView inputSelectView;
    private BaseEditText inputEditText;
    private TextView sendMsgView;
    private ChatRoomAnnouncementFragment announcementFragment;

    /**
     * Bottom margins in dp for trays 1 and 2. The larger offset stacks tray 2 above tray 1, both
     * measured from the waiting-list background.
     */
    private static final int OFFSET_ONE_MIC = 80;
    private static final int OFFSET_TWO_MIC = 146;
    // 布局差异
    private boolean overflowsScreen;
    /**
     * Tracked apart from the panel's own visibility. showGiftPanel sets it, and hideGiftPanel
     * clears it only if the panel view is currently shown.
     */
    private boolean giftPanelShown = false;
    private ChatRoomThemeItem themeItem;
    /**
     * Starts at -1, which is not 0 (the plain-room value). So applyThemeIfChanged does not skip
     * the first detail unless that detail also carries -1.
     */
    private int themeId = -1;
    private OnGameActionListener gameActionListener;

    /**
     * Each of these callback objects is built once per view and receives this view, so gift, tray,
     * announcement and background results all come back into this instance.
     */
    private ChatRoomTrayView.TrayListener trayListener = new TrayCallback(this);
    ChatRoomCallback giftAnimationCallback = new ChatRoomViewListener(this);
    private StringCallback announcementCallback = new ChatRoomTextListener(this);
    private StringListener backgroundCallback = new ChatRoomTextSendListener(this);

    /**
     * All three constructors end in initView, so the layout is built the same way whether the view
     * comes from code or XML.
     */
    public ChatRoomView(Context context) {
        super(context);
        initView();
    }

    public ChatRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * setOnClickListener(null) still marks the view clickable on Android. That makes this
     * full-screen view take taps that reach it, instead of letting them fall through to whatever
     * sits behind it.
     */
    private void initView() {

        inflate(getContext(), R.layout.chat_room_view, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setOnClickListener(null);
        bindViews();
    }

    /**
     * True on API 23 and below, or when a notch is reported. The result is stored once in
     * overflowsScreen, which adds the status bar height to the layout and moves the top row below
     * a status-bar spacer.
     */
    private boolean isCompactLayout() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || NotchUtil.getNotchHeight() != 0
                || NotchUtil.hasNotch();
    }

    /**
     * overflowsScreen must be computed first, because adjustTopHead and adjustLayoutHeights at the
     * end of this method read it. Keyboard observation is posted so it starts after the current
     * message. It casts the context to BaseFragmentActivity.
     */
    private void bindViews() {

        overflowsScreen = isCompactLayout();

        post(() -> KeyboardHeightHelper.observeWithListener((BaseFragmentActivity) getContext(), ChatRoomView.this));
        contentFrame = findViewById(R.id.fl_content);

        placeView = findViewById(R.id.place_view);
        bgView = (ChatRoomBgView) findViewById(R.id.chat_room_bg);

        bottomGrayBgView = findViewById(R.id.v_bottom_gray_bg);
        inputBgView = findViewById(R.id.v_input_bg);

        sendGiftView = (ImageView) findViewById(R.id.iv_send_gift);
        settingView = (ImageView) findViewById(R.id.iv_setting);
        micView = (ImageView) findViewById(R.id.iv_mic);
        emojiView = (ImageView) findViewById(R.id.iv_emoji);
        requestView = (ImageView) findViewById(R.id.iv_request);
        gameApplyView = (ImageView) findViewById(R.id.iv_game_apply);
        contentTextView = (BaseTextView) findViewById(R.id.tv_content);

        barrageListView = (FadingRefreshListView) findViewById(R.id.barrage_recycler_view);
        waitNumView = (TextView) findViewById(R.id.tv_wait_num);

        waitListView = (MySwipeRefreshListView) findViewById(R.id.wait_recycler_view);
        onMicListView = (MySwipeRefreshListView) findViewById(R.id.on_mic_recycler_view);
        voiceTextureView = (ChatRoomVoiceTextureView) findViewById(R.id.anim_texture_view);

        waitGrayBgView = findViewById(R.id.v_wait_gray_bg);
        topContainer = (RelativeLayout) findViewById(R.id.rl_top_container);

        closeView = (ImageView) findViewById(R.id.iv_close);
        inviteView = (ImageView) findViewById(R.id.iv_invite);
        titleView = (TextView) findViewById(R.id.tv_title);
        editTopicView = (ImageView) findViewById(R.id.iv_edit_topic);
        topHeadView = findViewById(R.id.top_head);

        giftLottieView = (LottieAnimationView) findViewById(R.id.lottie_gift);
        // Hardware acceleration is switched on for the full-screen gift Lottie view only. The
        // small bloom views made in playGiftFlyAnimation do not get it.
        giftLottieView.useHardwareAcceleration();

        // Created here but not attached. onAttachedToWindow adds it once the parent is known.
        webpGiftView = new WebpGiftView(getContext());

        // Both seat lists use horizontal linear layout managers with overscroll and
        // pull-to-refresh turned off. They differ only in the adapter and the list they drive.
        audienceAdapter = new ChatRoomAudienceAdapter(getContext(), waitListView);
        audienceAdapter.setListener(ChatRoomView.this);
        BaseLinearLayoutManager waitLayoutManager = new BaseLinearLayoutManager(getContext());
        waitLayoutManager.setOrientation(BaseLinearLayoutManager.HORIZONTAL);
        waitListView.getBaseRecyclerView().setLayoutManager(waitLayoutManager);
        waitListView.getBaseRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        waitListView.setAdapter2(audienceAdapter);
        waitListView.setRefreshEnabled(false);

        linkMicAdapter = new ChatRoomLinkMicAdapter(getContext(), onMicListView);
        linkMicAdapter.setListener(ChatRoomView.this);
        BaseLinearLayoutManager onMicLayoutManager = new BaseLinearLayoutManager(getContext());
        onMicLayoutManager.setOrientation(BaseLinearLayoutManager.HORIZONTAL);
        onMicListView.getBaseRecyclerView().setLayoutManager(onMicLayoutManager);
        onMicListView.getBaseRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        onMicListView.setAdapter2(linkMicAdapter);
        onMicListView.setRefreshEnabled(false);

        // The barrage list fades one edge over 60 dp. BarrageLayoutChangeListener reacts when the
        // list's bounds change, for example when the input bar moves it up.
        barrageAdapter = new ChatRoomBarrageAdapter(getContext(), barrageListView.getRecyclerView());
        barrageAdapter.setListener(ChatRoomView.this);
        barrageListView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        barrageListView.getRecyclerView().setFadingEdges(false, true, false, false);
        barrageListView.getRecyclerView().setFadingEdgeLength(DisplayUtils.dpToPx(getContext(), 60));
        barrageListView.getRecyclerView().setVerticalFadingEdgeEnabled(true);
        barrageListView.setAdapter2(barrageAdapter);
        barrageListView.setRefreshEnabled(false);
        barrageListView.addOnLayoutChangeListener(new BarrageLayoutChangeListener(this));

        sendGiftView.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        contentTextView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        micView.setOnClickListener(this);
        requestView.setOnClickListener(this);
        gameApplyView.setOnClickListener(this);
        editTopicView.setOnClickListener(this);
        // These touch listeners all go to onTouch, so a touch-down on the top area, either seat
        // list, the barrage list or the background closes any open keyboard, emoji or gift panel.
        topContainer.setOnTouchListener(this);
        onMicListView.getBaseRecyclerView().setOnTouchListener(this);
        waitListView.getBaseRecyclerView().setOnTouchListener(this);
        barrageListView.getRecyclerView().setOnTouchListener(this);
        bgView.setOnTouchListener(this);

        // Runs after all views are bound, because both methods change layout params of views found
        // above.
        adjustTopHead();
        adjustLayoutHeights();
    }

    /**
     * The parent null check means the WebP gift view is added only on the first attach. Inside a
     * FrameLayout it goes into the parent, centred, and sits next to this view. Otherwise it is
     * added to this RelativeLayout with a centre rule.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (webpGiftView.getParent() == null) {
            if (FrameLayout.class.isInstance(getParent())) {
                FrameLayout.LayoutParams giftParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                giftParams.gravity = Gravity.CENTER;
                webpGiftView.setLayoutParams(giftParams);
                ((FrameLayout) getParent()).addView(webpGiftView);
            } else {
                RelativeLayout.LayoutParams giftParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                giftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                webpGiftView.setLayoutParams(giftParams);
                addView(webpGiftView);
            }
        }
    }

    /**
     * 根据屏幕实际比例调整高度<br>
     * 如有状态栏，则视图总体高度加上状态栏的高度
     */
    private void adjustLayoutHeights() {
        // Caps the title at the screen's short side minus 120 dp so the buttons on either side
        // stay visible.
        titleView.setMaxWidth(ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(getContext(), 120));
        int width = ScreenMetrics.getShortSide();
        // Multiplication comes before the integer division. With width 1080 and no overflow the
        // height is 1150. With a 72 px status bar added it is (1150 + 72) * 1080 / 1080 = 1222.
        // With width 720 and no overflow it is 828000 / 1080 = 766.
        int height = (overflowsScreen ? 1150 + AppUtils.getStatusBarHeight(getContext()) : 1150) * width / 1080;

        fullHeight = height;
        // The threshold is 379 dp, plus the status bar when overflowsScreen is true. At density 2
        // with no overflow that gives 758 px.
        int specHeight = DisplayUtils.dpToPx(getContext(), 100 + 52 + 227);
        if (overflowsScreen) {
            specHeight += AppUtils.getStatusBarHeight(getContext());
        }

        // With height 766 and threshold 758 the top head fits, and overflowHeight becomes 8. If
        // the height were 700, the content frame would shrink from 272 dp (544 px at density 2) by
        // the 58 px shortfall to 486. When the two are equal nothing is resized.
        if (height <= specHeight) {
            hasTopHead = false;
            if (height < specHeight) {
                ((RelativeLayout.LayoutParams) contentFrame.getLayoutParams()).height =
                        DisplayUtils.dpToPx(getContext(), 272) - (specHeight - height);
            }
        } else {
            hasTopHead = true;
            overflowHeight = height - specHeight;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
        params.height = height;
        placeView.setLayoutParams(params);

        // The height variable is reused here for the full-screen gift view, whose height comes
        // from the screen width alone.
        height = width * BIG_GIFT_HEIGHT / BIG_GIFT_WIDTH;
        RelativeLayout.LayoutParams giftParams = (RelativeLayout.LayoutParams) giftLottieView.getLayoutParams();
        giftParams.height = height;
        giftLottieView.setLayoutParams(giftParams);
    }

    protected void adjustTopHead() {
        // Only on layouts that overflow the screen: the top spacer takes the status bar's height,
        // and the title, close and invite views are anchored below it so they clear the status
        // area.
        if (overflowsScreen) {
            topHeadView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    AppUtils.getStatusBarHeight(getContext()));
            topHeadView.setLayoutParams(headParams);

            // 调整视图位置
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.addRule(RelativeLayout.BELOW, R.id.top_head);
            titleView.setLayoutParams(titleParams);
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
            closeParams.addRule(RelativeLayout.BELOW, R.id.top_head);
            closeView.setLayoutParams(closeParams);
            RelativeLayout.LayoutParams inviteParams = (RelativeLayout.LayoutParams) inviteView.getLayoutParams();
            inviteParams.addRule(RelativeLayout.BELOW, R.id.top_head);
            inviteView.setLayoutParams(inviteParams);
        }
    }

    /**
     * 第一次进入时显示提示浮层
     */
    private void showTipPopup(ChatRoomDetailInfo detailInfo) {
        // Needs a detail, a listener with a live host activity and a visible seat list. guideShown
        // is set before posting, so another detail arriving before the post runs cannot schedule a
        // second popup.
        if (guideShown || detailInfo == null || listener == null || listener.getHostActivity() == null) {
            return;
        }
        if (!onMicVisible) {
            return;
        }
        guideShown = true;
        listener.getHostActivity().postSafely(() -> {
            // The host may have started finishing between posting and running, so the check is
            // repeated inside the task before a popup window is attached to it.
            if (listener.getHostActivity() == null || listener.getHostActivity().isFinishing()) {
                return;
            }
            tipPopup = new ChatroomHostTipPopup(getContext());
            tipPopup.setTipText(detailInfo.topic);
            tipPopup.show(onMicListView);
            // The tip closes itself after 5 s. hideTipPopup does nothing if it has already been
            // dismissed, for example by setOnMicVisible.
            postDelayed(() -> hideTipPopup(), 5 * 1000);
        });
    }

    /**
     * 隐藏tip浮层
     */
    private void hideTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * 更新麦克风状态
     */
    public void setMicOn(boolean micOn) {

        // Does nothing before views are bound. Otherwise it records the state and swaps the icon,
        // which keeps micOn and the picture in step for toggleMic.
        if (micView == null) {
            return;
        }
        this.micOn = micOn;
        if (this.micOn) {
            micView.setImageResource(R.drawable.chatroom_button_micon);
        } else {
            micView.setImageResource(R.drawable.chatroom_button_micoff);
        }
    }

    public void setLinkMicEnabled(boolean enabled) {

        if (linkMicAdapter != null) {
            linkMicAdapter.setMyMicState(enabled);
        }
    }

    /**
     * 开麦和闭麦
     */
    private void toggleMic() {
        // The view asks the listener for the opposite of micOn but does not flip micOn itself. The
        // new state comes back later through setMicOn, for example from updateLinkMicUsers.
        if (listener != null) {
            listener.switchMic(!micOn);
        }
        if (DebugUtils.isDebuggable(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("switchMicStatus linkmic jorin open=" + !micOn);
        }

        HashMap<String, String> params = new HashMap<>();
        // The value reflects the state before the switch: "1" is reported while the mic is
        // currently on and "2" while it is off.
        params.put("action", micOn ? "1" : "2");
        StatisticsReporter.report("MULTI_CHAT_ROOM_MUTE_CLICK", params);
    }

    /**
     * Registration is what makes onEvent receive GIF picks. Pair each call with unregisterEvents,
     * which also sends the texture view its stop message.
     */
    public void registerEvents() {
        EventBusUtils.register(this);
        if (voiceTextureView != null) {
            voiceTextureView.startDrawing();
        }
    }

    public void unregisterEvents() {
        EventBusUtils.unregister(this);
        if (voiceTextureView != null) {
            voiceTextureView.sendStopMessage();
        }
    }

    /**
     * The guide fields are not cleared here. Each guide's dismiss listener, set in its show
     * method, nulls its own field. The return value tells dispatchTouchEvent whether a guide was
     * present.
     */
    private boolean dismissGuides() {
        if (gameGuideView == null && inviteGuideView == null && hangUpGuideView == null) {
            return false;
        }
        if (gameGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(gameGuideView));
        }

        if (inviteGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(inviteGuideView));
        }

        if (hangUpGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(hangUpGuideView));
        }
        return true;
    }

    /**
     * 释放占用资源
     */
    public void release() {
        // Frees the texture, dismisses and drops the tip popup, hides the keyboard, releases the
        // gift panel if one was built, then dismisses any onboarding guides. It does not
        // unregister from the event bus.
        if (voiceTextureView != null) {
            voiceTextureView.release();
        }

        if (tipPopup != null) {
            if (tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
            tipPopup = null;
        }

        closeKeyboard();
        if (giftPanel != null) {
            giftPanel.release();
        }

        dismissGuides();
    }

    /**
     * When any guide is on screen, the touch-down only dismisses the guides and returns true
     * without passing the event to the children. The tap under a guide therefore does not reach
     * the control beneath it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击事件时隐藏新手指引
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dismissGuides()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Chooses the title, message and confirm text for the opposite of the current privacy state,
     * then shows a confirm dialog. ChatRoomDialogListener handles the choice.
     */
    @Override
    public void onPrivacyClick() {
        String str, strTip, strP;
        if (isPrivacyEnabled()) {
            str = getContext().getString(R.string.chatroom_set_public);
            strTip = getContext().getString(R.string.chatroom_set_public_tip);
            strP = getContext().getString(R.string.set_public);
        } else {
            str = getContext().getString(R.string.chatroom_set_privacy);
            strTip = getContext().getString(R.string.chatroom_set_privacy_tip);
            strP = getContext().getString(R.string.set_privacy);
        }
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setListener(new ChatRoomDialogListener(this));
        dialog.setTitleText(str)
                .setMessage(strTip)
                .setPositiveText(strP)
                .setNegativeText(getContext().getString(R.string.cancel))
                .apply()
                .show();
    }

    /**
     * Any earlier announcement fragment is removed by tag before a new one is shown, so only one
     * exists. The returned fragment is kept so closeAnnouncement and updateAnnouncement can reach
     * it.
     */
    @Override
    public void onAnnouncementClick() {
        // 数据统计：公告
        ChatRoomStatisticsHelper.recordAnnouncementSettingClick();
        if (listener != null) {
            listener.onAnnouncementOpened();
        }
        ((BaseFragmentActivity) getContext()).removeFragment("ChatRoomAnnouncementFragment");
        announcementFragment = ChatRoomAnnouncementFragment
                .showFragment((BaseFragmentActivity) getContext(), R.id.chat_room_view, announcementCallback);
    }

    public void closeAnnouncement() {
        if (announcementFragment != null) {
            announcementFragment.closeFragment();
            announcementFragment = null;
        }
    }

    /**
     * Unlike the announcement, this fragment goes into the window's content container instead of
     * this view. It starts from the current backgroundUrl, and results come back through
     * backgroundCallback.
     */
    @Override
    public void onBackgroundClick() {
        // 数据统计：背景
        ChatRoomStatisticsHelper.recordBackgroundSettingClick();
        ((BaseFragmentActivity) getContext()).removeFragment("ChatRoomBackgroundFragment");
        ChatRoomBackgroundFragment.showFragment((BaseFragmentActivity) getContext(), android.R.id.content, backgroundUrl,
                backgroundCallback);
    }

    @Override
    public void cancelAnimation() {

        if (listener != null) {
            listener.closeRoom();
        }
    }

    @Override
    public void onCloseMic() {

        if (listener != null) {
            listener.closeMic();
        }
    }

    @Override
    public void onReport() {
        if (listener != null) {
            listener.report();
        }
    }

    @Override
    public void onExit() {
        if (listener != null) {
            listener.exitRoom();
        }
    }

    @Override
    public boolean isActive() {
        return isRoomOwner();
    }

    @Override
    public boolean isUserOnMic(long uid) {
        return isUserOnMic2(uid);
    }

    @Override
    public void kickMic(long uid) {
        if (listener != null) {
            listener.kickMic(uid);
        }
    }

    /**
     * Forwards only when the current detail has game info, passing that game's id along with the
     * joining user.
     */
    @Override
    public void onUserJoined(long uid) {
        if (listener != null && roomDetail != null && roomDetail.detailInfo != null
                && roomDetail.detailInfo.gameInfo != null) {
            listener.onUserJoined(roomDetail.detailInfo.gameInfo.gameId, uid);
        }
    }

    @Override
    public void updateMicState(boolean micOpen, long uid) {
        if (listener != null) {
            listener.updateMicState(micOpen, uid);
        }
    }

    @Override
    public void recycleBitmap() {
        if (listener != null) {
            listener.closeMic();
        }
    }

    @Override
    public void onUserLeft(long uid) {
        if (listener != null) {
            listener.onUserLeft(uid);
        }
    }

    @Override
    public void removeMic(long uid) {
        if (listener != null) {
            listener.removeMic(uid);
        }
    }

    @Override
    public void onProfileUpdated(UserProfile currentProfile) {
        if (listener != null) {
            listener.onProfileClick(currentProfile);
        }
    }

    /**
     * On touch-down, open panels close first. The event is then given to the touched view's own
     * onTouchEvent, so lists and the background keep their normal handling. Any exception is
     * swallowed and the event is reported as consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismissPanels();
            }
            return v.onTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The keyboard or emoji panel is closed before showBottomInput runs, because showBottomInput
     * returns early while keyboardVisible or richPanelVisible is still true.
     */
    public void dismissPanels() {
        if (isKeyboardVisible()) {
            closeKeyboard();
            showBottomInput();
        }
        if (isRichPanelVisible()) {
            closeRichPanel();
            showBottomInput();
        }
        if (isGiftPanelShown()) {
            hideGiftPanel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_emoji) {
            openEmojiPanel();
        } else if (v.getId() == R.id.tv_content) {
            openTextInput();
        } else if (v.getId() == R.id.tv_send_msg) {
            sendInputText();
        } else if (v.getId() == R.id.iv_input_select) {
            // Switching between keyboard and emoji panel takes two steps. Hiding the keyboard
            // queues opening the panel in the space it frees, and opening the keyboard queues
            // collapsing the panel. onHeightChanged finishes each step. If neither is visible, the
            // click does nothing.
            if (keyboardVisible) {
                closeKeyboard();
                pendingAction = PENDING_SHOW_RICH_PANEL;
            } else if (richPanelVisible) {
                openKeyboard();
                pendingAction = PENDING_HIDE_RICH_PANEL;
            }
        } else if (v.getId() == R.id.iv_setting) {
            ChatroomSettingPopup settingPopup = new ChatroomSettingPopup(getContext());
            settingPopup.updatePrivacy(isPrivacyEnabled());
            // With no resolved theme item the popup gets theme type 0.
            settingPopup.updateBackgroundVisibility(themeItem != null ? themeItem.getThemeType() : 0);
            settingPopup.setListener(this);
            settingPopup.show(v);
        } else if (v.getId() == R.id.iv_invite) {
            // Invite opens only when a room id is known, and it passes the uids of users in the
            // current detail (or just the current user's id).
            if (!TextUtils.isEmpty(getRoomId())) {
                ChatRoomInviteFragment
                        .show((BaseFragmentActivity) getContext(), getRoomId(), "", getGiftTargetIds());
            }
        } else if (v.getId() == R.id.iv_close) {
            // The quit popup's options depend on the role from getUserRole: 2 owner, 1 on mic, 0
            // otherwise.
            ChatRoomQuitPopup factory = new ChatRoomQuitPopup(getContext());
            factory.updateForIdentity(getUserRole());
            factory.setListener(this);
            factory.showAtView(v);
        } else if (v.getId() == R.id.iv_mic) {
            toggleMic();
        } else if (v.getId() == R.id.iv_edit_topic) {
            // The texture animation is paused while the title dialog is open, and showBottomInput
            // turns it back on. Titles are limited to 15 characters, and ChatRoomEventListener
            // handles the result.
            setAnimationAllowed(false);
            new InputDialog(getContext())
                    .setDialogTitle(getContext().getString(R.string.chatroom_edit_title))
                    .setMaxLength(15)
                    .setCancelableFlag(true)
                    .setBoldText()
                    .setListener(new ChatRoomEventListener(this))
                    .show();
        } else if (v.getId() == R.id.iv_request) {
            if (listener != null) {
                listener.requestMic();
            }
        } else if (v.getId() == R.id.iv_game_apply) {
            if (gameActionListener != null) {
                gameActionListener.onPlayerJoin();
            }
        } else if (v.getId() == R.id.iv_send_gift) {
            // Toggles the gift panel. When opening with a seat already selected, that user is
            // marked as the gift target in the seat adapter and both game callbacks, and the click
            // is reported with channel 1.
            if (!isGiftPanelShown()) {
                showGiftPanel();
                if (linkMicAdapter != null && linkMicAdapter.getSelectedProfile() != null) {
                    long uid = linkMicAdapter.getSelectedProfile().getUid();
                    linkMicAdapter.setGiftTarget(uid);
                    if (gameCallback != null) {
                        gameCallback.setCurrentUser(uid);
                    }
                    if (secondGameCallback != null) {
                        secondGameCallback.setCurrentUser(uid);
                    }
                    trackGiftClick(1, uid);
                }
            } else {
                hideGiftPanel();
            }
        }
    }

    /**
     * Inflated once and added last, so it draws above the other children, pinned to the bottom.
     * The receiver is preselected from the selected seat when that seat has profile data.
     */
    private void ensureGiftPanel() {
        if (giftPanel == null) {
            giftPanel = (ChatRoomGiftPanel) inflate(getContext(), R.layout.chatroom_gift_panel, null);
            RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            giftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(giftPanel, giftParams);
            giftPanel.setAvailableHeight(giftTabIndex);
            if (listener != null) {
                listener.onGiftPanelCreated();
            }
            if (linkMicAdapter != null && linkMicAdapter.getSelectedProfile() != null
                    && linkMicAdapter.getSelectedProfile().getProfileData() != null) {
                giftPanel.setReceiver(linkMicAdapter.getSelectedProfile().getProfileCore());
            }
            // The receiver is read when the gift is sent, not when the panel is built, so later
            // setReceiver calls decide who gets it. With no receiver, a tip is shown and nothing
            // is sent.
            giftPanel.setGiftAdapter((info, counter) -> {
                ProfileCore profileCore = giftPanel.getReceiver();
                if (profileCore == null) {
                    if (getContext() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) getContext()).showTip(R.string.gift_panel_give_nobody);
                    }
                    return;
                }
                if (listener != null) {
                    listener.sendGift(info, profileCore.getUid(), counter);
                }
            });
        }
    }

    /**
     * ensureGiftPanel must run first, because the panel field is null until then.
     */
    private void showGiftPanel() {
        ensureGiftPanel();
        giftPanelShown = true;
        giftPanel.setVisibility(View.VISIBLE);
        giftPanel.show();
    }

    /**
     * The visibility flag changes only if the panel is shown, but the selections in both seat
     * lists and both game callbacks are always cleared. The receiver is reset to the selected
     * seat's user for the next opening.
     */
    public void hideGiftPanel() {
        if (giftPanel != null && giftPanel.isShown()) {
            giftPanelShown = false;
            giftPanel.setVisibility(View.GONE);
            giftPanel.hide();
            if (linkMicAdapter != null && linkMicAdapter.getSelectedProfile() != null
                    && linkMicAdapter.getSelectedProfile().getProfileData() != null) {
                giftPanel.setReceiver(linkMicAdapter.getSelectedProfile().getProfileCore());
            }
        }
        if (audienceAdapter != null) {
            audienceAdapter.clearSelectedUser();
        }
        if (linkMicAdapter != null) {
            linkMicAdapter.clearGiftTarget();
        }
        if (gameCallback != null) {
            gameCallback.clearCurrentUser();
        }
        if (secondGameCallback != null) {
            secondGameCallback.clearCurrentUser();
        }
    }

    /**
     * Ignored until the panel has been built. The current room id goes along with the gifts.
     */
    public void updateGiftPanel(List<GiftInfo> gifts) {
        if (giftPanel != null) {
            giftPanel.showGifts(gifts, getRoomId());
        }
    }

    public boolean isGiftPanelShown() {

        return giftPanelShown;
    }

    @Override
    public boolean containsProfile(UserProfile profile) {
        // Returns whether the gift panel is open. When it is, the given user becomes the receiver
        // and is selected in both adapters and game callbacks. Profiles without profile data
        // always give false.
        if (profile == null || profile.getProfileData() == null) {
            return false;
        }
        boolean result = isGiftPanelShown();
        if (result && giftPanel != null) {
            giftPanel.setReceiver(profile.getProfileCore());
            if (linkMicAdapter != null) {
                linkMicAdapter.setGiftTarget(profile.getUid());
            }
            if (audienceAdapter != null) {
                audienceAdapter.setSelectedUser(profile.getUid());
            }
            if (gameCallback != null) {
                gameCallback.setCurrentUser(profile.getUid());
            }
            if (secondGameCallback != null) {
                secondGameCallback.setCurrentUser(profile.getUid());
            }
        }
        return result;
    }

    /**
     * 选中用户并打开礼物面板
     */
    @Override
    public void addProfileToMic(UserProfile activeProfile) {
        // The profile must have data and both adapters must exist. showGiftPanel then builds the
        // panel if needed, which is why setReceiver can follow at once. The click is reported with
        // channel 2.
        if (activeProfile == null || activeProfile.getProfileData() == null) {
            return;
        }
        if (linkMicAdapter == null || audienceAdapter == null) {
            return;
        }
        showGiftPanel();
        giftPanel.setReceiver(activeProfile.getProfileCore());
        linkMicAdapter.setGiftTarget(activeProfile.getUid());
        audienceAdapter.setSelectedUser(activeProfile.getUid());
        if (gameCallback != null) {
            gameCallback.setCurrentUser(activeProfile.getUid());
        }
        if (secondGameCallback != null) {
            secondGameCallback.setCurrentUser(activeProfile.getUid());
        }
        trackGiftClick(2, activeProfile.getUid());
    }

    @Override
    public void onHeightChanged(int keyboardHeightOrg, int keyboardHeightNew) {
        // For a queued show, the size is the change in keyboard height. When the keyboard closes
        // the change is negative, for example 0 - 800 = -800, and openInputPanel then falls back
        // to the stored keyboard height. pendingAction is always reset afterwards.
        switch (pendingAction) {
            case PENDING_SHOW_RICH_PANEL:
                openInputPanel(keyboardHeightNew - keyboardHeightOrg);
                break;
            case PENDING_HIDE_RICH_PANEL:
                closeRichPanel();
                break;
            default:
                break;
        }
        pendingAction = -1;
    }

    @Override
    public void onHeightWillChange(int keyboardHeightOrg, int keyboardHeightNew) {
        // If the keyboard height grows while keyboardVisible is already true, the keyboard is
        // closed and the control bar restored. If keyboardVisible is still true after that, the
        // input bar is pinned to the parent's bottom. keyboardVisible is only set from paths that
        // have inflated bottomInputLayout.
        if (keyboardHeightOrg < keyboardHeightNew && keyboardVisible) {
            closeKeyboard();
            showBottomInput();
        }
        if (keyboardVisible) {
            RelativeLayout.LayoutParams bottomInputParams =
                    (RelativeLayout.LayoutParams) bottomInputLayout.getLayoutParams();
            bottomInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomInputLayout.setLayoutParams(bottomInputParams);
            bottomInputLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置聊天室操作回调
     */
    public void setListener(ChatRoomActionListener listener) {
        this.listener = listener;
    }

    /**
     * Collects every non-null user status uid from the current detail. Only when the detail or its
     * user list is missing does it fall back to the current user's own id. An empty user list
     * gives an empty result.
     */
    private List<Long> getGiftTargetIds() {
        List<Long> ids = new ArrayList<>();
        if (roomDetail != null && roomDetail.detailInfo != null && roomDetail.detailInfo.users != null) {
            for (ChatRoomUserStatus status : roomDetail.detailInfo.users) {
                if (status != null) {
                    ids.add(status.uid);
                }
            }
        } else {
            ids.add(AccountManager.getInstance().getUserId());
        }
        return ids;
    }

    /**
     * The room id from setRoomInfo wins over the one in the detail. Null when neither has been
     * set.
     */
    private String getRoomId() {
        return roomInfo != null ? roomInfo.roomId
                : roomDetail != null && roomDetail.detailInfo != null ? roomDetail.detailInfo.roomId : null;
    }

    final boolean isPrivacyEnabled() {
        return roomDetail != null && roomDetail.detailInfo != null && ChatRoomPrivacyTypeEnum
                .isPrivate(roomDetail.detailInfo.privacyType);
    }

    /**
     * Whitespace-only text is not sent, and other text is trimmed, so "  hi " is sent as "hi". The
     * field is cleared either way.
     */
    private void sendInputText() {
        if (inputEditText == null) {
            return;
        }
        CharSequence inputText = inputEditText.getText();
        if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.toString().trim())) {
            if (listener != null) {
                listener.sendText(inputText.toString().trim());
            }
        }
        inputEditText.setText("");
    }

    /**
     * The ViewStub can be inflated only once and is replaced in the hierarchy, so the null check
     * on bottomInputLayout is what guards against a second findViewById or inflate.
     */
    private void ensureBottomInput() {
        if (bottomInputLayout == null) {
            bottomInputLayout = (RelativeLayout) ((ViewStub) findViewById(R.id.stub_bottom_input)).inflate();
            sendMsgView = (TextView) bottomInputLayout.findViewById(R.id.tv_send_msg);
            inputSelectView = (ImageView) bottomInputLayout.findViewById(R.id.iv_input_select);
            inputEditText = (BaseEditText) bottomInputLayout.findViewById(R.id.et_input_text);
            // Touching the field while the emoji panel is up opens the keyboard and queues
            // collapsing the panel. Returning false lets the EditText still handle the touch, such
            // as placing the cursor.
            inputEditText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && !keyboardVisible) {
                    openKeyboard();
                    pendingAction = PENDING_HIDE_RICH_PANEL;
                }
                return false;
            });

            sendMsgView.setOnClickListener(this);
            inputSelectView.setOnClickListener(this);
        }
    }

    private void hideBottomControls() {
        // Uses the bottom gray background being shown as the sign that the control bar is up. If
        // it is already hidden, nothing changes.
        if (bottomGrayBgView == null || !bottomGrayBgView.isShown()) {
            return;
        }
        contentTextView.setVisibility(GONE);
        emojiView.setVisibility(GONE);
        sendGiftView.setVisibility(GONE);
        micView.setVisibility(GONE);
        requestView.setVisibility(GONE);
        gameApplyView.setVisibility(GONE);
        settingView.setVisibility(GONE);
        inputBgView.setVisibility(GONE);
        bottomGrayBgView.setVisibility(GONE);
    }

    public void showBottomInput() {
        // Returns early while the keyboard or emoji panel is still marked open, or before the
        // input bar exists. The texture animation is turned back on, and the icons shown depend on
        // the role: owner, on-mic user or audience.
        if (contentTextView == null || bottomInputLayout == null || keyboardVisible || richPanelVisible) {
            return;
        }
        setAnimationAllowed(true);
        sendGiftView.setVisibility(VISIBLE);
        contentTextView.setVisibility(VISIBLE);
        emojiView.setVisibility(VISIBLE);
        inputBgView.setVisibility(VISIBLE);
        bottomGrayBgView.setVisibility(VISIBLE);
        if (isRoomOwner()) {
            micView.setVisibility(VISIBLE);
            settingView.setVisibility(VISIBLE);
            requestView.setVisibility(GONE);
            gameApplyView.setVisibility(GONE);
        } else if (isUserOnMic2(AccountManager.getInstance().getUserId())) {
            micView.setVisibility(VISIBLE);
            settingView.setVisibility(GONE);
            requestView.setVisibility(GONE);
            gameApplyView.setVisibility(GONE);
        } else {
            micView.setVisibility(GONE);
            settingView.setVisibility(GONE);
            updateBottomIcons();
        }

        // Reverses what the input modes did: the barrage list is anchored above the control bar
        // again, the bottom pin is removed, the emoji panel hidden, and the negative top margins
        // on the top container, placeholder and gift view are reset to zero.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barrageListView
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.v_bottom_gray_bg);
        barrageListView.setLayoutParams(layoutParams);

        if (richInputPanel != null) {
            richInputPanel.hidePanel();
        }
        RelativeLayout.LayoutParams bottomInputParams =
                (RelativeLayout.LayoutParams) bottomInputLayout.getLayoutParams();
        bottomInputParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomInputLayout.setVisibility(GONE);

        RelativeLayout.LayoutParams topContainerParams =
                (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerParams.setMargins(0, 0, 0, 0);
        topContainer.setLayoutParams(topContainerParams);
        RelativeLayout.LayoutParams placeParams = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
        placeParams.setMargins(0, 0, 0, 0);
        placeView.setLayoutParams(placeParams);

        RelativeLayout.LayoutParams giftParams = (RelativeLayout.LayoutParams) giftLottieView.getLayoutParams();
        giftParams.setMargins(0, 0, 0, 0);
        giftLottieView.setLayoutParams(giftParams);
    }

    /**
     * Shows the input bar at its collapsed height, then shifts the top container, placeholder and
     * full-screen gift view up with a negative top margin. At density 3 with an 800 px keyboard
     * and a 120 px bar the margin is 150 - 800 - 120 = -770.
     */
    public void openTextInput() {
        setAnimationAllowed(false);
        ensureBottomInput();
        keyboardVisible = true;

        inputEditText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) AppContext.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        bottomInputLayout.getLayoutParams().height = inputBarHeight;
        bottomInputLayout.setLayoutParams(bottomInputLayout.getLayoutParams());
        // The stored keyboard height is used here. The keyboard is still opening when this runs,
        // and onHeightWillChange pins the bar once it moves.
        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight();

        RelativeLayout.LayoutParams topContainerParams =
                (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerParams
                .setMargins(0, DisplayUtils.dpToPx(getContext(), 50) - keyboardHeight - inputBarHeight, 0,
                        0);
        topContainer.setLayoutParams(topContainerParams);

        RelativeLayout.LayoutParams placeParams = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
        placeParams
                .setMargins(0, DisplayUtils.dpToPx(getContext(), 50) - keyboardHeight - inputBarHeight, 0,
                        0);
        placeView.setLayoutParams(placeParams);

        RelativeLayout.LayoutParams giftParams = (RelativeLayout.LayoutParams) giftLottieView.getLayoutParams();
        giftParams
                .setMargins(0, DisplayUtils.dpToPx(getContext(), 50) - keyboardHeight - inputBarHeight, 0,
                        0);
        giftLottieView.setLayoutParams(giftParams);

        inputSelectView.setImageResource(R.drawable.chatroom_button_emoji_onwhite);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barrageListView
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom_input);
        barrageListView.setLayoutParams(layoutParams);

        // The control bar hides last, after the barrage list has been re-anchored above the input
        // bar.
        hideBottomControls();
    }

    private void openKeyboard() {
        // inputEditText must already exist. Both callers are controls inside the inflated input
        // bar, so that holds for them.
        keyboardVisible = true;
        InputMethodManager imm =
                (InputMethodManager) AppContext.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        inputEditText.requestFocus();
    }

    public void closeKeyboard() {
        // Does nothing until the input bar has been inflated. After that it hides the soft
        // keyboard for the field's window and drops focus.
        if (inputEditText == null) {
            return;
        }
        keyboardVisible = false;

        InputMethodManager imm =
                (InputMethodManager) AppContext.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        inputEditText.clearFocus();
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    protected void ensureRichInputPanel() {
        // Inflates from inside bottomInputLayout, so ensureBottomInput must have run first. The
        // panel is tied to inputEditText so emoji go into that field.
        if (richInputPanel == null) {
            richInputPanel = (RichMediaInputPanel) ((ViewStub) bottomInputLayout.findViewById(R.id.stub_rich_input)).inflate();
            richInputPanel.setEditText(inputEditText);
        }
    }

    private void openEmojiPanel() {
        // The input bar must be inflated before the emoji panel stub inside it. The bar's height
        // becomes the collapsed bar plus the keyboard height, for example 120 + 800 = 920, so the
        // panel fills the space the keyboard would take.
        setAnimationAllowed(false);
        hideBottomControls();
        ensureBottomInput();
        ensureRichInputPanel();
        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight();
        richInputPanel.showPanel(keyboardHeight);

        RelativeLayout.LayoutParams bottomInputParams =
                (RelativeLayout.LayoutParams) bottomInputLayout.getLayoutParams();
        bottomInputParams.height = inputBarHeight + keyboardHeight;
        bottomInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomInputLayout.setLayoutParams(bottomInputParams);

        // Opening the emoji panel clears any draft text and gives the field focus.
        inputEditText.setText("");
        inputEditText.requestFocus();
        inputSelectView.setImageResource(R.drawable.chatroom_button_keyboard_onwhite);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barrageListView
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom_input);
        barrageListView.setLayoutParams(layoutParams);
        bottomInputLayout.setVisibility(VISIBLE);
        richPanelVisible = true;

        // Uses the same negative top margin as openTextInput, so switching between the keyboard
        // and emoji panel keeps the upper area in the same place.
        RelativeLayout.LayoutParams topContainerParams =
                (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerParams
                .setMargins(0, DisplayUtils.dpToPx(getContext(), 50) - keyboardHeight - inputBarHeight, 0,
                        0);
        topContainer.setLayoutParams(topContainerParams);

        RelativeLayout.LayoutParams placeParams = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
        placeParams
                .setMargins(0, DisplayUtils.dpToPx(getContext(), 50) - keyboardHeight - inputBarHeight, 0,
                        0);
        placeView.setLayoutParams(placeParams);

        RelativeLayout.LayoutParams giftParams = (RelativeLayout.LayoutParams) giftLottieView.getLayoutParams();
        giftParams
                .setMargins(0, DisplayUtils.dpToPx(getContext(), 50) - keyboardHeight - inputBarHeight, 0,
                        0);
        giftLottieView.setLayoutParams(giftParams);
    }

    private void openInputPanel(int keyboardHeight) {
        ensureRichInputPanel();
        // A change of zero or less, as happens when the keyboard closes, falls back to the stored
        // keyboard height.
        if (keyboardHeight <= 0) {
            keyboardHeight = KeyboardHeightHelper.getKeyboardHeight();
        }

        RelativeLayout.LayoutParams bottomInputParams =
                (RelativeLayout.LayoutParams) bottomInputLayout.getLayoutParams();
        bottomInputParams.height = inputBarHeight + keyboardHeight;
        richInputPanel.showPanel(keyboardHeight);
        inputSelectView.setImageResource(R.drawable.chatroom_button_keyboard_onwhite);
        richPanelVisible = true;
    }

    public void closeRichPanel() {
        // Shrinks the bar back to its collapsed height and restores the emoji icon on the switch
        // button. The panel flag is cleared only when the edit text exists.
        RelativeLayout.LayoutParams bottomInputParams =
                (RelativeLayout.LayoutParams) bottomInputLayout.getLayoutParams();
        bottomInputParams.height = inputBarHeight;
        bottomInputLayout.setLayoutParams(bottomInputParams);

        inputSelectView.setImageResource(R.drawable.chatroom_button_emoji_onwhite);

        if (richInputPanel != null) {
            richInputPanel.hidePanel();
        }

        if (inputEditText != null) {
            richPanelVisible = false;
            inputEditText.clearFocus();
        }
    }

    public boolean isRichPanelVisible() {
        return richPanelVisible;
    }

    public void setRoomInfo(ChatRoomInfo roomInfo) {
        // A null info is ignored. The title comes from the info's topic until a detail arrives and
        // replaces it.
        if (roomInfo == null) {
            return;
        }
        this.roomInfo = roomInfo;
        titleView.setText(this.roomInfo.topic);
    }

    public void setRoomDetail(ChatRoomMessageData2 message) {
        if (message == null) {
            return;
        }
        roomDetail = message;
        applyRoomDetail(roomDetail.detailInfo);
    }

    /**
     * 是否允许显示游戏列表
     */
    public void setEnabledForGameList(boolean enabled) {

        // Does nothing when the value does not change. Otherwise updateGameList decides again,
        // which for the owner also depends on themeId being 0.
        if (gameListEnabled == enabled) {
            return;
        }
        gameListEnabled = enabled;
        updateGameList();
    }

    public void setGameCallback(GameCallback gameCallback) {
        this.gameCallback = gameCallback;
    }

    public void setGameActionListener(OnGameActionListener gameActionListener) {
        this.gameActionListener = gameActionListener;
    }

    public void setSecondGameCallback(GameCallback secondGameCallback) {
        this.secondGameCallback = secondGameCallback;
    }

    private void applyRoomDetail(ChatRoomDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // Order matters. The theme must be resolved first, because updateMicVisibility reads
        // themeId, and updateRoomClosed and the game list read the theme. Seat visibility is
        // settled before showTipPopup, which checks onMicVisible.
        titleView.setText(detailInfo.topic);
        applyThemeIfChanged(detailInfo);
        showHangUpGuide();
        updateLinkMicUsers(detailInfo);
        updateMicVisibility(detailInfo);
        showTipPopup(detailInfo);
        updateRoomClosed(detailInfo);
        updateHeaderBackground(detailInfo);
        updateUserRole(detailInfo);
        updateGameList();
        ChatRoomStatisticsHelper.setRoomInfo(detailInfo.roomId, detailInfo.themeType);
    }

    private void applyThemeIfChanged(ChatRoomDetailInfo detailInfo) {
        // Skips only when the theme id is unchanged and consistent: no item for id 0, or an item
        // for a non-zero id. A non-zero theme missing from the config, such as id 3 not found,
        // leaves themeItem null, so the lookup runs again on every detail.
        if (themeId == detailInfo.themeType
                && (themeItem == null && themeId == 0 || themeItem != null && themeId != 0)) {
            return;
        }
        themeId = detailInfo.themeType;
        themeItem = null;
        if (themeId != 0) {
            ThemeGameItem themeGameItem = ThemeConfigManager.getInstance().getThemeConfig();
            if (themeGameItem != null) {
                for (ChatRoomThemeItem item : themeGameItem.getThemes()) {
                    if (item.getThemeId() == themeId) {
                        themeItem = item;
                        break;
                    }
                }
            }
        }
        if (themeId == 0) {
            waitGrayBgView.setBackgroundResource(R.drawable.black_tran30_solid_8dp);
        } else {
            waitGrayBgView.setBackgroundResource(R.drawable.black_tran50_solid_8dp);
        }
    }

    private void updateLinkMicUsers(ChatRoomDetailInfo detailInfo) {
        if (detailInfo == null || linkMicAdapter == null) {
            return;
        }
        // A null or empty user list leaves the previous mic states alone. Otherwise all states are
        // cleared and rebuilt from on-mic users only. Each state is also posted as an event, and
        // the current user's entry updates the mic icon.
        if (detailInfo.users != null && !detailInfo.users.isEmpty()) {
            linkMicAdapter.clearMicStates();
            for (ChatRoomUserStatus status : detailInfo.users) {
                if (ChatRoomLinkMicStatusEnum.isOnMic(status.linkMicStatus)) {
                    linkMicAdapter.setMicState(status.uid, status.openLinkMic);
                    EventBusUtils.post(new PSGameMicStateEvent(null, new Pair<>(status.uid, status.openLinkMic)));
                    if (AccountManager.getInstance().isUserId(status.uid)) {
                        setMicOn(status.openLinkMic);
                    }
                }
            }
            linkMicAdapter.notifyPayloadChanged();
        }
    }

    private String getRoomBackgroundUrl(ChatRoomDetailInfo roomDetail) {
        // Only the owner gets the owner-specific background. Everyone else, or an owner without
        // one, gets the room's backgroundImg.
        if (roomDetail == null) {
            return null;
        }
        String url;
        if (isRoomOwner()) {
            url = roomDetail.roomOwnerBackground;
        } else {
            url = null;
        }
        return TextUtils.isEmpty(url) ? roomDetail.backgroundImg : url;
    }

    /**
     * 设置背景，url不同时更新
     *
     * @param url 针对每个房间的背景图
     */
    private void setBackgroundUrl(String url) {
        // Skips the reload only when both URLs are non-empty and equal, so an empty or null URL
        // always triggers a new load.
        if (!TextUtils.isEmpty(backgroundUrl) && !TextUtils.isEmpty(url) && backgroundUrl.equals(url)) {
            return;
        }
        backgroundUrl = url;
        loadBackgroundInto(bgView, ImageUrlResolver.getUrlWithSize(backgroundUrl, 0));
    }

    /**
     * 加载背景图
     *
     * @param view 背景容器
     * @param url 背景地址
     */
    private static void loadBackgroundInto(ChatRoomBgView view, String url) {
        // The worker holds only a weak reference, so a pending download does not keep a detached
        // view alive.
        WeakReference<ChatRoomBgView> viewRef = new WeakReference<>(view);
        FrescoImageWorker.loadBitmapOnWorker(url, new WeakBitmapCallback(viewRef));
    }

    private void updateMicVisibility(ChatRoomDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // The seat list shows only when the room status does not pass ChatRoomStatusEnum.isActive
        // and no theme is active.
        setOnMicVisible(!ChatRoomStatusEnum.isActive(detailInfo.chatRoomStatus) && themeId == 0);
    }

    /**
     * 设置麦上用户列表是否显示
     */
    private void setOnMicVisible(boolean enabled) {
        // Beyond toggling the seat list, hiding it also closes the tip popup anchored to it and
        // stops the texture. With a top head, the placeholder shrinks by overflowHeight, for
        // example from 766 to 758 px.
        if (onMicVisible == enabled) {
            return;
        }
        onMicVisible = enabled;
        if (onMicListView != null) {
            onMicListView.setVisibility(onMicVisible ? VISIBLE : GONE);
        }
        if (!onMicVisible) {
            hideTipPopup();
        }
        updateTextureVisibility();
        if (hasTopHead) {
            RelativeLayout.LayoutParams placeParams = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
            placeParams.height = onMicVisible ? fullHeight : fullHeight - overflowHeight;
            placeView.setLayoutParams(placeParams);
        }
    }

    /**
     * 允许动画显示
     */
    private void setAnimationAllowed(boolean enabled) {

        // Does nothing when the value is unchanged. Otherwise updateTextureVisibility combines it
        // with onMicVisible.
        if (animationAllowed == enabled) {
            return;
        }
        animationAllowed = enabled;
        updateTextureVisibility();
    }

    /**
     * 更新texture显示状态
     */
    private void updateTextureVisibility() {
        // The texture shows only when the seat list is visible and animation is allowed. Showing
        // it also restarts drawing, while hiding only sets it to GONE.
        if (voiceTextureView == null) {
            return;
        }
        boolean shouldShow = onMicVisible && animationAllowed;
        if (textureShown != shouldShow) {
            textureShown = shouldShow;
            if (textureShown) {
                voiceTextureView.setVisibility(VISIBLE);
                voiceTextureView.startDrawing();
            } else {
                voiceTextureView.setVisibility(GONE);
            }
        }
    }

    public void addBarrages(List<ChatRoomMessage> barrages) {
        // A null or empty batch is ignored. A non-empty batch goes to the adapter in one call,
        // then the list scrolls to the end.
        if (barrages == null || barrages.isEmpty() || barrageAdapter == null) {
            return;
        }

        barrageAdapter.setMessages(barrages);
        scrollBarrageToEnd();
    }

    public void addBarrage(ChatRoomMessage barrage) {

        if (barrage == null || barrageAdapter == null) {
            return;
        }
        barrageAdapter.insertMessage(barrage);
        scrollBarrageToEnd();
    }

    public void addSystemMessage(String message) {
        if (TextUtils.isEmpty(message) || barrageAdapter == null) {
            return;
        }
        barrageAdapter.addSystemText(message);
        scrollBarrageToEnd();
    }

    public void updateAnnouncement(String message) {
        if (announcementFragment != null && announcementFragment.isVisible()) {
            announcementFragment.setAnnouncement(message);
        }
    }

    public long getLastBarrageId() {
        return barrageAdapter != null ? barrageAdapter.computeItemCount() : 0;
    }

    public void scrollBarrageToEnd() {
        // Posted so the scroll runs after the adapter change has been laid out. It targets index
        // count - 1 and skips an empty list.
        post(() -> {
            if (barrageListView == null) {
                return;
            }
            if (barrageAdapter.getItemCount() > 0) {
                barrageListView.getRecyclerView()
                        .smoothScrollToPosition(barrageAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * 更新麦上用户和排队用户
     */
    public void updateLinkMicProfiles(List<UserProfile> profiles) {
        // An empty list is ignored, so clearing the seats has to go through clearAdapters or
        // clearWaitingList instead.
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        refreshSeats(profiles);
    }

    /**
     * 按座位更新
     */
    private void refreshSeats(List<UserProfile> profiles) {
        // Seats come from the detail when there is one; otherwise from roomInfo, which gives
        // on-mic ids only. Say on-mic ids are [10, 20] with owner 10 and waiting ids are [30]: the
        // result is seats [10, 20] with the owner first, waiting [30], and a count of 1.
        if (roomInfo == null && (roomDetail == null || roomDetail.detailInfo == null)) {
            return;
        }
        if (profiles == null) {
            return;
        }
        List<Long> masterIds = null;
        List<Long> waitingIds = null;
        long masterId = 0;
        if (roomDetail != null && roomDetail.detailInfo != null) {
            ChatRoomDetailInfo detailInfo = roomDetail.detailInfo;
            if (detailInfo.users != null) {
                masterIds = new ArrayList<>();
                waitingIds = new ArrayList<>();
                for (ChatRoomUserStatus status : detailInfo.users) {
                    if (ChatRoomLinkMicStatusEnum.isOnMic(status.linkMicStatus)) {
                        masterIds.add(status.uid);
                    } else if (ChatRoomLinkMicStatusEnum.isWaiting(status.linkMicStatus)) {
                        waitingIds.add(status.uid);
                    }
                }
            }
            masterId = detailInfo.ownerUid;
        } else if (roomInfo != null) {
            masterId = roomInfo.ownerUid;
            if (roomInfo.linkmicPlayerUids != null) {
                masterIds = new ArrayList<>();
                for (Long id : roomInfo.linkmicPlayerUids) {
                    masterIds.add(id);
                }
            }
        }
        List<UserProfile> members = new ArrayList<>();
        List<UserProfile> waitings = new ArrayList<>();
        UserProfile master = null;
        if (masterIds != null && !masterIds.isEmpty()) {
            for (Long mId : masterIds) {
                for (UserProfile p : profiles) {
                    if (p == null) {
                        continue;
                    }
                    // The owner is pulled aside and skipped, then inserted at index 0 below. The
                    // owner is only found while matching on-mic ids, so an owner not on a mic does
                    // not take a seat.
                    if (masterId == p.getUid()) {
                        master = p;
                        continue;
                    }
                    if (mId == p.getUid()) {
                        members.add(p);
                        break;
                    }
                }
            }
        }
        if (waitingIds != null && !waitingIds.isEmpty()) {
            for (Long wId : waitingIds) {
                for (UserProfile p : profiles) {
                    if (p == null) {
                        continue;
                    }
                    if (wId == p.getUid()) {
                        waitings.add(p);
                        break;
                    }
                }
            }
        }
        if (master != null) {
            members.add(0, master);
        }
        // The waiting count is written only when the detail supplied a user list. With roomInfo
        // alone the old count stays.
        if (waitingIds != null) {
            waitNumView.setText(
                    getContext().getResources().getString(R.string.chatroom_waiting_men, waitingIds.size()));
        }

        if (audienceAdapter != null) {
            audienceAdapter.updateAudience(waitings);
            showInviteGuide(waitings);
        }
        if (linkMicAdapter != null) {
            linkMicAdapter.setUsers(members);
            showGameGuide(members);
            checkMicGuide(members);
        }
    }

    private void checkMicGuide(List<UserProfile> profiles) {
        // Only for the owner with at least four seated users: the current barrage count is saved
        // with the manager.
        if (!isRoomOwner()) {
            return;
        }
        if (profiles == null || profiles.size() < 4) {
            return;
        }
        if (barrageAdapter != null) {
            ChatRoomManager.getInstance().setLastBarrageId(barrageAdapter.computeItemCount());
        }
    }

    private void showInviteGuide(List<UserProfile> unlockedMics) {
        // Shown at most once per manager flag, and only while no invite guide is on screen. It is
        // placed 50 dp below the waiting list's top. Its dismiss listener nulls the field so
        // dismissGuides stops seeing it.
        if (!isRoomOwner()) {
            return;
        }
        if (unlockedMics == null || unlockedMics.isEmpty() || waitListView == null) {
            return;
        }
        if (!ChatRoomManager.getInstance().isInviteMicGuideShown() && inviteGuideView == null) {
            int waitListTop = (int) waitListView.getY() + DisplayUtils.dpToPx(getContext(), 50);
            inviteGuideView = new UserGuideView(getContext());
            inviteGuideView.setOnDismissListener(viewInvisible -> inviteGuideView = null);
            inviteGuideView
                    .show(getResources().getColor(R.color.red_ff006e),
                            getResources().getString(R.string.chatroom_invite_mic_guide),
                            DisplayUtils.dpToPx(getContext(), 14), Color.WHITE,
                            0,
                            DisplayUtils.dpToPx(getContext(), 3), waitListTop, 0, 0,
                            DisplayUtils.dpToPx(getContext(), 20), DisplayUtils.dpToPx(getContext(), 0));
            RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            inviteGuideView.setLayoutParams(guideParams);
            addView(inviteGuideView);
        }
    }

    private void showHangUpGuide() {
        // Only for audience users who are not on a mic. The guide is built in a post so the bottom
        // bar has a laid-out position, and the null check inside stops several posts from stacking
        // guides.
        if (isRoomOwner() || isUserOnMic2(AccountManager.getInstance().getUserId())) {
            return;
        }
        if (!ChatRoomManager.getInstance().isHangUpGuideShown()) {
            post(() -> {
                if (hangUpGuideView == null) {
                    int top = (int) bottomGrayBgView.getY() - DisplayUtils
                            .dpToPx(getContext(), 50);
                    hangUpGuideView = new UserGuideView(getContext());
                    hangUpGuideView.setOnDismissListener(viewInvisible -> hangUpGuideView = null);
                    hangUpGuideView.show(getResources().getColor(R.color.red_ff006e),
                            getResources().getString(R.string.chatroom_hang_up),
                            DisplayUtils.dpToPx(getContext(), 14), Color.WHITE,
                            1, 0, top,
                            DisplayUtils.dpToPx(getContext(), 45), 0, 0,
                            DisplayUtils.dpToPx(getContext(), 13));
                    RelativeLayout.LayoutParams hangUpGuideParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    hangUpGuideView.setLayoutParams(hangUpGuideParams);
                    addView(hangUpGuideView);
                }
            });
        }
    }

    public void clearWaitingList() {
        // The work runs on the main thread via the main handler, so callers on other threads can
        // use it. The count is reset to zero along with the list.
        AppContext.getMainHandler().post(() -> {
            if (audienceAdapter != null) {
                audienceAdapter.clearAudience();
                waitNumView.setText(
                        getContext().getResources().getString(R.string.chatroom_waiting_men, 0));
            }
        });
    }

    /**
     * 排队列表增加用户id
     */
    public void addWaitingUsers(List<Long> userId) {
        // A null or empty id list is ignored. Otherwise the ids go to the audience adapter, which
        // updates the waiting list from them.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        if (audienceAdapter != null) {
            audienceAdapter.retainAudienceByIds(userId);
        }
    }

    private void hideGameList() {
        if (gameListView == null) {
            return;
        }
        gameListView.setVisibility(GONE);
    }

    /**
     * 显示游戏列表
     */
    private void showGameList(List<ChatRoomSupportedGameItem> supportedGames) {
        // The list is created once under the title with 10 dp side margins. Later calls only
        // replace the items and show it.
        if (supportedGames == null || supportedGames.isEmpty()) {
            return;
        }
        if (gameListView == null) {
            gameListView = new ChatRoomGameListView(getContext());
            RelativeLayout.LayoutParams gameListParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gameListParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            int marginDp = DisplayUtils.dpToPx(getContext(), 10);
            gameListParams.setMargins(marginDp, 0, marginDp, 0);
            topContainer.addView(gameListView, gameListParams);
            gameListView.setItemClickListener(item -> {
                // The theme proxy item opens the theme room and never starts a game. For a normal
                // game with maxPlayerCount 4 and 5 seated users, a confirm dialog appears. At 5 or
                // fewer seated users the game starts at once.
                if (item instanceof ChatRoomGameItemProxy) {
                    if (((ChatRoomGameItemProxy) item).buildBackground() instanceof ThemeGameItem) {
                        if (null != listener) {
                            listener.openThemeRoom();
                        }
                    }
                    return;
                }
                if (item == null) {
                    return;
                }
                if (item.maxPlayerCount >= linkMicAdapter.getDataCount()) {
                    selectGame(item.gameId);
                } else {
                    new SimpleDialog(getContext())
                            .setTitleText(getContext().getString(R.string.chatroom_multi_game_start))
                            .setMessage(
                                    getContext().getString(R.string.chatroom_multi_game_start_limit))
                            .setNegativeText(getContext().getString(R.string.cancel))
                            .setPositiveText(getContext().getString(R.string.chatroom_multi_game_start))
                            .setListener(new GameItemDialogListener(this, item))
                            .apply()
                            .show();
                }
            });
        }
        gameListView.setGames(supportedGames);
        gameListView.setVisibility(VISIBLE);
    }

    void selectGame(String gameId) {
        // Needs a detail and a listener. The room id comes from the detail, not from roomInfo.
        if (roomDetail != null && roomDetail.detailInfo != null && listener != null) {
            listener.startGame(roomDetail.detailInfo.roomId, gameId);
            trackGameClick(gameId);
        }
    }

    private void trackGameClick(String gameId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        StatisticsReporter.report("CHOICE_GAME_CLICK", params);
    }

    private void showGameGuide(List<UserProfile> unlockedMics) {
        // Owner only, with at least six seated users, once per manager flag, and only when the
        // game list exists to anchor to. Above API 23 the anchor offset of 30 dp also includes the
        // status bar height.
        if (!isRoomOwner()) {
            return;
        }
        if (unlockedMics == null || unlockedMics.size() < 6 || gameListView == null) {
            return;
        }
        if (!ChatRoomManager.getInstance().isGameGuideShown() && gameGuideView == null) {
            int offset = DisplayUtils.dpToPx(getContext(), 30);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                offset += AppUtils.getStatusBarHeight(getContext());
            }
            gameGuideView = new UserGuideView(getContext());
            gameGuideView.setOnDismissListener(viewInvisible -> gameGuideView = null);
            gameGuideView.showAnchored(gameListView, offset,
                    getResources().getColor(R.color.red_ff006e),
                    getResources().getString(R.string.chatroom_game_guide),
                    DisplayUtils.dpToPx(getContext(), 14), Color.WHITE,
                    0,
                    DisplayUtils.dpToPx(getContext(), 8), 0,
                    DisplayUtils.dpToPx(getContext(), 20), DisplayUtils.dpToPx(getContext(), 0));
            RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            gameGuideView.setLayoutParams(guideParams);
            topContainer.addView(gameGuideView);
        }
    }

    private boolean isRoomOwner() {
        // False until a detail arrives, so every role-based branch treats the user as audience
        // before then.
        if (roomDetail == null || roomDetail.detailInfo == null) {
            return false;
        }
        return AccountManager.getInstance().isUserId(roomDetail.detailInfo.ownerUid);
    }

    private boolean isUserOnMic2(long uid) {
        // Counts a user only when they are listed in the detail and their link-mic status is on
        // mic. Waiting users do not count.
        if (roomDetail == null || roomDetail.detailInfo == null) {
            return false;
        }
        if (roomDetail.detailInfo.users != null) {
            for (ChatRoomUserStatus status : roomDetail.detailInfo.users) {
                if (uid == status.uid && ChatRoomLinkMicStatusEnum.isOnMic(status.linkMicStatus)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getUserRole() {
        // Owner is checked first, so an owner who is also on a mic still gets 2.
        if (isRoomOwner()) {
            return 2;
        }
        if (isUserOnMic2(AccountManager.getInstance().getUserId())) {
            return 1;
        }
        return 0;
    }

    private void updateRoomClosed(ChatRoomDetailInfo detailInfo) {
        // A theme item whose type is not 1 supplies the overlay color. Otherwise the owner and
        // everyone else get different gradient colors from the detail.
        setBackgroundUrl(getRoomBackgroundUrl(detailInfo));
        if (themeItem != null && themeItem.getThemeType() != 1) {
            bgView.setOverlayColor(themeItem.getBackgroundColor());
        } else if (isRoomOwner()) {
            bgView.setOverlayColor(detailInfo.ownerGradientColor);
        } else {
            bgView.setOverlayColor(detailInfo.gradientColor);
        }
    }

    private void updateHeaderBackground(ChatRoomDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // Changes nothing when the status result is the same, so the bottom icons are only redone
        // on a transition.
        boolean closed = ChatRoomStatusEnum.isActive(detailInfo.chatRoomStatus);
        if (roomEnded == closed) {
            return;
        }
        roomEnded = closed;
        updateBottomIcons();
    }

    private void updateBottomIcons() {
        // Only audience users who are not on a mic are touched. INVISIBLE keeps the request
        // button's space, which matters because the input background is laid out to its left in
        // that role.
        if (!isRoomOwner() && !isUserOnMic2(AccountManager.getInstance().getUserId())) {
            if (roomEnded) {
                requestView.setVisibility(View.INVISIBLE);
                gameApplyView.setVisibility(View.VISIBLE);
            } else {
                requestView.setVisibility(View.VISIBLE);
                gameApplyView.setVisibility(View.GONE);
            }
        }
    }

    private void updateUserRole(ChatRoomDetailInfo detailInfo) {
        // getUserRole is compared with the cached role, so the topic button and mic buttons are
        // only rearranged when the role changes.
        if (userRole == getUserRole()) {
            return;
        }
        userRole = getUserRole();
        updateEditTopicButton();
        updateMicButtons();
    }

    private void updateGameList() {
        boolean isRoomOwner = isRoomOwner();

        boolean shouldShow = false;
        // An owner with no game list yet asks the listener to load games and returns without
        // changing state; setSupportedGames calls this method again later. Non-owners always end
        // up with the list hidden.
        if (isRoomOwner) {
            if (supportedGames == null) {
                if (listener != null) {
                    listener.loadSupportedGames();
                }
                return;
            }
            if (gameListEnabled && themeId == 0) {
                shouldShow = true;
            }
        }
        if (gameListShown == shouldShow) {
            return;
        }
        gameListShown = shouldShow;
        if (gameListShown) {
            showGameList(supportedGames);
        } else {
            hideGameList();
        }
    }

    private void updateEditTopicButton() {
        if (isRoomOwner()) {
            editTopicView.setVisibility(VISIBLE);
        } else {
            editTopicView.setVisibility(GONE);
        }
    }

    private void updateMicButtons() {
        // Sets visibility and the right-to-left chain of the bottom bar for each role. For the
        // owner it is setting, then mic, then input background. For an on-mic user the mic sits
        // left of the gift button. For audience the input background sits left of the request
        // button.
        if (isRoomOwner()) {
            settingView.setVisibility(View.VISIBLE);
            micView.setVisibility(VISIBLE);
            requestView.setVisibility(GONE);
            gameApplyView.setVisibility(GONE);
            RelativeLayout.LayoutParams micParams = (RelativeLayout.LayoutParams) micView.getLayoutParams();
            micParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_setting);
            micParams.setMargins(micParams.leftMargin, micParams.topMargin,
                    DisplayUtils.dpToPx(getContext(), 10),
                    micParams.bottomMargin);
            micView.setLayoutParams(micParams);

            RelativeLayout.LayoutParams inputBgParams =
                    (RelativeLayout.LayoutParams) inputBgView.getLayoutParams();
            inputBgParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_mic);
            inputBgParams.setMargins(inputBgParams.leftMargin, inputBgParams.topMargin,
                    DisplayUtils.dpToPx(getContext(), 10),
                    inputBgParams.bottomMargin);
            inputBgView.setLayoutParams(inputBgParams);
        } else if (isUserOnMic2(AccountManager.getInstance().getUserId())) {
            settingView.setVisibility(GONE);
            micView.setVisibility(VISIBLE);
            requestView.setVisibility(GONE);
            gameApplyView.setVisibility(GONE);
            RelativeLayout.LayoutParams micParams = (RelativeLayout.LayoutParams) micView.getLayoutParams();
            micParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_send_gift);
            micParams.setMargins(micParams.leftMargin, micParams.topMargin,
                    DisplayUtils.dpToPx(getContext(), 10),
                    micParams.bottomMargin);
            micView.setLayoutParams(micParams);

            RelativeLayout.LayoutParams inputBgParams =
                    (RelativeLayout.LayoutParams) inputBgView.getLayoutParams();
            inputBgParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_mic);
            inputBgParams.setMargins(inputBgParams.leftMargin, inputBgParams.topMargin,
                    DisplayUtils.dpToPx(getContext(), 10),
                    inputBgParams.bottomMargin);
            inputBgView.setLayoutParams(inputBgParams);
        } else {
            settingView.setVisibility(GONE);
            micView.setVisibility(GONE);
            updateBottomIcons();
            RelativeLayout.LayoutParams inputBgParams =
                    (RelativeLayout.LayoutParams) inputBgView.getLayoutParams();
            inputBgParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_request);
            inputBgParams.setMargins(inputBgParams.leftMargin, inputBgParams.topMargin,
                    DisplayUtils.dpToPx(getContext(), 10),
                    inputBgParams.bottomMargin);
            inputBgView.setLayoutParams(inputBgParams);
        }
    }

    public void refreshVoiceTexture() {
        // Copies the seat adapter's current voice levels into the texture view. A null map leaves
        // the last drawn circles as they are.
        if (linkMicAdapter == null) {
            return;
        }
        Map<String, ChatRoomVoiceTextureView.VoiceCircle> voices = linkMicAdapter.getVoiceLevels();
        if (voices != null) {
            voiceTextureView.updateCircles(voices);
        }
    }

    public Set<Long> getLinkMicUserIds() {
        if (linkMicAdapter != null) {
            return linkMicAdapter.getUserIds();
        }
        return null;
    }

    public Set<Long> getWaitingUserIds() {
        if (audienceAdapter != null) {
            return audienceAdapter.computeItemCount();
        }
        return null;
    }

    public void updateUserInfos(List<UserAchievementInfo> achievementlist) {
        // A null or empty list is ignored. Otherwise each adapter gets the same list, and each
        // entry is cached by uid.
        if (achievementlist == null || achievementlist.isEmpty()) {
            return;
        }
        if (audienceAdapter != null) {
            audienceAdapter.updateUserExtras(achievementlist);
        }
        if (linkMicAdapter != null) {
            linkMicAdapter.updateDecorations(achievementlist);
        }
        if (barrageAdapter != null) {
            barrageAdapter.addProfiles(achievementlist);
        }
        for (UserAchievementInfo data : achievementlist) {
            cachedGiftInfos.put(data.getUid(), data);
        }
    }

    /**
     * 清理列表数据
     */
    public void clearAdapters() {
        // Clears the waiting list and releases the seat adapter. The barrage list is not touched.
        if (audienceAdapter != null) {
            audienceAdapter.clearAudience();
        }
        if (linkMicAdapter != null) {
            linkMicAdapter.release();
        }
    }

    void showTrayForPosition(int position) {
        // Looks at the other tray: position 1 checks tray 2, and anything else checks tray 1. If
        // that tray holds a big-animation gift and no handover is already running, that gift plays
        // next. Otherwise pendingGiftKey is cleared so the next incoming big gift can play.
        ChatRoomTrayView trayView;
        if (1 == position) {
            position = 2;
            trayView = trayViews.get(2);
        } else {
            position = 1;
            trayView = trayViews.get(1);
        }

        if (trayView != null) {
            ChatRoomGift info = trayView.getGiftInfo();
            if (info != null && info.hasBigAnimation() && !trayHandoverRunning) {
                trayHandoverRunning = true;
                try {
                    if (info.isLottie()) {
                        playDownloadedGift(position, info);
                    } else if (info.isWebp()) {
                        playLocalGiftJson(position, info);
                    }
                } finally {
                    trayHandoverRunning = false;
                }
            } else {
                pendingGiftKey = null;
            }
        } else {
            pendingGiftKey = null;
        }
    }

    public void showGiftTray(int position, ChatRoomGift giftInfo) {
        // A big gift starts full-screen playback only while no other big gift is pending.
        // Otherwise it waits in its tray until showTrayForPosition hands over.
        if (giftInfo != null && giftInfo.hasBigAnimation()) {
            if (TextUtils.isEmpty(pendingGiftKey)) {
                if (giftInfo.isLottie()) {
                    playDownloadedGift(position, giftInfo);
                } else if (giftInfo.isWebp()) {
                    playLocalGiftJson(position, giftInfo);
                }
            }
        }
        ChatRoomTrayView giftTray = trayViews.get(position);
        if (giftTray != null) {
            // A null gift on a shown tray asks it to close. The tray is kept while it holds the
            // playing gift or any big-animation gift. Otherwise its icon flies to the receiver,
            // and the tray hides and clears.
            if (giftTray.isTrayShown() && giftInfo == null) {
                if (giftTray.getGiftInfo() != null && (giftTray.getGiftInfo().getKey().equals(pendingGiftKey)
                        || giftTray.getGiftInfo().hasBigAnimation())) {
                    return;
                }
                if (giftTray.getGiftInfo() != null && giftTray.getGiftInfo().getGift() != null) {
                    playGiftFlyAnimation(giftTray.getGiftLeft(), giftTray.getTop(),
                            giftTray.getGiftInfo().getGift().iconUrl, giftTray.getGiftInfo().getReceiverId());
                }
                giftTray.setVisibility(View.GONE);
                giftTray.bindGift(position, null);
            } else if (giftInfo != null) {
                if (!giftTray.isTrayShown()) {
                    giftTray.setVisibility(View.VISIBLE);
                }
                // When a different gift replaces the one in a tray, the old gift's icon flies to
                // its receiver first. A repeat of the same key only rebinds.
                if (giftTray.getGiftInfo() != null && giftTray.getGiftInfo().getGift() != null
                        && !giftInfo.getKey()
                        .equals(giftTray.getGiftInfo().getKey())) {
                    playGiftFlyAnimation(giftTray.getGiftLeft(), giftTray.getTop(),
                            giftTray.getGiftInfo().getGift().iconUrl, giftTray.getGiftInfo().getReceiverId());
                }
                giftTray.bindGift(position, giftInfo);
            }
        } else if (giftInfo != null) {
            createTray(position, giftInfo);
        }
    }

    /**
     * 设置支持的游戏列表，空或null时不处理
     */
    public void setSupportedGames(List<ChatRoomSupportedGameItem> supportedGames) {
        // A null or empty list is ignored. The theme proxy item is appended to the very list
        // object passed in, so it must be mutable, and the caller's list gains that entry.
        if (supportedGames == null || supportedGames.isEmpty()) {
            return;
        }
        this.supportedGames = supportedGames;
        if (ThemeConfigManager.getInstance().getThemeConfig() != null) {
            this.supportedGames
                    .add(ThemeConfigManager.getInstance().getThemeConfig().getGameItemProxy());
        }
        updateGameList();
    }

    private void createTray(int position, ChatRoomGift giftInfo) {
        // Only positions 1 and 2 create a tray. Any other position returns without adding a view.
        int marginBottomDp;
        if (1 == position) {
            marginBottomDp = DisplayUtils.dpToPx(getContext(), OFFSET_ONE_MIC);
        } else if (2 == position) {
            marginBottomDp = DisplayUtils.dpToPx(getContext(), OFFSET_TWO_MIC);
        } else {
            return;
        }
        ChatRoomTrayView trayView = new ChatRoomTrayView(getContext());
        RelativeLayout.LayoutParams trayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        trayParams.addRule(RelativeLayout.ABOVE, R.id.v_wait_gray_bg);
        trayParams.bottomMargin = marginBottomDp;
        addView(trayView, trayParams);
        // Brought to the front so a new tray draws above views added earlier, such as the gift
        // panel.
        trayView.bringToFront();
        trayView.setListener(trayListener);
        trayView.setActionHandler(ChatRoomView.this);
        trayView.bindGift(position, giftInfo);
        trayViews.put(position, trayView);
    }

    /**
     * Only the end callback does anything. It detaches itself from the Lottie view so it does not
     * fire for the next composition, then asks the manager to take the current gift at this
     * position with the view's gift callback.
     */
    class GiftAnimationEndListener implements Animator.AnimatorListener {

        private int position;
        private ChatRoomGift giftInfo;

        public GiftAnimationEndListener(int position, ChatRoomGift gift) {
            this.position = position;
            this.giftInfo = gift;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (Logger.isEnabled()) {
                Logger.debug("ChatRoomView", "big gift onAnimationEnd");
            }
            if (giftLottieView != null) {
                giftLottieView.removeAnimatorListener(this);
            }
            ChatRoomManager.getInstance()
                    .takeCurrentGift(position, giftInfo, ChatRoomView.this.giftAnimationCallback);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private void playLocalGiftJson(int position, ChatRoomGift giftInfo) {
        if (giftInfo == null || giftInfo.getGift() == null) {
            return;
        }
        // The key and playing flag are set before playback starts. If showGift returns false, the
        // other tray's gift is tried at once.
        pendingGiftKey = giftInfo.getKey();
        giftInfo.setPlaying(true);

        bigGiftListener = new GiftAnimationEndListener(position, giftInfo);
        if (!webpGiftView.showGift(giftInfo.getGift(), bigGiftListener)) {
            Logger.error("ChatRoomView", "loadJsonFromLocal but json null");
            showTrayForPosition(position);
        }
    }

    private void playDownloadedGift(int position, ChatRoomGift giftInfo) {
        if (giftInfo == null || giftInfo.getGift() == null) {
            return;
        }
        pendingGiftKey = giftInfo.getKey();
        giftInfo.setPlaying(true);

        // The animation is read from gift_effect.json in the gift's animation folder. If the file
        // is missing or cannot be opened, the other tray's gift is tried instead.
        String assetsFolder = GiftManager.getInstance().getGiftAnimPath(giftInfo.getGift()) + "/";
        File jsonFile = new File(assetsFolder, "gift_effect.json");
        FileInputStream is = null;
        if (jsonFile.exists()) {
            try {
                is = new FileInputStream(jsonFile);
            } catch (Exception e) {
                Logger.error("ChatRoomView", e.getMessage());
            }
        }
        if (is == null) {
            Logger.error("ChatRoomView", "loadJsonFromLocal but json null");
            showTrayForPosition(position);
            return;
        }
        // The image folder and end listener are set before parsing starts. ChatRoomLottieListener
        // receives the parsed composition together with this position and gift.
        giftLottieView.setImageAssetsFolder(assetsFolder);
        giftLottieView.addAnimatorListener(new GiftLottieAnimatorListener(this, assetsFolder));
        com.airbnb.lottie.LottieComposition.Factory.fromInputStream(is, new ChatRoomLottieListener(this, position, giftInfo));
    }

    void playGiftFlyAnimation(int currentX, int currentY, String imageUrl, long uid) {
        // The second game callback's seat wins when both are set. Otherwise the seat list is
        // tried, then the waiting list. With no location, nothing animates.
        int[] loc = null;
        if (gameCallback != null) {
            loc = gameCallback.getPrepareSeats(uid);
        }
        if (secondGameCallback != null) {
            loc = secondGameCallback.getPrepareSeats(uid);
        }
        if (loc == null || loc.length < 2) {
            if (linkMicAdapter != null) {
                loc = linkMicAdapter.getGiftPosition(uid);
                if (loc == null) {
                    if (audienceAdapter != null) {
                        loc = audienceAdapter.getItemLocation(uid);
                    }
                }
            }
        }

        if (loc == null || loc.length < 2) {
            return;
        }

        // A 50 dp bloom Lottie is placed at the target and started after 650 ms, near the end of
        // the 800 ms move.
        LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
        lottieAnimationView.setImageAssetsFolder("lottie/images");
        lottieAnimationView.setAnimation("lottie/gift_lottie_giftbloom.json");
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 50),
                        DisplayUtils.dpToPx(getContext(), 50));
        params.leftMargin = loc[0];
        params.topMargin = loc[1];
        addView(lottieAnimationView, params);
        lottieAnimationView.addAnimatorListener(new BloomAnimatorListener(this, lottieAnimationView));

        SogameDraweeView giftIv = new SogameDraweeView(getContext());
        RelativeLayout.LayoutParams iconLp =
                new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 56),
                        DisplayUtils.dpToPx(getContext(), 56));
        iconLp.leftMargin = currentX;
        iconLp.topMargin = currentY;
        giftIv.setImageURI(imageUrl);
        addView(giftIv, iconLp);

        AnimatorSet moveAnimatorSet = new AnimatorSet();
        ObjectAnimator translationX =
                ObjectAnimator.ofFloat(giftIv, "translationX", 0, loc[0] - currentX);
        ObjectAnimator translationY =
                ObjectAnimator.ofFloat(giftIv, "translationY", 0, loc[1] - currentY);
        moveAnimatorSet.setDuration(800);
        moveAnimatorSet.setInterpolator(new BezierInterpolator(0.4, 0, 0.6,
                1.0));
        moveAnimatorSet.play(translationX).with(translationY);

        AnimatorSet zoomAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftIv, "scaleX", 1.4f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftIv, "scaleY", 1.4f, 0f);
        zoomAnimatorSet.setDuration(470);
        zoomAnimatorSet.setInterpolator(new BezierInterpolator(0.35, 0, 0.7,
                1.0));
        zoomAnimatorSet.play(scaleX).with(scaleY);
        zoomAnimatorSet.addListener(new GiftIconAnimatorListener(this, giftIv));

        // The icon grows from 1 to 1.4 over 330 ms and then shrinks to 0 over 470 ms. That is 800
        // ms in total, so it vanishes as the move ends. GiftIconAnimatorListener receives the icon
        // view when the shrink ends.
        AnimatorSet zoomAnimatorSet2 = new AnimatorSet();
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(giftIv, "scaleX", 1f, 1.4f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(giftIv, "scaleY", 1f, 1.4f);
        zoomAnimatorSet2.setDuration(330);
        zoomAnimatorSet2.setInterpolator(new BezierInterpolator(0.35, 0, 0.7,
                1.0));
        zoomAnimatorSet2.play(scaleX2).with(scaleY2).before(zoomAnimatorSet);

        postDelayed(() -> {
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        }, 650);
        moveAnimatorSet.start();
        zoomAnimatorSet2.start();
    }

    private void trackGiftClick(int channel, long uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "1");
        params.put("position", String.valueOf(channel));
        params.put("receiver_id", String.valueOf(uid));
        params.put("chatroom_id", getRoomId());
        StatisticsReporter.report("GIFT_ENTRY_CLICK", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GifChooseOkEvent event) {
        if (event == null) {
            return;
        }

        // Only GIF picks whose key matches this context's hashCode are handled, so picks from
        // another screen are ignored. The input field is cleared afterwards, which relies on the
        // input bar having been inflated.
        if (event.getEventUniqueKey() != getContext().hashCode()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.debug("ChatRoomView GifChooseOkEvent");
        }
        if (event.getGifEmojiInfo() != null) {
            Attachment attachment = new Attachment();
            attachment.width = event.getGifEmojiInfo().getGifWidth();
            attachment.height = event.getGifEmojiInfo().getGifHeight();
            attachment.url = event.getGifEmojiInfo().getWebpUrl();
            attachment.thumbnailUrl = event.getGifEmojiInfo().getThumbUrl();
            attachment.mimeType = "image/gif";

            if (listener != null) {
                listener.sendAttachment(attachment);
            }
        }
        inputEditText.setText("");
    }

    /**
     * Every user action and seat, gift, game and settings request from this view goes to the host
     * through this interface. All calls are made on the UI thread from view callbacks.
     */
    public interface ChatRoomActionListener {

        /**
         * 礼物托盘消失
         */
        void onTrayDismissed(int index);

        void kickMic(long uid);

        void sendAttachment(Attachment attachment);

        void onProfileClick(UserProfile profile);

        /**
         * 送出礼物
         */
        void sendGift(GiftInfo gift, long receiverId, GiftSendCounter giftSendCounter);

        /**
         * 发送文本消息
         */
        void sendText(String text);

        void onUserJoined(String gameId, long uid);

        /**
         * 点击游戏
         */
        void startGame(String roomId, String gameId);

        /**
         * 开麦或闭麦
         */
        void switchMic(boolean open);

        void updateMicState(boolean open, long uid);

        void onUserLeft(long uid);

        void onNoticeSaved(String notice);

        void removeMic(long uid);

        void closeRoom();

        void exitRoom();

        void closeMic();

        /**
         * 点击申请上麦
         */
        void requestMic();

        void onTitleChanged(String title);

        void onBackgroundChanged(String backgroundUrl);

        /**
         * 点击举报
         */
        void report();

        /**
         * 获取当前的Activity
         */
        BaseFragmentActivity getHostActivity();

        /**
         * 礼物面板创建完成
         */
        void onGiftPanelCreated();

        /**
         * 获取游戏列表
         */
        void loadSupportedGames();

        /**
         * 切换到主题房
         */
        void openThemeRoom();

        /**
         * 进入公告环节
         */
        void onAnnouncementOpened();
    }
}
