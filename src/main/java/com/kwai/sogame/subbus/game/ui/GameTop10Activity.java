/*
 * Shows a game's top ten ranking. start() passes the game id, and onCreate looks the game up in
 * GameManager and finishes at once if it is unknown. It then starts an endless ring animation and
 * asks RankListLoader for the list. The GameRankView callbacks showRankUsers and showEmptyRank
 * both go to dismissLoadingDialog, which fills ten fixed slots and the best level and score line,
 * and queries profiles it lacks. When a ProfileCacheEvent arrives under this activity's key,
 * onEvent caches the profiles by uid and redraws the slots; tapping a filled avatar opens that
 * user's profile.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.RankUser;
import com.kwai.sogame.subbus.game.listener.GameRankView;
import com.kwai.sogame.subbus.game.match.RankListLoader;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜界面
 */
public class GameTop10Activity extends BaseFragmentActivity
        implements View.OnClickListener, GameRankView {

    private GameInfo gameInfo;
    private TextView rankScoreView;
    private TextView rankScoreHintView;
    private TextView subTitleView;
    /**
     * gameAvatarRingView, ringAngles and avatarRingViews are package-visible for other classes of
     * this package.
     */
    ImageView gameAvatarRingView;
    private SogameDraweeView gameAvatarView;
    private View closeButton;
    private RankListLoader presenter;
    /**
     * Null until the first showRankUsers; entry i of the list fills slot i.
     */
    private List<RankUser> rankList;
    private ValueAnimator ringAnimator;
    // key: uid
    private Map<Long, ProfileCore> profileCache = new HashMap<>();

    /**
     * Each slot array has ten entries, and index i in every array belongs to the same rank
     * position.
     */
    final int[] ringAngles = new int[10];
    final ImageView[] avatarRingViews = new ImageView[10];
    private final SogameDraweeView[] avatarViews = new SogameDraweeView[10];
    private final TextView[] nameViews = new TextView[10];
    private final TextView[] fromViews = new TextView[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContentView(R.layout.activity_game_top_10);

        String id = getIntent().getStringExtra("extra_game_id");
        gameInfo = GameManager.getInstance().getGameInfo(id);

        // An unknown game id ends the activity before any view is bound, so nothing below runs
        // without gameInfo.
        if (gameInfo == null) {
            finish();
            return;
        }

        initViews();

        // One full turn from 0 to 360 every 10 seconds at constant speed, repeating until
        // onDestroy ends it.
        ringAnimator = ValueAnimator.ofInt(0, 360).setDuration(10000L);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimator.addUpdateListener(new TopTenRotateListener(this));

        ringAnimator.start();
        // The load starts last, after the views and the animator are set up.
        presenter = new RankListLoader(this);
        presenter.loadRankList(gameInfo.getId());
    }

    private void initViews() {
        gameAvatarRingView = (ImageView) findView(R.id.game_avatar_ring_iv);

        rankScoreView = (TextView) findView(R.id.top_rank_score);
        rankScoreHintView = (TextView) findView(R.id.top_rank_score_hint);
        subTitleView = (TextView) findView(R.id.top_sub_title_iv);
        subTitleView.setText(gameInfo.getName());

        gameAvatarView = (SogameDraweeView) findView(R.id.game_avatar_iv);
        gameAvatarView.setImageURI4(gameInfo.getCoverImg());

        closeButton = findView(R.id.close_btn);
        closeButton.setOnClickListener(this);

        avatarRingViews[0] = (ImageView) findView(R.id.avatar1_ring_iv);
        avatarRingViews[1] = (ImageView) findView(R.id.avatar2_ring_iv);
        avatarRingViews[2] = (ImageView) findView(R.id.avatar3_ring_iv);
        avatarRingViews[3] = (ImageView) findView(R.id.avatar4_ring_iv);
        avatarRingViews[4] = (ImageView) findView(R.id.avatar5_ring_iv);
        avatarRingViews[5] = (ImageView) findView(R.id.avatar6_ring_iv);
        avatarRingViews[6] = (ImageView) findView(R.id.avatar7_ring_iv);
        avatarRingViews[7] = (ImageView) findView(R.id.avatar8_ring_iv);
        avatarRingViews[8] = (ImageView) findView(R.id.avatar9_ring_iv);
        avatarRingViews[9] = (ImageView) findView(R.id.avatar10_ring_iv);

        avatarViews[0] = (SogameDraweeView) findView(R.id.avatar1_iv);
        avatarViews[1] = (SogameDraweeView) findView(R.id.avatar2_iv);
        avatarViews[2] = (SogameDraweeView) findView(R.id.avatar3_iv);
        avatarViews[3] = (SogameDraweeView) findView(R.id.avatar4_iv);
        avatarViews[4] = (SogameDraweeView) findView(R.id.avatar5_iv);
        avatarViews[5] = (SogameDraweeView) findView(R.id.avatar6_iv);
        avatarViews[6] = (SogameDraweeView) findView(R.id.avatar7_iv);
        avatarViews[7] = (SogameDraweeView) findView(R.id.avatar8_iv);
        avatarViews[8] = (SogameDraweeView) findView(R.id.avatar9_iv);
        avatarViews[9] = (SogameDraweeView) findView(R.id.avatar10_iv);

        nameViews[0] = (TextView) findView(R.id.name1_tv);
        nameViews[1] = (TextView) findView(R.id.name2_tv);
        nameViews[2] = (TextView) findView(R.id.name3_tv);
        nameViews[3] = (TextView) findView(R.id.name4_tv);
        nameViews[4] = (TextView) findView(R.id.name5_tv);
        nameViews[5] = (TextView) findView(R.id.name6_tv);
        nameViews[6] = (TextView) findView(R.id.name7_tv);
        nameViews[7] = (TextView) findView(R.id.name8_tv);
        nameViews[8] = (TextView) findView(R.id.name9_tv);
        nameViews[9] = (TextView) findView(R.id.name10_tv);

        fromViews[0] = (TextView) findView(R.id.from1_tv);
        fromViews[1] = (TextView) findView(R.id.from2_tv);
        fromViews[2] = (TextView) findView(R.id.from3_tv);
        fromViews[3] = (TextView) findView(R.id.from4_tv);
        fromViews[4] = (TextView) findView(R.id.from5_tv);
        fromViews[5] = (TextView) findView(R.id.from6_tv);
        fromViews[6] = (TextView) findView(R.id.from7_tv);
        fromViews[7] = (TextView) findView(R.id.from8_tv);
        fromViews[8] = (TextView) findView(R.id.from9_tv);
        fromViews[9] = (TextView) findView(R.id.from10_tv);

        // Every slot starts hidden with a random ring angle from 0 to 359; a slot becomes visible
        // only when a list entry fills it.
        for (int i = 0; i < 10; i++) {
            ringAngles[i] = (int) (Math.random() * 360.0);
            avatarRingViews[i].setVisibility(View.INVISIBLE);
            avatarViews[i].setVisibility(View.INVISIBLE);
            avatarViews[i].setOnClickListener(this);
            nameViews[i].setVisibility(View.INVISIBLE);
            fromViews[i].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The close button is checked first, so it works even before any list has loaded.
        if (view == closeButton) {
            finish();
            return;
        }

        if (rankList == null || rankList.isEmpty()) {
            return;
        }

        // Slot i maps to rankList entry i; only visible slots, which always have an entry, receive
        // taps.
        for (int i = 0; i < 10; i++) {
            if (view == avatarViews[i]) {
                UserProfileParam userProfileParam = new UserProfileParam();
                Friend friend = new Friend();
                friend.setUid(rankList.get(i).uid);
                Friend.FriendFindWay findWay = new Friend.FriendFindWay();
                // The find way type and previous page are fixed numbers passed on as they are.
                findWay.type = 37;
                friend.setFindWay(findWay);
                userProfileParam.setFriend(friend);
                userProfileParam.setPrePage(28);
                UserProfileActivity.launch(this, userProfileParam);
            }
        }
    }

    private void dismissLoadingDialog() {
        // With no list, the hint is hidden and the slots are left as they were, so an empty answer
        // keeps any earlier ranking on screen.
        if (rankList == null || rankList.isEmpty()) {
            rankScoreHintView.setVisibility(View.INVISIBLE);
            return;
        }

        rankScoreHintView.setVisibility(View.VISIBLE);

        // The best level and score start from the first entry and are then compared with every
        // entry, the first included.
        int bestRank = rankList.get(0).level;
        long bestScore = rankList.get(0).score;
        List<Long> toQueryIdList = null;

        // Slots past the list size are hidden, so a shorter list clears leftover entries from a
        // longer one.
        for (int i = 0; i < 10; i++) {
            if (i < rankList.size()) {
                RankUser user = rankList.get(i);

                avatarRingViews[i].setVisibility(View.VISIBLE);
                avatarViews[i].setVisibility(View.VISIBLE);
                nameViews[i].setVisibility(View.VISIBLE);
                fromViews[i].setVisibility(View.VISIBLE);

                // Lookups check the local cache first, then ProfileManager, caching any hit; uids
                // found in neither are collected for one batch query.
                ProfileCore profileCore = profileCache.get(user.uid);
                if (profileCore == null) {
                    profileCore = ProfileManager.getInstance().getProfile(user.uid);
                    if (profileCore != null) {
                        profileCache.put(user.uid, profileCore);
                    } else {
                        if (toQueryIdList == null) {
                            toQueryIdList = new ArrayList<>();
                        }
                        toQueryIdList.add(user.uid);
                    }
                }

                avatarViews[i].setPlaceholderResId(R.drawable.electric_mycard_head_imageholder);
                if (profileCore != null) {
                    nameViews[i].setText(profileCore.getNickname());
                    avatarViews[i].setSmallImage(profileCore.getAvatar());
                } else {
                    // Until the profile arrives, the slot shows the uid as its name and only the
                    // placeholder avatar.
                    nameViews[i].setText(String.valueOf(user.uid));
                }

                // Replaces the best whenever it is not rated better than this user, that is when
                // the user has a lower level, or the same level and a lower score. Example: best
                // (level 3, score 500) and user (level 2, score 900): 3 < 2 is false, so the best
                // becomes (2, 900).
                if (!isBetterRank(bestRank, bestScore, user.level, user.score)) {
                    bestRank = user.level;
                    bestScore = user.score;
                }

                fromViews[i].setText(user.province);
            } else {
                avatarRingViews[i].setVisibility(View.INVISIBLE);
                avatarViews[i].setVisibility(View.INVISIBLE);
                nameViews[i].setVisibility(View.INVISIBLE);
                fromViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // The key passed here is the one onEvent filters on; toQueryIdList is null when every
        // profile was already known.
        ProfileManager.getInstance().loadProfiles(toQueryIdList, "GameTop10Activity");

        // Without level info for this level, the line shows the score with an empty level name.
        LevelConfig.LevelInfo levelInfo = LevelConfig.getLevel(bestRank);
        if (null != levelInfo) {
            rankScoreView.setText(
                    String.format(getString(R.string.top_rank_lvl_x_score_x), levelInfo.name, bestScore));
        } else {
            rankScoreView.setText(
                    String.format(getString(R.string.top_rank_lvl_x_score_x), "", bestScore));
        }
    }

    @Override
    public void showRankUsers(List<RankUser> rankList) {
        // The list is stored before rendering because onClick and later profile events read it
        // too.
        this.rankList = rankList;
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyRank() {
        // No new rank users: the current list stays as it is.
        dismissLoadingDialog();
    }

    @Override
    public String getPageName() {
        return "TOP_RANK_COUNTRY";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before end(), so ending does not push one last update into a
        // destroyed activity.
        if (ringAnimator != null) {
            ringAnimator.removeAllUpdateListeners();
            ringAnimator.removeAllListeners();
            ringAnimator.end();
            ringAnimator = null;
        }
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Streams bound here follow the activity's lifecycle through bindToLifecycle.
        return bindToLifecycle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        // Events carrying any other key answer other requesters and are ignored.
        if (!TextUtils.equals(event.cacheKey, "GameTop10Activity")) {
            return;
        }
        // A missing or empty result changes nothing; otherwise every non-null profile is cached
        // and all slots are redrawn.
        if (event.profileCores != null && event.profileCores.size() > 0) {
            for (int i = 0; i < event.profileCores.size(); i++) {
                ProfileCore profileCore = event.profileCores.valueAt(i);
                if (profileCore != null) {
                    profileCache.put(profileCore.getUid(), profileCore);
                }
            }
            dismissLoadingDialog();
        }
    }

    public static void start(Context context, String gameId) {
        // Does nothing for a null context or an empty game id; onCreate still finishes if the id
        // names no known game.
        if (context == null || TextUtils.isEmpty(gameId)) {
            return;
        }

        Intent intent = new Intent(context, GameTop10Activity.class);
        intent.putExtra("extra_game_id", gameId);
        context.startActivity(intent);
    }

    /**
     * True when myLevel is lower, or the levels match and myScore is not above otherScore, so
     * equal level and score count as better.
     */
    private boolean isBetterRank(int myLevel, long myScore, int otherLevel, long otherScore) {
        if (myLevel == otherLevel) {
            return myScore <= otherScore;
        }
        return myLevel < otherLevel;
    }
}
