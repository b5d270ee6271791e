/*
 * Shows the two-against-two matching screen, with the current user and a partner facing an
 * opponent and the opponent's partner. initViews builds a GameMatchingPresenter from the stored
 * GameInfo and the GameTeam read in onCreate, registers it on the event bus, starts matching and
 * then listens for the home key; onDestroyView undoes both registrations. The presenter's
 * callbacks fill each slot, replacing its loading animation with an avatar and a level frame, and
 * they drive the wait counter, tips, dialog and success state. The match is cancelled when the
 * wait counter reaches 100 or when the home key is pressed.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsAgent;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.HomeKeyWatcher;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.CommonUtils;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.presenter.GameMatchingPresenter;
import com.kwai.sogame.subbus.game.bridge.IGameMatchingViewBridge;
import com.kwai.sogame.subbus.loadimage.data.ImageLoadInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matching screen with four slots: me, my pair, the opponent and the opponent's pair. It is driven
 * by GameMatchingPresenter and listens for the home key.
 */
public class GameMultiMatchingFragment extends BaseFragment implements IGameMatchingViewBridge, HomeKeyWatcher.HomeKeyListener {

    private LottieAnimationView lottieSuccess;

    private GameMatchingPresenter matcher;

    private AlphaAnimatedImageView closeBtn;

    private TextView matchStatus,
            waitTime,
            gameName;

    private SogameDraweeView meAvatar,
            otherAvatar,
            otherPairAvatar,
            mePairAvatar;

    private LottieAnimationView mePairHeadLoading,
            otherHeadLoading,
            otherPairHeadLoading;

    private VerticalTextSwitcher tipSwitcher;

    private long baseTime = 0;
    private long totalWaitTime = 0;

    /**
     * Team passed in the arguments under paramGameTeam; it is null when none was given and is
     * handed to the presenter as it is.
     */
    private GameTeam team = null;

    /**
     * Level frame views found with rootView.findViewById, so each one may be null and is tested
     * before use.
     */
    private SogameDraweeView meLevel,
            mePairLevel,
            otherLevel, otherPairLevel;

    /**
     * Holds the home-key watcher, not a presenter; it is null until initViews, hence the check in
     * onDestroyView.
     */
    private HomeKeyWatcher presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set or getArguments returns null and this throws; a missing
        // paramGameTeam entry leaves team null.
        team = getArguments().getParcelable("paramGameTeam");
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_game_multi_match, container, false);
    }

    @Override
    public void initViews() {
        initViews5();
        // The presenter receives the team as a fourth argument, and the current time in
        // milliseconds is passed as a string.
        matcher = new GameMatchingPresenter(this, getArguments().getParcelable("paramGameInfo"),
                String.valueOf(System.currentTimeMillis()), team);
        presenter = new HomeKeyWatcher(getBaseActivity());
        EventBusProxy.register(matcher);
        closeBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.matching_cancel_btn_src));

        // initData runs, then startMatch, and the home-key listener is registered last.
        matcher.initData();
        matcher.startMatch();
        presenter.register(this);
    }

    private void initViews5() {
        closeBtn = (AlphaAnimatedImageView) findRootView(R.id.close_btn);
        matchStatus = (TextView) findRootView(R.id.match_status);
        waitTime = (TextView) findRootView(R.id.tv_wait_time);
        gameName = (TextView) findRootView(R.id.tv_game_name);
        tipSwitcher = (VerticalTextSwitcher) findRootView(R.id.vtv_on_tip);
        meAvatar = (SogameDraweeView) findRootView(R.id.me_avatar);
        mePairAvatar = (SogameDraweeView) findRootView(R.id.me_pair_avatar);
        mePairHeadLoading = (LottieAnimationView) findRootView(R.id.me_pair_head_loading);
        otherAvatar = (SogameDraweeView) findRootView(R.id.other_avatar);
        otherHeadLoading = (LottieAnimationView) findRootView(R.id.other_head_loading);
        otherPairAvatar = (SogameDraweeView) findRootView(R.id.other_pair_avatar);
        otherPairHeadLoading = (LottieAnimationView) findRootView(R.id.other_pair_head_loading);
        lottieSuccess = (LottieAnimationView) findRootView(R.id.lottie_success);
        meLevel = (SogameDraweeView) rootView.findViewById(R.id.sdv_me_level);
        mePairLevel = (SogameDraweeView) rootView.findViewById(R.id.sdv_me_pair_level);
        otherLevel = (SogameDraweeView) rootView.findViewById(R.id.sdv_other_level);
        otherPairLevel = (SogameDraweeView) rootView.findViewById(R.id.sdv_other_pair_level);

        // getContext returns the base activity in this class, so the typeface is loaded from that
        // activity.
        matchStatus.setTypeface(CommonUtils.getGameYuanTypeface(getContext()));

        closeBtn.setOnClickListener(new MultiMatchingSetupClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Reverses initViews: the presenter leaves the event bus and the home-key watcher is
        // unregistered.
        EventBusProxy.unregister(matcher);
        if (presenter != null) {
            presenter.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onImagesLoaded(LongSparseArray<ImageLoadInfo> result) {

    }

    @Override
    public void onUidsUpdated(List<Long> uids) {

    }

    /**
     * Package-visible single cancel path, shared by the wait-time and home-key handlers and
     * callable from other classes in this package.
     */
    final void cancelMatchTask() {
        matcher.gameCancelMatch();
    }

    @Override
    public void showMatching(String selectedRoleName) {
        matchStatus.setText(R.string.matching);
        gameName.setText(selectedRoleName);
        waitTime.setVisibility(View.VISIBLE);
        mePairHeadLoading.setAnimation("lottie/game_match_head.json");
        mePairHeadLoading.loop(true);
        mePairHeadLoading.playAnimation();
        otherHeadLoading.setAnimation("lottie/game_match_head.json");
        otherHeadLoading.loop(true);
        otherHeadLoading.playAnimation();
        otherPairHeadLoading.setAnimation("lottie/game_match_head.json");
        otherPairHeadLoading.loop(true);
        otherPairHeadLoading.playAnimation();
    }

    @Override
    public void showOtherUser(List<UserProfile> dataList, LongSparseArray<GameLevelInfo> infoMap) {
        // Needs at least two profiles: index 0 fills the opponent slot and index 1 fills the
        // opponent's partner slot. With fewer profiles nothing changes, and any extra entries are
        // ignored.
        if (dataList == null || dataList.size() < 2) {
            return;
        }
        UserProfile data = dataList.get(0);
        // A slot is filled only when its profile and profile detail are present. Its level frame
        // is looked up by that user's id, so an id missing from infoMap leaves the frame empty.
        if (data != null && data.getProfileDetail() != null) {
            otherAvatar.loadImage(RelationUtils.getDisplayName(data.getProfileCore()));
            otherHeadLoading.cancelAnimation();
            otherHeadLoading.setVisibility(View.GONE);
            if (infoMap != null) {
                GameLevelInfo levelInfo = infoMap.get(data.getUserId());
                if (otherLevel != null && levelInfo != null) {
                    LevelConfig.LevelInfo info = LevelConfig.getLevel(levelInfo.getLevel());
                    if (info != null) {
                        otherLevel.loadFrame(info.headFrameUrl);
                    }
                }
            }
        }
        UserProfile data1 = dataList.get(1);
        if (data1 != null && data1.getProfileDetail() != null) {
            otherPairAvatar.loadImage(RelationUtils.getDisplayName(data1.getProfileCore()));
            otherPairHeadLoading.cancelAnimation();
            otherPairHeadLoading.setVisibility(View.GONE);
            if (infoMap != null) {
                GameLevelInfo levelInfo = infoMap.get(data1.getUserId());
                if (otherPairLevel != null && levelInfo != null) {
                    LevelConfig.LevelInfo info = LevelConfig.getLevel(levelInfo.getLevel());
                    if (info != null) {
                        otherPairLevel.loadFrame(info.headFrameUrl);
                    }
                }
            }
        }
    }

    @Override
    public void showOtherMember(List<UserProfile> dataList, LongSparseArray<GameLevelInfo> infoMap) {
        // Fills the partner slot from the first profile that is not the current account, then
        // stops.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (UserProfile data : dataList) {
            // Skips the current user; for example, with account id 5 and profiles with ids [5, 8],
            // id 5 is skipped and 8 fills the slot.
            if (data != null && data.getUserId() == AccountManager.getInstance().getUserId()) {
                continue;
            }

            if (data != null && data.getProfileDetail() != null) {
                mePairAvatar.loadImage(RelationUtils.getDisplayName(data.getProfileCore()));
                mePairHeadLoading.cancelAnimation();
                mePairHeadLoading.setVisibility(View.GONE);
                if (infoMap != null) {
                    GameLevelInfo levelInfo = infoMap.get(data.getUserId());
                    if (mePairLevel != null && levelInfo != null) {
                        LevelConfig.LevelInfo info = LevelConfig.getLevel(levelInfo.getLevel());
                        if (info != null) {
                            mePairLevel.loadFrame(info.headFrameUrl);
                        }
                    }
                }
            }
            // Reached by the first entry that is not the current user, even when that entry is
            // null or lacks detail, so such an entry ends the loop with the slot still showing its
            // loading animation.
            break;
        }
    }

    @Override
    public void showMeAvatar(UserProfile data) {
        // Only the avatar is set for the current user; the level frame arrives through
        // showMyLevel.
        if (data != null && data.getProfileDetail() != null) {
            meAvatar.loadImage(RelationUtils.getDisplayName(data.getProfileCore()));
        }
    }

    @Override
    public void showDialog(String content) {
        // Shows the dialog with show2 and routes its single button through
        // MultiMatchingDialogClickListener with this fragment.
        new MyAlertDialog.Builder(getBaseActivity())
                .setMessage(content)
                .setPositiveButton(getString(R.string.ok), new MultiMatchingDialogClickListener(this))
                .show2();
    }

    @Override
    public void showTips(List<String> strList) {
        if (strList != null) {
            // Copies the tips into a new list; a null list keeps the previous tips.
            tipSwitcher.setTexts(new ArrayList<String>(strList));
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (getBaseActivity() != null) {
            getBaseActivity().showTip(errorMsg);
        }
    }

    @Override
    public void showMyLevel(int level) {
        // The frame is set only when the view exists and LevelConfig knows the level.
        if (meLevel != null) {
            LevelConfig.LevelInfo info = LevelConfig.getLevel(level);
            if (info != null) {
                meLevel.loadFrame(info.headFrameUrl);
            }
        }
    }

    @Override
    public LifecycleTransformer bindUntilEvent(FragmentEvent event) {
        // Both overrides delegate to BaseFragment's lifecycle helpers so the presenter can tie its
        // streams to this fragment.
        return bindUntilFragmentEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindFragmentLifecycle();
    }

    @Override
    public Context getContext() {
        // Returns the hosting base activity instead of the framework context.
        return getBaseActivity();
    }

    @Override
    public void showMatchSuccess(String tip) {
        // Hides the close button so matching can no longer be cancelled from it, loops the themed
        // success animation and hides the wait counter; no sound is played here.
        closeBtn.setVisibility(View.GONE);
        lottieSuccess.setVisibility(View.VISIBLE);
        lottieSuccess.a(getBaseActivity().getResources().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr.matching_success_anim_filename)));
        lottieSuccess.loop(true);
        lottieSuccess.playAnimation();
        waitTime.setVisibility(View.GONE);
        matchStatus.setText(tip);
    }

    @Override
    public void onWaitTimeUpdate(long time) {
        // baseTime stays 0, so totalWaitTime equals time. A value of 30 shows 30 through
        // wait_time_tip, while 100 or more cancels the match and shows no_match_tip without
        // updating the text.
        totalWaitTime = time + baseTime;
        if (time >= 100) {
            cancelMatchTask();
            getBaseActivity().showTip(getString(R.string.no_match_tip));
        } else {
            waitTime.setText(String.format(getResources().getString(R.string.wait_time_tip), totalWaitTime));
        }
    }

    @Override
    public void onRoomIdChanged(long newId) {

    }

    @Override
    public void onHomeKeyPressed() {
        // The match is cancelled before the activity finishes, so the presenter stops matching
        // first.
        cancelMatchTask();
        closeActivity();
    }

    /**
     * Package-visible for other classes in this package; the reported time is totalWaitTime minus
     * baseTime.
     */
    final void reportMatchQuit() {
        Map<String, String> extras = new HashMap<>();
        extras.put("time", String.valueOf(totalWaitTime - baseTime));
        StatisticsAgent.onEvent("ACTION_GAME_MATCHING_QUIT", extras);
    }

    @Override
    public boolean handleBackPress() {
        // Every back press is reported as handled, so leaving goes through the close button, the
        // home key or closeActivity.
        return true;
    }

    @Override
    public void closeActivity() {
        // Finishes the host activity, which also ends this fragment.
        getBaseActivity().finish();
    }

}
