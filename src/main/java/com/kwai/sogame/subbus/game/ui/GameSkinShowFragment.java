/*
 * Shows one skin's details in a full-screen panel and lets the user apply or share it. show()
 * builds the fragment through newInstance, which stores the skin and its source position in the
 * arguments, and pushes it onto the back stack under TAG. onCreate reads those arguments;
 * initViews then finds the views and calls bindSkinInfo, which fills the panel, sets the use
 * button by status and creates the GameSharePresenter. A tap on use sends the request through the
 * presenter and reports it, and onUseSkin marks the skin as in use and tells the
 * SkinSelectListener. The share button slides a row of platform buttons into view, shareTo asks
 * the presenter for share info, and onShareInfo passes that info to the chosen platform.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.myshare.wechat.ShareManager;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.media.MediaConstants;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.utils.UiUtils;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.manager.GameInfoCache;
import com.kwai.sogame.subbus.game.presenter.GameSharePresenter;
import com.kwai.sogame.subbus.game.view.GameShareView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

public class GameSkinShowFragment extends BaseFragment implements View.OnClickListener, GameShareView {

    /**
     * TAG is both the back-stack tag in show and the key that popSelf removes, so the two must
     * stay the same.
     */
    private static final String TAG = "GameSkinShowFragment";

    private RelativeLayout rootLayout;
    private SogameDraweeView gameIcon;
    private TextView gameName;
    private ImageView closeButton;
    private TextView statusText;
    private ImageView lockBackground;
    private SogameDraweeView skinImage;
    private TextView targetText;
    TextView useButton;
    TextView shareButton;
    ShareView shareView;
    ImageView foldButton;

    private AnimatorSet expandAnimator;
    private AnimatorSet collapseAnimator;

    private GameSkinInfo skinInfo;

    private SkinSelectListener skinListener = null;

    private GameSharePresenter sharePresenter = null;

    /**
     * fromType is 0 unless it was set in the arguments. It goes to the share presenter and to the
     * use report as "position".
     */
    private int fromType = 0;

    /**
     * skinInfo's status is never updated here, so this flag is what stops a second use request
     * after a success in the same session.
     */
    private boolean skinApplied = false;

    public static GameSkinShowFragment show(BaseFragmentActivity activity, int containerViewId,
                                            GameSkinInfo gameSkinInfo, int fromType) {
        GameSkinShowFragment showFragment = newInstance(gameSkinInfo, fromType);
        activity.addFragmentToBackStack(showFragment, containerViewId, TAG, true);
        return showFragment;
    }

    public static GameSkinShowFragment newInstance(GameSkinInfo gameSkinInfo, int fromType) {
        GameSkinShowFragment fragment = new GameSkinShowFragment();
        Bundle bundle = new Bundle();
        // The game id that the activity sets beforehand goes along with the skin info in the
        // arguments.
        bundle.putParcelable("game_skin_info", gameSkinInfo);
        bundle.putInt("from", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        skinInfo = getArguments().getParcelable("game_skin_info");
        // getInt falls back to 0 when "from" is missing.
        fromType = getArguments().getInt("from");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before initViews runs bindSkinInfo. The fragment must therefore
        // be created through newInstance so that getArguments is not null.
        readArguments();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_skin_show, container, false);
    }

    @Override
    public void initViews() {
        rootLayout = rootView.findViewById(R.id.rl_bg);
        gameIcon = rootView.findViewById(R.id.sdv_game_icon);
        gameName = rootView.findViewById(R.id.tv_game_name);
        closeButton = rootView.findViewById(R.id.iv_close);
        statusText = rootView.findViewById(R.id.tv_status);
        lockBackground = rootView.findViewById(R.id.iv_bg);
        skinImage = rootView.findViewById(R.id.sdv_skin);
        targetText = rootView.findViewById(R.id.tv_target);
        useButton = rootView.findViewById(R.id.tv_use);
        shareButton = rootView.findViewById(R.id.tv_share);
        shareView = rootView.findViewById(R.id.share_view);
        foldButton = rootView.findViewById(R.id.iv_fold);

        // Brings the panel to the front so it draws over sibling views in the shared content
        // container.
        rootLayout.bringToFront();

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        foldButton.setOnClickListener(this);
        // Taps on a platform inside the share row go to GameSkinTabListener, not to onClick.
        shareView.setOnShareClickListener(new GameSkinTabListener(this));
        bindSkinInfo();
    }

    private void bindSkinInfo() {
        // With no skin info the panel closes at once, and sharePresenter is never created.
        if (skinInfo == null) {
            popSelf();
            return;
        }

        // If the game is not cached, the icon and name keep their layout defaults.
        GameInfo gameInfo = SingletonManager.getInstance(GameInfoCache.class).getCachedGame(skinInfo.getGameId());
        if (gameInfo != null) {
            gameIcon.setSmallImage(gameInfo.getCoverImg());
            gameName.setText(gameInfo.getName());
        }
        // The use button starts disabled with no listener; only the unlocked branch turns it back
        // on, so a locked skin cannot be applied.
        useButton.setEnabled(false);
        useButton.setOnClickListener(null);

        targetText.setText(skinInfo.getTargetText());

        if (GameSkinStatusEnum.isSkinStatusThree(skinInfo.getStatus())) {
            //未解锁：展示未解锁底板，隐藏分享按钮，使用按钮不可点击
            lockBackground.setImageResource(R.drawable.skin_nolock_bg);
            skinImage.setMiddleImage(skinInfo.getLockedImage());
            // A resource id of 0 removes any background that was set before.
            skinImage.setBackgroundResource(0);
            statusText.setText(getString(R.string.skin_locked));
            shareButton.setVisibility(View.GONE);
            useButton.setText(getString(R.string.skin_use_unlock));
        } else {
            //已解锁：展示已解锁图片，已使用时标记为使用中
            useButton.setOnClickListener(this);
            useButton.setEnabled(true);
            lockBackground.setImageResource(R.drawable.skin_locked_bg);
            skinImage.setAvatarSize2(skinInfo.getUnlockedImage());
            skinImage.setBackgroundResource(R.drawable.white_stroke_5dp_corner_4dp);
            statusText.setText(getString(R.string.skin_unlock));
            // A skin already in use starts in the in-use style; any other unlocked skin shows the
            // plain use label.
            if (GameSkinStatusEnum.isSkinStatusTwo(skinInfo.getStatus())) {
                markSkinUsing();
            } else {
                useButton.setText(getString(R.string.skin_use));
            }
        }

        // The presenter is created last, and only once skinInfo is known to be non-null.
        sharePresenter = new GameSharePresenter(this, fromType);
    }

    private void markSkinUsing() {
        if (useButton == null) {
            return;
        }
        useButton.setText(getString(R.string.skin_using));
        useButton.setTextColor(getResources().getColor(R.color.color12));
        useButton.setBackgroundResource(R.drawable.f2_solid_corner_50dp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            popSelf();
        } else if (v.getId() == R.id.tv_share) {
            // 显示分享按钮
            showShareButtons();
        } else if (v.getId() == R.id.tv_use) {
            // A skin counts as already used if the server status says so or if an apply succeeded
            // earlier in this session; either way only a tip is shown.
            if (skinApplied || GameSkinStatusEnum.isSkinStatusTwo(skinInfo.getStatus())) {
                // 已使用
                getBaseActivity().showTipResource(R.string.skin_use_already);
            } else {
                // 使用皮肤
                sharePresenter.shareGameToFriend(getBaseActivity().hashCode(), skinInfo.getGameId(), skinInfo.getSkinId());
                // The use event is reported when the request is sent, not when it succeeds.
                reportSkinUse();
            }
        } else if (v.getId() == R.id.iv_fold) {
            // 隐藏分享按钮
            hideShareButtons();
        }
    }

    private void showShareButtons() {
        if (useButton == null || shareButton == null || shareView == null || foldButton == null) {
            return;
        }
        shareView.setVisibility(View.VISIBLE);
        foldButton.setVisibility(View.VISIBLE);
        // The animator is built once and reused. Its start and end values are taken from the
        // translations at the moment it is built. For example, at density 2 the distance is 300px:
        // the first expand moves every view from 0 to -300, and the collapse built afterwards
        // moves it from -300 back to 0.
        if (expandAnimator == null) {
            int distance = DisplayUtils.dip2px(getContext(), 150f);
            ObjectAnimator useAnimator1 = ObjectAnimator.ofFloat(useButton, "translationY", useButton.getTranslationY(), useButton.getTranslationY() - distance);
            ObjectAnimator shareAnimator1 = ObjectAnimator.ofFloat(shareButton, "translationY", shareButton.getTranslationY(), shareButton.getTranslationY() - distance);
            ObjectAnimator shareAnimator2 = ObjectAnimator.ofFloat(shareView, "translationY", shareView.getTranslationY(), shareView.getTranslationY() - distance);
            ObjectAnimator shareAnimator3 = ObjectAnimator.ofFloat(foldButton, "translationY", foldButton.getTranslationY(), foldButton.getTranslationY() - distance);
            expandAnimator = new AnimatorSet();
            // The share row and fold button are made visible before the animation starts; any
            // visibility change at the end is left to ExpandAnimatorListener.
            expandAnimator.addListener(new ExpandAnimatorListener(this));
            expandAnimator.setDuration(200);
            expandAnimator.playTogether(useAnimator1, shareAnimator1, shareAnimator2, shareAnimator3);
        }
        expandAnimator.start();

    }

    private void hideShareButtons() {
        if (useButton == null || shareButton == null || shareView == null || foldButton == null) {
            return;
        }
        // Use and share are made visible before sliding back down, so they can be seen moving back
        // into place.
        useButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        if (collapseAnimator == null) {
            int distance = DisplayUtils.dip2px(getContext(), 150f);
            ObjectAnimator useAnimator1 = ObjectAnimator.ofFloat(useButton, "translationY", useButton.getTranslationY(), useButton.getTranslationY() + distance);
            ObjectAnimator shareAnimator1 = ObjectAnimator.ofFloat(shareButton, "translationY", shareButton.getTranslationY(), shareButton.getTranslationY() + distance);
            ObjectAnimator shareAnimator2 = ObjectAnimator.ofFloat(shareView, "translationY", shareView.getTranslationY(), shareView.getTranslationY() + distance);
            ObjectAnimator shareAnimator3 = ObjectAnimator.ofFloat(foldButton, "translationY", foldButton.getTranslationY(), foldButton.getTranslationY() + distance);
            collapseAnimator = new AnimatorSet();
            collapseAnimator.addListener(new CollapseAnimatorListener(this));
            collapseAnimator.setDuration(200);
            collapseAnimator.playTogether(useAnimator1, shareAnimator1, shareAnimator2, shareAnimator3);
        }
        collapseAnimator.start();

    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the activity does not also pop its own state.
        popSelf();
        return true;
    }

    private void popSelf() {
        // Any exception while removing is swallowed, so closing never propagates an error.
        try {
            getBaseActivity().removeFragmentAndPop(TAG);
        } catch (Exception e) {
        }
    }

    final void shareTo(int platform) {
        // With no network the call returns silently and no progress dialog is shown.
        if (!UiUtils.isNetworkAvailable()) {
            return;
        }
        // The progress dialog stays up until onShareInfo dismisses it.
        showProgress((CharSequence) getString(R.string.share_requesting), false);
        sharePresenter.shareGameSkin(platform, skinInfo);
    }

    @Override
    public void onUseSkin(ParseResult parseResult) {
        if (parseResult == null || useButton == null || skinInfo == null) {
            return;
        }
        // A failed result changes nothing: no tip appears and the button keeps its state, so the
        // user can tap use again.
        if (parseResult.isSuccess()) {
            // 使用皮肤成功
            skinApplied = true;
            markSkinUsing();
            if (skinListener != null) {
                // Tells the activity so the list adapter marks the new skin for this game.
                skinListener.onSkinSelected(skinInfo.getGameId(), skinInfo.getSkinId());
            }
            getBaseActivity().showTipResource(R.string.skin_use_already);
        }
    }


    // --------------------------------------- 以下是分享三方方法 ---------------------------------------//

    @Override
    public void onShareInfo(int platform, ShareInfo shareInfo) {
        // Progress is dismissed whatever the outcome, including a null share info.
        dismissProgress();
        if (shareInfo != null) {
            // Each recognised platform type gets its own share call; any other type only shows a
            // "not supported" toast.
            if (ThirdPlatformTypeEnum.isWechat(platform)) {
                ShareManager.getInstance().shareToWechat(shareInfo);
            } else if (ThirdPlatformTypeEnum.isMoments(platform)) {
                ShareManager.getInstance().shareToMoments(shareInfo);
            } else if (ThirdPlatformTypeEnum.isQq(platform)) {
                QQProxy.start(shareInfo, getBaseActivity(), "YOUR_QQ_APP_ID", MediaConstants.appName);
            } else if (ThirdPlatformTypeEnum.isQzone(platform)) {
                QQProxy.startQzone(shareInfo, getBaseActivity(), "YOUR_QQ_APP_ID", MediaConstants.appName);
            } else {
                UiUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.share_app_not_support));
            }
        } else {
            UiUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.live_share_fail));
        }
    }


    // --------------------------------------- 生命周期管理 ---------------------------------------//
    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindUntilDestroyView() {
        // Streams bound this way end when the fragment's view is destroyed, not when the fragment
        // is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * With no listener set, onUseSkin still updates this panel but nothing outside it is told.
     */
    public void setSkinListener(SkinSelectListener skinListener) {
        this.skinListener = skinListener;
    }

    private void reportSkinUse() {

        if (skinInfo == null) {
            return;
        }
        // Unlike the open report, this one has no "status"; its position is the fromType passed in
        // at creation.
        Object reportParams = new HashMap<>();
        ((HashMap<String, String>) reportParams).put("game_id", skinInfo.getGameId());
        ((HashMap<String, String>) reportParams).put("skin_id", String.valueOf(skinInfo.getSkinId()));
        ((HashMap<String, String>) reportParams).put("position", String.valueOf(fromType));
        StatisticsManager.reportEvent("GAME_SKIN_USE", (Map<String, String>) reportParams);
    }
}
