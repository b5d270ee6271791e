/*
 * Runs the chat compose screen: a message list, a text input that swaps between a keyboard-sized
 * placeholder and a lazily inflated emoji picker, and a header with title and online status.
 * initViews looks up the views and wires listeners, then initCompose creates the keyboard-height
 * dialog that later height calculations depend on, then setData reads the target from the
 * arguments. For a new target, bindTarget starts the message query on a background looper and
 * createMessageHandler picks a presenter by target and room type. EventBus subscribers keep the
 * title, icon and online status of targetInfo current, or tear the chat down when the target is
 * removed or blocked. onDestroyView unsubscribes, drops targetInfo and quits the looper.
 */
package com.kwai.sogame.subbus.chat;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenUtils;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.audio.PlayerUtils;
import com.kwai.sogame.combus.device.DeviceStateManager;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.TargetIdTypeEvent;
import com.kwai.sogame.combus.event.UnreadTargetEvent;
import com.kwai.sogame.combus.format.TimeFormatter;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.combus.ui.ViewWrapper;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.ui.smiley.view.SmileyPickerView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.CloseChatEvent;
import com.kwai.sogame.subbus.chat.event.HideInputEvent;
import com.kwai.sogame.subbus.chat.presenter.BaseChatPresenter;
import com.kwai.sogame.subbus.chat.presenter.ChatGameEventListener;
import com.kwai.sogame.subbus.chat.presenter.ChatMessageSender;
import com.kwai.sogame.subbus.chat.presenter.ComposeMessagePresenter;
import com.kwai.sogame.subbus.chat.presenter.TempChatRoomMessagePresenter;
import com.kwai.sogame.subbus.chat.view.ComposeMessageView;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the ChatPageView that the presenters call back into, so most getters below read
 * from targetInfo and fall back to 0 or null when no target is bound.
 */
public class CleanComposeMessageFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ChatPageView {


    /**
     * Message list; its height is fixed in adjustComposeHeight, and it is the view that the async
     * query and scrolling act on.
     */
    protected ComposeMessageView composeView;
    /**
     * Current chat target; null until setData and again after release, which is why most readers
     * check it first.
     */
    protected ChatTargetInfo targetInfo;

    /**
     * Chosen per target in createMessageHandler; receives outgoing text in sendText and the draft
     * in saveDraftText.
     */
    protected BaseChatPresenter chatController;

    /**
     * Created once in initCompose, registered per bound target in createMessageHandler and
     * unregistered in release.
     */
    protected ChatGameEventListener presenter;

    /**
     * Background looper created in setData when absent or dead, and quit and nulled in
     * releaseHandler so the next setData makes a fresh one.
     */
    protected ComposeAsyncProcessor asyncProcessor;

    /**
     * Set true at the end of initViews, follows onHiddenChanged, and is cleared on onDestroyView;
     * isStatisticsEnabled reports it.
     */
    protected boolean visible = false;

    /**
     * Recomputed on every afterTextChanged and read by updateSendButton to enable or disable
     * sending.
     */
    protected boolean hasText = false;

    /**
     * One-shot flag raised in insertSmileyText before setText and lowered by the afterTextChanged
     * call that the setText triggers.
     */
    protected boolean suppressTextChange = false;

    /**
     * True while the keyboard-height placeholder is shown; onClick and the input's touch listener
     * use it with emojiPickerShown to pick the next panel.
     */
    private boolean inputHoldShown = false;

    /**
     * True while the emoji picker is shown; it can only become true after ensureEmojiPicker has
     * inflated the picker.
     */
    private boolean emojiPickerShown = false;

    /**
     * Keyboard-height source: getKeyboardHeight feeds every panel height calculation, and it is
     * created in initCompose without a null check in the readers.
     */
    private CommonDialog emptyViewHolder;

    /**
     * Placeholder under the input that takes the keyboard's height while the soft keyboard is up;
     * hidden with GONE in hideInputHold.
     */
    View inputHoldView;

    private FrameLayout inputArea;

    private TextView sendButton;

    private ImageView inputSelectButton;

    /**
     * Null until the first emoji request, when ensureEmojiPicker inflates it from a ViewStub.
     */
    private SmileyPickerView smileyPicker;

    EditText inputText;

    private ImageView backButton;
    private ImageView closeButton;

    TextView titleView;

    private TextView onlineStatusView;

    /**
     * Hands the ChatPageView caller the host activity; it is null when the fragment is not
     * attached.
     */
    @Nullable
    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.log("CleanComposeMessageFragment onAttach " + this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("CleanComposeMessageFragment onCreate " + this);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("CleanComposeMessageFragment onCreateView " + this);
        // Inflated with attachToRoot false so the base fragment can add the root itself; the tag
        // is the class's simple name.
        View rootView = inflater.inflate(R.layout.fragment_clean_compose_message, container, false);
        rootView.setTag(CleanComposeMessageFragment.class.getSimpleName());
        return rootView;
    }

    /**
     * Order matters: views and listeners first, then the list height, then initCompose (which
     * creates emptyViewHolder), and only then setData, which may bind a target and query messages.
     */
    @Override
    public void initViews() {
        composeView = (ComposeMessageView) findRootView(R.id.list_content);
        inputArea = (FrameLayout) findViewSafe(R.id.fl_input_area);
        inputHoldView = findRootView(R.id.v_input_hold);
        sendButton = (TextView) findViewSafe(R.id.tv_send_msg);
        inputSelectButton = (ImageView) findViewSafe(R.id.iv_input_select);
        inputText = (EditText) findViewSafe(R.id.et_input_text);
        backButton = (ImageView) findViewSafe(R.id.iv_back);
        closeButton = (ImageView) findViewSafe(R.id.iv_close);
        titleView = (TextView) findViewSafe(R.id.tv_title);
        onlineStatusView = (TextView) findViewSafe(R.id.tv_online_status);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputSelectButton.setOnClickListener(this);
        inputText.setHint(R.string.compose_msg_input_hint);
        inputText.addTextChangedListener(this);

        // On ACTION_DOWN in the input: if the emoji picker is open it is swapped for the
        // placeholder without animation; if nothing is open the placeholder animates in and the
        // list scrolls to the bottom; if the placeholder is already up, nothing changes.
        inputText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (emojiPickerShown) {
                    showInputHold();
                    hideEmojiPicker();
                } else if (!inputHoldShown) {
                    showInputHoldAnimated();
                    scrollListTo(0);
                }
            }
            // not consumed, so the edit text still handles the touch
            return false;
        });

        adjustComposeHeight();
        initCompose();

        // setData throws IllegalArgumentException when the bundle has no valid target, so a
        // fragment made with arguments must carry EXTRA_TARGET_INFO with a positive target id.
        if (getArguments() != null) {
            Logger.log("CleanComposeMessageFragment, setData(getArguments())");
            setData(getArguments());
        }

        visible = true;
        DeviceStateManager.getInstance().setMode(5);
    }

    /**
     * Sizes the list to 55% of the screen height, less the navigation bar when present, less 94
     * dp. Example: screen 2000 px gives 1100, a 100 px nav bar leaves 1000, and at density 3 the
     * 94 dp is 282 px, so the list is 718 px tall.
     */
    private void adjustComposeHeight() {
        composeView.setBackgroundColor(getResources().getColor(R.color.color7));

        int maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.55);
        int navHeight = 0;
        if (AppUtils.hasNavigationBar(getContext())) {
            navHeight = AppUtils.getNavigationBarHeight(getContext());
        }
        int recyclerHeight = maxHeight - navHeight;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) composeView.getLayoutParams();
        // The height is written straight into the existing LayoutParams; no requestLayout is
        // issued here, so it counts on this running before the first layout pass, as initViews
        // does.
        layoutParams.height = recyclerHeight - DisplayUtils.dip2px(getActivity(), 94.0F);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("CleanComposeMessageFragment onResume " + this);

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("CleanComposeMessageFragment onPause " + this);
        // Pausing closes the soft keyboard and its placeholder so the panel is not left open while
        // the screen is away.
        hideInputHold();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("CleanComposeMessageFragment onHiddenChanged,  hidden=" + hidden + ", " + this);
        if (hidden) {
            visible = false;
        } else {
            visible = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (composeView != null) {
            composeView.pauseAdapter();
        }
    }

    /**
     * refreshData runs only when the whole app has gone to the background, not when another screen
     * of the app covers this one.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (!AppUtils.isAppOnForeground(getActivity().getPackageName(), getActivity())) {
            if (chatController != null) {
                chatController.refreshData();
            }
        }

        if (composeView != null) {
            composeView.resumeAdapter();
        }
    }

    /**
     * release unregisters from EventBus and nulls targetInfo before the views are destroyed by
     * super.onDestroyView, so no subscriber below runs against destroyed views; releaseHandler
     * then stops the background looper.
     */
    @Override
    public void onDestroyView() {
        Logger.log("CleanComposeMessageFragment onDestroyView " + this);

        setVisible(false);

        release();
        releaseHandler();

        // The keyboard-height dialog is deactivated before being closed; it is created once in
        // initCompose and not recreated here.
        if (emptyViewHolder != null) {
            emptyViewHolder.setActive(false);
            emptyViewHolder.close();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.log("CleanComposeMessageFragment onDestroy " + this);
        super.onDestroy();
    }


    /**
     * Every branch returns true, so the back press is always consumed by this fragment; the only
     * visible effect is hiding the placeholder when it is shown.
     */
    @Override
    public boolean handleBackPress() {
        Logger.log("CleanComposeMessageFragment onBackKeyPressed()");

        if (inputHoldShown) {
            hideInputHold();

            return true;
        } else if (composeView != null && composeView.hasPendingMessages()) {
            return true;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Blankness is decided by Base64Utils.isBlank, and the send button follows it on every edit,
     * including the programmatic clears in sendText and saveDraftText.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!Base64Utils.isBlank(s.toString())) {
            hasText = true;
        } else {
            hasText = false;
        }
        updateSendButton();
        if (suppressTextChange) {
            suppressTextChange = false;
        }
    }

    @Override
    public void onClick(View v) {
        // One throttle covers every button here, so a rapid second tap on any of them is dropped.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (v.getId() == R.id.tv_send_msg) {
            sendText();
        } else if (v.getId() == R.id.iv_input_select) {
            if (inputHoldShown) {
                hideInputHold();
                showEmojiPicker();
            } else if (emojiPickerShown) {
                hideEmojiPicker();
                showInputHold();
            } else {
                showEmojiPickerAnimated();
                scrollListTo(0);
            }
        } else if (v.getId() == R.id.iv_back) {
            // Back and close both hide the input and finish the activity; only close also posts
            // CloseChatEvent first.
            dismissInput();
            getBaseActivity().finish();
        } else if (v.getId() == R.id.iv_close) {
            EventBusUtils.post(new CloseChatEvent());
            dismissInput();
            getBaseActivity().finish();
        }
    }


    /**
     * Non-animated picker used when swapping from the keyboard. The height is the reported
     * keyboard height, or the dialog's default when the report is 0 or negative, plus the keyboard
     * offset; e.g. a report of 0, a default of 800 and an offset of 40 give 840 px, the same
     * figure showInputHold uses.
     */
    protected void showEmojiPicker() {
        ensureEmojiPicker();

        int inputHeight = emptyViewHolder.getKeyboardHeight();
        if (inputHeight <= 0) {
            inputHeight = CommonDialog.getDefaultKeyboardHeight();
        }
        int realHeight = inputHeight + AppUtils.getKeyboardOffset(AppContext.getContext());

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) smileyPicker.getLayoutParams();
        if (Logger.isDebugEnabled()) {
            Logger.debug("CleanComposeMessageFragment", " emptyViewHeight=" + realHeight);
        }

        lp.height = realHeight;
        smileyPicker.setLayoutParams(lp);

        smileyPicker.setVisibility(View.VISIBLE);
        inputText.requestFocus();
        inputSelectButton.setImageResource(R.drawable.chatroom_button_keyboard_onwhite);
        emojiPickerShown = true;
    }

    /**
     * Animated picker used when nothing was open: the picker's height runs from 0 to the same
     * keyboard-based height over 300 ms at a constant rate, driven through ViewWrapper's height
     * property.
     */
    private void showEmojiPickerAnimated() {
        ensureEmojiPicker();

        int inputHeight = emptyViewHolder.getKeyboardHeight();
        if (inputHeight <= 0) {
            inputHeight = CommonDialog.getDefaultKeyboardHeight();
        }
        int realHeight = inputHeight + AppUtils.getKeyboardOffset(AppContext.getContext());

        smileyPicker.setVisibility(View.VISIBLE);

        ViewWrapper wrapper = new ViewWrapper(smileyPicker);
        ObjectAnimator mAnimator = ObjectAnimator.ofInt(wrapper, "height", new int[]{0, realHeight});
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(300);
        mAnimator.start();

        mAnimator.addListener(new ComposeFocusAnimatorListener(this));

        inputSelectButton.setImageResource(R.drawable.chatroom_button_keyboard_onwhite);
        emojiPickerShown = true;
    }

    /**
     * The toggle icon is reset even if the picker was never inflated; the flag and visibility are
     * only touched once it exists.
     */
    public void hideEmojiPicker() {
        inputSelectButton.setImageResource(R.drawable.chatroom_button_emoji_onwhite);
        if (smileyPicker != null) {
            emojiPickerShown = false;
            smileyPicker.setVisibility(View.GONE);
        }

        // Clearing focus here means the caret leaves the input whenever the picker closes,
        // including the swap back to the keyboard, where showInputHold requests focus again.
        if (inputText != null) {
            inputText.clearFocus();
        }
    }

    /**
     * Inflates the picker once: after inflation the ViewStub leaves the hierarchy, so the
     * smileyPicker null check is what prevents a second lookup from failing.
     */
    private void ensureEmojiPicker() {
        if (smileyPicker == null && inputArea != null) {
            ViewStub stub = (ViewStub) inputArea.findViewById(R.id.stub_emoji_picker_view);
            smileyPicker = (SmileyPickerView) stub.inflate();
            smileyPicker.bindEditText(inputText);

            // The picker is bound to the input before any text can be picked, and its background
            // color is set once at inflation.
            smileyPicker.getPickerView().setBackgroundColor(getContext().getResources().getColor(R.color.gray_a4a4a4));
        }
    }


    /**
     * Must run before showInputHold, showInputHoldAnimated and the emoji methods, which read
     * emptyViewHolder without a null check; the dialog is only created once, even if this runs
     * again.
     */
    protected final void initCompose() {
        presenter = new ChatGameEventListener(this);

        composeView.setOnTouchListener(new ComposeTouchListener2(this));

        if (emptyViewHolder == null) {
            emptyViewHolder = new CommonDialog((Activity) getContext());
            // emptyViewListener is a field initializer, so it already exists when the dialog is
            // given it here.
            emptyViewHolder.setCallback(emptyViewListener);
            emptyViewHolder.start();
            emptyViewHolder.setActive(true);
        }
    }

    /**
     * Binds a new target: starts the message query on asyncProcessor, refreshes the list, then
     * builds the presenter. It returns early without a target or list view.
     */
    protected final void bindTarget(Bundle bundle) {
        if (targetInfo == null || composeView == null) {
            return;
        }

        composeView.startQueryChatMessage(asyncProcessor, targetInfo);

        if (composeView != null) {
            composeView.onLoaderRefresh();
        }

        createMessageHandler();

        // When targetInfo reports isBlocked and record-audio permission is missing, the permission
        // screen is opened with request code 8011.
        if (targetInfo.isBlocked() &&
                !PermissionChecker.hasRecordAudioPermission(AppContext.getContext())) {
            PermissionActivity.start(getActivity(), Manifest.permission.RECORD_AUDIO, 8011);
        }
    }

    /**
     * Picks the chat presenter for the current target.
     */
    private void createMessageHandler() {
        // Target type is tested first, so a target of type 2 gets TempChatRoomMessagePresenter
        // whatever its room type; otherwise room type 8 picks ChatMessageSender and anything else
        // ComposeMessagePresenter.
        if (targetInfo.getTargetType() == 2) {
            chatController = new TempChatRoomMessagePresenter(this);
        } else if (targetInfo.getRoomType() == 8) {
            chatController = new ChatMessageSender(this);
        } else {
            chatController = new ComposeMessagePresenter(this);
        }
        chatController.onStop();
        if (chatController != null) {
            chatController.onStart();
        }
        if (presenter != null) {
            presenter.register();
        }
    }

    /**
     * Undoes a binding: unsubscribes events, resets the list, cancels pending tasks, notifies the
     * controller and the game-event listener, and nulls targetInfo so the next setData treats any
     * target as new.
     */
    protected void release() {
        EventBusUtils.unregister(this);

        if (composeView != null) {
            composeView.reset();
        }

        cancelPendingTasks(null);

        if (chatController != null) {
            chatController.onRefresh();
        }

        if (presenter != null) {
            presenter.refreshGameList();
            presenter.unregister();
        }

        targetInfo = null;
    }

    /**
     * Queued messages are removed before quit so nothing runs on the looper after teardown;
     * nulling the field lets setData create a new processor later.
     */
    protected void releaseHandler() {
        cancelPendingTasks(null);

        if (asyncProcessor != null && asyncProcessor.getHandler() != null) {
            asyncProcessor.getHandler().removeCallbacksAndMessages(null);
            asyncProcessor.quit();
            asyncProcessor = null;
        }
        if (composeView != null) {
            composeView.release();
        }
    }

    protected void updateSendButton() {
        if (sendButton != null) {
            if (hasText) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
    }

    /**
     * Hands off to clearTargetInfoAndSaveData; hideComposeFragment is the caller and passes true.
     */
    protected void setRefreshing(boolean refreshing) {
        Logger.log("ComposeMessageFragment hideFragment() ");
        clearTargetInfoAndSaveData();
    }

    /**
     * Order matters: the unread events need targetInfo and saveDraftText needs chatController, so
     * both run before release, which unsubscribes and nulls targetInfo last.
     */
    public void clearTargetInfoAndSaveData() {
        Logger.log("ComposeMessageFragment clearTargetInfoAndSaveSomeData " + this);

        stopPlayingAudio();
        if (targetInfo != null) {
            EventBusUtils.post(new UnreadTargetEvent(targetInfo.getTargetId(), targetInfo.getTargetType()));
            EventBusUtils.post(new ClearConversationUnreadCountEvent(targetInfo.getTargetId(), targetInfo.getTargetType()));
        }

        saveDraftText();

        dismissInput();

        if (composeView != null) {
            composeView.onLoaderRefresh();
        }

        release();
    }

    /**
     * Reached from the friend, conversation and blacklist subscribers when the current target is
     * removed or blocked.
     */
    protected void hideComposeFragment() {
        setRefreshing(true);
    }

    /**
     * 关闭输入框
     */
    protected void dismissInput() {
        hideInputAndPicker(true);
    }

    /**
     * With hideInput false the keyboard placeholder stays as it is; the emoji picker is hidden in
     * either case.
     */
    protected void hideInputAndPicker(boolean hideInput) {
        if (hideInput) {
            hideInputHold();
        }

        hideEmojiPicker();
    }

    /**
     * Asks the module action for the playing state; a null or failed result counts as not playing.
     * Only when that reports not playing and some player is active are all players stopped on the
     * short thread pool.
     */
    protected void stopPlayingAudio() {
        ModActionResult result = ModActions.execute(
                ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("IsPlayingAudioAction"));
        boolean isPlaying = result != null && result.isSuccess() ? (Boolean) result.getData() : false;

        if (!isPlaying && PlayerUtils.isAnyPlayerActive()) {
            // players are stopped off the main thread
            ThreadPools.executeShort(new Runnable() {
                @Override
                public void run() {
                    PlayerUtils.stopAllPlayers();
                }
            });
        }
    }

    /**
     * Shows the placeholder at the keyboard height (same formula as showEmojiPicker), focuses the
     * input and forces the soft keyboard up. Used when swapping from the emoji picker, where no
     * animation is wanted.
     */
    protected final void showInputHold() {
        int realHeight = 0;
        int inputHeight = emptyViewHolder.getKeyboardHeight();
        if (inputHeight <= 0) {
            inputHeight = CommonDialog.getDefaultKeyboardHeight();
        }

        realHeight = inputHeight + AppUtils.getKeyboardOffset(AppContext.getContext());

        // New LayoutParams replace the old ones each time, full width by the computed height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, realHeight);
        Logger.log("CleanComposeMessageFragment", "emptyViewHeight=" + realHeight);
        inputHoldView.setLayoutParams(lp);
        inputHoldView.setVisibility(View.VISIBLE);

        inputHoldShown = true;

        // Focus is requested before the keyboard toggle so the keyboard attaches to this input.
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        updateSendButton();
    }


    /**
     * Animated placeholder used when nothing was open: height runs 0 to the keyboard height over
     * 300 ms. Unlike showInputHold, this method neither focuses the input nor toggles the soft
     * keyboard itself.
     */
    private final void showInputHoldAnimated() {
        int realHeight = 0;
        int inputHeight = emptyViewHolder.getKeyboardHeight();
        if (inputHeight <= 0) {
            inputHeight = CommonDialog.getDefaultKeyboardHeight();
        }
        realHeight = inputHeight + AppUtils.getKeyboardOffset(AppContext.getContext());

        inputHoldView.setVisibility(View.VISIBLE);

        ViewWrapper wrapper = new ViewWrapper(inputHoldView);
        ObjectAnimator mAnimator = ObjectAnimator.ofInt(wrapper, "height", new int[]{0, realHeight});
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(300);
        mAnimator.start();

        mAnimator.addListener(new ComposeFocusKeyboardListener(this));

        inputHoldShown = true;

        updateSendButton();
    }

    /**
     * Acts only while the activity is alive and not finishing and the input exists; otherwise
     * inputHoldShown stays as it was, though the send button is still refreshed.
     */
    protected final void hideInputHold() {
        if (getActivity() != null && !getActivity().isFinishing() && inputText != null) {
            InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            }
            inputHoldShown = false;
            inputText.clearFocus();
            inputHoldView.setVisibility(View.GONE);
        }

        updateSendButton();
    }


    /**
     * The whole input text, empty or not, goes to chatController.onMessageReceived, and clearing
     * the input afterwards runs afterTextChanged, which disables the send button.
     */
    protected void saveDraftText() {
        if (inputText == null) {
            return;
        }
        String msg = inputText.getText().toString();
        if (chatController != null) {
            chatController.onMessageReceived(msg);
        }
        inputText.setText("");
    }

    /**
     * Empty input returns without calling the controller. Otherwise smileys are turned into their
     * global text form by SmileyParser.toGlobalText, the result goes to
     * chatController.onMessageDeleted, and the input is cleared.
     */
    protected void sendText() {
        String content = inputText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        content = SmileyParser.toGlobalText(content).toString();

        if (chatController != null) {
            chatController.onMessageDeleted(content);
        }

        inputText.setText("");
    }

    /**
     * Background looper passed to the list's message query; its handleMessage does nothing, so it
     * only runs posted work.
     */
    public static class ComposeAsyncProcessor extends LooperHandler {

        public ComposeAsyncProcessor() {
            // The name and -4 are passed through to LooperHandler unchanged.
            super("compose_async_processor", -4);
        }

        @Override
        protected void handleMessage(Message msg) {

        }
    }

    /**
     * Delegates to the list; a delay of 0 is what every caller in this class passes.
     */
    protected void scrollListTo(final long delayMillis) {
        composeView.scrollToBottomDelayed(delayMillis);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }


    /**
     * Creates the async processor if it is missing or dead, validates the target, subscribes to
     * EventBus, then either binds a new target or refreshes the current one, and finally announces
     * the target. Example: a target id of 0 throws IllegalArgumentException before any
     * subscription.
     */
    public void setData(Bundle bundle) {
        int start = Logger.beginTrace("ComposeMessageFragment setData()");

        // The processor is ensured before validation, so even a call that then throws leaves a
        // live looper in place.
        if (asyncProcessor == null || !asyncProcessor.isAlive()) {
            asyncProcessor = new ComposeAsyncProcessor();
        }

        if (bundle == null || bundle.getParcelable("EXTRA_TARGET_INFO") == null) {
            throw new IllegalArgumentException("setData bundle 不能为空");
        }

        ChatTargetInfo cti = bundle.getParcelable("EXTRA_TARGET_INFO");
        if (cti == null || cti.getTargetId() <= 0) {
            throw new IllegalArgumentException("target 必须大于0");
        }

        EventBusUtils.register(this);
        // Id and type are both compared: the same id with a different target type counts as a new
        // target and is rebound.
        if (targetInfo == null ||
                targetInfo.getTargetId() != cti.getTargetId()
                || targetInfo.getTargetType() != cti.getTargetType()) {
            targetInfo = cti;
            bindTarget(bundle);
        } else {
            // same target: only refresh the mutable fields
            targetInfo.setRoomType(cti.getRoomType());
            targetInfo.setEnabled(cti.isEnabled());
            targetInfo.setFeedItem(cti.getFeedItem());
            targetInfo.setStatus(cti.getStatus());
            targetInfo.setLastMessage(cti.getLastMessage());
        }

        // Both events are posted on every call, including the same-target refresh path.
        EventBusUtils.post(new TargetIdTypeEvent(targetInfo.getTargetId(), targetInfo.getTargetType()));
        EventBusUtils.post(new ClearConversationUnreadCountEvent(targetInfo.getTargetId(), targetInfo.getTargetType()));

        Logger.endTrace(start);
    }

    /**
     * Delivered on the posting thread, so targetInfo is updated directly but the view update goes
     * through postSafely; only the first status whose uid matches the target is applied.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnlineStatusEvent event) {
        if (event == null || event.statuses == null || event.statuses.isEmpty() || targetInfo == null) {
            return;
        }

        for (OnlineStatus status : event.statuses) {
            if (status != null && status.getUid() == getTargetUid()) {
                targetInfo.setOnlineStatus(status);
                postSafely(new OnlineStatusUpdater(this, status));
                break;
            }
        }
    }

    /**
     * Key 0 of the changed-id map holding the target uid closes the chat; key 1 is only consulted
     * when key 0 is absent, and then stops the controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event == null || event.getChangedIdMap() == null) {
            return;
        }

        if (event.getChangedIdMap().get(0) != null) {
            List<Long> idList = (List<Long>) event.getChangedIdMap().get(0);
            if (idList != null && idList.size() > 0 && idList.contains(getTargetUid())) {
                hideComposeFragment();
            }
        } else if (event.getChangedIdMap().get(1) != null) {
            List<Long> idList = (List<Long>) event.getChangedIdMap().get(1);
            if (idList != null && idList.size() > 0 &&
                    idList.contains(getTargetUid())) {
                if (chatController != null) {
                    chatController.onStop();
                }
            }
        }
    }

    /**
     * Only the first conversation whose target matches is handled. Event types 2 and 5 update
     * icon, title and online status, each only when the new value is present and differs; type 3
     * closes the chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ConversationCacheChangedEvent event) {
        if (event == null || targetInfo == null) {
            return;
        }

        if (event.conversationList != null) {
            for (ChatConversation conversation : event.conversationList) {
                if (conversation.getTarget() == targetInfo.getTargetId()) {
                    if (event.eventType == 2 || event.eventType == 5) {
                        String icon = "";
                        if (conversation.getProfile() != null) {
                            icon = conversation.getProfile().getIcon();
                        }

                        // The icon is kept in targetInfo's subtitle, which getNickname returns to
                        // presenters.
                        if (!TextUtils.isEmpty(icon) && !icon.equals(targetInfo.getSubtitle())) {
                            composeView.updateIcon(icon);
                            targetInfo.setSubtitle(icon);
                        }

                        String nickName = "";
                        if (conversation.getProfile() != null) {
                            nickName = conversation.getProfile().getNickname();
                        }
                        if (!TextUtils.isEmpty(nickName) && !nickName.equals(targetInfo.getTitle())) {
                            targetInfo.setTitle(nickName);
                            titleView.setText(targetInfo.getTitle());
                        }

                        if (conversation.getOnlineStatus() != null && !conversation.getOnlineStatus().equals(targetInfo.getOnlineStatus())) {
                            targetInfo.setOnlineStatus(conversation.getOnlineStatus());
                            updateOnlineStatus(conversation.getOnlineStatus());
                        }
                    } else if (event.eventType == 3) {
                        hideComposeFragment();
                    }
                    break;
                }
            }
        }

    }

    /**
     * An empty remark falls back to the display nickname from the stored profile; if no profile is
     * found the title keeps its old value but is still written to the view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RemarkChangeEvent event) {
        if (event == null || targetInfo == null || event.getUserId() != getTargetUid()) {
            return;
        }

        if (TextUtils.isEmpty(event.getRemark())) {
            ProfileCore profileCore = RelationUtils.findProfileCore(getTargetUid(), true, false);
            if (profileCore != null) {
                targetInfo.setTitle(RelationUtils.getDisplayNickname(profileCore));
            }
        } else {
            targetInfo.setTitle(event.getRemark());
        }

        titleView.setText(targetInfo.getTitle());
    }

    /**
     * Acts only on type 1 changes while the target type counts as a single chat per
     * TargetTypeEnum; a listed target uid closes the chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        if (event == null || event.getType() != 1
                || !TargetTypeEnum.isSingleChat(getMaxCount())) {
            return;
        }

        List<Long> idlist = event.getChangedIdList();
        if (null != idlist) {
            for (Long uid : idlist) {
                if (uid.equals(getTargetUid())) {
                    hideComposeFragment();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideInputEvent event) {
        hideInputAndPicker(true);
    }

    /**
     * Removes the fragment registered under the challenge token from the host activity; empty
     * tokens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeEvent event) {
        if (event == null || TextUtils.isEmpty(event.token)) {
            return;
        }
        getBaseActivity().removeFragment(event.token);
    }

    /**
     * Only text for the current target is applied; the text replaces the whole input, with smileys
     * rendered at the input's text size.
     */
    @Override
    public void insertSmileyText(final ChatMessage smIconText) {
        if (targetInfo == null || smIconText == null || smIconText.getTargetId() != targetInfo.getTargetId()) {
            return;
        }
        if (!TextUtils.isEmpty(smIconText.getText())) {
            // Raised before setText so the afterTextChanged callback fired by setText sees it and
            // then lowers it.
            suppressTextChange = true;

            CharSequence globalText = SmileyParser.replaceSmileys(getContext(), smIconText.getText(),
                    inputText.getTextSize(), true);
            inputText.setText(globalText);
        }
    }

    /**
     * The update is marshalled through postSafely rather than touching views directly.
     */
    @Override
    public void onUserProfileUpdate(String displayName, String subTitle,
                                    OnlineStatus onlineStatus, ArrayList<String> avatarps, int targetType) {
        postSafely(new ChatTargetUpdater(this, subTitle, displayName, onlineStatus, avatarps, targetType));
    }

    @Override
    public long getSessionId() {
        // Session id is the target id; 0 means no target bound.
        return targetInfo == null ? 0 : targetInfo.getTargetId();
    }

    @Override
    public int getMaxCount() {
        // Returns the target type, which the blacklist filter and buildUserProfileParam pass to
        // TargetTypeEnum checks.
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
    public String getNickname() {
        return targetInfo == null ? null : targetInfo.getSubtitle();
    }

    @Override
    public long getUid() {
        // Comes from the list view's owner id, 0 before the views exist.
        return composeView == null ? 0L : composeView.getOwnerId();
    }

    @Override
    public void onGiftsUpdated(List<GiftInfo> giftInfos) {

    }

    /**
     * Match type is always 1 from this entry point; without a target nothing opens.
     */
    @Override
    public void openUserProfile(int prePage) {
        if (targetInfo == null) {
            return;
        }
        UserProfileActivity.launch(getContext(), buildUserProfileParam(1, prePage));
    }

    /**
     * Null status hides the line. A playing status with a game id shows the game text, or the
     * default text when the game is unknown; otherwise the formatted last online time is shown,
     * and the line is hidden when that text is empty.
     */
    private void updateOnlineStatus(OnlineStatus status) {
        if (status != null) {
            onlineStatusView.setVisibility(View.VISIBLE);
            if (status.isPlaying() && !TextUtils.isEmpty(status.getGameId())) {
                GameInfo info = GameManager.getInstance().getGameInfo(status.getGameId());
                onlineStatusView.setTextColor(getResources().getColor(R.color.online_time_color));
                if (info != null) {
                    // game id "87" is shown as the chat room
                    String text = "87".equals(info.getId()) ? getString(R.string.time_chatroom)
                            : getString(R.string.time_game, info.getName());
                    onlineStatusView.setText(text);
                } else {
                    Logger.error("can find game info for title2");
                    onlineStatusView.setText(R.string.time_game_defalut);
                }
            } else {
                CharSequence onlineText = TimeFormatter.formatOnlineTime(getContext(), status.getLastOnlineTime());
                if (TextUtils.isEmpty(onlineText)) {
                    onlineStatusView.setVisibility(View.GONE);
                } else {
                    onlineStatusView.setVisibility(View.VISIBLE);
                    onlineStatusView.setText(onlineText);
                }
            }
        } else {
            onlineStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null targetInfo. Source type follows room type: 1 gives 1 plus the last message
     * as extra info, 8 gives 3, anything else 2. Followed is set unless the target type is
     * temporary; find-way type is 8 for single chats, else 7, with the session id as a string.
     */
    private UserProfileParam buildUserProfileParam(int matchType, int prePage) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(prePage);
        if (targetInfo.getRoomType() == 1) {
            param.setSourceType(1);
            param.setExtraInfo(targetInfo.getLastMessage());
        } else if (targetInfo.getRoomType() == 8) {
            param.setSourceType(3);
        } else {
            param.setSourceType(2);
        }
        param.setFollowed(!TargetTypeEnum.isTemporary(getMaxCount()));
        param.setMatchType(matchType);
        Friend friend = new Friend();
        friend.setUid(getTargetUid());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();

        findWay.type = TargetTypeEnum.isSingleChat(getMaxCount()) ? 8 : 7;
        findWay.targetId = String.valueOf(getSessionId());
        friend.setFindWay(findWay);
        param.setFriend(friend);

        return param;
    }

    @Override
    public void onGameListLoaded(List<GameInfo> infoList) {

    }

    @Override
    public void onGiftListLoaded(List<GiftInfo> infoList) {

    }

    @Override
    public void onGiftPushed(GiftInfo giftInfo) {

    }

    @Override
    public void onProfileLoaded(long uid, UserProfile userProfile, String nickName) {

    }

    @Override
    public int getRole() {
        // Role is read from the target's send status, 0 with no target.
        return targetInfo == null ? 0 : targetInfo.getSendStatus();
    }

    @Override
    public long getTargetUid() {
        if (targetInfo == null) {
            return 0;
        }
        // The effective target id is the uid that every subscriber compares events against.
        return targetInfo.getEffectiveTargetId();
    }

    @Override
    public String getPageId() {
        if (targetInfo == null) {
            return "GAME_CHAT";
        }
        // Only target type 2 reports the chat-room page id; no target falls back to the plain chat
        // page.
        return targetInfo.getTargetType() == 2 ? "GAME_CHAT_ROOM" : "GAME_CHAT";
    }

    @Override
    public void refreshUi() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onMedalDataSynced(ShownMedalData userMedalShown, boolean b) {

    }

    @Override
    public LifecycleTransformer getLifecycle() {
        // Streams bound here end when the fragment's view is destroyed, not when the fragment
        // itself is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Built at construction as a field initializer, so it is ready before initCompose passes it to
     * the dialog.
     */
    protected CommonDialog.CommonDialogCallback emptyViewListener = new KeyboardHeightListener(this);


    /**
     * The bundle becomes the arguments that initViews later passes to setData, so it must carry a
     * valid target or setData will throw; the fragment is added without a back stack under its
     * simple class name.
     */
    public static CleanComposeMessageFragment attach(BaseFragmentActivity activity,
                                                     int containresId, Bundle bundle) {
        CleanComposeMessageFragment fragment = new CleanComposeMessageFragment();
        fragment.setArguments(bundle);
        activity.addFragmentWithoutBackStack(fragment, containresId, CleanComposeMessageFragment.class.getSimpleName(),true);
        return fragment;
    }

    @Override
    public boolean isStatisticsEnabled() {
        // Statistics follow visibility, so a hidden or destroyed view reports none.
        return getVisible();
    }


}
