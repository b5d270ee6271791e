/*
 * Shows the game result share card as a fragment: show() packs the game id, target user id, title
 * and rank type into arguments, onCreate reads them back, and initViews binds the card layout and
 * asks the ShareHelper2 presenter for share text. shareThirdParty either hands the image and link
 * to the card or closes the fragment. Tapping a platform icon asks the presenter for a card image,
 * and sharePicture passes it to ShareManager and closes the fragment. Each close path here goes
 * through handleBackPress, which removes the fragment by the same tag show() adds it with.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.listener.GameShareView;
import com.kwai.sogame.subbus.game.match.ShareHelper2;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 游戏成绩分享界面
 */
public class GameShareRankLevelFragment extends BaseFragment
    implements View.OnClickListener, BaseFragmentActivity.BackPressHandler, GameShareView,
    GameShareRankLevelLayout.LayoutListener {

    private String gameId;
    private String targetId;
    private CharSequence gameTitleName;
    private int rankType;
    private ShareHelper2 presenter;
    private GameShareRankLevelLayout shareLayout;
    private View qqView;
    private View qzoneView;
    private View wechatView;
    private View momentView;
    private static final String TAG = "GameShareRankLevelFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the arguments are read and gets this fragment as its
        // view.
        presenter = new ShareHelper2(this);
        // Without arguments every field stays null and rankType stays 0; show() always sets them.
        if (getArguments() != null) {
            gameId = getArguments().getString("extra_game_id");
            targetId = getArguments().getString("extra_target_id");
            gameTitleName = getArguments().getCharSequence("extra_game_title_name");
            rankType = getArguments().getInt("extra_rank_type", 0);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_share_rank_level, container, false);
    }

    @Override
    public void initViews() {
        shareLayout = (GameShareRankLevelLayout) findViewSafe(R.id.share_layout);
        // The platform icons get no click listener in initViews; they only become tappable once
        // the layout calls bindClickListeners through this listener.
        shareLayout.setListener(this);
        // This can run before the layout has built its title view; the layout keeps the values and
        // applies them when it builds its content.
        shareLayout.setTitle(gameTitleName, rankType);
        findViewSafe(R.id.close_btn).setOnClickListener(this);
        // The root view's id falls into the default branch of onClick, so taps on the background
        // do nothing.
        findViewSafe(R.id.root_view).setOnClickListener(this);
        qqView = findViewSafe(R.id.iv_qq);
        qzoneView = findViewSafe(R.id.iv_qzone);
        wechatView = findViewSafe(R.id.iv_wechat);
        momentView = findViewSafe(R.id.iv_moment);
        // The result comes back through shareThirdParty, which either fills the card or closes the
        // fragment.
        presenter.shareText(gameId, targetId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                handleBackPress();
                break;
            case R.id.iv_moment:
                // Each icon passes its own fixed platform number to the presenter, together with
                // the card layout to capture.
                presenter.shareRankImage(shareLayout, 2);
                break;
            case R.id.iv_wechat:
                presenter.shareRankImage(shareLayout, 1);
                break;
            case R.id.iv_qzone:
                presenter.shareRankImage(shareLayout, 4);
                break;
            case R.id.iv_qq:
                presenter.shareRankImage(shareLayout, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindClickListeners() {
        momentView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        qqView.setOnClickListener(this);
    }

    @Override
    public boolean handleBackPress() {
        try {
            // Removes by the tag show() registers; any exception is only logged, and true is
            // returned either way, so the back press is always consumed.
            getBaseActivity().removeFragment("GameShareRankLevelFragment");
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return true;
    }

    @Override
    public void shareThirdParty(ThirdPartyShareInfo info) {
        // A missing image or link leaves the card unusable, so the user gets a toast and the
        // fragment closes instead of showing a half-filled card.
        if (info == null || TextUtils.isEmpty(info.image) || TextUtils.isEmpty(info.shareUrl)) {
            AppUtils.showToast(R.string.live_share_fail);
            handleBackPress();
            return;
        }
        // The layout loads the picture now if it is already measured, otherwise when it lays out
        // its content.
        shareLayout.setImageUrls(info.image, info.shareUrl);
    }

    @Override
    public void sharePicture(PicInfo picInfo, int platId) {
        // On failure the fragment stays open so another platform can be tried; on success it
        // closes right after handing the share off.
        if (picInfo == null || TextUtils.isEmpty(picInfo.getImageUrl())) {
            AppUtils.showToast(R.string.live_share_fail);
            return;
        }
        ShareManager.getInstance().shareToPlatformId(platId, getContext(), picInfo);
        handleBackPress();
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        // Streams bound here end when the fragment's view is destroyed, not the fragment itself.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    public static void show(BaseFragmentActivity activity, int fragmentViewId, String gameId,
                            String userId, CharSequence gameTitleName, int rankType) {
        // Does nothing for a missing or finishing activity, an empty game id or a non-positive
        // container id; userId and title may be empty.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(gameId)
            || fragmentViewId <= 0) {
            return;
        }
        GameShareRankLevelFragment fragment = new GameShareRankLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_game_id", gameId);
        bundle.putString("extra_target_id", userId);
        bundle.putCharSequence("extra_game_title_name", gameTitleName);
        bundle.putInt("extra_rank_type", rankType);
        fragment.setArguments(bundle);
        activity.addFragment(fragment, fragmentViewId, "GameShareRankLevelFragment", true);
    }
}
