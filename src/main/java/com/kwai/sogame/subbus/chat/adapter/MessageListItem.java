/*
 * Renders one chat message row. bind stores the adapter, message, target and profile, then clears
 * what the previous message left on this recycled row, and sets alignment, send or read status,
 * padding and avatars. Last, it picks a bubble layout from the message type, takes it from the
 * adapter's bubble cache and wires the bubble's click and long click. An unhandled long click
 * falls back to a recall or delete menu. The resend button and both avatars go through onClick to
 * a resend dialog or a profile page. Two runnables on the main handler are cancelled on every
 * rebind and on detach, and static helpers send, cancel or recall messages on a background pool.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.appbiz.click.ClickThrottle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.config.MediaConfig;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.ModuleActionHelper;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.cloud.MsgSeqCache;
import com.kwai.sogame.subbus.chat.cloud.SendingMessageCache;
import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

/**
 * One instance is rebound to many messages, so every bind must undo what the previous message set
 * up before applying the new one.
 */
public class MessageListItem extends RelativeLayout implements View.OnClickListener {
    String tag = "MessageListItem";

    public TextView timeStamp; // 显示时间的标签
    public AvatarFrameView senderAvatar; // 头像
    public TextView sendAudoTimeLen; // 声音时间长度
    public TextView receivedAudioLen; // 声音时间长度
    public TextView stateReadText; // 已读
    protected ComposeMessageAdapter adapter; // 适配器
    protected ChatMessage message; // item待绘制的数据
    public View resendButton; // 重发按钮
    public FrameLayout bubbleArea; // 气泡所在的布局
    public LinearLayout messageContent; // 内容所在的布局
    public View sendLoading;
    public View receivedLoading;
    public AvatarFrameView myAvatar;
    ProfileCore profileCore; // 对方的东西
    ChatTargetInfo targetInfo; // 当前的目标
    public BubbleChildView bubbleChild;
    /**
     * Posted by updateStatusViews with a delay so the row is checked again once a pending send
     * reaches the 10-second mark.
     */
    protected Runnable sendTimeoutCheck = new RefreshItemTask(this);

    /**
     * Posted once each time the row is attached to a window, and removed again on every reset and
     * on detach.
     */
    public Runnable refreshRunnable = new ClearCallbackTask(this);

    public MessageListItem(Context context) {
        super(context);

    }

    public MessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflation constructor blocks descendant focus, so children never take focus
        // ahead of the row itself.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up once after inflation. The layout must contain resend_btn,
        // sender_avatar and my_avatar, because listeners are set on them without a null check.
        timeStamp = (TextView) findViewById(R.id.time_stamp);
        senderAvatar = (AvatarFrameView) findViewById(R.id.sender_avatar);
        myAvatar = (AvatarFrameView) findViewById(R.id.my_avatar);
        messageContent = (LinearLayout) findViewById(R.id.message_content);
        bubbleArea = (FrameLayout) findViewById(R.id.bubble_area);

        resendButton = findViewById(R.id.resend_btn);
        sendAudoTimeLen = (TextView) findViewById(R.id.send_audio_time_len);
        receivedAudioLen = (TextView) findViewById(R.id.received_audio_len);
        sendLoading = findViewById(R.id.send_loading);
        receivedLoading = findViewById(R.id.received_loading);
        stateReadText = (TextView) findViewById(R.id.state_read_tv);
        resendButton.setOnClickListener(this);
        senderAvatar.setOnClickListener(this);
        myAvatar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One listener serves three views, told apart by id; a click on any other id does nothing.
        switch (v.getId()) {
            case R.id.resend_btn:
                showResendDialog();
                break;
            case R.id.sender_avatar:
                openUserProfile();
                break;
            case R.id.my_avatar:
                openMyProfile();
                break;
        }
    }

    /**
     * The order matters: resetViews must run first so that visibilities, padding, background and
     * pending callbacks from the previous message are gone. setupBubble runs last so the bubble
     * child starts from the reset bubble area.
     */
    public void bind(ComposeMessageAdapter adapter, ChatMessage message, ChatTargetInfo targetInfo, ProfileCore core) {
        this.adapter = adapter;

        this.targetInfo = targetInfo;
        this.message = message;
        this.profileCore = core;

        resetViews();
        updateContentGravity();
        updateStatusViews();
        updateBubblePadding();
        setupBubble();
    }

    public void setupBubble() {
        bubbleChild = null;

        // Type codes that share a layout fall through to one case: -1 and 1 give text, and 8, 14
        // and 17 give game invite. Type 12 is decided by its inner content type, and any unlisted
        // type leaves bubbleChild null.
        switch (message.getMsgType()) {
            case -1:
            case 1: {
                bubbleChild = inflateBubble(R.layout.bubble_area_text);
                bubbleChild.bind(message, this);
            }
            break;
            case 2: {
                // 语音消息
                bubbleChild = inflateBubble(R.layout.bubble_area_audio);
                bubbleChild.bind(message, this);
            }
            break;
            case 3: {
                bubbleChild = inflateBubble(R.layout.bubble_area_image);
                bubbleChild.bind(message, this);
            }
            break;
            case 15: {
                bubbleChild = inflateBubble(R.layout.bubble_area_image_text);
                bubbleChild.bind(message, this);
            }
            break;
            case 8:
            case 14:
            case 17: {
                // 游戏邀请
                bubbleChild = inflateBubble(R.layout.bubble_area_game_invite);
                bubbleChild.bind(message, this);
            }
            break;
            case 10: {
                bubbleChild = inflateBubble(R.layout.bubble_area_team_game_invite);
                bubbleChild.bind(message, this);
            }
            break;
            case 9: {
                bubbleChild = inflateBubble(R.layout.bubble_area_game_opponent_match);
                bubbleChild.bind(message, this);
            }
            break;
            case 11:
                // 旅行邀请
                bubbleChild = inflateBubble(R.layout.bubble_area_travel_invite);
                bubbleChild.bind(message, this);
                break;
            case 12:
                bindTravelBubble();
                break;
            case 16: {
                // 聊天室邀请
                bubbleChild = inflateBubble(R.layout.bubble_area_chatroom_invite);
                bubbleChild.bind(message, this);
            }
            break;
            case 19: {
                // feeds
                bubbleChild = inflateBubble(R.layout.bubble_feeds_layout);
                bubbleChild.bind(message, this);
            }
            break;
            case 23: {
                // 语音通话
                bubbleChild = inflateBubble(R.layout.bubble_phone_call);
                bubbleChild.bind(message, this);
            }
            break;
            case 7: {
                bubbleChild = inflateBubble(R.layout.bubble_area_notice);
                bubbleChild.bind(message, this);
            }
            break;
            case 6: {
                bubbleChild = inflateBubble(R.layout.buble_area_gif);
                bubbleChild.bind(message, this);
            }
            break;
            case 22: {
                //礼物
                bubbleChild = inflateBubble(R.layout.bubble_area_gift);
                bubbleChild.bind(message, this);
            }
            break;
        }

        // With no bubble for this type, the area is emptied so a child left from the previous
        // message does not stay visible, and its click handling is switched off.
        if (bubbleChild == null) {
            bubbleArea.removeAllViews();
            bubbleArea.setOnClickListener(null);
            bubbleArea.setOnLongClickListener(null);
            bubbleArea.setClickable(false);
            bubbleArea.setLongClickable(false);
        }

        // Runs in every case; with a null or non-selectable bubble it sets no listeners.
        bindBubbleClicks();
    }

    private void bindTravelBubble() {
        // The cast assumes type 12 content is a TravelMessage. Null content leaves bubbleChild
        // null, so setupBubble then clears the area.
        TravelMessage travelMessage = (TravelMessage) message.getMsgContent();
        if (travelMessage != null) {
            // Inner types 2 and 6 share the option layout, and 3, 5 and 7 share the
            // question-and-answer layout. Any unknown inner type is shown as plain travel text.
            switch (travelMessage.getMessageType()) {
                case 1:
                    // 文本
                    bubbleChild = inflateBubble(R.layout.bubble_area_travel_text);
                    bubbleChild.bind(message, this);
                    break;
                case 2:
                case 6:
                    // 选项
                    bubbleChild = inflateBubble(R.layout.bubble_area_travel_option);
                    bubbleChild.bind(message, this);
                    break;
                case 3:
                case 5:
                case 7:
                    // 问答文本
                    bubbleChild = inflateBubble(R.layout.bubble_area_travel_text_qa);
                    bubbleChild.bind(message, this);
                    break;
                case 4:
                    // 图文
                    bubbleChild = inflateBubble(R.layout.bubble_area_travel_photo_text);
                    bubbleChild.bind(message, this);
                    break;
                default:
                    // 默认按文本处理
                    bubbleChild = inflateBubble(R.layout.bubble_area_travel_text);
                    bubbleChild.bind(message, this);
                    break;
            }
        }
    }

    protected BubbleChildView inflateBubble(int layoutId) {
        // The cache returns either the current child, if it already uses this layout, or a pooled
        // or newly inflated view. Either way the returned view is left as the only child of
        // bubbleArea.
        BubbleChildView view = getAdapter().getBubbleCache().obtainBubble(layoutId, getAdapter().getInflater(),
                bubbleArea);
        bubbleArea.setFocusable(false);
        return view;
    }

    protected void resetViews() {

        // 复原默认设置
        setLongClickable(false);

        timeStamp.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        sendAudoTimeLen.setVisibility(View.GONE);
        sendLoading.setVisibility(View.GONE);

        receivedAudioLen.setVisibility(View.GONE);
        receivedLoading.setVisibility(View.GONE);

        myAvatar.setVisibility(GONE);
        senderAvatar.setVisibility(GONE);
        stateReadText.setVisibility(GONE);
        // The cast requires bubbleArea to sit in a LinearLayout. Size is reset to wrap_content
        // because a previous bubble child may have changed it.
        LinearLayout.LayoutParams bubbleLp = (LinearLayout.LayoutParams) bubbleArea.getLayoutParams();
        bubbleLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleArea.setLayoutParams(bubbleLp);

        bubbleArea.setPressed(false);

        bubbleArea.setBackground(null);
        bubbleArea.setPadding(0, 0, 0, 0);

        // Stops a timeout check or refresh scheduled for the previous message from firing against
        // the message now bound to this row.
        AppContext.getMainHandler().removeCallbacks(sendTimeoutCheck);
        AppContext.getMainHandler().removeCallbacks(refreshRunnable);

    }

    protected void updateContentGravity() {
        messageContent.setPadding(0, 0, 0, 0);
        // Center-type messages are centered. Other non-system, non-hint messages go left if
        // received and right if sent. System and hint types fall to the final branch and are
        // centered.
        if (ChatMessageTypeEnum.isCenterType(message.getMsgType())) {
            messageContent.setGravity(Gravity.CENTER);
        } else if (!ChatMessageTypeEnum.isSystemType(message.getMsgType())
                && !ChatMessageTypeEnum.isHintType(message.getMsgType())) {
            if (message.isReceived()) {
                messageContent.setGravity(Gravity.LEFT);
            } else {
                messageContent.setGravity(Gravity.RIGHT);
            }
        } else {
            messageContent.setGravity(Gravity.CENTER);
            messageContent.setPadding(0, 0, 0, 0);
        }
    }

    protected void updateBubblePadding() {
        // The time label is shown only when the message asks for it; resetViews has already hidden
        // it otherwise.
        if (message.shouldShowTime()) {
            this.timeStamp.setVisibility(View.VISIBLE);

            timeStamp.setText(AppUtils.formatDateTime(AppContext.getContext(), message.getSentTime()));
            this.timeStamp.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // System messages get no avatar. They get 12dp bottom padding, plus 12dp top padding only
        // when they start a time group, for example (0, 12dp, 0, 12dp).
        if (ChatMessageTypeEnum.isSystemType(message.getMsgType())) {

            setPadding(0, message.isTimeGroupStart() ? DisplayUtils.dip2px(getContext(), 12f)
                            : 0, 0,
                    DisplayUtils.dip2px(getContext(), 12f));

        } else {

            if (message.shouldShowAvatar()) {
                // 获取画像
                ProfileCore core = null;
                // Only group chats look up the sender's profile locally, falling back to
                // profileCore. In other chats core stays null, so a received avatar comes from
                // targetInfo.getSubtitle().
                if (TargetTypeEnum.isGroup(targetInfo.getTargetType())) {
                    core = RelationUtils.findProfileCore(message.getSender(), false, false);
                    if (core == null) {
                        core = profileCore;
                    }

                }
                // Placeholder and circular rounding are set on both avatars, although only one of
                // them becomes visible below.
                GenericDraweeHierarchy hierarchy = this.senderAvatar.getAvatarView().getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.bg_default_avatar_44dp);
                hierarchy.setRoundingParams(RoundingParams.asCircle());

                GenericDraweeHierarchy myHierarchy = this.myAvatar.getAvatarView().getHierarchy();
                myHierarchy.setPlaceholderImage(R.drawable.bg_default_avatar_44dp);
                myHierarchy.setRoundingParams(RoundingParams.asCircle());

                if (message.isReceived()) {
                    this.senderAvatar.setVisibility(VISIBLE);
                    if (core == null) {
                        // Without a profile, the target's subtitle is passed as the avatar source
                        // and no frame is loaded.
                        senderAvatar.loadAvatar(targetInfo.getSubtitle());
                    } else {
                        senderAvatar.loadAvatar(core.getIcon());

                        senderAvatar.loadFrame(core.getAvatarFrame());
                    }

                } else {
                    this.myAvatar.setVisibility(VISIBLE);
                    // Outgoing messages always show the logged-in account's avatar and frame.
                    myAvatar.loadAvatar(AccountHelper.getAvatarUrl());

                    myAvatar.loadFrame(AccountHelper.getAvatarFrame());
                }
            }

            // 连续消息之间 padding_top 是2dp
            if (message.isMiddleOfGroup()) {
                // Example paddings: middle of a group gives 2dp top and 0 bottom; last gives 2dp
                // top and 12dp bottom; first gives 0 all round; a message in no group gives only
                // 12dp bottom.
                setPadding(0, DisplayUtils.dip2px(getContext(), 2f), 0, 0);
            } else if (message.isLastOfGroup()) {
                setPadding(0, DisplayUtils.dip2px(getContext(), 2f), 0,
                        DisplayUtils.dip2px(getContext(), 12f));
            } else if (message.isFirstOfGroup()) {
                setPadding(0, 0, 0, 0);
            } else {
                setPadding(0, 0, 0, DisplayUtils.dip2px(getContext(), 12f));
            }

            // 本条是时间分组断开
            if (message.isTimeGroupStart()) {
                // Overrides only the top padding, keeping the rest. A last-of-group message that
                // also starts a time group ends with 12dp top and 12dp bottom.
                setPadding(this.getPaddingLeft(),
                        DisplayUtils.dip2px(getContext(), 12f),
                        this.getPaddingRight(), this.getPaddingBottom());
            }
        }
    }

    /**
     * Only outgoing messages get status views. Unsent ones get a loading indicator, a resend
     * button or nothing. Sent ones in a target of type 0 get a read label.
     */
    private void updateStatusViews() {
        if (!message.isReceived()) {
            // 显示loading相关
            if (ChatMessageOutboundStatusEnum.isUnsent(message.getOutboundStatus())) {
                // A message still in the recent-sending window shows nothing while the server's
                // reply is awaited.
                if (SendingMessageCache.getInstance().isRecent(message.getClientSeq())) {
                    // 等待server端的回包
                    return;
                }
                // An attachment still uploading shows the loading indicator and skips the
                // connection checks.
                if (message.getMediaData() != null) {
                    Attachment attachment = message.getMediaData().getAttachment();
                    // 附件是否在发送
                    if (attachment != null
                            && AttachmentManager.getInstance().isUploading(attachment.filePath)) {
                        sendLoading.setVisibility(VISIBLE);
                        return;
                    }
                }
                // When connected and the message is in the sending cache, the row waits until 10
                // seconds after the send time. After that it shows loading if the message is still
                // sending, or resend if it is no longer sending but still unsent.
                if (KwaiLinkManager.getInstance().isLinked()) {
                    if (SendingMessageCache.getInstance().isSending(message.getClientSeq())) {
                        long sendTime = SendingMessageCache.getInstance().getSendingTime(message.getClientSeq());

                        if (System.currentTimeMillis() - sendTime > 10000L) {
                            // This repeats the check at the outer if, so the resend branch is
                            // reached only when the cache changes between the two calls.
                            if (SendingMessageCache.getInstance().isSending(message.getClientSeq())) {
                                sendLoading.setVisibility(VISIBLE);
                            } else {
                                if (ChatMessageOutboundStatusEnum.isUnsent(message.getOutboundStatus())) {
                                    resendButton.setVisibility(VISIBLE);
                                }
                            }
                        } else {
                            // The delay is the time left until the 10-second mark. Example: sent
                            // 3000 ms ago gives |10000 - now + sendTime| = 7000 ms.
                            AppContext
                                    .getMainHandler()
                                    .postDelayed(
                                            sendTimeoutCheck,
                                            Math.abs(10000L
                                                    - System.currentTimeMillis() + sendTime));
                        }
                    } else {
                        // Connected, but no send is in progress, so an unsent message offers
                        // resend at once.
                        if (ChatMessageOutboundStatusEnum.isUnsent(message.getOutboundStatus())) {
                            resendButton.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    // 显示发送失败
                    if (SendingMessageCache.getInstance().isSending(message.getClientSeq())) {
                        // 判断是否有cache
                        long sendTime = SendingMessageCache.getInstance().getSendingTime(message.getClientSeq());
                        // Offline: a send started under 10 seconds ago still shows loading.
                        // Otherwise, or with no cache entry, an unsent message shows resend.
                        if (System.currentTimeMillis() - sendTime < 10000L) {
                            sendLoading.setVisibility(VISIBLE);
                            return;
                        }
                    }

                    if (ChatMessageOutboundStatusEnum.isUnsent(message.getOutboundStatus())) {
                        resendButton.setVisibility(VISIBLE);
                    }
                }
            } else {
                // 显示对方已读
                if (targetInfo != null
                        && targetInfo.getTargetType() == 0
                        && !ChatMessageTypeEnum.isSystemType(message.getMsgType())) {
                    // The label is made visible first and hidden again below when the message is
                    // not yet read.
                    stateReadText.setVisibility(VISIBLE);
                    MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getSeqInfo(
                            targetInfo.getTargetId(),
                            targetInfo.getTargetType());
                    // The cached read sequence of the other side takes precedence. Example:
                    // message seq 40 with target read seq 42 shows read, while seq 43 hides the
                    // label. Without a cache entry, the message's own read status decides.
                    if (msgSeqInfo != null) {
                        // 用缓存中对方的已读seq来处理
                        if (message.getSeq() <= msgSeqInfo.getTargetReadSeq()) {
                            stateReadText.setText(R.string.state_read);
                        } else {
                            stateReadText.setVisibility(GONE);
                        }
                    } else {

                        // 没有缓存时从status中去拿
                        if (ChatMessageReadStatusEnum.isRead(message.getReadStatus())) {
                            stateReadText.setText(R.string.state_read);
                        } else {
                            stateReadText.setVisibility(GONE);
                        }
                    }
                } else {
                    stateReadText.setVisibility(GONE);
                }
            }
        }
    }

    private void bindBubbleClicks() {
        // Clicks are delegated to the bubble child. The long-click handler always returns true,
        // consuming the event, and shows the recall menu only when the child does not handle the
        // long click.
        if (bubbleChild != null && bubbleChild.isSelectable()) {
            // 点击气泡
            findViewById(R.id.bubble_area).setOnClickListener(v -> bubbleChild.onBubbleClick(message, this));
            // 长按气泡
            findViewById(R.id.bubble_area).setOnLongClickListener(v -> {
                if (!bubbleChild.onBubbleLongClick(message, MessageListItem.this)) {
                    showRecallMenu();
                }
                return true;
            });
        }
    }

    private void showRecallMenu() {
        // Targets of type 2 get no menu.
        if (targetInfo != null && targetInfo.getTargetType() == 2) {
            return;
        }
        ChatBubbleMenu menu = new ChatBubbleMenu(getContext());
        // The menu holds one item: recall when canRecall allows it, delete otherwise.
        // ActionDoneListener is told which one was offered.
        boolean canRecall = canRecall(message.getMsgType());
        menu.showMenu(new int[]{canRecall ? R.string.recall : R.string.delete}, new ActionDoneListener(this, canRecall,
                menu));
        menu.showAt(bubbleArea);
    }

    public void showRecallTimeoutDialog() {
        new MyAlertDialog.Builder(getContext())
                .setMessage(R.string.recall_timeout)
                .setTitle(R.string.recall_timeout_tip)
                .setPositiveButton(R.string.ok, new CancelClickListener(this))
                .show();
    }

    public void showFirstRecallGuide() {
        new MyAlertDialog.Builder(getContext())
                .setTitle(R.string.first_recall_guide)
                .setPositiveButton(R.string.known, new DismissClickListener(this))
                .show();
    }

    protected void showResendDialog() {
        // The message is captured when the dialog opens, so a confirmed resend acts on that
        // message even if the row has been rebound in the meantime.
        ChatMessage message = this.message;
        new MyAlertDialog.Builder(getContext())
                .setCancelable(true)
                .setMessage(R.string.resend_dialog_tip)
                .setPositiveButton(R.string.resend, new ConfirmDeleteListener(this, message))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 打开用户画像
     */
    protected void openUserProfile() {
        // Rapid repeated taps are dropped so the profile page does not open twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The 1 ends up in setMatchType, and the check for SogameMainActivity ends up in
        // setFollowed.
        UserProfileActivity.launch(getContext(), buildProfileParam(1,
                getContext() instanceof SogameMainActivity));
    }

    /**
     * 打开我的画像
     */
    protected void openMyProfile() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        MyProfileActivity.start(getContext());
    }

    private UserProfileParam buildProfileParam(int fromType, boolean matchType) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(9);
        // Room type 1 sends source type 1 with the target's last message as extra info; every
        // other room type sends source type 2.
        if (targetInfo.getRoomType() == 1) {
            param.setSourceType(1);
            param.setExtraInfo(targetInfo.getLastMessage());
        } else {
            param.setSourceType(2);
        }
        param.setFollowed(matchType);
        param.setMatchType(fromType);

        // The profile page receives a Friend carrying only the sender's uid and a find-way type of
        // 7.
        Friend friend = new Friend();
        friend.setUid(message.getSender());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 7;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    public ComposeMessageAdapter getAdapter() {
        return adapter;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public ChatTargetInfo getTargetInfo() {
        return targetInfo;
    }

    public static void initBubbleColors(ChatMessage message, ImageConfig requestConfig) {
        // All four corners get MediaConfig.PADDING, whatever message is passed.
        requestConfig.cornerRadiusTopLeft = MediaConfig.PADDING;
        requestConfig.cornerRadiusTopRight = MediaConfig.PADDING;
        requestConfig.cornerRadiusBottomRight = MediaConfig.PADDING;
        requestConfig.cornerRadiusBottomLeft = MediaConfig.PADDING;
    }

    public static int getBubbleBackground(
            ChatMessage message) {
        // Received and sent messages use different bubble drawables.
        if (message.isReceived()) {
            return R.drawable.item_compose_message_other_bg;
        } else {
            return R.drawable.item_compose_message_me_bg;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting instead of running directly defers the refresh to a later pass of the main loop.
        AppContext.getMainHandler().post(refreshRunnable);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both runnables are cancelled so that neither touches a row that is no longer on screen.
        AppContext.getMainHandler().removeCallbacks(sendTimeoutCheck);
        AppContext.getMainHandler().removeCallbacks(refreshRunnable);
    }

    static void sendMessageWithAttachment(ChatMessage message, ChatTargetInfo info) {
        // Runs on a background pool. A media message whose attachment exists only locally is
        // uploaded first, and AttachmentUploadCallback takes over from there. Only otherwise is
        // the message sent directly.
        ThreadPools.executeLong(() -> {
            if (ChatMessageTypeEnum.isMediaType(message.getMsgType()) && message.getMediaData() != null) {
                Attachment attachment = message.getMediaData().getAttachment();
                if (attachment != null && attachment.isLocalOnly()) {
                    FileUploadService.uploadFile(attachment.filePath, FileUtils.getFileName(attachment.filePath),
                            attachment.mimeType, "0",
                            new AttachmentUploadCallback(attachment, info, message));
                    // 上传置 size为 0
                    AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0L);
                    return;
                }
            }

            // Temp chat rooms resend through their own store; every other target sends
            // synchronously through the cloud store manager.
            if (TargetTypeEnum.isTempChatRoom(info.getTargetType())) {
                TempChatRoomStore.getInstance().resendMessage(message);
            } else {
                ChatCloudStoreMgr.getInstance().sendImMessageSync(message, info.getTargetType(), 10000, false);
            }

        });
    }

    public static void sendOrCancelMessage(final ChatMessage message, final ChatTargetInfo targetInfo) {
        ThreadPools.executeLong(() -> {
            // An outgoing unsent message is cancelled by seq and client seq. Anything else,
            // received messages included, goes to recallMessage by seq.
            if (!message.isReceived() && ChatMessageOutboundStatusEnum.isUnsent(message.getOutboundStatus())) {
                // 取消发送
                ChatCloudStoreMgr.getInstance().cancelSending(message.getTargetId(), targetInfo.getTargetType(),
                        message.getSeq(), message.getClientSeq());
            } else {
                // 撤回消息
                ChatCloudStoreMgr.getInstance().recallMessage(message.getTargetId(), targetInfo.getTargetType(),
                        message.getSeq());
            }

        });

    }

    public void checkRecallGuide() {
        // The first call only shows the guide and clears the flag, with no recall attempted. Later
        // calls need a network connection, then load on the io scheduler and deliver the result or
        // error on the main thread.
        if (PrefsHelper.getBoolean2("sp_key_recall_first", true)) {
            showFirstRecallGuide();
            PrefsHelper.putBoolean2("sp_key_recall_first", false);
        } else {
            if (!SoGameUtils.isNetworkAvailable()) {
                return;
            }
            io.reactivex.Observable.create(new LoadMessageOnSubscribe(this))
                    .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                    .subscribe(new RecallResultConsumer(this), new RecallErrorConsumer(this));
        }
    }

    public boolean canRecall(int type) {
        // Only types 1, 2, 3 and 6, sent by this user, no longer unsent and at most 120000 ms old
        // can be recalled. Example: 90 s old gives true, 130 s gives false. Direction and status
        // come from the bound message, not from the type argument.
        return (type == 1
                || type == 3
                || type == 2
                || type == 6)
                && !message.isReceived() && !ChatMessageOutboundStatusEnum.isUnsent(message.getOutboundStatus())
                && System.currentTimeMillis() - message.getSentTime() <= 120000L;
    }

}
