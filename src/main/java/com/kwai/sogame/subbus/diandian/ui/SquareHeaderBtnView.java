/*
 * Horizontally scrolling header with three entry buttons: chat room, match and diandian. Each
 * button is owned by an inner entry object that binds its views, handles its click, and keeps its
 * description fresh through a scheduled update callback plus a Runnable for the UI. Clicks are
 * routed by view id to the matching entry. resumeEntries and pauseEntries drive the entries'
 * refresh and show-report calls and do nothing while the view is not visible. jitterValue nudges
 * the shown online counts randomly between fetches.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.game.ui.GameMatchUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SquareHeaderBtnView extends HorizontalScrollView implements
        View.OnClickListener {

    public SquareHeaderBtnView(Context context) {
        this(context, null);
    }

    public SquareHeaderBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated before the entries bind, since their bindViews look up views
        // by id on this view.
        inflate(getContext(), R.layout.view_square_header_btn, this);
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        // The entry fields are created by their initializers before this constructor body runs,
        // even though they are declared below it.
        chatRoomHolder.bindViews();
        matchHolder.bindViews();
        diandianHolder.bindViews();
    }

    private String logTag = "DiandianSquareHeaderView";
    private ChatRoomEntry chatRoomHolder = new ChatRoomEntry();
    private MatchEntry matchHolder = new MatchEntry();
    private DiandianEntry diandianHolder = new DiandianEntry();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_room_btn_area:
                chatRoomHolder.onChatRoomClick();
                break;
            case R.id.match_btn_area:
                matchHolder.onMatchClick();
                break;
            case R.id.diandian_btn_area:
                diandianHolder.onEntryClick();
                break;
        }
    }

    /**
     * Result of the last onInterceptTouchEvent; dispatchTouchEvent reads it so the press state is
     * reset once per gesture.
     */
    private boolean intercepted = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        intercepted = super.onInterceptTouchEvent(ev);
        if (intercepted) {
            resetPressState();
        }
        return intercepted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // This check runs before super.dispatchTouchEvent, so it sees the flag left by earlier
        // events of the gesture; once the scroll view has intercepted, resetPressState already ran
        // there.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (!intercepted) {
                resetPressState();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resetPressState() {
    }

    /**
     * Calls cancelRefresh on each entry, which zeroes its lastUpdateTime and hands its callback to
     * ThreadPools.schedule.
     */
    public void resumeEntries() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        chatRoomHolder.cancelRefresh();

        matchHolder.cancelRefresh();

        diandianHolder.cancelRefresh();
    }

    /**
     * Restarts the chat room and match refresh loops with no delay, and has the diandian entry
     * restart its loop and report a show event.
     */
    public void pauseEntries() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        chatRoomHolder.restartRefresh();

        matchHolder.restartRefresh();

        diandianHolder.reportShow();
    }

    // Moves the value randomly by up to 100, never below zero.
    public static int jitterValue(int num) {
        // randomOffset is 0..99, so one call moves the value by at most 99.
        int randomOffset = (int) (Math.random() * 100);
        int raise = (int) (Math.random() * 10);
        // raise is 0..9, and the value goes down only for 0, 3, 6 or 9, so 4 calls in 10 lower it.
        // For example, num 50, offset 70 and raise 3 give 50 - 70 = -20, which is clamped to 0.
        int shuffle = raise % 3 == 0 ? -1 : 1;
        int output = num + shuffle * randomOffset;
        if (output < 0) {
            output = 0;
        }
        return output;
    }

    /**
     * Chat room button; onlineCount starts at 0, so the hint text shows until a positive count
     * arrives.
     */
    class ChatRoomEntry {

        private View chatRoomArea;
        private TextView descView;

        int onlineCount = 0;

        Runnable refreshTask = new HeaderRefreshTask(this);
        ThreadPools.ScheduledRunnable updateCallback = new GameInfoRefreshTask(this);
        long lastUpdateTime;

        private ChatRoomEntry() {
        }

        public void bindViews() {
            chatRoomArea = findViewById(R.id.chat_room_btn_area);
            chatRoomArea.setOnClickListener(SquareHeaderBtnView.this);

            descView = (TextView) findViewById(R.id.chat_room_desc);
            refreshDesc();
        }

        public void onChatRoomClick() {
            // Navigation is throttled by ClickThrottle, but the click is always reported.
            if (!ClickThrottle.isRapidClick()) {
                ModActions.execute(ModActionRequest.obtain()
                        .setActionName("FeedActionProvider")
                        .setTarget("CheckStopAudioAction"));
                ChatRoomShowActivity.start(getContext());
            }
            StatisticsReporter.report("SQUARE_CLICK_MULTI_CHAT_ROOM");
        }

        final void refreshDesc() {
            if (onlineCount > 0) {
                descView.setText(getContext().getString(R.string.on_line_playing_count, onlineCount));
            } else {
                descView.setText(R.string.chatroom_btn_desc_hint);
            }
        }

        /**
         * Zeroes lastUpdateTime and hands updateCallback to ThreadPools.schedule; restartRefresh
         * follows this with a zero-delay scheduleDelayed.
         */
        public void cancelRefresh() {
            lastUpdateTime = 0;
            ThreadPools.schedule(updateCallback);
        }

        public void restartRefresh() {
            cancelRefresh();
            ThreadPools.scheduleDelayed(updateCallback, 0);
        }
    }

    /**
     * Match button; its count starts at a random value below 200000 and, unlike the chat room, is
     * always shown as a number, moved along by MatchCountUpdateCallback.
     */
    class MatchEntry {

        private View matchArea;
        private TextView descView;

        int onlineCount = (int) (Math.random() * 200000);

        Runnable refreshTask = new MatchDescRefreshRunnable(this);
        ThreadPools.ScheduledRunnable updateCallback = new MatchCountUpdateCallback(this);
        long lastUpdateTime;

        private MatchEntry() {
        }

        public void bindViews() {
            matchArea = findViewById(R.id.match_btn_area);
            matchArea.setOnClickListener(SquareHeaderBtnView.this);

            descView = (TextView) findViewById(R.id.match_desc);
            refreshDesc();
        }

        /**
         * The click sound plays and the event is reported on every click; only opening the match
         * screen is throttled.
         */
        public void onMatchClick() {
            SoundManager.getInstance().getPlayer().play("assets/sound/xbw_click.mp3");
            if (!ClickThrottle.isRapidClick()) {
                GameMatchUserActivity.start(getContext());
            }
            StatisticsReporter.report("FIND_PEOPLE_GAME_ENTRY_CLICK");
        }

        public void refreshDesc() {
            descView.setText(getContext().getString(R.string.on_line_playing_count, onlineCount));
        }

        /**
         * With lastUpdateTime at 0, the next MatchCountUpdateCallback run finds it more than five
         * minutes old and fetches the real count.
         */
        public void cancelRefresh() {
            lastUpdateTime = 0;
            ThreadPools.schedule(updateCallback);
        }

        public void restartRefresh() {
            cancelRefresh();
            ThreadPools.scheduleDelayed(updateCallback, 0);
        }
    }

    /**
     * Diandian button: shows a title, a summary, and either the icon or a user avatar, swapping
     * them with scale-and-fade animations guarded by animating.
     */
    class DiandianEntry {

        private View diandianArea;
        private TextView titleView;
        private TextView descView;
        ImageView iconView;
        SogameDraweeView avatarView;

        /**
         * True while a swap animation runs; the hide methods do nothing while it is set, and
         * ScaleOutAnimListener clears it when its animation stops.
         */
        boolean animating = false;

        long lastUpdateTime;
        /**
         * An empty list reports status 1 in the click and show events, otherwise 2; bindData
         * replaces it with the caller's list object itself.
         */
        List<String> userAvatars = new ArrayList<String>();
        int userCount = 0;

        Runnable refreshTask = new TitleRotateTask(this);
        ThreadPools.ScheduledRunnable updateCallback = new DataRefreshTask(this);

        private DiandianEntry() {
        }

        public void bindViews() {
            diandianArea = findViewById(R.id.diandian_btn_area);
            diandianArea.setOnClickListener(SquareHeaderBtnView.this);

            iconView = findViewById(R.id.diandian_icon);
            titleView = findViewById(R.id.diandian_title);
            descView = findViewById(R.id.diandian_desc);
            avatarView = findViewById(R.id.diandian_avatar);
        }

        /**
         * Builds the summary on the io scheduler and delivers the result or the error to the
         * consumers on the main thread.
         */
        public void loadStatus() {
            io.reactivex.Observable.create(new SummarySource(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new SummaryResultConsumer(this),
                            new SummaryErrorConsumer(this));
        }

        public void onEntryClick() {
            HashMap<String, String> map = new HashMap<>();
            // The click is reported before the throttle check, so rapid clicks are counted too.
            map.put("status", userAvatars.isEmpty() ? "1" : "2");
            StatisticsReporter.reportWithParams("DIAN_ENTRY_CLICK", map);

            if (ClickThrottle.isRapidClick()) {
                return;
            }
            ModActions.execute(ModActionRequest.obtain()
                    .setActionName("DiandianActionProvider")
                    .setTarget("OpenDiandianActivityAction")
                    .setPayload(getContext()));
        }

        /**
         * Restores the default title and summary, shows the icon and empties userAvatars, so
         * reports give status 1.
         */
        final void showDefault() {

            titleView.setText(R.string.diandian);

            descView.setText(R.string.diandian_default_sub_summary);

            iconView.setVisibility(View.VISIBLE);

            userAvatars.clear();
            hideAvatar(300);
        }

        /**
         * An empty title or summary falls back to the default strings.
         */
        final void bindData(String title, String subTxt, List<String> dataList) {

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText(R.string.diandian);
            }

            if (!TextUtils.isEmpty(subTxt)) {
                descView.setText(subTxt);
            } else {
                descView.setText(R.string.diandian_default_sub_summary);
            }

            userAvatars = dataList;

            ThreadPools.schedule(updateCallback);
            ThreadPools.scheduleDelayed(updateCallback, 0);
        }

        public void cancelRefresh() {
            lastUpdateTime = 0;
            ThreadPools.schedule(updateCallback);
        }

        public void reportShow() {
            cancelRefresh();

            ThreadPools.scheduleDelayed(updateCallback, 0);

            HashMap<String, String> map = new HashMap<>();
            map.put("status", userAvatars.isEmpty() ? "1" : "2");
            StatisticsReporter.reportWithParams("DIAN_ENTRY_SHOW", map);
        }

        /**
         * Runs only when no swap is animating and the icon, not the avatar, is showing. Cancelling
         * and resetting scale and alpha to 1 first makes the shrink start from full size;
         * PrimaryFadeListener gets the duration.
         */
        final void hideIcon(int duration) {
            if (animating || (iconView.getVisibility() != View.VISIBLE)
                    || (avatarView.getVisibility() == View.VISIBLE)) {
                return;
            }

            iconView.animate().cancel();
            iconView.setScaleX(1);
            iconView.setScaleY(1);
            iconView.setAlpha(1);

            iconView.animate().scaleX(0).scaleY(0).alpha(0).setDuration(duration)
                    .setListener(new PrimaryFadeListener(this, duration)).start();
        }

        /**
         * Mirror of hideIcon for the avatar: needs the avatar showing and the icon hidden, and
         * hands off to AlternateFadeListener.
         */
        final void hideAvatar(int duration) {
            if (animating || (avatarView.getVisibility() != View.VISIBLE)
                    || (iconView.getVisibility() == View.VISIBLE)) {
                return;
            }

            avatarView.animate().cancel();
            avatarView.setScaleX(1);
            avatarView.setScaleY(1);
            avatarView.setAlpha(1);

            avatarView.animate().scaleX(0).scaleY(0).alpha(0).setDuration(duration)
                    .setListener(new AlternateFadeListener(this, duration)).start();
        }

        /**
         * Like hideAvatar, but ignores the icon's visibility and passes the cache string to
         * TextSwapListener along with the duration.
         */
        final void hideAvatarWithText(int duration, String cache) {
            if (animating || avatarView.getVisibility() != View.VISIBLE) {
                return;
            }

            avatarView.animate().cancel();
            avatarView.setScaleX(1);
            avatarView.setScaleY(1);
            avatarView.setAlpha(1);

            avatarView.animate().scaleX(0).scaleY(0).alpha(0).setDuration(duration)
                    .setListener(new TextSwapListener(this, duration, cache)).start();
        }
    }
}
