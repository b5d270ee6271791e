/*
 * Shows the live quiz entry screen: the next prize and its start time, the revive-card count, the
 * invite code, a button to enter a running live session, and share icons for the invite code. Menu
 * data is requested through a LiveTaskScheduler built with this activity. The scheduler is
 * registered on the event bus from onCreate to onDestroy and asked to load again on every
 * onResume. Results arrive in onMenuInfoLoaded, which caches them in menuInfo and nextAward for
 * the click handlers, session start and sharing. When the session has not begun, a delayed reload
 * is scheduled for its start time, so the screen moves itself into the live state.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.base.statusbar.StatusBarUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.liveanswer.callback.LiveMenuCallback;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveTaskScheduler;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerRoomInfo;
import com.kwai.sogame.subbus.liveanswer.data.LiveAward;
import com.kwai.sogame.subbus.liveanswer.data.LiveEntryInfo;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUiUtils;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import butterknife.ButterKnife;

/**
 * 直播答题入口
 *
 */
public class LiveEntryActivity extends BaseActivity implements View.OnClickListener, LiveMenuCallback {

    @BindView(R.id.tv_invite_code)
    protected TextView tvInviteCode;
    @BindView(R.id.fl_invite)
    protected FrameLayout flInvite;
    @BindView(R.id.tv_award_num)
    protected TextView tvAwardNum;
    @BindView(R.id.tv_revive_num)
    protected TextView tvReviveNum;
    @BindView(R.id.tv_time_clock)
    protected TextView tvTimeClock;
    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.fl_live_enter)
    protected FrameLayout flLiveEnter;
    @BindView(R.id.tv_get_more_revive)
    protected TextView tvGetMoreRevice;
    @BindView(R.id.living_enter)
    protected LottieAnimationView livingEnter;
    @BindView(R.id.tv_award_title)
    protected TextView tvAwardTitle;
    @BindView(R.id.sdv_entry_bg)
    protected SogameDraweeView sdvEntryBg;
    @BindView(R.id.rl_title)
    protected RelativeLayout rlTitle;

    /**
     * False only when neither of the two checked packages is installed; then the share icons are
     * hidden and the revive button shows a tip instead of the share dialog.
     */
    private boolean shareEnabled = true;
    private Typeface dinTypeface;
    /**
     * Last info passed to onMenuInfoLoaded, or null until the first load; every handler that needs
     * the invite code or room checks it first, so taps before loading do nothing.
     */
    private LiveEntryInfo menuInfo = null;
    /**
     * The award whose roomId equals the info's room, or null when none matches; startLiveAnswer
     * needs it, so without a matching award the live session cannot be entered.
     */
    private LiveAward nextAward = null;
    private LiveTaskScheduler pendingTaskScheduler = null;
    /**
     * Cleared at the end of the first onMenuInfoLoaded that passes its null check, so only that
     * load may open the live session by itself; later reloads just update the screen.
     */
    private boolean firstLoad = true;

    /**
     * Does nothing for a null context.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LiveEntryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen opens with the bottom-in animation; finish pairs
        // it with bottom-out.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_entry);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarDarkFont(this, false);
        // Pushes the title bar down by the status bar height so it sits below the transparent
        // status bar set just above.
        adjustTitleMargin();
        applyTypeface();
        initShareButtons();
        sdvEntryBg.setImageURI(LiveAnswerUtils.getEntryBgUrl());
        // The scheduler must exist before onResume calls loadMenuInfo on it; registering it lets
        // it receive bus events until onDestroy unregisters it.
        pendingTaskScheduler = new LiveTaskScheduler(this);
        EventBusHolder.register(pendingTaskScheduler);
    }

    private void adjustTitleMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
        rlTitle.setLayoutParams(params);
    }

    private void applyTypeface() {
        // Loaded once per creation and applied to the clock, prize and revive-card numbers.
        dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium2.ttf");
        tvTimeClock.setTypeface(dinTypeface);
        tvAwardNum.setTypeface(dinTypeface);
        tvReviveNum.setTypeface(dinTypeface);
    }

    /**
     * Skipped once the activity is finishing; starts a looping animation on the live-entry view.
     * Called from onResume and from onMenuInfoLoaded when a live url exists.
     */
    private void playLivingAnimation() {
        if (!isFinishing()) {
            if (null != livingEnter) {
                livingEnter.setAnimation("lottie/million_home_live.json");
                livingEnter.loop(true);
                livingEnter.playAnimation();
            }
        }
    }

    private void stopLivingAnimation() {
        if (!isFinishing()) {
            if (null != livingEnter) {
                livingEnter.clearAnimation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playLivingAnimation();
        // Reloads the menu on every return to this screen, so values changed on other screens,
        // such as the revive count after an invite code is accepted, are shown again.
        pendingTaskScheduler.loadMenuInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLivingAnimation();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register in onCreate.
        EventBusHolder.unregister(pendingTaskScheduler);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so closing plays the bottom-out animation.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void initShareButtons() {
        // Sharing depends only on which of the two package names is installed; each installed one
        // adds two items, so the list holds 0, 2 or 4 entries.
        boolean wechat = AppUtils.isAppInstalled("com.tencent.mm", this);
        boolean qq = AppUtils.isAppInstalled("com.tencent.mobileqq", this);
        // No share target: hide the icon row and give the invite code text a 10 dp bottom margin
        // instead.
        if (!qq && !wechat) {
            shareEnabled = false;
            flInvite.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvInviteCode.getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(this, 10.0F));
            tvInviteCode.setLayoutParams(params);
        } else {
            List<ShareItem> shareItemList = new ArrayList<>();
            if (qq) {
                shareItemList.add(new ShareItem("qq", null, R.drawable.million_third_qq));
                shareItemList.add(new ShareItem("qzone", null, R.drawable.million_third_qqzone));
            }
            if (wechat) {
                shareItemList.add(new ShareItem("wechat", null, R.drawable.million_third_wechat));
                shareItemList.add(new ShareItem("moments", null, R.drawable.million_third_moment));
            }
            int padding = DisplayUtils.dip2px(this, 25.0F);
            int imageSize = DisplayUtils.dip2px(this, 60.0F);
            int size = shareItemList.size();
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.width = imageSize;
                params.height = imageSize;
                // Two icons are centred as a pair with the padding between them. Example with a
                // 1080 px screen, 180 px icons and 75 px padding: leftMargin is (1080 - 360 - 75)
                // / 2 = 322, so the icons start at 322 and 577.
                if (2 == size) {
                    int leftMargin = (ScreenMetrics.getScreenWidth() - 2 * imageSize - padding) / 2;
                    if (0 == i) {
                        params.setMargins(leftMargin, 0, 0, 0);
                    } else if (1 == i) {
                        params.setMargins(leftMargin + padding + imageSize, 0, 0, 0);
                    }
                } else if (4 == size) {
                    int gap = (ScreenMetrics.getScreenWidth() - 4 * imageSize) / 5;
                    params.setMargins(gap * (i + 1) + imageSize * i, 0, 0, 0);
                }
                img.setLayoutParams(params);
                ShareItem item = shareItemList.get(i);
                img.setImageResource(item.getIconResId());
                // Each listener captures its own item, so a tap shares with that item's type.
                img.setOnClickListener(view -> shareInviteCode(item.getType()));
                flInvite.addView(img);
            }
        }
    }

    /**
     * Ignored until menu info has loaded; the progress dialog shown here is dismissed in
     * InviteShareCallback.onShareContent once the share text arrives.
     */
    private void shareInviteCode(String type) {
        if (menuInfo != null) {
            showProgressDialog(getString(R.string.share_requesting), true);
            LiveAnswerUiUtils.requestShareContent(this, menuInfo.getInviteCode(), new InviteShareCallback(this, type));
        }
    }

    @Override
    @OnClick({R.id.iv_close, R.id.rl_live_entry, R.id.tv_get_more_revive, R.id.tv_my_award, R.id.tv_rank, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_live_entry:
                startLiveAnswer();
                break;
            case R.id.tv_my_award:
                LiveDrawCashActivity.start(this);
                break;
            // Three outcomes. If the server still allows entering a code, open the input screen.
            // Otherwise, with a share target, open the share dialog, but only after info has
            // loaded. With no share target, show a tip.
            case R.id.tv_get_more_revive:
                if (menuInfo != null && menuInfo.canInputInviteCode()) {
                    LiveInputInviteCodeActivity.launch(this);
                } else if (shareEnabled) {
                    if (menuInfo != null) {
                        LiveShareDialog dialog = new LiveShareDialog(this,
                                menuInfo.getInviteCode(), 1, menuInfo.getRoomId());
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.live_share_tip));
                }
                break;
            case R.id.tv_rank:
                // 点击查看排行榜
                RankListActivity.start(this);
                break;
            case R.id.tv_rule:
                // 点击查看规则
                SogameWebViewActivity.start(this, getString(R.string.living_rule),
                        LiveAnswerUtils.getRuleUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Called with loaded menu info; a null info or a finishing activity leaves the screen
     * unchanged. Picks the award for the current room and fills the prize, time, revive and invite
     * texts. It then compares startTime with serverTime to decide between showing the live entry
     * and waiting.
     */
    @Override
    public void onMenuInfoLoaded(LiveEntryInfo info) {
        if (isFinishing() || info == null) {
            return;
        }
        Logger.d("LiveEntryActivity", "quizzerMenuInfo url=" + info.getLiveUrl());
        menuInfo = info;
        LiveAward award = null;
        // Takes the first non-null award whose roomId equals the info's non-empty room id; an
        // empty room id therefore matches nothing.
        if (null != info.getAwardList() && !info.getAwardList().isEmpty()) {
            for (LiveAward candidate : info.getAwardList()) {
                if (!TextUtils.isEmpty(info.getRoomId()) && candidate != null
                        && info.getRoomId().equals(candidate.roomId)) {
                    award = candidate;
                    break;
                }
            }
        }

        if (null != award) {
            nextAward = award;
            tvAwardTitle.setText(getString(R.string.live_award));
            LiveAnswerUiUtils.setNumberText(tvAwardNum, award.amount);
            // The pattern has a single space between day and clock, so splitting gives the day
            // text in times[0] and the HH:mm clock in times[1]; the day text is replaced by a
            // today or tomorrow label when one applies.
            String currentTime = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(award
                    .startTime));
            String[] times = currentTime.split(" ");
            if (null != times && times.length >= 2) {
                String time = times[0];
                // isToday compares with the device clock, while the tomorrow check uses the server
                // time from the info.
                if (DateUtils.isToday(award.startTime)) {
                    time = getString(R.string.live_start_today);
                } else if (isNextDay(info.getServerTime(), award.startTime)) {
                    time = getString(R.string.live_start_tomorrow);
                }
                tvTime.setText(time);
                tvTimeClock.setText(times[1]);
            }
        } else {
            // No matching award: prize and clock show the no-info text, and clearing nextAward
            // also makes startLiveAnswer do nothing.
            nextAward = null;
            tvAwardTitle.setText("");
            tvAwardNum.setText(getString(R.string.live_no_next_info));
            tvTime.setText("");
            tvTimeClock.setText(getString(R.string.live_no_next_info));
        }
        LiveAnswerUiUtils.setNumberText(tvReviveNum, info.getReviveCardCount());
        tvInviteCode.setText(getString(R.string.live_invite_code, info.getInviteCode()));
        if (info.canInputInviteCode()) {
            // 展示填写邀请码
            tvGetMoreRevice.setText(R.string.live_input_invite_card);
        } else {
            // 展示获取复活卡
            tvGetMoreRevice.setText(R.string.live_get_more_card);
        }

        // The session counts as started only when its start time is before the server time; equal
        // times take the waiting branch with a zero delay.
        if (info.getStartTime() < info.getServerTime()) {
            if (!TextUtils.isEmpty(info.getLiveUrl())) {
                // 开启动画
                playLivingAnimation();
                flLiveEnter.setVisibility(View.VISIBLE);

                // Only the first load opens the room by itself, so the reload made in each
                // onResume does not open it again.
                if (firstLoad) {
                    startLiveAnswer();
                }
            } else {
                // Started but with no live url: the entry stays hidden and nothing is scheduled.
                stopLivingAnimation();
                flLiveEnter.setVisibility(View.GONE);
            }
        } else {
            // 停止动画
            stopLivingAnimation();
            flLiveEnter.setVisibility(View.GONE);
            // 挂起开播任务
            Logger.d("LiveEntryActivity", "pendingTaskQuizzerMenuInfo time=" + System.currentTimeMillis());
            // Example: a start 60,000 ms after the server time schedules a reload in 60 s; that
            // reload comes back here and, once the start time has passed, takes the started
            // branch.
            pendingTaskScheduler.loadMenuInfoDelayed(info.getStartTime() - info.getServerTime());
        }
        firstLoad = false;
    }

    @Override
    public void onReviveCardCountChanged(int reviveNum) {
        if (isFinishing() || tvReviveNum == null || tvGetMoreRevice == null) {
            return;
        }
        if (menuInfo != null) {
            menuInfo.setReviveCardCount(reviveNum);
            menuInfo.setCanInputInviteCode(false);
        }

        LiveAnswerUiUtils.setNumberText(tvReviveNum, reviveNum);
        // 展示获取复活卡
        tvGetMoreRevice.setText(R.string.live_get_more_card);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle(ActivityEvent event){
        return bindUntilEvent(event);
    }

    /**
     * 开始答题
     */
    private void startLiveAnswer() {
        // Needs the room id and url from menuInfo and the prize amount and start time from
        // nextAward; if any is missing, the tap does nothing. After launching the room, it reports
        // the entry statistics event with the room id.
        if (menuInfo != null && nextAward != null && !TextUtils.isEmpty(menuInfo.getLiveUrl())) {
            LiveAnswerRoomInfo roomInfo = new LiveAnswerRoomInfo(
                    menuInfo.getRoomId(),
                    menuInfo.getLiveUrl(),
                    menuInfo.getReviveCardCount(),
                    nextAward.amount,
                    nextAward.startTime,
                    menuInfo.getInviteCode());
            LiveAnswerActivity.start(this, roomInfo);

            HashMap<String, String> params = new HashMap<>();
            params.put("id", menuInfo.getRoomId());
            StatisticsManager.onEvent("QUIZZES_ENTRY_LIVE", params);
        }
    }

    /**
     * 判断是否是第二天
     */
    private boolean isNextDay(long time, long otherTime) {
        // todayStart is the start of the local day that contains time. Example in UTC: time 90,000,000
        // gives todayStart 86,400,000 and next-day start 172,800,000. The method is true only for
        // otherTime strictly between 172,800,000 and 259,200,000.
        long todayStart = time - (time + TimeZone.getDefault().getOffset(time)) % 86400000L;
        long otherTodayStart = todayStart + 86400000L;
        return otherTime > otherTodayStart && otherTime - otherTodayStart <
                86400000L;
    }

    /**
     * Statistics for a share: "from" is fixed to "1", "type" is the platform number from
     * InviteShareCallback, and "id" is the room id or an empty string when none is known.
     */
    final void reportShareInvite(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "1");
        params.put("type", String.valueOf(type));
        if (menuInfo != null && !TextUtils.isEmpty(menuInfo.getRoomId())) {
            params.put("id", menuInfo.getRoomId());
        } else {
            params.put("id", "");
        }
        StatisticsManager.onEvent("QUIZZES_SHARE_INVITE_CODE", params);
    }

    /**
     * Gets the invite text and hands it to the system share sheet, aimed at the tapped platform's
     * app where it is installed.
     */
    static class InviteShareCallback implements LiveAnswerUiUtils.ShareContentCallback {

        private final LiveEntryActivity activity;

        /**
         * The share item type string of the tapped icon.
         */
        private final String platform;

        InviteShareCallback(LiveEntryActivity activity, String platform) {
            this.activity = activity;
            this.platform = platform;
        }

        @Override
        public void onShareContent(String content) {
            activity.dismissProgressDialog();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // The "qq" and "qzone" types target the first package and every other type the second.
            // When that package is installed the send intent goes only to it; otherwise the
            // chooser lists every app that accepts plain text.
            String target = "qq".equals(platform) || "qzone".equals(platform) ? "com.tencent.mobileqq" : "com.tencent.mm";
            if (AppUtils.isAppInstalled(target, activity)) {
                intent.setPackage(target);
            }
            activity.startActivity(Intent.createChooser(intent, null));
            activity.reportShareInvite(platformType());
        }

        /**
         * Maps the type string to the number sent in statistics: 1 to 4 for the four known types,
         * 0 for anything else.
         */
        private int platformType() {
            if ("wechat".equals(platform)) {
                return 1;
            } else if ("moments".equals(platform)) {
                return 2;
            } else if ("qq".equals(platform)) {
                return 3;
            } else if ("qzone".equals(platform)) {
                return 4;
            }
            return 0;
        }
    }
}
