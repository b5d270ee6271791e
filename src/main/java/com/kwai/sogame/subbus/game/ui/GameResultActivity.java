/*
 * Shows the end-of-match screen: the win, lose or draw banner, the score, the play count, the
 * head-to-head win tally and both players' avatars, plus buttons to play again, switch game or
 * switch opponent. onCreate reads the intent extras and draws a first state from the intent's
 * status. It then builds a GameResultPresenter and keeps it registered on the event bus until
 * onDestroy. Once the decor view runs the posted task, it kills the process whose pid came in the
 * intent and asks the presenter to load the result. The result comes back through the
 * IGameResultViewBridge callbacks, which change tvAgain's text, background and click listener as
 * the opponent's state changes.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.bus.holder.EventBusHolder;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.anim.ViewAnimHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.ResultInterpolator;
import com.kwai.sogame.subbus.game.bridge.IGameResultViewBridge;
import com.kwai.sogame.subbus.game.data.GameResultData;
import com.kwai.sogame.subbus.game.data.GameResultScore;
import com.kwai.sogame.subbus.game.presenter.GameResultPresenter;
import com.kwai.sogame.subbus.game.enums.GameResultEnum;
import com.kwai.sogame.subbus.playstation.sound.SoundPlayer;
import com.kwai.sogame.subbus.playstation.data.ResultType;
import com.kwai.sogame.subbus.playstation.data.SoundPlayEvent;
import com.kwai.sogame.subbus.relation.RelationHelper;
import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.relation.profile.data.ProfileData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for game result.
 *
 */
public class GameResultActivity extends BaseActivity implements IGameResultViewBridge {

    /**
     * The views below are filled in by GameResultActivity_ViewBinding; several methods check one
     * of them for null before touching the others.
     */
    @BindView(R.id.rl_result)
    protected RelativeLayout rlResult;
    @BindView(R.id.tv_today_best)
    protected TextView tvTodayBest;
    @BindView(R.id.tv_unit)
    protected TextView tvUnit;
    @BindView(R.id.tv_percent)
    protected TextView tvPercent;
    @BindView(R.id.tv_score)
    protected TextView tvScore;
    @BindView(R.id.tv_play_count)
    protected TextView tvPlayCount;
    @BindView(R.id.tv_win_compare)
    protected TextView tvWinCompare;
    @BindView(R.id.sdv_self_icon)
    protected SogameDraweeView sdvSelfIcon;
    @BindView(R.id.tv_self_name)
    protected TextView tvSelfName;
    @BindView(R.id.sdv_opponent_icon)
    protected SogameDraweeView sdvOpponentIcon;
    @BindView(R.id.tv_opponent_name)
    protected TextView tvOpponentName;
    @BindView(R.id.tv_result_tip)
    protected TextView tvResultTip;
    @BindView(R.id.sdv_winner_icon)
    protected SogameDraweeView sdvWinnerIcon;
    @BindView(R.id.iv_opponent_gender)
    protected ImageView ivOpponentGender;
    @BindView(R.id.iv_self_gender)
    protected ImageView ivSelfGender;
    @BindView(R.id.iv_win_crown)
    protected ImageView ivWinCrown;
    @BindView(R.id.tv_again)
    protected TextView tvAgain;
    @BindView(R.id.tv_switch_game)
    protected TextView tvSwitchGame;
    @BindView(R.id.tv_switch_opponent)
    protected TextView tvSwitchOpponent;
    @BindView(R.id.lottie_game_win_back)
    protected LottieAnimationView lottieGameWinBack;
    @BindView(R.id.lottie_game_win_front)
    protected LottieAnimationView lottieGameWinFront;

    /**
     * Game result.
     */
    private int status = 0;
    /**
     * Becomes null when the roomId extra is missing, because getStringExtra returns null rather
     * than keeping this empty default. It is passed to the presenter, the sound event and the
     * popup tips.
     */
    private String roomId = "";
    /**
     * Controls tvSwitchOpponent's visibility; defaults to true and is forced to true for group
     * targets.
     */
    private boolean showSwitchOpponent = true;
    /**
     * Created and registered on the event bus in onCreate; back presses and result loading go
     * through it.
     */
    GameResultPresenter presenter = null;
    /**
     * From the memberList extra; its first entry is parsed as the local user's id, and the whole
     * list is handed on to the chat screen.
     */
    private ArrayList<String> memberIds;
    /**
     * Chat target id and type from the intent, given to the presenter and reused by
     * openComposeMessage.
     */
    long targetId;
    int targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade-in is set before super.onCreate so it applies to this activity's entry; finish
        // sets the matching fade-out.
        overridePendingTransition(R.anim.alpha_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);
        readIntentExtras();
        // Draws an initial banner from the intent's status before any loaded result arrives.
        refreshResultView();

        // Stays 0 when no member list was passed or the list is empty.
        long myId = 0;
        if (memberIds != null && memberIds.size() >= 1) {
            myId = StringUtils.parseLong(memberIds.get(0));
        }
        presenter = new GameResultPresenter(this, getIntent().getStringExtra("gameId"), roomId, myId,
                showSwitchOpponent, status, targetId, targetType);

        // Registered here and unregistered in onDestroy, so the presenter gets bus events only
        // while this activity exists.
        EventBusHolder.register(presenter);

        // Posting to the decor view defers the kill and the load to the main thread's queue, after
        // onCreate has returned.
        getWindow().getDecorView().post(() -> {
            runWhenReady(() -> {
                killCocosProcess();
                presenter.loadGameResult(false);
            });
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when an extra is absent: show switch opponent true, status 0, target 0,
            // target type 0.
            showSwitchOpponent = intent.getBooleanExtra("showSwitchOpponent", true);
            status = intent.getIntExtra("status", 0);
            targetId = intent.getLongExtra("target", 0);
            targetType = intent.getIntExtra("targetType", 0);
            roomId = intent.getStringExtra("roomId");
            // memberIds stays null when the extra is absent.
            if(getIntent().hasExtra("memberList")){
                memberIds = getIntent().getStringArrayListExtra("memberList");
            }
            // Group targets always show the switch-opponent button, overriding the extra.
            if (TargetTypeEnum.isGroup(targetType)) {
                showSwitchOpponent = true;
            }
        }
    }

    private void killCocosProcess() {
        // -1 means no pid was passed and nothing is killed; any exception from the kill is logged
        // and swallowed.
        int pid = getIntent().getIntExtra("playstationPid", -1);
        if (-1 != pid) {
            try {
                Logger.d("GameResult killCocosProcess=" + pid);
                android.os.Process.killProcess(pid);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both ribbon animations, which playWinAnimation starts only on a win.
        lottieGameWinBack.cancelAnimation();
        lottieGameWinFront.cancelAnimation();
        EventBusHolder.unregister(presenter);
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return getLifecycleTransformer();
    }

    @Override
    public LifecycleTransformer bindUntilEvent(FragmentEvent event) {
        return getLifecycleTransformer();
    }

    @Override
    public void showToast(String msg) {
        toast((CharSequence) msg);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    public void refreshResultView() {
        // Returns early when finishing or when the views are not bound yet, with sdvWinnerIcon as
        // the marker for binding.
        if (isFinishing() || sdvWinnerIcon == null) return;

        animateButtonsIn();
        // Only a win plays the ribbon animation, and a loss also relabels the again button. A
        // status that matches none of the three leaves the banner as laid out.
        if (ResultType.isWin(status)) {
            playWinAnimation();
            showWinState();
        } else if (ResultType.isLose(status)) {
            showLoseState();
            tvAgain.setText(R.string.game_result_lose_again);
        } else if (ResultType.isDraw(status)) {
            showDrawState();
        }

        // The sound is picked from the same status, so it follows the initial banner even if
        // showGameResult changes the banner later.
        playResultSound(status);

        if (showSwitchOpponent) {
            tvSwitchOpponent.setVisibility(View.VISIBLE);
        } else {
            tvSwitchOpponent.setVisibility(View.GONE);
        }

        // The large centre avatar always shows the local user's own picture, whatever the result.
        ProfileData profileData = AccountManager.getInstance().getMyProfile();
        if (profileData != null && profileData.getProfileCore() != null) {
            sdvWinnerIcon.setImageUrl(RelationHelper.getAvatarUrl(profileData.getProfileCore().getUserId()));
        }
        // Later callbacks such as showWaitingOpponent or showOpponentInvite replace or clear the
        // listener set here on tvAgain.
        tvAgain.setOnClickListener(new AgainClickListener(this));
        tvSwitchGame.setOnClickListener(new SwitchGameClickListener(this));
        tvSwitchOpponent.setOnClickListener(new SwitchOpponentClickListener(this));
    }

    private void playWinAnimation() {
        //胜利皮带动画
        lottieGameWinBack.setAnimation("lottie/game_over_win_ribbon_back.json");
        lottieGameWinBack.loop(false);
        lottieGameWinBack.playAnimation();
        lottieGameWinBack.a(new WinBackAnimListener(this));

        //胜利皮带动画
        lottieGameWinFront.setAnimation("lottie/game_over_win_ribbon_front.json");
        lottieGameWinFront.loop(false);
        lottieGameWinFront.playAnimation();
        lottieGameWinFront.a(new WinFrontAnimListener(this));
    }

    private void animateButtonsIn() {
        if (isFinishing() || tvAgain == null || tvSwitchGame == null){
            return;
        }
        // Both buttons slide up from 800 pixels below their laid-out position to 0 over 500 ms.
        // The second starts 100 ms later, so the two arrive staggered.
        ObjectAnimator oa = ObjectAnimator
                .ofFloat(tvAgain, "translationY", 800f, 0f);
        if (oa != null) {
            oa.setDuration(500);
            oa.setInterpolator(new ResultInterpolator());
            oa.start();
            // Only tvAgain is made visible in this method; tvSwitchGame's visibility is not
            // changed here.
            tvAgain.setVisibility(View.VISIBLE);
        }

        oa = ObjectAnimator
                .ofFloat(tvSwitchGame, "translationY", 800f, 0f);
        if (oa != null) {
            oa.setDuration(500);
            oa.setStartDelay(100);
            oa.setInterpolator(new ResultInterpolator());
            oa.addListener(new SwitchGameAnimListener(this));
            oa.start();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close the screen on its own; the presenter decides
        // and may call closeActivity.
        presenter.handleBackPressed();
    }

    private void playResultSound(int status) {
        // Stays empty when status matches none of the three results; the event is still posted.
        String result = "";
        if (ResultType.isWin(status)) {
            result = "assets/sound/win.mp3";
        } else if (ResultType.isLose(status)) {
            result = "assets/sound/lose.mp3";
        }else if (ResultType.isDraw(status)) {
            result = "assets/sound/draw.mp3";
        }
        // Posted on the SoundPlayer bus with the room id and the chosen asset path.
        SoundPlayEvent playEvent = new SoundPlayEvent(false, roomId, result, false);
        EventBus.get(SoundPlayer.class).post(playEvent);
    }

    @Override
    public void showGameResult(GameResultData data) {
        // Shows the result panel, then may override the banner drawn from the intent's status.
        if (isFinishing() || data == null || rlResult == null) return;

        rlResult.setVisibility(View.VISIBLE);
        // Only the first winner is checked: if it is the local user the win state shows, otherwise
        // the lose state. A null or empty winner list leaves the banner unchanged.
        if (GameResultEnum.hasWinner(data.getResult())) {
            List<ProfileCore> list = data.getWinners();
            if (list != null && list.size() > 0) {
                if (AccountManager.getInstance().isMe(list.get(0).getUserId())) {
                    //赢了
                    showWinState();
                } else {
                    //输了
                    showLoseState();
                }
            }
        } else if (GameResultEnum.isDraw(data.getResult())) {
            showDrawState();
        }

        // Without a score, the score block is hidden and the play count gets a 77 dp top margin to
        // fill the gap.
        if (TextUtils.isEmpty(data.getScore())) {
            tvScore.setVisibility(View.GONE);
            tvTodayBest.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPlayCount.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dp2px(this, 77), 0, 0);
            tvPlayCount.setLayoutParams(layoutParams);
        } else {
            tvScore.setText(data.getScore());
            tvUnit.setText(data.getUnit());
            tvPercent.setText(data.getPercent());
            // Today's best appears only when the data flags it and supplies text; otherwise
            // tvTodayBest keeps its layout visibility.
            if (data.isTodayBest() && !TextUtils.isEmpty(data.getTodayBest())) {
                tvTodayBest.setText(data.getTodayBest());
                tvTodayBest.setVisibility(View.VISIBLE);
            }
        }
        tvPlayCount.setText(data.getPlayCount());

        List<GameResultScore> userResultList = data.getUserResults();
        // The head-to-head part needs both players. Index 0 is taken as the local user and index 1
        // as the opponent, and any further entries are ignored.
        if (userResultList == null || userResultList.size() < 2) {
            return;
        }

        GameResultScore mine = userResultList.get(0);
        GameResultScore otherplayer = userResultList.get(1);
        String winCompare = getString(R.string.game_result_win_compare, mine.getWinCount(), otherplayer.getWinCount());
        if (!TextUtils.isEmpty(winCompare)) {
            tvWinCompare.setText(winCompare);
            // Text longer than five characters shrinks in proportion, size = 36 / (length / 5): 10
            // characters give 18sp and 8 give 22.5sp. Five or fewer keep the layout's size.
            if (winCompare.length() > 5) {
                tvWinCompare.setTextSize(36 / ((float)winCompare.length() / 5));
            }
        }
        ProfileData profileData = AccountManager.getInstance().getMyProfile();
        // The own row is filled from the account profile, not from index 0. The own avatar's click
        // listener also receives the opponent's entry.
        if (profileData != null && profileData.getProfileCore() != null && profileData.getProfileCore().getUserId() != null) {
            sdvSelfIcon.setImageUrl(RelationHelper.getAvatarUrl(profileData.getProfileCore().getUserId()));
            tvSelfName.setText(RelationHelper.getDisplayName(profileData.getProfileCore().getUserId()));
            if (GenderTypeEnum.isMale(profileData.getGender())) {
                ivSelfGender.setImageResource(R.drawable.global_game_gender_male);
            } else if (GenderTypeEnum.isFemale(profileData.getGender())) {
                ivSelfGender.setImageResource(R.drawable.global_game_gender_female);
            }
            sdvSelfIcon.setOnClickListener(new SelfIconClickListener(this, profileData, otherplayer));
        }
        // The opponent's row is filled only when its profile carries a user id. A gender that is
        // neither male nor female leaves either gender icon unchanged.
        if (otherplayer.getProfile() != null && otherplayer.getProfile().getProfileCore() != null
                && otherplayer.getProfile().getProfileCore().getUserId() != null) {
            sdvOpponentIcon.setImageUrl(RelationHelper.getAvatarUrl(otherplayer.getProfile().getProfileCore().getUserId()));
            tvOpponentName.setText(RelationHelper.getDisplayName(otherplayer.getProfile().getProfileCore().getUserId()));
            if (GenderTypeEnum.isMale(otherplayer.getProfile().getGender())) {
                ivOpponentGender.setImageResource(R.drawable.global_game_gender_male);
            } else if (GenderTypeEnum.isFemale(otherplayer.getProfile().getGender())) {
                ivOpponentGender.setImageResource(R.drawable.global_game_gender_female);
            }
            sdvOpponentIcon.setOnClickListener(new OpponentIconClickListener(this, otherplayer));
        }
    }

    /**
     * Each of the three state methods sets the ring behind the centre avatar, the banner
     * background and text, and the crown; only the win state shows the crown.
     */
    private void showWinState() {
        sdvWinnerIcon.setBackgroundResource(R.drawable.color1_white_circle_ring);
        tvResultTip.setBackgroundResource(R.drawable.game_over_head_text_win);
        tvResultTip.setText(R.string.win);
        ivWinCrown.setVisibility(View.VISIBLE);
    }

    private void showLoseState() {
        sdvWinnerIcon.setBackgroundResource(R.drawable.game_result_failure_ring_bg);
        tvResultTip.setBackgroundResource(R.drawable.game_over_head_text_lose);
        tvResultTip.setText(R.string.lose);
        ivWinCrown.setVisibility(View.GONE);
    }

    private void showDrawState() {
        tvResultTip.setBackgroundResource(R.drawable.game_over_head_text_draw);
        tvResultTip.setText(R.string.draw);
        sdvWinnerIcon.setBackgroundResource(R.drawable.game_result_draw_ring_bg);
        ivWinCrown.setVisibility(View.GONE);
    }

    @Override
    public void showWaitingOpponent(String roomId) {
        // Clearing the listener makes tapping tvAgain do nothing while waiting; a later
        // showOpponentInvite installs a new one.
        showWaitTip(roomId);
        tvAgain.setOnClickListener(null);
        tvAgain.setBackgroundResource(R.drawable.white_trans_20_corner_45dp);
        tvAgain.setText(R.string.game_result_wait_opponent);
    }

    @Override
    public void showOpponentInvite(String roomId, String nickName, String avatar) {
        if (isFinishing() || tvAgain == null) return;

        // Adds a popup over the opponent's avatar and turns tvAgain into an accept button that
        // carries the inviter's nickname and avatar.
        showInviteTip(roomId);
        tvAgain.setText(R.string.game_result_opponent_invite);
        tvAgain.setBackgroundResource(R.drawable.color9_solid_corner_45dp);
        tvAgain.setOnClickListener(new InviteClickListener(this, nickName, avatar));
        ViewAnimHelper.animate(tvAgain);
    }

    @Override
    public void showOpponentChangeGame() {
        if (isFinishing() || tvAgain == null) return;

        // Both this and showOpponentLeft disable tvAgain and highlight tvSwitchGame's background
        // instead.
        tvAgain.setOnClickListener(null);
        tvAgain.setText(R.string.game_result_opponent_change_game);
        tvAgain.setBackgroundResource(R.drawable.white_trans_20_corner_45dp);
        tvSwitchGame.setBackgroundResource(R.drawable.color1_solid_corner_45dp);
    }

    @Override
    public void showOpponentLeft() {
        if (tvAgain == null) return;

        tvAgain.setOnClickListener(null);
        tvAgain.setText(R.string.game_result_opponent_leave);
        tvAgain.setBackgroundResource(R.drawable.white_trans_20_corner_45dp);
        tvSwitchGame.setBackgroundResource(R.drawable.color1_solid_corner_45dp);
    }

    @Override
    public void updateSwitchGameCountdown(long countdown) {
        // At zero or below, the countdown ends by opening the chat screen, which also finishes
        // this activity; positive values go into the switch-game label.
        if (countdown <= 0) {
            openComposeMessage();
        } else {
            tvSwitchGame.setText(getString(R.string.game_result_switch_game_time, countdown) + "\u201c");
        }
    }

    private void showWaitTip(String roomId) {
        showTip(1, roomId);
    }

    public void showInviteTip(String roomId) {
        showTip(2, roomId);
    }

    /**
     * Shows a popup tip above the own (type 1) or the opponent's (type 2) avatar.
     */
    private void showTip(int type, String roomId) {
        if (isFinishing() || rlResult == null) return;
        // Inflated with no parent, so measure(0, 0), unspecified in both directions, gives its
        // natural size before it is placed.
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.pop_invite_tips, null);

        tv.setText(roomId);
        tv.measure(0, 0);
        int tvWidth = tv.getMeasuredWidth();
        int tvHeight = tv.getMeasuredHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tip is centred on a point 95 dp in from the left edge (type 1) or the right edge
        // (type 2). Its top margin of minus its height lifts it to sit just above the avatar's
        // top. Example: a tip 120 pixels wide gets a side margin of dp2px(95) - 60. Any other type
        // adds the tip with no rules.
        if (1 == type) {
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.sdv_self_icon);
            params.setMargins(DisplayUtils.dp2px(this, 95) - tvWidth / 2, -tvHeight, 0, 0);
        } else if (2 == type) {
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.sdv_opponent_icon);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, -tvHeight, DisplayUtils.dp2px(this, 95) - tvWidth / 2, 0);
        }
        // Each call adds a new view; earlier tips are not removed here.
        rlResult.addView(tv, params);

        ViewAnimHelper.animate(tv);
    }

    @Override
    public void openMainActivity(String roomId) {
        // Opens the main screen and closes this one with the fade-out set in finish.
        startActivity(new Intent(this, SogameMainActivity.class));
        finish();
    }

    @Override
    public void openComposeMessage() {
        // Builds the chat target from the intent's target and member list, with enter source 1 and
        // fromMatch false as fixed values.
        ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
        chatTargetInfo.setTargetId(targetId);
        chatTargetInfo.setTargetType(targetType);
        chatTargetInfo.setMemberIds(memberIds);
        chatTargetInfo.setFromMatch(false);
        chatTargetInfo.setEnterSource(1);
        ComposeMessageActivity.startComposeMessage(this, chatTargetInfo);
        finish();
    }

    private void reportAvatarClick(long targetId, String requestFrom) {
        // Logs a statistics event with the clicked target's id and the caller's label for which
        // avatar was tapped.
        Map<String, String> params = new HashMap<>();
        params.put("targetid", String.valueOf(targetId));
        params.put("avatar", requestFrom);
        StatisticsManager.onEvent("GAME_RESULT_PAGE_AVATAR_CLICK", params);
    }

    @Override
    public void finish() {
        // The fade-out runs on every finish path, including closeActivity, openMainActivity and
        // openComposeMessage.
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onNetworkStateChanged(boolean available) {

    }

    @Override
    public void onUserProfileLoaded(ProfileData data) {

    }
}
