/*
 * Shows one game skin as an overlay fragment and drives its unlock, share and use actions.
 * newInstance and show put the skin and entry position into arguments; initViews finds the views
 * and bindArguments reads the arguments back, fills the header and skin area and creates the
 * presenter, or removes the fragment when no skin was passed. User taps go through one click
 * listener to methods here that call the presenter, the ad manager or the game manager. Results
 * come back through the GameSkinDetailView callbacks and EventBus events, which update skinInfo
 * and the buttons; skinInfo is the state every path reads.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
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
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;
import com.kwai.sogame.subbus.game.skin.listener.SkinCallback;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinDetailPresenter;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinDetailView;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinGetWayEnum;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.statistics.GameSkinStatisticsHelper;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameSkinInfoFragment extends BaseFragment implements GameSkinDetailView {

    /**
     * Serves as both the log tag and the fragment tag: show adds the fragment under it and
     * exitPage removes it by it, so the two uses must stay the same string.
     */
    private static final String TAG = "GameSkinInfoFragment";

    private View topHeadView;
    private ImageView closeView;
    private SogameDraweeView gameIconView;
    private TextView gameNameView;
    private SogameDraweeView skinView;
    private BaseImageView skinUseBorderView;
    private TextView usedView;
    private BaseImageView lockView;
    private TextView attrView;
    private TextView statusView;
    private TextView targetView;
    private TextView tipView;

    /**
     * The use button's look is set by SkinButtonStyler from skinInfo, and the share animations
     * move, scale and fade it.
     */
    TextView useView;

    TextView shareButton;
    ShareView shareView;

    /**
     * Becomes visible together with the share panel and is moved by both share animations.
     */
    ImageView foldView;

    /**
     * Built on the first successful unlock and kept for later ones.
     */
    private MyAlertDialog unlockDialog;

    // 解锁皮肤的回调
    private SkinCallback unlockListener;

    /**
     * Set once from the arguments; onShareResult later changes its status in place.
     */
    GameSkinInfo skinInfo;

    /**
     * Created in bindArguments only when a skin was passed, so it stays null on the no-skin path.
     */
    GameSkinDetailPresenter presenter = null;

    /**
     * Entry position read from the "from" argument, 0 when there are no arguments; handed to the
     * presenter and reported by reportSkinUse.
     */
    private int fromPosition = 0;

    /**
     * Built lazily on first use by showShareAnimation and hideShareAnimation, then reused for
     * every later call.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Set by shareToGet; while true, requestShare schedules a delayed refresh after each share
     * request.
     */
    boolean shareToGetPending;

    /**
     * A single instance handles the close, use, share and fold views.
     */
    private SafeClickListener clickListener = new GameSkinInfoClickListener(this);

    /**
     * Posted 5000 ms after a share-to-unlock request and removed before each new post and in
     * onResume, so at most one is pending.
     */
    private Runnable refreshRunnable = new GameSkinInfoUpdateRunnable(this);

    /**
     * The listener is kept only in this field, not in the arguments bundle, so only the instance
     * built by newInstance holds it; it may be null and is checked before each use.
     */
    private void setUnlockListener(SkinCallback listener) {
        unlockListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers below get
        // events for the whole fragment lifetime.
        EventBusUtils.register(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_skin_info, container, false);
    }

    @Override
    public void initViews() {
        topHeadView = findRootView(R.id.top_head);
        initTopHead();

        closeView = (ImageView) findRootView(R.id.close_iv);
        closeView.setOnClickListener(clickListener);

        gameIconView = (SogameDraweeView) findRootView(R.id.game_icon_dv);
        gameNameView = (TextView) findRootView(R.id.game_name_tv);
        gameNameView.getPaint().setFakeBoldText(true);

        skinView = (SogameDraweeView) findRootView(R.id.skin_dv);
        skinUseBorderView = (BaseImageView) findRootView(R.id.skin_use_border_iv);

        usedView = (TextView) findRootView(R.id.used_tv);
        usedView.getPaint().setFakeBoldText(true);

        lockView = (BaseImageView) findRootView(R.id.lock_iv);
        attrView = (TextView) findRootView(R.id.attr_tv);
        statusView = (TextView) findRootView(R.id.status_tv);
        targetView = (TextView) findRootView(R.id.target_tv);
        tipView = (TextView) findRootView(R.id.tip_tv);

        useView = (TextView) findRootView(R.id.use_tv);
        useView.setOnClickListener(clickListener);

        shareButton = (TextView) findRootView(R.id.share_tv);
        shareButton.setOnClickListener(clickListener);

        foldView = (ImageView) findRootView(R.id.fold_iv);
        foldView.setOnClickListener(clickListener);

        shareView = (ShareView) findRootView(R.id.share_view);
        shareView.setShareListener(new SkinShareListener(this));

        // Runs last because it writes into the views found above.
        bindArguments();
    }

    private void initTopHead() {
        // With a translucent status bar the top head is shown as a spacer sized to the screen's
        // short side in width and the status bar height in height.
        if (ActivityHelper.isTranslucentStatusBar()) {
            topHeadView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    StatusBarUtils.getStatusBarHeight(getContext()));
            topHeadView.setLayoutParams(params);
        }
    }

    private void bindArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones newInstance writes.
            skinInfo = bundle.getParcelable("game_skin_info");
            fromPosition = bundle.getInt("from");
        }

        if (skinInfo == null) {
            // With no skin the fragment removes itself and the presenter is never created.
            exitPage();
        } else {
            // The skin's extra text is used as the game id for the cached lookup; on a cache miss
            // the icon and name stay unset.
            GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(skinInfo.getExtraText());
            if (gameInfo != null) {
                gameIconView.setSmallImage(gameInfo.getCoverImg());
                gameNameView.setText(gameInfo.getName());
            }

            attrView.setText(skinInfo.buildStyledText());
            targetView.setText(skinInfo.getTipText());
            updateSkinView();

            presenter = new GameSkinDetailPresenter(this, fromPosition);
        }
    }

    private void updateSkinView() {
        // Locked skins show the lock image and the lock icon; every other status shows the normal
        // image with the unlocked text.
        if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
            skinView.setMiddleImage(skinInfo.getLockSkinImage());
            lockView.setVisibility(View.VISIBLE);
            // Example: a locked skin with way 7 and current value 3 gets the win tip formatted
            // with 3; the same skin with current value 0, or with way 2, gets the plain locked
            // text. Login and win ways are always reward ways, so the two inner branches cover
            // every case that passes this test.
            if (skinInfo.getCurrentValue() != 0 && GameSkinGetWayEnum.isRewardWay(skinInfo.getWay())) {
                if (GameSkinGetWayEnum.isLoginWay(skinInfo.getWay())) {
                    statusView.setText(AppContext.getContext().getString(
                            R.string.skin_login_tip, skinInfo.getCurrentValue()));
                } else if (GameSkinGetWayEnum.isWinWay(skinInfo.getWay())) {
                    statusView.setText(AppContext.getContext().getString(
                            R.string.skin_win_tip, skinInfo.getCurrentValue()));
                }
            } else {
                statusView.setText(R.string.skin_locked);
            }
        } else {
            skinView.setMiddleImage(skinInfo.getSkinImage());
            lockView.setVisibility(View.GONE);
            statusView.setText(R.string.skin_unlock);
        }

        attrView.setText(skinInfo.buildStyledText());
        // Only status 2, which isUsed reads as used, shows the in-use border and label.
        if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
            skinUseBorderView.setVisibility(View.VISIBLE);
            usedView.setVisibility(View.VISIBLE);
        } else {
            skinUseBorderView.setVisibility(View.GONE);
            usedView.setVisibility(View.GONE);
        }

        targetView.setText(skinInfo.getTipText());

        // 控制下按钮显示
        updateUseButton();
    }

    /**
     * Called after every status change so both buttons follow skinInfo: locked skins get no share
     * button, and SkinButtonStyler sets the use button from the skin.
     */
    final void updateUseButton() {
        // 未解锁的皮肤不显示分享按钮
        if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }

        SkinButtonStyler.applyButtonState(useView, skinInfo);
    }

    final void showShareAnimation() {
        // Shows the share panel and fold button, then over 200 ms moves the use button, share
        // button, share view and fold button up by 150 dp while the two buttons shrink to 0.75
        // scale and fade to half alpha.
        shareView.setVisibility(View.VISIBLE);
        foldView.setVisibility(View.VISIBLE);

        if (showAnimator == null) {
            // The dp value is converted for the screen density; at density 3, 150 dp is 450 px.
            int translationY = DisplayUtils.dpToPx(getContext(), 150.0f);

            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.75f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.75f);
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f);
            // Start and end translations are read when the set is built, so the reused animator
            // always moves between those same two positions.
            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationY", useView.getTranslationY(), useView.getTranslationY() - translationY);
            ObjectAnimator useAnimator = ObjectAnimator.ofPropertyValuesHolder(useView, holder1, holder2, holder3, holder4);

            PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.75f);
            PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.75f);
            PropertyValuesHolder holder7 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f);
            PropertyValuesHolder holder8 = PropertyValuesHolder.ofFloat("translationY", shareButton.getTranslationY(), shareButton.getTranslationY() - translationY);
            ObjectAnimator shareButtobAnimator = ObjectAnimator.ofPropertyValuesHolder(shareButton, holder5, holder6, holder7, holder8);

            ObjectAnimator shareViewAnimator = ObjectAnimator.ofFloat(shareView, "translationY", shareView.getTranslationY(), shareView.getTranslationY() - translationY);

            ObjectAnimator foldAnimator = ObjectAnimator.ofFloat(foldView, "translationY", foldView.getTranslationY(), foldView.getTranslationY() - translationY);

            showAnimator = new AnimatorSet();
            showAnimator.addListener(new FoldHideAnimatorListener(this));
            showAnimator.setDuration(200);
            showAnimator.playTogether(useAnimator, shareButtobAnimator, shareViewAnimator, foldAnimator);
        }
        showAnimator.start();
    }

    final void hideShareAnimation() {
        // Runs first so the buttons match skinInfo before they grow back; the set below reverses
        // the show animation, moving all four views down by 150 dp in 200 ms.
        updateUseButton();

        if (hideAnimator == null) {
            int translationY = DisplayUtils.dpToPx(getContext(), 150.0f);

            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0.75f, 1.0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0.75f, 1.0f);
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f);
            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationY", useView.getTranslationY(), useView.getTranslationY() + translationY);
            ObjectAnimator useAnimator = ObjectAnimator.ofPropertyValuesHolder(useView, holder1, holder2, holder3, holder4);

            PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleX", 0.75f, 1.0f);
            PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("scaleY", 0.75f, 1.0f);
            PropertyValuesHolder holder7 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f);
            PropertyValuesHolder holder8 = PropertyValuesHolder.ofFloat("translationY", shareButton.getTranslationY(), shareButton.getTranslationY() + translationY);
            ObjectAnimator shareButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(shareButton, holder5, holder6, holder7, holder8);

            ObjectAnimator shareViewAnimator = ObjectAnimator.ofFloat(shareView, "translationY", shareView.getTranslationY(), shareView.getTranslationY() + translationY);

            ObjectAnimator foldAnimator = ObjectAnimator.ofFloat(foldView, "translationY", foldView.getTranslationY(), foldView.getTranslationY() + translationY);

            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new ExpandHideAnimatorListener(this));
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(useAnimator, shareButtonAnimator, shareViewAnimator, foldAnimator);
        }

        hideAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels a delayed refresh posted by requestShare when the page comes back into view.
        removePendingRunnable(refreshRunnable);
    }

    @Override
    public boolean handleBackPress() {
        // Back always closes this page and consumes the event.
        exitPage();
        return true;
    }

    final void exitPage() {
        try {
            // Any Exception from the removal is swallowed, so closing does not throw one.
            getBaseActivity().removeFragment(TAG);
        } catch (Exception ignored) {

        }
    }

    /* package */ void requestShare(int platformId) {
        // Without network the request is dropped silently with no loading shown; otherwise the
        // loading message stays up until onShareInfo dismisses it.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        showLoading((CharSequence) getString(R.string.share_requesting), false);
        presenter.shareSkin(platformId, skinInfo);

        // 分享解锁时延迟刷新界面
        if (shareToGetPending) {
            // Removing first keeps a single refresh pending and restarts the 5 s delay on every
            // share.
            removePendingRunnable(refreshRunnable);
            postDelayedSafely(refreshRunnable, 5000L);
        }
    }

    @Override
    public void onShareResult(PbResult pbResult) {
        // Only a non-null successful result counts, and failures change nothing here. On success
        // the skin is set to status 2, which isUsed reads as used, the buttons refresh, and the
        // listener gets the game id and skin id.
        if (pbResult != null && pbResult.isSuccess()) {
            skinInfo.setStatus(2);
            updateUseButton();
            getBaseActivity().showTip(R.string.skin_use_already);
            if (unlockListener != null) {
                unlockListener.onSkinResult(skinInfo.getExtraText(), skinInfo.getSkinId());
            }
        }
    }

    @Override
    public void onUnlockSuccess(UnlockNewSkinData unlockNewSkinData, String gameId, int skinId) {
        // Null data is ignored; the unlocked dialog opens only when the unlock result is true, and
        // the result is logged in either case.
        if (unlockNewSkinData != null) {
            Logger.info(TAG, "unlockSkin result=" + unlockNewSkinData.getUnlockResult() + " skinId=" + skinId);
            if (unlockNewSkinData.getUnlockResult()) {
                showAlreadyUnlockedDialog(gameId, skinId);
            }
        }
    }

    @Override
    public void showShareText(int platformId, String msg) {
        // A null or empty message falls back to the generic unlock error toast.
        if (TextUtils.isEmpty(msg)) {
            AppUtils.showToast(R.string.skin_unlock_error);
        } else {
            AppUtils.showToast((CharSequence) msg);
        }
    }

    /** Same message as showShareText (the presenter calls either name). */
    @Override
    public void onUnlockFailed(int platformId, String message) {
        showShareText(platformId, message);
    }

    /** The info page does not take the back key itself. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates so both view-creation hooks inflate the same layout.
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onUnlockError() {
        AppUtils.showToast(R.string.skin_unlock_error);
    }

    private void showAlreadyUnlockedDialog(String gameId, int skinId) {
        // A dialog already on screen is dismissed first so the show below starts it fresh.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }

        if (unlockDialog == null) {
            unlockDialog = new MyAlertDialog.Builder(getContext()).setCancelable(true)
                    .setMessage(R.string.skin_unlock_already)
                    .setPositiveButton(
                            R.string.compose_medal_dialog_ok, null)
                    .setDismissListener(new SkinDialogCallback(this))
                    .create();
        } else {
            unlockDialog.setTitle(R.string.skin_unlock_already);
        }

        // Skips showing while the activity is finishing.
        if (!getBaseActivity().isFinishing()) {
            unlockDialog.show();
        }
    }

    final void downloadGame() {
        // Does nothing without network or without the game in the cached list; the download toast
        // appears only when startGameWithOptions returns true.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(skinInfo.getExtraText());
        if (gameInfo == null) {
            return;
        }
        if (GameManager.getInstance().startGameWithOptions(getBaseActivity(), gameInfo, false, gameInfo.getGameMatchType(), true, true, 1)) {
            AppUtils.showToast(R.string.skin_game_download);
        }
    }

    final void showAdToGet() {
        // The ad context and the show-request event are recorded before the readiness check, so a
        // request is counted even when the ad cannot play.
        GameSkinStatisticsHelper.requestAd(skinInfo.getExtraText(), skinInfo.getSkinId());
        GameSkinStatisticsHelper.recordAdShow(skinInfo.getExtraText(), skinInfo.getSkinId());

        // When the "sogame_use" scene slot 1 is not ready the user gets a toast and a cannot-play
        // event is recorded. The unlock itself happens in onEvent when an AdsFinishEvent with a
        // successful award arrives.
        if (!AdsManager.getInstance().isReady("sogame_use", 1)) {
            AppUtils.showToast(R.string.skin_unlock_video_unready);
            GameSkinStatisticsHelper.recordAdCannotPlay(skinInfo.getExtraText(), skinInfo.getSkinId());
            return;
        }

        if (skinInfo != null) {
            AdsManager.getInstance().showAds(getBaseActivity(), "sogame_use", 1);
        } else {
            Logger.error(TAG, "showAdToGet skinInfo is null, it's weird!");
        }
    }

    final void shareToGet() {
        if (skinInfo != null) {
            // Marks the share as an unlock attempt so requestShare schedules the delayed refresh,
            // then opens the share panel.
            shareToGetPending = true;
            showShareAnimation();
        } else {
            Logger.error(TAG, "shareToGet skinInfo is null, it's weird!");
        }
    }

    final void openVipPage() {
        // 打开vip界面
        String url = VipCenterUrls.getVipCenterUrl(0);
        SogameWebViewActivity.start(getContext(), getContext().getString(R.string.vip_title), url);
    }

    final void downloadGameOnRedirect() {
        // Follows exactly the same steps as downloadGame, so any change to one likely belongs in
        // the other.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(skinInfo.getExtraText());
        if (gameInfo == null) {
            return;
        }
        if (GameManager.getInstance().startGameWithOptions(getBaseActivity(), gameInfo, false, gameInfo.getGameMatchType(), true, true, 1)) {
            AppUtils.showToast(R.string.skin_game_download);
        }
    }

    @Override
    public void onShareInfo(int platformId, ShareInfo shareInfo) {
        // The loading shown by requestShare is dismissed whatever the outcome; a null share info
        // gives the share-failed toast instead of sharing.
        dismissLoading();

        if (shareInfo != null) {
            ShareManager.getInstance().shareToPlatformId(platformId, getBaseActivity(), shareInfo);
        } else {
            AppUtils.showToast((CharSequence) getString(R.string.live_share_fail));
        }
    }

    /**
     * These four hooks let the presenter bind its streams to this fragment's lifecycle;
     * bindUntilDestroyView ends them when the view is destroyed.
     */
    @Override
    public LifecycleTransformer bindLifecycleEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public LifecycleTransformer bindLifecycleUntil(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> lifecycleProvider() {
        return bindToLifecycle();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so no events reach a destroyed fragment.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    final void reportSkinUse() {
        // No-op without a skin. Example: game id g1, skin 12 and entry position 2 report
        // GAME_SKIN_USE with game_id=g1, skin_id=12, position=2, all as strings.
        if (skinInfo == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", skinInfo.getExtraText());
        params.put("skin_id", String.valueOf(skinInfo.getSkinId()));
        params.put("position", String.valueOf(fromPosition));
        StatisticsReporter.report("GAME_SKIN_USE", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsFinishEvent event) {
        // Events that arrive after the activity is gone are dropped.
        if (!isActivityAlive()) {
            return;
        }

        // Only a successful award triggers the unlock; the presenter gets the activity's hash code
        // together with the game id and skin id.
        if (event != null && event.isAwardSuc) {
            Logger.info(TAG, "AdsFinishEvent isAwardSuc");
            if (skinInfo != null) {
                presenter.unlockSkin(getBaseActivity().hashCode(), skinInfo.getExtraText(), skinInfo.getSkinId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedGameEvent event) {
        if (!isActivityAlive()) {
            return;
        }

        // Events without game info, or for a different game than the skin's extra text, are
        // ignored.
        if (event == null || skinInfo == null || event.getGameInfo() == null || !skinInfo.getExtraText().equals(event.getGameInfo().getId())) {
            return;
        }

        // The first type shows the download-success toast and the second the failure toast; any
        // other type shows nothing.
        if (event.isFirstType()) {
            AppUtils.showToast(R.string.skin_game_download_success);
        } else if (event.isSecondType()) {
            AppUtils.showToast(R.string.skin_game_download_failure);
        }
    }

    public static GameSkinInfoFragment newInstance(GameSkinInfo skinInfo, int from, SkinCallback unlockListener) {
        GameSkinInfoFragment fragment = new GameSkinInfoFragment();
        Bundle bundle = new Bundle();
        // The skin goes in as a Parcelable under game_skin_info and the entry position under from,
        // the keys bindArguments reads back.
        bundle.putParcelable("game_skin_info", skinInfo);
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        fragment.setUnlockListener(unlockListener);
        return fragment;
    }

    public static GameSkinInfoFragment show(BaseFragmentActivity activity, int containerId, GameSkinInfo skinInfo, int from, SkinCallback unlockListener) {
        // Adds the new fragment to containerId under TAG, the tag exitPage later removes it by,
        // and returns it to the caller.
        GameSkinInfoFragment fragment = newInstance(skinInfo, from, unlockListener);
        activity.addFragment(fragment, containerId, TAG, true);
        return fragment;
    }
}
