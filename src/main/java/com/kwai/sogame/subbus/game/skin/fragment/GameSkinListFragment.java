/*
 * Shows every skin of one game and lets the user use, unlock, share or download it. initData reads
 * the GameSkin and entry source from the arguments and fills the header, the optional group tabs
 * and a horizontal snapping skin list. setCurrentSkin records which skin the use and share buttons
 * reflect. The click listener routes button presses to the action methods here, and
 * GameSkinDetailPresenter answers through the GameSkinDetailView callbacks. EventBus events for ad
 * completion, game download results and mall changes arrive between onCreate and onDestroy.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.StatusBarUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;
import com.kwai.sogame.subbus.game.skin.adapter.GameSkinInfoAdapter;
import com.kwai.sogame.subbus.game.skin.adapter.GameSkinPagerAdapter;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinDetailPresenter;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinDetailView;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.statistics.GameSkinStatisticsHelper;
import com.kwai.sogame.subbus.game.skin.ui.CustomLinearLayoutManager;
import com.kwai.sogame.subbus.mall.data.extension.SkinExt;
import com.kwai.sogame.subbus.mall.enums.MallProductOperationEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;
import com.kwai.sogame.subbus.mall.event.MallUpdateEvent;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 游戏皮肤列表界面
 */
public class GameSkinListFragment extends BaseFragment implements GameSkinDetailView {
    /**
     * Serves as both the log tag and the fragment tag, so showInActivity and goBack must keep
     * using the same value to add and remove this fragment.
     */
    static final String TAG = "GameSkinListFragment";

    private View topHead;
    private ImageView closeIv;
    private SogameDraweeView gameIconDv;
    private TextView gameNameTv;

    SlidingTabLayout tabLayout;
    View splitLine;
    private ViewPager viewPager;
    GameSkinPagerAdapter pagerAdapter;

    private RecyclerView infoRecyclerView;
    GameSkinInfoAdapter infoAdapter;
    CustomLinearLayoutManager layoutManager;
    private LinearSnapHelper snapHelper;

    private View content;
    TextView tipTv;

    TextView useTv;
    TextView shareTv;
    ShareView shareView;
    ImageView foldIv;

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private MyAlertDialog unlockDialog;

    /**
     * Set only from the "game_skin" argument; when it is missing, initData leaves the screen
     * before anything else is filled in.
     */
    GameSkin gameSkin;
    /**
     * The skin the buttons and actions apply to. updateButtons and most action methods dereference
     * it, so it must be set by setCurrentSkin before any of them run.
     */
    GameSkinInfo currentSkinInfo;
    /**
     * A snapshot taken when an ad is shown, so the ad reward unlocks that skin even if the list is
     * scrolled meanwhile. It is cleared when no ad is ready, so a later award event unlocks
     * nothing.
     */
    private GameSkinInfo adSkinInfo;
    /**
     * A snapshot of the skin being shared, taken in shareForSkin.
     */
    GameSkinInfo shareSkinInfo;
    // 是否正在等待分享的返回结果
    boolean waitingShare;
    boolean ready = true;
    // 业务层
    GameSkinDetailPresenter skinPresenter = null;
    // 入口来源
    private int from = 0;

    /**
     * One listener is shared by the close, use, share and fold buttons.
     */
    private SafeClickListener clickListener = new GameSkinListClickListener(this);

    /**
     * Posted with a 5000 ms delay by requestUnlockSkin while a share is pending, and removed again
     * in onResume.
     */
    private Runnable timeoutRunnable = new GameSkinListUpdateRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; all three subscribers below run on the main
        // thread.
        EventBusUtils.register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_skin_list, container, false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        // Delegates to createView, so both entry points inflate the same layout.
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        topHead = findRootView(R.id.top_head);
        // Must follow the lookup of topHead, which it resizes.
        adjustTopHead();
        content = findRootView(R.id.content);
        closeIv = findRootView(R.id.close_iv);
        closeIv.setOnClickListener(clickListener);
        gameIconDv = findRootView(R.id.game_icon_dv);
        gameNameTv = findRootView(R.id.game_name_tv);
        gameNameTv.getPaint().setFakeBoldText(true);

        tabLayout = findRootView(R.id.game_skin_tab_layout);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.white)});
        tabLayout.setTabMode(1);
        tabLayout.setCustomTabView(R.layout.tab_game_skin_list, R.id.tab_tv);
        tabLayout.setIndicatorWidth(DisplayUtils.dip2px(getContext(), 16.0F));
        tabLayout.setIndicatorThickness(DisplayUtils.dip2px(getContext(), 3.0F));
        tabLayout.setIndicatorStyle(1);
        tabLayout.setEqualWidthTabs(true);
        splitLine = findRootView(R.id.split_line);
        viewPager = findRootView(R.id.game_skin_view_pager);
        pagerAdapter = new GameSkinPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GameSkinListPageChangeListener(this));
        infoRecyclerView = findRootView(R.id.game_skin_info_rv);
        snapHelper = new LinearSnapHelper();
        // The snap helper settles the nearest item at the list's center after each fling.
        snapHelper.attachToRecyclerView(infoRecyclerView);
        infoRecyclerView.addOnScrollListener(new GameSkinListScrollListener(this));
        infoAdapter = new GameSkinInfoAdapter();
        infoRecyclerView.setAdapter(infoAdapter);
        layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        infoRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, adapter changes such as markSelected redraw at once instead of
        // animating.
        infoRecyclerView.setItemAnimator(null);

        tipTv = findRootView(R.id.tip_tv);
        useTv = findRootView(R.id.use_tv);
        useTv.setOnClickListener(clickListener);
        shareTv = findRootView(R.id.share_tv);
        shareTv.setOnClickListener(clickListener);
        foldIv = findRootView(R.id.fold_iv);
        foldIv.setOnClickListener(clickListener);
        shareView = findRootView(R.id.share_view);
        shareView.setShareListener(new GameSkinListShareListener(this));

        // Runs last because initData writes into the views found above.
        initData();
    }

    /**
     * Only under a translucent status bar is the header made visible, sized to the screen's short
     * side by the status bar height so the content starts below the bar.
     */
    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatus()) {
            topHead.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    StatusBarUtils.getStatusBarHeight(getContext()));
            topHead.setLayoutParams(lp);
        }
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, gameSkin stays null and the next check exits the screen.
            gameSkin = args.getParcelable("game_skin");
            from = args.getInt("from");
        }
        // Returning here also leaves skinPresenter null, because it is created only at the end of
        // this method.
        if (gameSkin == null) {
            // 数据异常后，直接退出
            goBack();
            return;
        }
        // Source 4 also hides the share button, see updateButtons.
        if (from == 4) {
            // 需加深背景
            content.setBackgroundColor(getResources().getColor(R.color.black_tran_90));
        }
        GameInfo gameInfo = GameListManager.getInstance().getGameInfo(gameSkin.getGameId());
        // If the game is not in the list cache, the header icon and name stay empty.
        if (gameInfo != null) {
            gameIconDv.setBigImage(gameInfo.getCoverImg());
            gameNameTv.setText(gameInfo.getName());
        }

        List<GameSkinInfo> skinInfos;
        // With groups, the tab titles are the group keys and the first list shown is the group of
        // title 0. Without groups, the flat list is used and the tabs and split line stay in their
        // layout state.
        if (gameSkin.hasSkinGroups()) {
            // 设置Tab
            pagerAdapter.setTitles(gameSkin.getSkinInfoGroups().keySet());
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setViewPager(viewPager);
            splitLine.setVisibility(View.VISIBLE);
            // 根据分组填充列表
            skinInfos = gameSkin.getSkinInfosByType(pagerAdapter.getTitle(0));
        } else {
            // 根据皮肤数据填充列表
            skinInfos = gameSkin.getSkinInfos();
        }
        // The list must be filled before the presenter exists; nothing in updateSkinList uses the
        // presenter.
        updateSkinList(skinInfos);

        // 初始化业务层
        skinPresenter = new GameSkinDetailPresenter(this, from);
    }

    /* package */ void updateSkinList(List<GameSkinInfo> skinInfos) {
        // 根据数据新建皮肤列表子项
        infoAdapter.setInfos(skinInfos);
        // 获取当前正在使用的皮肤索引
        int usedIndex = -1;
        // Finds the first skin whose status counts as used; later used skins are ignored.
        for (int i = 0; i < skinInfos.size(); i++) {
            if (GameSkinStatusEnum.isUsed(skinInfos.get(i).getStatus())) {
                usedIndex = i;
                break;
            }
        }
        // Scrolls the chosen item so that its start sits at half the short side minus 308 dp.
        // Example: short side 1080 px at density 3 gives 540 − 924 = −384 px.
        if (usedIndex == -1) {
            // 没有意味着当前皮肤组不含有正在使用的皮肤
            layoutManager.scrollToPositionWithOffset(0,
                    (ScreenMetrics.getShortSide() >> 1) - DisplayUtils.dip2px(getActivity(), 308.0F));
            // If getInfo yields null, setCurrentSkin ignores it and the previous current skin
            // stays.
            setCurrentSkin(infoAdapter.getInfo(0));
        } else {
            layoutManager.scrollToPositionWithOffset(usedIndex,
                    (ScreenMetrics.getShortSide() >> 1) - DisplayUtils.dip2px(getActivity(), 308.0F));
            setCurrentSkin(infoAdapter.getInfo(usedIndex));
        }
    }

    /**
     * Walks the visible positions from first to last and returns the first item whose view
     * strictly spans the screen midpoint (half the short side). Example: with a short side of 1080
     * the midpoint is 540, so a view from 400 to 700 matches. It returns −1 when no view spans it,
     * for instance when the midpoint falls exactly on an edge.
     */
    final int getCenterItemPosition() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                // Shift binds tighter than the comparisons, so both sides compare (shortSide >> 1)
                // with the view edge.
                if (ScreenMetrics.getShortSide() >> 1 > view.getLeft()
                        && ScreenMetrics.getShortSide() >> 1 < view.getRight()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /* package */ void setCurrentSkin(GameSkinInfo skinInfo) {
        // A null skin is ignored, so currentSkinInfo, once set, never becomes null here.
        if (skinInfo == null) {
            return;
        }
        // This compares object identity, so passing the same object again does not refresh the
        // buttons, while an equal but different object does.
        if (currentSkinInfo != skinInfo) {
            currentSkinInfo = skinInfo;
            updateButtons();
        }
    }

    final void updateButtons() {
        // Share is shown only for unlocked skins and never for entry source 4.
        if (!GameSkinStatusEnum.isLocked(currentSkinInfo.getStatus()) && from != 4) {
            shareTv.setVisibility(View.VISIBLE);
        } else {
            shareTv.setVisibility(View.GONE);
        }
        // The use button's look comes entirely from the skin's state through SkinButtonStyler.
        SkinButtonStyler.applyButtonState(useTv, currentSkinInfo);
    }

    final void enterShareMode() {
        tipTv.setVisibility(View.GONE);
        // Scrolling is frozen so the current skin cannot change while the share panel is open.
        layoutManager.setScrollEnabled(false); // 禁止滑动
        shareView.setVisibility(View.VISIBLE);
        foldIv.setVisibility(View.VISIBLE);

        // The animator is built once on the first call and replayed afterwards.
        if (showAnimator == null) {
            // Start and end values are captured from the translationY at build time. Each replay
            // therefore moves a view from that first captured position to 150 dp above it,
            // whatever its position is now.
            int dis = DisplayUtils.dip2px(getContext(), 150.0F);

            // useTv
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.f, 0.75f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.f, 0.75f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.5f);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY",
                    useTv.getTranslationY(), useTv.getTranslationY() - dis);
            ObjectAnimator useTvAnimator = ObjectAnimator.ofPropertyValuesHolder(useTv,
                    scaleX, scaleY, alpha, translationY);

            // shareTv
            PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.f, 0.75f);
            PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.f, 0.75f);
            PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.5f);
            PropertyValuesHolder translationY2 = PropertyValuesHolder.ofFloat("translationY",
                    shareTv.getTranslationY(), shareTv.getTranslationY() - dis);
            ObjectAnimator shareTvAnimator = ObjectAnimator.ofPropertyValuesHolder(shareTv,
                    scaleX2, scaleY2, alpha2, translationY2);

            // shareView
            ObjectAnimator shareViewAnimator = ObjectAnimator.ofFloat(shareView, "translationY",
                    shareView.getTranslationY(), shareView.getTranslationY() - dis);

            // foldIv
            ObjectAnimator foldIvAnimator = ObjectAnimator.ofFloat(foldIv, "translationY",
                    foldIv.getTranslationY(), foldIv.getTranslationY() - dis);

            showAnimator = new AnimatorSet();
            showAnimator.addListener(new GameSkinListHideAnimListener(this));
            showAnimator.setDuration(200);
            showAnimator.playTogether(useTvAnimator, shareTvAnimator, shareViewAnimator, foldIvAnimator);
        }
        showAnimator.start();
    }

    final void exitShareMode() {
        // Buttons are refreshed first, because a share result may have changed the skin's state
        // while the panel was open.
        updateButtons();
        // The mirror of showAnimator: views return 150 dp down, back to full scale and alpha, over
        // 200 ms, again with values fixed at first build.
        if (hideAnimator == null) {
            int dis = DisplayUtils.dip2px(getContext(), 150.0F);

            // useTv
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", .75f, 1.f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", .75f, 1.f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", .5f, 1.f);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY",
                    useTv.getTranslationY(), useTv.getTranslationY() + dis);
            ObjectAnimator useTvAnimator = ObjectAnimator.ofPropertyValuesHolder(useTv,
                    scaleX, scaleY, alpha, translationY);

            // shareTv
            PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", .75f, 1.f);
            PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", .75f, 1.f);
            PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat("alpha", .5f, 1.f);
            PropertyValuesHolder translationY2 = PropertyValuesHolder.ofFloat("translationY",
                    shareTv.getTranslationY(), shareTv.getTranslationY() + dis);
            ObjectAnimator shareTvAnimator = ObjectAnimator.ofPropertyValuesHolder(shareTv,
                    scaleX2, scaleY2, alpha2, translationY2);

            // shareView
            ObjectAnimator shareViewAnimator = ObjectAnimator.ofFloat(shareView, "translationY",
                    shareView.getTranslationY(), shareView.getTranslationY() + dis);

            // foldIv
            ObjectAnimator foldIvAnimator = ObjectAnimator.ofFloat(foldIv, "translationY",
                    foldIv.getTranslationY(), foldIv.getTranslationY() + dis);

            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new GameSkinListShowAnimListener(this));
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(useTvAnimator, shareTvAnimator, shareViewAnimator, foldIvAnimator);
        }
        hideAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen cancels any pending share timeout posted by requestUnlockSkin.
        removePendingRunnable(timeoutRunnable);
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        // Always consumes the back press, since goBack handles the exit itself.
        return true;
    }

    /**
     * Removes this fragment by TAG. Any exception is swallowed, so a failed removal leaves the
     * screen open without an error.
     */
    final void goBack() {
        try {
            getBaseActivity().removeFragment(TAG);
        } catch (Exception e) {
        }
    }

    /* package */ void requestUnlockSkin(int skinId) {
        // Without a network, it returns before the loading indicator is shown, so nothing needs
        // dismissing.
        if (!AppUtils.checkNetwork()) {
            return;
        }
        showLoading(getString(R.string.share_requesting), false);
        // The current skin is passed, not shareSkinInfo.
        skinPresenter.shareSkin(skinId, currentSkinInfo);
        // The timeout is armed only after shareForSkin has set waitingShare. Removing before
        // posting keeps at most one pending copy.
        if (waitingShare) {
            removePendingRunnable(timeoutRunnable);
            postDelayedSafely(timeoutRunnable, 5000);
        }
    }

    @Override
    public void onShareResult(PbResult pbResult) {
        // A null or failed result changes nothing here. On success the current skin is marked
        // selected in the adapter before the buttons are refreshed, so they reflect the new state.
        if (pbResult != null && pbResult.isSuccess()) {
            infoAdapter.markSelected(currentSkinInfo.getSkinId());
            updateButtons();
            getBaseActivity().showTip(R.string.skin_use_already);
        }
    }

    @Override
    public void onUnlockSuccess(UnlockNewSkinData unlockNewSkinData, String gameId, int skinId) {
        // A false unlock result is only logged, with no message to the user.
        if (unlockNewSkinData != null) {
            Logger.debug(TAG, "unlockSkin result=" + unlockNewSkinData.getUnlockResult() + " skinId=" + skinId);
            if (unlockNewSkinData.getUnlockResult()) {
                showUnlockedDialog(gameId, skinId);
            }
        }
    }

    @Override
    public void onUnlockFailed(int platformId, String message) {
        // The presenter's message is preferred; an empty or null one falls back to the generic
        // unlock error. platformId is not used.
        if (TextUtils.isEmpty(message)) {
            AppUtils.showToast(R.string.skin_unlock_error);
        } else {
            AppUtils.showToast(message);
        }
    }

    /** Same message as onUnlockFailed (the presenter calls either name). */
    @Override
    public void showShareText(int platformId, String message) {
        // Any share text is shown as a toast through onUnlockFailed.
        onUnlockFailed(platformId, message);
    }

    @Override
    public void onUnlockError() {
        AppUtils.showToast(R.string.skin_unlock_error);
    }

    private void showUnlockedDialog(String gameId, int skinId) {
        // The dialog is built lazily on first use and reused afterwards.
        if (unlockDialog != null && !unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        if (unlockDialog == null) {
            unlockDialog = new MyAlertDialog.Builder(getContext()).setCancelable(true).setMessage(
                    R.string.skin_unlock_already).setPositiveButton(R.string.compose_medal_dialog_ok, null)
                    .setDismissListener(new GameSkinListDialogCallback(this, skinId)).create();
        } else {
            unlockDialog.setTitle(R.string.skin_unlock_already);
        }
        // The dialog is not shown while the activity is finishing, which avoids showing a window
        // on a closing activity.
        if (!getBaseActivity().isFinishing()) {
            unlockDialog.show();
        }
    }

    /**
     * The skin's extra text is used as the game id, as it is in reportUseSkin and the download
     * event check. The toast only confirms that the start was accepted; the final outcome arrives
     * as a TypedGameEvent.
     */
    final void downloadGame() {
        if (!AppUtils.checkNetwork()) {
            return;
        }
        GameInfo gameInfo = GameManager.getInstance().findGameInfo(currentSkinInfo.getExtraText());
        if (gameInfo == null) {
            return;
        }
        boolean result = GameManager.getInstance().startGameWithOptions(getBaseActivity(), gameInfo, false, gameInfo.getGameMatchType(), true,
                true, 1);
        if (result) {
            AppUtils.showToast(R.string.skin_game_download);
        }
    }

    final void watchAdForSkin() {
        // Both statistics are recorded before the readiness check, so they are logged even when no
        // ad can play.
        GameSkinStatisticsHelper.requestAd(currentSkinInfo.getExtraText(), currentSkinInfo.getSkinId());
        GameSkinStatisticsHelper.recordAdShow(currentSkinInfo.getExtraText(), currentSkinInfo.getSkinId());

        // The same placement name and argument are passed to isReady and showAds, so the check
        // covers the ad that is about to be shown.
        if (!AdsManager.getInstance().isReady("sogame_use", 1)) {
            adSkinInfo = null;
            AppUtils.showToast(R.string.skin_unlock_video_unready);
            GameSkinStatisticsHelper.recordAdCannotPlay(currentSkinInfo.getExtraText(), currentSkinInfo.getSkinId());
            return;
        }
        // The skin is captured just before the ad starts; the AdsFinishEvent handler reads this
        // copy.
        adSkinInfo = currentSkinInfo;
        if (adSkinInfo != null) {
            Logger.info(TAG, adSkinInfo.getExtraText() + ":" + adSkinInfo.getSkinId() + ":" + adSkinInfo.getWay());
            AdsManager.getInstance().showAds(getBaseActivity(), "sogame_use", 1);
        } else {
            Logger.error(TAG, "showAdToGet skinInfo is null, it's weird!");
        }
    }

    final void shareForSkin() {
        shareSkinInfo = currentSkinInfo;
        if (shareSkinInfo != null) {
            Logger.info(TAG, shareSkinInfo.getExtraText() + ":" + shareSkinInfo.getSkinId() + ":" + shareSkinInfo.getWay());
            // Setting this flag makes the next requestUnlockSkin arm the share timeout.
            waitingShare = true;
            enterShareMode();
        } else {
            Logger.error(TAG, "shareToGet skinInfo is null, it's weird!");
        }
    }

    final void showVipPage() {
        SogameWebViewActivity.start(getContext(), getContext().getString(R.string.vip_title),
                VipCenterUrls.getVipCenterUrl(15));
    }

    /**
     * Same flow as downloadGame, but the game is looked up in the list cache instead of through
     * GameManager.
     */
    final void downloadGameInfo() {
        if (!AppUtils.checkNetwork()) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(currentSkinInfo.getExtraText());
        if (gameInfo == null) {
            return;
        }
        boolean result = GameManager.getInstance().startGameWithOptions(getBaseActivity(), gameInfo, false, gameInfo.getGameMatchType(), true,
                true, 1);
        if (result) {
            AppUtils.showToast(R.string.skin_game_download);
        }
    }

    @Override
    public void onShareInfo(int platformId, ShareInfo shareInfo) {
        // This dismisses the loading indicator shown by requestUnlockSkin, whether or not share
        // info came back.
        dismissLoading();
        if (shareInfo != null) {
            ShareManager.getInstance().shareToPlatformId(platformId, getBaseActivity(), shareInfo);
        } else {
            AppUtils.showToast(getString(R.string.live_share_fail));
        }
    }

    /**
     * These four methods let the presenter tie its work to this fragment's lifecycle: view
     * destruction, a chosen fragment event, or the current lifecycle state.
     */
    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        return bindUntilFragmentEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public LifecycleTransformer bindLifecycleEvent(FragmentEvent event) {
        return bindUntilFragmentEvent(event);
    }

    @Override
    public LifecycleTransformer bindLifecycleUntil(FragmentEvent event) {
        return bindUntilFragmentEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> lifecycleProvider() {
        return bindToLifecycleNow();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching a fragment that is being destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing until a current skin is set. The entry source is reported as "position".
     */
    final void reportUseSkin() {
        if (currentSkinInfo == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", currentSkinInfo.getExtraText());
        params.put("skin_id", String.valueOf(currentSkinInfo.getSkinId()));
        params.put("position", String.valueOf(from));
        StatisticsReporter.report("GAME_SKIN_USE", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsFinishEvent params) {
        // Events that arrive after the activity is gone are dropped.
        if (!isActivityAlive()) {
            return;
        }
        if (params != null && params.isAwardSuc) {
            Logger.debug(TAG, "AdsFinishEvent isAwardSuc");
            // An unlock is requested only for an awarded ad whose snapshot skin has way 10. The
            // activity's hashCode is passed as the first argument.
            if (adSkinInfo != null && adSkinInfo.getWay() == 10) {
                skinPresenter.unlockSkin(getBaseActivity().hashCode(), adSkinInfo.getExtraText(), adSkinInfo.getSkinId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedGameEvent event) {
        if (!isActivityAlive()) {
            return;
        }
        // Only download events for the current skin's game produce a toast. Events for the first
        // and second types show success and failure; other types are ignored.
        if (event != null && currentSkinInfo != null && event.getGameInfo() != null
                && currentSkinInfo.getExtraText().equals(event.getGameInfo().getId())) {
            if (event.isFirstType()) {
                AppUtils.showToast(R.string.skin_game_download_success);
            } else if (event.isSecondType()) {
                AppUtils.showToast(R.string.skin_game_download_failure);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MallUpdateEvent mallUpdateEvent) {
        // Unlike the other handlers, this one has no activity-alive check; it only needs a current
        // skin.
        if (currentSkinInfo == null) {
            return;
        }
        if (mallUpdateEvent != null && MallProductTypeEnum.isType3(mallUpdateEvent.productType)) {
            // For type-3 products the extension is cast to SkinExt, and its skinId selects the
            // adapter item to update.
            SkinExt skinExt = (SkinExt) mallUpdateEvent.extension;
            if (MallProductOperationEnum.isAdd(mallUpdateEvent.type)) {
                infoAdapter.onProductAdded(skinExt.skinId);
            } else if (MallProductOperationEnum.isRemove(mallUpdateEvent.type)) {
                infoAdapter.onProductRemoved(skinExt.skinId);
            }
            // The buttons are refreshed for every type-3 event, even one that is neither an add
            // nor a remove.
            updateButtons();
        }
    }

    /**
     * The argument keys here must match the ones initData reads.
     */
    public static GameSkinListFragment newInstance(GameSkin gameSkin, int from) {
        GameSkinListFragment fragment = new GameSkinListFragment();
        Bundle args = new Bundle();
        args.putParcelable("game_skin", gameSkin);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the fragment under TAG, the same tag goBack removes it by.
     */
    public static GameSkinListFragment showInActivity(BaseFragmentActivity activity, int container,
                                                      GameSkin gameSkin, int from) {
        GameSkinListFragment fragment = newInstance(gameSkin, from);
        activity.addFragment(fragment, container, TAG, true);
        return fragment;
    }
}
