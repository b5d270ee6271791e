/*
 * Runs the live quiz room screen. The room info is packed into the intent by start, unpacked by
 * parseIntent, and shared by the views, the presenter and the fragments over the room: a barrage,
 * a question fragment on each QuestionLaunchEvent, and a result fragment when the room ends. The
 * presenter reports back through the LiveAnswerCallback methods, which mostly route UI work
 * through postSafely. Room state is also pushed into the LiveAnswerService from EventBus.get,
 * which onCreate starts. Leaving goes through quitRoom, and onDestroy reports the reason for
 * leaving.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.base.statusbar.StatusBarUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.ScreenUtils;
import com.kwai.sogame.R;
import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerService;
import com.kwai.sogame.subbus.liveanswer.contract.LiveAnswerCallback;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerRoomInfo;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionInfo;
import com.kwai.sogame.subbus.liveanswer.event.LiveAnswerExitEvent;
import com.kwai.sogame.subbus.liveanswer.event.QuestionLaunchEvent;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveAnswerPresenter;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUiUtils;
import com.kwai.sogame.subbus.liveanswer.view.LiveAnswerListener;
import com.kwai.sogame.subbus.liveanswer.view.LiveAnswerVideoView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.ButterKnife;

public class LiveAnswerActivity extends BaseFragmentActivity implements View.OnClickListener,
        LiveAnswerCallback, LiveAnswerListener {

    @BindView(R.id.head_area)
    protected RelativeLayout mHeadArea;
    @BindView(R.id.video_play_view)
    protected LiveAnswerVideoView mLiveAnswerVideoView;
    @BindView(R.id.renascence_card_tv)
    protected TextView mRenascenceCardTv;

    @BindView(R.id.online_tv)
    protected TextView mOnlineUserTv;
    @BindView(R.id.start_bg_iv)
    protected ImageView mBgIv;
    @BindView(R.id.back_life_iv)
    protected ImageView mBackLifeIv;
    @BindView(R.id.back_iv)
    protected AlphaAnimatedImageView mBackIv;

    /**
     * Created with this activity as its callback. initViews calls init on every run, and
     * refreshRunnable calls it again on each refresh.
     */
    protected LiveAnswerPresenter presenter = new LiveAnswerPresenter(this);
    LiveAnswerRoomInfo roomInfo;
    private BarrageFragment barrageFragment;

    /**
     * Time of the last refresh request in ms. Because it starts at 0, the first scheduleRefresh
     * call refreshes at once.
     */
    long lastRequestTime = 0;

    MyAlertDialog quitDialog;
    /**
     * Read only by reportLeave, where true gives leave type 1.
     */
    boolean quizFinished = false;

    private boolean questionShown = false;

    /**
     * Guards adjustHeadMargin, which runs on every initViews call, including the one from
     * onNewIntent. Without this flag the top margin would grow by the status bar height each time.
     */
    private boolean headMarginAdjusted = false;

    boolean countdownEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before the content is set up and is cleared again in
        // onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_answer);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkMode(this, false);

        // parseIntent must come before initViews, which reads roomInfo for the presenter, the card
        // count, the barrage and the video source.
        parseIntent(getIntent());
        initViews();

        LiveAnswerService service = EventBus.get(LiveAnswerService.class);
        service.start();
    }

    private void initViews() {
        mBackIv.setImageResource(R.drawable.navi_back_white);

        // The revive card count is drawn in a font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium2.ttf");
        mRenascenceCardTv.setTypeface(typeface);

        presenter.init(roomInfo);
        adjustHeadMargin();
        mLiveAnswerVideoView.setVideoListener(this);
        // The online count starts at 0 until onOnlineCountChanged reports a value.
        LiveAnswerUiUtils.setOnlineCount(mOnlineUserTv, 0);

        LiveAnswerUiUtils.setCardCount(mRenascenceCardTv, roomInfo.getCount());

        showBarrage();
        // When the room title is present, it is handed to the video view as its data source. A
        // later stream url replaces it through onStreamUrlChanged.
        if (!TextUtils.isEmpty(roomInfo.getTitle())) {
            mLiveAnswerVideoView.setDataSource(roomInfo.getTitle());
        }
    }

    private void adjustHeadMargin() {
        // The head area gets the status bar height added to its top margin only when the bar is
        // translucent, and only once per activity.
        if (!headMarginAdjusted && StatusBarUtils.isTranslucent()) {
            headMarginAdjusted = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadArea.getLayoutParams();
            layoutParams.topMargin += ScreenUtils.getStatusBarHeight(this);
            mHeadArea.setLayoutParams(layoutParams);
        }
    }

    @OnClick({ R.id.back_iv})
    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener. It goes through quitRoom, the same as the
        // system back key.
        switch (v.getId()) {
            case R.id.back_iv:
                quitRoom();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLiveAnswerVideoView.resume();
        Logger.debug(TAG, "onResume time=" + System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity: it is paused here and resumed in onResume.
        mLiveAnswerVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveAnswerVideoView.release(true);
        presenter.destroy();
        // The service is reset only for a finished room. For an unfinished room, its state is left
        // as it is.
        if (roomInfo.isFinished()) {
            EventBus.get(LiveAnswerService.class).reset();
        }
        EventBusHolder.post(new LiveAnswerExitEvent());
        super.onDestroy();

        // reportLeave runs last and still reads roomInfo and the presenter after
        // presenter.destroy.
        reportLeave();
    }

    @Override
    public void updateBackground() {
        countdownEnded = true;

        // A countdown or result fragment over the room gets a dimmed background. With neither
        // present, the background image is hidden and cleared with resource id 0.
        if (findFragment(LiveCountdownFragment.class.getName()) != null ||
                findFragment(LiveAnswerResultFragment.class.getName()) != null) {
            mBgIv.setVisibility(View.VISIBLE);
            mBgIv.setImageResource(R.color.black_tran_20);
        } else {
            mBgIv.setVisibility(View.GONE);
            mBgIv.setImageResource(0);
        }
    }

    @Override
    public void onRoomTimeChanged(long time) {
        EventBus.get(LiveAnswerService.class).updateRoomTime(time);
    }

    @Override
    public void updateRoomState(int count, boolean isVisible) {
        // These values are only stored on roomInfo. The card label and the life-card icon pick
        // them up on the next QuestionLaunchEvent.
        roomInfo.setCount(count);
        roomInfo.setVisible(isVisible);
    }

    @Override
    public void onOnlineCountChanged(int count) {
        // The label change goes through postSafely instead of touching the view directly from the
        // callback.
        postSafely(new Runnable() {
            @Override
            public void run() {
                LiveAnswerUiUtils.setOnlineCount(mOnlineUserTv, count);
            }
        });
    }

    @Override
    public void onQuestionRound(int option, long time) {
        postSafely(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The room is marked finished as isFinish says. Once finished, quitRoom leaves
     * without asking and onDestroy resets the service.
     */
    @Override
    public void onStateChanged(boolean isFinish) {
        roomInfo.setFinished(isFinish);
        postSafely(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAnswerStats(boolean result, double candidateA, double candidateB) {
        postSafely(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRoomEnded() {
        postSafely(new Runnable() {
            @Override
            public void run() {
                // the quiz is over: its result (the winners and the bonus) shows over the room
                LiveAnswerResultFragment.start(LiveAnswerActivity.this, R.id.rl_live_answer, roomInfo.getRoomId());
                updateBackground();
            }
        });
    }

    @Override
    public void scheduleRefresh() {
        // Refreshes at once if the last request is more than 15 s old. Otherwise it posts the
        // refresh a full 15 s from now, not just the remaining time. Example: last request at t=10
        // s and a call at t=20 s: 10 000 ms is not over 15 000, so the refresh runs at t=35 s.
        if (System.currentTimeMillis() - lastRequestTime > 15_000) {
            postSafely(refreshRunnable);
        } else {
            postDelayedSafely(refreshRunnable, 15_000);
        }
    }

    @Override
    public void onStreamUrlChanged(String url) {
        // Without a network connection the new url is ignored and the current source keeps
        // playing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            mLiveAnswerVideoView.resetDataSource(url);
        }
    }

    @Override
    public void ensureQuitDialog() {
        // The dialog is only built here, on a later UI post; it is not shown. Its positive button
        // finishes the activity and its negative button only dismisses it.
        if (quitDialog == null) {
            postSafely(new Runnable() {
                @Override
                public void run() {
                    quitDialog = new MyAlertDialog.Builder(LiveAnswerActivity.this).setTitle(R.string.quit_room_revive)
                            .setPositiveButton(R.string.quit_room_revive_love, (dialog, which) ->
                                    finish())
                            .setNegativeButton(R.string.quit_room_revive_abandon, (dialog, which) ->
                                    dialog.dismiss())
                            .create();
                }
            });
        }
    }

    private void showBarrage() {
        // The barrage is added at most once per activity, so after onNewIntent it keeps the room
        // info it was first given.
        if (barrageFragment != null) {
            return;
        }
        barrageFragment = new BarrageFragment();
        Bundle bundle = new Bundle();
        // Uses the same key that the launch bundle uses for the room info.
        bundle.putParcelable("EXTRA_DATA", roomInfo);
        barrageFragment.setArguments(bundle);
        addFragment(barrageFragment, R.id.barrage_v, "barrage", true);
    }

    private void showQuestion(final QuizzesQuestionInfo questionInfo, final int option,
                              final boolean isFirstJoinRoom) {
        // The preference is written only for the first question this activity instance shows.
        if (!questionShown) {
            questionShown = true;
            LiveAnswerActivity.markQuestionShown();
        }
        // The fragment is also told whether the service is alive and whether this is the first
        // join to the room.
        QuestionFragment.show(this, R.id.rl_live_answer, questionInfo, option, roomInfo.getRoomId(),
                EventBus.get(LiveAnswerService.class).isAlive(), isFirstJoinRoom);
    }

    /**
     * Writes the shown-question flag on a thread pool, off the calling thread.
     */
    public static void markQuestionShown() {
        ThreadPools.execute(()
                -> PrefUtils.putBoolean(GlobalData.app(), "kvt_has_shown_question", true));
    }

    @Override
    public void onRoomStateUpdated(boolean enabled) {
        // Kept in step on both roomInfo and the service; quitRoom and reportLeave read
        // roomInfo.isEnabled.
        roomInfo.setEnabled(enabled);
        EventBus.get(LiveAnswerService.class).setRoomEnabled(enabled);
    }

    @Override
    public void onAnswerResult(QuizzesQuestionInfo info, long rightCount, long wrongCount, long nextTime) {
        EventBus.get(LiveAnswerService.class).onAnswerResult(info, rightCount, wrongCount, nextTime);
    }

    /**
     * roomInfo is replaced only if the new intent carries "EXTRA_BUNDLE". In either case the
     * views and presenter are set up again; the barrage is added only once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        initViews();
    }

    /**
     * Reads the room info from the intent extras.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            Bundle data = intent.getBundleExtra("EXTRA_BUNDLE");
            if (data != null) {
                roomInfo = data.getParcelable("EXTRA_DATA");
            }
        }
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (roomInfo == null || TextUtils.isEmpty(roomInfo.getRoomId())) {
                return;
            }
            lastRequestTime = System.currentTimeMillis();
            presenter.init(roomInfo);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        // Refreshes only when the link can send again and the video view, presenter and room info
        // all exist.
        if (event != null && mLiveAnswerVideoView != null && KwaiLinkClientManager.getInstance()
                .isSendAvailableState() && presenter != null && roomInfo != null) {
            scheduleRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionLaunchEvent event) {
        // A launch is ignored while a question fragment is already present.
        boolean questionShowing = findFragment(QuestionFragment.class.getSimpleName()) != null;
        if (event != null && event.question != null && !questionShowing) {
            Logger.info(TAG, "receive launch question");
            showQuestion(event.question, event.option, event.firstJoinRoom);
            if (roomInfo != null) {
                LiveAnswerUiUtils.setCardCount(mRenascenceCardTv, roomInfo.getCount());
                // The life-card icon shows the active card when roomInfo is visible and the
                // disabled card otherwise.
                if (roomInfo.isVisible()) {
                    mBackLifeIv.setImageResource(R.drawable.million_live_card_s);
                } else {
                    mBackLifeIv.setImageResource(R.drawable.million_live_top_lifecard_disable);
                }
            }
            // The presenter is told only after the question fragment and the labels are updated.
            presenter.onQuestionLaunched();
        }
    }

    @Override
    public LifecycleTransformer provideLifecycle() {
        // Rx streams bound with this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onBackPressed() {
        quitRoom();
    }

    private void quitRoom() {
        // Asks for confirmation only while the room is enabled and unfinished; otherwise finish
        // runs at once.
        if (roomInfo.isEnabled() && !roomInfo.isFinished()) {
            new MyAlertDialog.Builder(this)
                    .setTitle(R.string.quit_live_title)
                    .setPositiveButton(R.string.quit_live_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.quit_live_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    private void reportLeave() {
        // The first matching case wins: 1 quiz finished, 2 eliminated, 3 room disabled, 4 enabled
        // and unfinished, 5 enabled and finished. Example: if the quiz is not finished, the player
        // is not eliminated, and the room is enabled and still open, the type is 4.
        int type = 0;
        if (quizFinished) {
            type = 1;
        } else if (presenter.isEliminated()) {
            type = 2;
        } else if (!roomInfo.isEnabled()) {
            type = 3;
        } else if (roomInfo.isEnabled() && !roomInfo.isFinished()) {
            type = 4;
        } else if (roomInfo.isEnabled() && roomInfo.isFinished()) {
            type = 5;
        }

        if (type != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(type));
            // An empty id is reported when the room id is missing.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId())) {
                map.put("id", roomInfo.getRoomId());
            } else {
                map.put("id", "");
            }
            StatisticsManager.report("QUIZZES_LEAVE", map);
        }
    }

    public static void start(Activity activity, LiveAnswerRoomInfo liveanserRoomInfo) {
        // No launch happens without a room id and a title; initViews later uses the title as the
        // video source.
        if (liveanserRoomInfo == null ||
                TextUtils.isEmpty(liveanserRoomInfo.getRoomId()) ||
                TextUtils.isEmpty(liveanserRoomInfo.getTitle())) {
            Logger.error(TAG + " cancel startActivity ,liveanserRoomInfo is " + liveanserRoomInfo);
            return;
        }

        Logger.debug(TAG, "start time=" + System.currentTimeMillis());
        Intent intent = new Intent(activity, LiveAnswerActivity.class);
        // The room info is nested in a bundle under EXTRA_BUNDLE, which is the layout parseIntent
        // expects.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", liveanserRoomInfo);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returns false to turn off the base class's swipe-back for this screen.
        return false;
    }

    private static final String TAG = "LiveAnswerActivity";

}
