/*
 * Runs the face-to-face match screen as a small state machine. State -1 means no search has
 * started yet, 0 means the radar runs while a request is pending, 1 means a pushed candidate has
 * been accepted, and 2 means failure or timeout. On create it registers the push listener, asks
 * for a location and enters state 0. A ProfileEvent then supplies coordinates and sends the
 * request. Match pushes carrying the current sequence move the screen to 1 or 2. A later game
 * match-success push for the accepted candidate opens a chat.
 */
package com.kwai.sogame.combus.relation.face2face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.location.base.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.AbTestManager;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.relation.face2face.MatchPushEvent.MatchCandidate;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.AnimTextureView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 面对面匹配页面
 */
public class Face2FaceMatchActivity extends BaseActivity {
    /**
     * How long state 0 may last before TimeoutTask switches the screen to failure.
     */
    private static final long TIME_OUT_DELAY = 15000;
    /**
     * Package-visible so ClickListener and TimeoutTask can read it; starts at -1 until the first
     * search.
     */
    int state;
    /**
     * Pushes carrying any other sequence are ignored. It is set to empty after a success, so later
     * pushes no longer match.
     */
    private String matchSeq; // 当次匹配请求序列号
    private GeoLocation location;
    private MatchRequester requester; // 请求匹配请求过程

    private Face2FaceManager packetListener; // 监听匹配请求的回调
    /**
     * Only a success push whose match id equals this candidate's opens the chat.
     */
    private MatchCandidate pendingMatch; // 前置匹配用户(前提是处于再次匹配状态)
    private View globalLayout;
    private View backButton;
    private AnimTextureView textureView;
    private SogameDraweeView avatarView;
    private BaseTextView resultTipView;
    private BaseTextView retryTipView;

    private View.OnClickListener clickListener = new ClickListener(this);

    /**
     * Static bridge that lets ClickListener reach the private instance method.
     */
    static void showBindState(Face2FaceMatchActivity activity, boolean needGetLocation) {
        activity.showBindState(needGetLocation);
    }

    /**
     * Reports the entry source under the "type" key each time the screen is opened.
     */
    public static void start(Context context, int from) {
        context.startActivity(new Intent(context, Face2FaceMatchActivity.class));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(from));
        StatisticsReporter.report("FACE_TO_FACE_ENTRY_CLICK", params);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face2face);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
        // resetState must come before initData, which registers the listener it creates, and
        // initViews creates the requester that the events use.
        resetState(getIntent());
        initViews(savedInstanceState);
        initData();
    }

    private void resetState(Intent intent) {
        state = -1;
        matchSeq = null;
        packetListener = new Face2FaceManager();
    }

    private void initViews(Bundle savedInstanceState) {
        requester = new MatchRequester();
        globalLayout = findViewById(R.id.layout_f2f_global);
        backButton = findViewById(R.id.img_f2f_back);
        textureView = (AnimTextureView) findViewById(R.id.texture_f2f);
        avatarView = (SogameDraweeView) findViewById(R.id.img_f2f_avatar);
        resultTipView = (BaseTextView) findViewById(R.id.txt_f2f_result_tip);
        retryTipView = (BaseTextView) findViewById(R.id.txt_f2f_retry_tip);
        backButton.setOnClickListener(clickListener);
        globalLayout.setOnClickListener(clickListener);
        avatarView.setMiddleImage(AccountHelper.getAvatarUrl());
    }

    private void initData() {
        PacketDataDispatcher.getInstance().addHandler(packetListener);
        // The location arrives later, so showBindState(true) only starts the radar and timeout.
        // The request itself is sent from the ProfileEvent handler.
        LocationManager2.getInstance().requestLocation();
        showBindState(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the dispatcher stops passing packets to this screen's manager once it is
        // destroyed.
        if (packetListener != null) {
            PacketDataDispatcher.getInstance().removeHandler(packetListener);
        }
        super.onDestroy();
    }

    private String newMatchSeq() {
        // Elapsed milliseconds since boot serve as the sequence, for example "123456789". Storing
        // it lets onEvent tell pushes for the latest request from older ones.
        matchSeq = String.valueOf(SystemClock.elapsedRealtime());
        return matchSeq;
    }

    // 状态仅有0-等待,1-提示再次匹配,2-失败提示匹配
    private void showBindState(boolean needGetLocation) {
        // Re-entry while waiting is ignored, so a repeat call can't restart the timer or send a
        // second request.
        if (state == 0) {
            return;
        }
        state = 0;
        retryTipView.setVisibility(View.INVISIBLE);
        resultTipView.setVisibility(View.INVISIBLE);
        startRadar();
        // Removing before posting keeps a single pending timeout, so the 15 seconds count from
        // this call.
        removePendingRunnable(timeoutTask);
        postDelayedSafely(timeoutTask, TIME_OUT_DELAY);
        // With needGetLocation false the stored location is reused. If none has arrived yet it is
        // null, and Face2FaceBiz sends nothing.
        if (!needGetLocation) {
            requester.requestMatch(newMatchSeq(), location);
        }
    }

    private void showFindAgain(MatchCandidate picked) {
        if (state == 1) {
            return;
        }
        // Only state 0 has a running radar; from state 2 it has already stopped.
        if (state == 0) {
            stopRadar();
        }
        // The timeout stays posted, but TimeoutTask acts only in state 0, so it has no effect
        // here.
        state = 1;
        retryTipView.setVisibility(View.INVISIBLE);
        resultTipView.setVisibility(View.VISIBLE);
        resultTipView.setText(R.string.face2face_findagain);
        pendingMatch = picked;
        // The candidate is accepted at once. The result arrives later as a
        // GamePushMatchUserSucEvent, or as a toast if the accept fails.
        acceptCandidate(pendingMatch);
    }

    final void showFailure() {
        if (state == 2) {
            return;
        }
        if (state == 0) {
            stopRadar();
        }
        // Removes the timeout so it can't fire again after a pushed failure.
        removePendingRunnable(timeoutTask);
        state = 2;
        retryTipView.setVisibility(View.VISIBLE);
        resultTipView.setVisibility(View.VISIBLE);
        resultTipView.setText(R.string.face2face_findfailure);
    }

    private void acceptCandidate(MatchCandidate candidate) {
        // getFirstCandidate returns null when the push listed no usable users. Nothing is then
        // accepted, and with pendingMatch null no success push can open a chat.
        if (requester == null || candidate == null) {
            return;
        }
        requester.acceptMatch(candidate.matchId);
    }

    private void startRadar() {
        if (textureView != null && !textureView.isAnimating()) {
            // Centres the wave on half the short screen side. Radius and width are converted from
            // dp, so at density 2 the 288 dp radius becomes 576 px.
            int center = ScreenMetrics.getShortSide() / 2;
            int radius = DisplayUtils.dpToPx(AppContext.getContext(), 288.0F);
            int width = DisplayUtils.dpToPx(AppContext.getContext(), 55.0F);
            // The wave is keyed by the user id, which stopRadar uses to remove the same wave.
            textureView.addTimedWave(center, radius, width, 0xFFFCDCDF, AccountHelper.getUserId());
        }
    }

    private void stopRadar() {
        if (textureView != null) {
            textureView.removeWave(AccountHelper.getUserId(), true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelMatchOnExit();
    }

    final void cancelMatchOnExit() {
        // Only a waiting search (state 0) with a known sequence is cancelled. After a success the
        // sequence is empty, so no cancel is sent.
        if (state == 0 && requester != null && !TextUtils.isEmpty(matchSeq)) {
            requester.cancelMatch(matchSeq);
        }
    }

    // 匹配成功后打开聊天页
    private void showMatchSuccess(GameMatchUser matchStartUser) {
        // A positive chat room id opens the group conversation (type 2). Otherwise it opens a chat
        // with the matched user (type 0). For example, chatRoomId 0 and uid 42 give id 42, type 0.
        long convId = matchStartUser.getChatRoomId() > 0 ? matchStartUser.getChatRoomId() : matchStartUser.getUid();
        int convType = matchStartUser.getChatRoomId() > 0 ? 2 : 0;
        ArrayList<String> list = new ArrayList<>();
        // The member list holds only the matched user's uid, even when a group room is opened.
        list.add(String.valueOf(matchStartUser.getUid()));
        ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
        chatTargetInfo.setTargetId(convId);
        chatTargetInfo.setTargetType(convType);
        chatTargetInfo.setMemberIds(list);
        ComposeMessageActivity
                .startComposeMessage(this, chatTargetInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatchPushEvent match) {
        // Result codes other than 1 and 2 leave the screen unchanged.
        if (TextUtils.equals(match.matchSeq, matchSeq)) {
            if (match.isRetry()) {
                showFindAgain(match.getFirstCandidate());
            } else if (match.isFailure()) {
                showFailure();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent event) {
        // The device's last fix is used when the event reports success. Otherwise the coordinates
        // saved in the account profile are used.
        boolean hasLocation = false;
        if (event.success) {
            LocationInfo info = LocationManager2.getInstance().getLastLocation();
            if (info != null) {
                hasLocation = true;
                location = new GeoLocation();
                location.latitude = info.getLatitude();
                location.longitude = info.getLongitude();
            }
        }
        if (!hasLocation) { // 使用profile的位置信息
            RelationProfile profile = AccountManager.getInstance().getProfile();
            if (profile != null) {
                hasLocation = true;
                location = new GeoLocation();
                location.latitude = profile.getLatitude();
                location.longitude = profile.getLongitude();
            }
        }
        // Every qualifying event sends a new request under a fresh sequence, so pushes for earlier
        // sequences stop matching.
        if (hasLocation) {
            requester.requestMatch(newMatchSeq(), location);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSucEvent event) {
        GameMatchUser winCandidate = event.getMatchUserSucResult();
        // Acts only for the candidate this screen accepted. Clearing pendingMatch and matchSeq
        // turns a repeated success push, or a late match push, into a no-op.
        if (winCandidate != null && pendingMatch != null &&
                TextUtils.equals(winCandidate.getMatchId(), pendingMatch.matchId)) {
            pendingMatch = null;
            matchSeq = "";
            showMatchSuccess(winCandidate);
        }
        // Posted for every such event, whether or not it matched this screen's candidate.
        EventBusUtils.post(new GameMatchSuccessEvent());
    }

    /**
     * Java runs field initializers at construction, before onCreate, so the task exists by the
     * time showBindState posts it.
     */
    private Runnable timeoutTask = new TimeoutTask(this);
}
