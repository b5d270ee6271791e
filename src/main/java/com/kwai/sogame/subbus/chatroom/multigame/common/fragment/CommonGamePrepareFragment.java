/*
 * Shows the waiting panel for a chat-room multiplayer game: a header with the game's icon, name,
 * player count and rule link, one action button, and two rows of seats. Arguments from newInstance
 * fill the header and split the game's player limit between the two GamePrepareLineView rows.
 * setUserList, setUserStatuses and setUserInfoMap replace shared lists and maps, which
 * refreshLines then divides between the rows. The action button's tag depends on the owner flag,
 * the joined flag and the caller's own status, and it decides which OnGameActionListener call
 * handleAction makes. The voice texture view draws circles gathered from both rows and is started,
 * reset and released with the fragment's lifecycle.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserInGameStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.view.GamePrepareLineBgView;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.view.GamePrepareLineView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomVoiceTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用游戏准备界面
 *
 */

public class CommonGamePrepareFragment extends BaseFragment {

    private static final String TAG = "CommonGamePrepareFragment";

    private static final int PANEL_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 330.0F);
    private static final int PANEL_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 500.0F);

    private static final String EXTRA_GAME_INFO = "extra_game_info";
    private static final String EXTRA_OWNER = "extra_owner";
    private static final String EXTRA_TARGET = "extra_gift_target_user_id";

    private static final String TAG_CLOSE_GAME = "tag_close_game";
    private static final String TAG_READY_GAME = "tag_ready_game";
    private static final String TAG_WATCH_GAME = "tag_watch_game";

    // 游戏图标
    private SogameDraweeView gameIcon;
    // 游戏名称
    private TextView gameName;
    // 游戏规则
    private BaseImageView gameRuleView;
    // 参与人数
    private TextView gameNum;
    // 准备/关闭 操作按钮
    private TextView actionButton;
    // 游戏倒计时
    @Deprecated
    private TextView countdownView;

    private ChatRoomVoiceTextureView voiceTextureView;

    private GamePrepareLineView line1;
    private GamePrepareLineView line2;
    private GamePrepareLineBgView lineBg1;
    private GamePrepareLineBgView lineBg2;

    /**
     * Package-private so PrepareClickListener and PrepareTouchListener can read it. It is set only
     * by newInstance and never read back from the arguments, so a fragment built another way has
     * none, and handleAction then only logs.
     */
    OnGameActionListener actionListener;
    private AvatarClickListener gameCallback;

    /**
     * Package-private because PrepareClickListener reads the rule URL and game name from it.
     */
    ChatRoomGameInfo gameInfo;
    private boolean isOwner;
    /**
     * True when the signed-in user's uid is in the last non-empty list passed to setUserList.
     */
    private boolean isJoined;
    /**
     * The caller's own entry from the last status list that contained it. A later list without
     * that uid leaves the old entry in place.
     */
    private ChatRoomUserStatus selfStatus;
    private long giftTargetUserId;

    /**
     * Keyed by uid and rebuilt on each setUserStatuses call. If a uid appears twice, the later
     * entry wins.
     */
    private Map<Long, ChatRoomUserStatus> userStatusMap = new HashMap<>();
    private Map<Long, UserAchievementInfo> userInfoMap = new HashMap<>();
    /**
     * The order of this list decides which seat and row each user gets in refreshLines.
     */
    private List<UserProfile> userList = new ArrayList<>();

    /**
     * Game info, owner flag and gift target go into the argument bundle, which bindArguments reads
     * back. The two listeners are written straight to fields and are not part of the bundle.
     */
    public static CommonGamePrepareFragment newInstance(
            ChatRoomGameInfo gameInfo, boolean isOwner, long giftTargetUserId,
            OnGameActionListener actionListener, AvatarClickListener gameCallback) {
        CommonGamePrepareFragment fragment = new CommonGamePrepareFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GAME_INFO, gameInfo);
        args.putBoolean(EXTRA_OWNER, isOwner);
        args.putLong(EXTRA_TARGET, giftTargetUserId);
        fragment.setArguments(args);
        fragment.setActionListener(actionListener);
        fragment.setGameCallback(gameCallback);
        return fragment;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_game_prepare, container, false);
    }

    @Override
    public void initViews() {
        // Each press on the panel's background calls onPlayerLeave through PrepareTouchListener,
        // and the event is still passed on to the view.
        rootView.setOnTouchListener(new PrepareTouchListener(this));

        gameIcon = (SogameDraweeView) findRootView(R.id.game_icon_dv);
        gameName = (TextView) findRootView(R.id.game_name_tv);
        gameRuleView = (BaseImageView) findRootView(R.id.game_rule_iv);
        // clickListener is a field initializer, so it already exists when initViews runs.
        gameRuleView.setOnClickListener(clickListener);
        gameNum = (TextView) findRootView(R.id.game_num_tv);

        actionButton = (TextView) findRootView(R.id.action_btn);
        actionButton.setOnClickListener(clickListener);
        countdownView = (TextView) findRootView(R.id.countdown_tv);
        // Hidden from the start; updateCountdown writes the countdown into gameNum instead.
        countdownView.setVisibility(View.GONE);

        lineBg1 = (GamePrepareLineBgView) findRootView(R.id.prepare_line_bg_1);
        lineBg2 = (GamePrepareLineBgView) findRootView(R.id.prepare_line_bg_2);

        voiceTextureView = (ChatRoomVoiceTextureView) findRootView(R.id.voice_texture_view);

        line1 = (GamePrepareLineView) findRootView(R.id.prepare_line_1);
        line1.setLineTag("#1");
        line1.setActionListener(actionListener);
        line1.setAvatarClickListener(gameCallback);

        line2 = (GamePrepareLineView) findRootView(R.id.prepare_line_2);
        line2.setLineTag("#2");
        line2.setActionListener(actionListener);
        line2.setAvatarClickListener(gameCallback);

        // This must come after the lookups above, because it writes into the header views, sets
        // row capacities and sets the gift target on line1 and line2.
        bindArguments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the 272dp panel is taller than its parent, both rows and their backgrounds are
        // shifted by half the overflow. For example, a 700px parent with an 816px panel gives (816
        // − 700) >> 1 = 58. A parent that has not been laid out yet reports 0, and no shift is
        // made.
        if (view.getParent() instanceof View) {
            int parentHeight = ((View) view.getParent()).getHeight();
            if (parentHeight > 0) {
                int viewHeight = DisplayUtils.dip2px(getContext(), 272.0F);
                if (viewHeight > parentHeight) {
                    int topMargin = (viewHeight - parentHeight) >> 1;
                    line1.setTopOffset(topMargin);
                    line2.setTopOffset(topMargin);

                    lineBg1.setTopOffset(topMargin);
                    lineBg2.setTopOffset(topMargin);
                }
            }
        }

        // setSelfJoined pushes to the rows only when the flag changes and both rows exist, so the
        // current value is pushed here once the rows are ready.
        line1.setSelfJoined(isJoined);
        line2.setSelfJoined(isJoined);
        refreshLines();
    }

    /**
     * With no arguments this returns early, leaving the header, capacities, action button and gift
     * target untouched.
     */
    private void bindArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        gameInfo = args.getParcelable(EXTRA_GAME_INFO);
        isOwner = args.getBoolean(EXTRA_OWNER);
        giftTargetUserId = args.getLong(EXTRA_TARGET);
        // Without a gameItem the header keeps its layout defaults and neither row gets a capacity.
        if (gameInfo.gameItem != null) {
            gameIcon.setSmallImage(gameInfo.gameItem.icon);
            gameName.setText(gameInfo.gameItem.name);
            gameNum.setText(gameInfo.gameItem.getPlayerNumText());
            // The rule icon is made visible only when a URL exists; otherwise it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(gameInfo.gameItem.introductionUrl)) {
                gameRuleView.setVisibility(View.VISIBLE);
            }

            applyMaxLimit(gameInfo.gameItem.maxPlayerCount);
        }

        updateActionButton();
        refreshGiftTarget();
    }

    private void setActionListener(OnGameActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void setGameCallback(AvatarClickListener gameCallback) {
        this.gameCallback = gameCallback;
    }

    /**
     * Updates the owner flag and redraws the action button. Passing the current value does
     * nothing.
     */
    public void setRefreshing(boolean isOwner) {
        if (this.isOwner == isOwner) {
            return;
        }

        this.isOwner = isOwner;
        updateActionButton();
    }

    /**
     * Returns early if the fragment is not attached, because the owner branch calls getResources.
     * The owner always gets the close button; everyone else goes through updateReadyButton.
     */
    private void updateActionButton() {
        if (!isAdded()) {
            return;
        }

        if (isOwner) {
            actionButton.setText(R.string.chatroom_multi_game_close);
            actionButton.setTag(TAG_CLOSE_GAME);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(getResources().getColor(R.color.color_7e7e7e));
            actionButton.setBackgroundResource(R.drawable.color_e6e6e6_stroke1px_corner12dp);
        } else {
            updateReadyButton();
        }
    }

    private void updateReadyButton() {
        // The owner keeps the close button. actionButton is null until initViews has run.
        if (isOwner || actionButton == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        // A joined user who is playing gets the watch action; a joined user in any other state
        // gets the ready action.
        if (isJoined) {
            actionButton.setTextColor(getResources().getColor(R.color.white));
            if (selfStatus != null
                    && ChatRoomUserInGameStatusEnum.isPlaying(selfStatus.userInGameStatus)) {
                actionButton.setText(R.string.chatroom_multi_game_watch);
                actionButton.setTag(TAG_WATCH_GAME);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setBackgroundResource(R.drawable.c8c8c8_solid_corner12dp);
            } else {
                actionButton.setText(R.string.chatroom_multi_game_prepare);
                actionButton.setTag(TAG_READY_GAME);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setBackgroundResource(R.drawable._9be20d_solid_corner12dp);
            }
        } else {
            // A user who has not joined sees no button, so no action tag can be clicked.
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only a change is pushed to the rows.
     */
    public void setGiftTargetUserId(long giftTargetUserId) {
        if (this.giftTargetUserId != giftTargetUserId) {
            this.giftTargetUserId = giftTargetUserId;
            refreshGiftTarget();
        }
    }

    /**
     * Sets the target to 0 and then tells each row to clear its own target, instead of pushing 0
     * through refreshGiftTarget.
     */
    public void clearGiftTarget() {
        giftTargetUserId = 0;
        clearLines();
    }

    private void refreshGiftTarget() {
        line1.setGiftTargetUserId(giftTargetUserId);
        line2.setGiftTargetUserId(giftTargetUserId);
    }

    private void clearLines() {
        line1.clearGiftTarget();
        line2.clearGiftTarget();
    }

    /**
     * 优先取line1的位置，line1没有时取line2的位置
     */
    public int[] getLinePositions() {
        // Returns null when neither row reports a position, so callers must handle null.
        int[] idx = null;
        if (line1 != null) {
            idx = line1.getTargetPosition();
        }

        if (idx == null && line2 != null) {
            idx = line2.getTargetPosition();
        }

        return idx;
    }

    @SuppressWarnings("ConstantConditions")
    private void applyMaxLimit(int limit) {
        Logger.d(TAG, "max limit: " + limit);
        if (limit > 6) {
            line1.enableCompactMode();
            line2.enableCompactMode();

            lineBg1.enableCompactMode();
            lineBg2.enableCompactMode();

            if (limit > 8) {
                Logger.e(TAG, "unsupported max limit: " + limit);
            }
        }

        // Read after compact mode may have been set, so this is line1's capacity in the current
        // mode. If it were 4, a limit of 7 would keep 4 on line1 and give line2 3, while a limit
        // of 3 would set line1 to 3 and line2 to 0.
        int leftLimit = line1.getCapacity();
        if (limit > leftLimit) {
            line2.setCapacity(limit - leftLimit);
        } else {
            line1.setCapacity(limit);
            line2.setCapacity(0);
        }
    }

    /**
     * Replaces the whole map but does not redraw; the rows pick it up at the next refreshLines.
     */
    public void setUserInfoMap(Map<Long, UserAchievementInfo> map) {
        userInfoMap.clear();
        userInfoMap.putAll(map);
    }

    public void setUserList(List<UserProfile> userList) {
        // A null or empty list is ignored, so the previous users and joined flag stay.
        if (userList == null || userList.size() <= 0) {
            return;
        }

        this.userList.clear();
        this.userList.addAll(userList);

        boolean isJoined = false;
        // Joined means the signed-in user's uid appears in the new list.
        for (UserProfile u : userList) {
            if (u.getUid() == AccountHelper.getUserId()) {
                isJoined = true;
                break;
            }
        }
        setSelfJoined(isJoined);

        refreshLines();
    }

    private void setSelfJoined(boolean isJoined) {
        if (this.isJoined != isJoined) {
            this.isJoined = isJoined;

            if (line1 != null && line2 != null) {
                line1.setSelfJoined(this.isJoined);
                line2.setSelfJoined(this.isJoined);
            }
        }
    }

    public void setUserStatuses(List<ChatRoomUserStatus> statuses) {
        // A null or empty list is ignored, keeping the old map and selfStatus.
        if (statuses == null || statuses.size() <= 0) {
            return;
        }

        userStatusMap.clear();
        for (ChatRoomUserStatus u : statuses) {
            if (u.uid == AccountHelper.getUserId()) {
                selfStatus = u;
            }

            userStatusMap.put(u.uid, u);
        }

        // The button is redrawn first, because selfStatus may have switched it between ready and
        // watch.
        updateReadyButton();
        refreshLines();
    }

    /**
     * Fills line1 up to its capacity and puts the rest on line2. With capacity 4 and 6 users,
     * line1 gets indices 0–3 and line2 gets 4–5; with 3 users, line1 gets all 3 and line2 is
     * cleared.
     */
    private void refreshLines() {
        if (line1 == null || line2 == null) {
            return;
        }

        int line1MaxVisibleUsers = line1.getCapacity();
        if (userList.size() > line1MaxVisibleUsers) {
            line1.setUsers(userList.subList(0, line1MaxVisibleUsers), userStatusMap, userInfoMap);
            line2.setUsers(userList.subList(line1MaxVisibleUsers, userList.size()), userStatusMap, userInfoMap);
        } else {
            line1.setUsers(userList, userStatusMap, userInfoMap);
            line2.clearUsers();
        }
    }

    /**
     * Both rows add their circles to one map, using the texture view's Y as the reference. The
     * texture view then redraws from that map.
     */
    public void updateVoiceTextures() {
        if (line1 == null || line2 == null || voiceTextureView == null) {
            return;
        }

        HashMap<String, ChatRoomVoiceTextureView.VoiceCircle> vcMap = new HashMap<>();
        line1.collectVoiceCircles(vcMap, voiceTextureView.getY());
        line2.collectVoiceCircles(vcMap, voiceTextureView.getY());
        voiceTextureView.updateCircles(vcMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing starts on resume and is reset on pause. The texture view is released when the
        // view is destroyed, which ties the texture to the visible lifecycle.
        if (voiceTextureView != null) {
            voiceTextureView.startDrawing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceTextureView != null) {
            voiceTextureView.reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (voiceTextureView != null) {
            voiceTextureView.release();
        }
    }

    /**
     * Needs both gameNum and the caller's own status. Only when that status is 2 and seconds is
     * positive does the count line show a countdown; in every other case it falls back to the
     * game's player-count text.
     */
    public void updateCountdown(int seconds) {
        if (gameNum == null || selfStatus == null) {
            return;
        }

        int total = userList.size();
        if (selfStatus.userInGameStatus == 2) {
            if (seconds > 0) {
                String secondsString = getString(R.string.chatroom_multi_game_num_second, seconds);
                String fullString = getString(R.string.chatroom_multi_game_num_countdown, total, secondsString);
                // The seconds part is found inside the formatted sentence so that only that part
                // is coloured. The span runs from its start for its own length.
                int secondsStart = fullString.indexOf(secondsString);
                SpannableStringBuilder builder = new SpannableStringBuilder(fullString);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FD709A"));
                int flags = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
                builder.setSpan(fcs, secondsStart, secondsStart + secondsString.length(), flags);
                gameNum.setText(builder);
            } else {
                if (gameInfo != null && gameInfo.gameItem != null) {
                    gameNum.setText(gameInfo.gameItem.getPlayerNumText());
                }
            }
        } else {
            if (gameInfo != null && gameInfo.gameItem != null) {
                gameNum.setText(gameInfo.gameItem.getPlayerNumText());
            }
        }
    }

    /**
     * Built when the fragment object is created, before initViews attaches it to the rule icon and
     * the action button.
     */
    private SafeClickListener clickListener = new PrepareClickListener(this);

    /**
     * Maps the action button's tag to a listener call: the close tag calls onGameReady, the ready
     * tag calls onPlayerJoin, and the watch tag calls onGameEnd. Any other tag is only logged.
     */
    void handleAction(@NonNull String tag) {
        if (actionListener == null) {
            Logger.d(TAG, "action listener is null");
            return;
        }

        switch (tag) {
            case TAG_CLOSE_GAME:
                actionListener.onGameReady();
                break;

            case TAG_READY_GAME:
                actionListener.onPlayerJoin();
                break;

            case TAG_WATCH_GAME:
                actionListener.onGameEnd();
                break;

            default:
                Logger.d(TAG, "unknown action tag=" + tag);
                break;
        }
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /**
     * Always returns true, and the page is reported under getPageId's TAG.
     */
    public boolean isPageStatEnabled() {
        return true;
    }
}
