/*
 * Shows one game skin in a full-screen fragment: arguments supply the skin info and entry
 * position, initViews binds the views, and bindSkinData fills the game icon and name from the
 * cached game list and sets up the use button by lock and use status before creating the detail
 * presenter. Taps go through onClick to close the fragment, slide the share menu up or down with
 * two cached 200 ms animator sets, or ask the presenter to use the skin. The presenter answers
 * through the GameSkinDetailView callbacks: a successful result marks the skin as in use, and
 * share info is handed to ShareManager. readArguments runs in onCreate, before initViews reads
 * skinInfo.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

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

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinDetailPresenter;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinDetailView;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

/**
 * 该类已废弃
 */
@Deprecated
public class GameSkinShowFragment extends BaseFragment
        implements View.OnClickListener, GameSkinDetailView {
    
    /**
     * Tag that close passes to the activity's removeFragment.
     */
    private static final String TAG = "GameSkinShowFragment";
    
    /**
     * Skin being shown, read from the "game_skin_info" argument; when it is null, bindSkinData
     * closes the fragment at once.
     */
    private GameSkinInfo skinInfo;
    
    /**
     * Entry position from the "from" argument (Bundle.getInt gives 0 if it is absent); passed to
     * the presenter and reported as "position" in use statistics.
     */
    private int fromPosition = 0;
    
    /**
     * Told the game id and skin id after a successful result, but only when non-null.
     */
    private SkinUseCallback skinUseCallback = null;
    
    /**
     * Set after a successful result, so later use taps show the already-in-use toast instead of
     * calling the presenter again, even though skinInfo's status is unchanged.
     */
    private boolean skinInUse = false;
    
    private RelativeLayout backgroundLayout;
    private SogameDraweeView gameIconView;
    private TextView gameNameText;
    private ImageView closeButton;
    private TextView statusText;
    private ImageView backgroundImage;
    private SogameDraweeView skinDraweeView;
    private TextView targetText;
    TextView useButton;
    TextView shareButton;
    ShareView shareView;
    ImageView foldButton;
    
    /**
     * Both sets are built on the first showShareMenu or hideShareMenu call and then reused, so
     * their translation ranges are fixed when they are built.
     */
    private AnimatorSet expandAnimatorSet;
    private AnimatorSet collapseAnimatorSet;
    
    /**
     * Created at the end of bindSkinData; it stays null when skinInfo is null.
     */
    private GameSkinDetailPresenter presenter = null;
    
    
    /**
     * Expects arguments to be set, since both reads go through getArguments().
     */
    private void readArguments() {
        skinInfo = getArguments().getParcelable("game_skin_info");
        fromPosition = getArguments().getInt("from");
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }
    
    @Override
    public View createContentView(LayoutInflater inflater,
                                  @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_skin_show, container, false);
    }
    
    @Override
    public void initViews() {
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg);
        gameIconView = (SogameDraweeView) rootView.findViewById(R.id.sdv_game_icon);
        gameNameText = (TextView) rootView.findViewById(R.id.tv_game_name);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        skinDraweeView = (SogameDraweeView) rootView.findViewById(R.id.sdv_skin);
        targetText = (TextView) rootView.findViewById(R.id.tv_target);
        useButton = (TextView) rootView.findViewById(R.id.tv_use);
        shareButton = (TextView) rootView.findViewById(R.id.tv_share);
        shareView = (ShareView) rootView.findViewById(R.id.share_view);
        foldButton = (ImageView) rootView.findViewById(R.id.iv_fold);
        
        backgroundLayout.bringToFront();
        
        // The use button is not wired here; bindSkinData attaches this listener only for unlocked
        // skins.
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        foldButton.setOnClickListener(this);
        
        shareView.setShareListener(new GameSkinShowShareListener(this));
        
        bindSkinData();
    }
    
    private void bindSkinData() {
        // With no skin there is nothing to show, so the fragment removes itself and no presenter
        // is created.
        if (skinInfo == null) {
            close();
            return;
        }
        
        // The extra text serves as the game id for the cache lookup; if the game is not cached,
        // the icon and name keep their layout defaults.
        GameInfo info = GameListManager.getInstance().getCachedGameInfo(skinInfo.getExtraText());
        if (info != null) {
            gameIconView.setSmallImage(info.getCoverImg());
            gameNameText.setText(info.getName());
        }
        
        // The button starts disabled with no listener, so a locked skin's button never reacts; the
        // unlocked branch enables it again.
        useButton.setEnabled(false);
        useButton.setOnClickListener(null);
        targetText.setText(skinInfo.getTipText());
        // Locked branch: lock image, no stroke background, share button hidden, and the button
        // labelled for unlock.
        if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
            backgroundImage.setImageResource(R.drawable.skin_nolock_bg);
            skinDraweeView.setMiddleImage(skinInfo.getLockSkinImage());
            skinDraweeView.setBackgroundResource(0);
            statusText.setText(getString(R.string.skin_locked));
            shareButton.setVisibility(View.GONE);
            useButton.setText(getString(R.string.skin_use_unlock));
        } else {
            useButton.setOnClickListener(this);
            useButton.setEnabled(true);
            backgroundImage.setImageResource(R.drawable.skin_locked_bg);
            skinDraweeView.setMiddleImage(skinInfo.getSkinImage());
            skinDraweeView.setBackgroundResource(R.drawable.white_stroke_5dp_corner_4dp);
            statusText.setText(getString(R.string.skin_unlock));
            // An already-used skin gets the in-use label and grey styling instead of the plain use
            // label.
            if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
                showUsingState();
            } else {
                useButton.setText(getString(R.string.skin_use));
            }
        }
        
        presenter = new GameSkinDetailPresenter(this, fromPosition);
    }
    
    /**
     * Restyles the use button as in use; does nothing before initViews has bound it.
     */
    private void showUsingState() {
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
            close();
        } else if (v.getId() == R.id.tv_share) {
            showShareMenu();
        } else if (v.getId() == R.id.tv_use) {
            // The skin counts as in use either from the local flag set by a successful result or
            // from the status in the arguments.
            if (skinInUse || GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
                getBaseActivity().showToast(R.string.skin_use_already);
            } else {
                // The activity's hash code goes to the presenter with the game id (extra text) and
                // the skin id; statistics are reported right after the request, not when its
                // result arrives.
                presenter.useSkin(getBaseActivity().hashCode(),
                        skinInfo.getExtraText(),
                        skinInfo.getSkinId());
                reportUseStatistics();
            }
        } else if (v.getId() == R.id.iv_fold) {
            hideShareMenu();
        }
    }
    
    private void showShareMenu() {
        // All four animated views must be bound; before initViews this is a no-op.
        if (useButton == null || shareButton == null || shareView == null || foldButton == null) {
            return;
        }
        // The share view and fold button are made visible before sliding, so they can be seen
        // during the motion.
        shareView.setVisibility(View.VISIBLE);
        foldButton.setVisibility(View.VISIBLE);
        
        if (expandAnimatorSet == null) {
            // Every view moves up by the same 150dp converted to pixels, starting from its
            // translation at build time; for example, from 0 to −height.
            int height = DisplayUtils.dip2px(getContext(), 150.0F);
            ObjectAnimator useButtonY =
                    ObjectAnimator.ofFloat(useButton, "translationY", useButton.getTranslationY(),
                            useButton.getTranslationY() - height);
            ObjectAnimator shareButtonY =
                    ObjectAnimator.ofFloat(shareButton, "translationY", shareButton.getTranslationY(),
                            shareButton.getTranslationY() - height);
            ObjectAnimator shareViewY =
                    ObjectAnimator.ofFloat(shareView, "translationY", shareView.getTranslationY(),
                            shareView.getTranslationY() - height);
            ObjectAnimator foldButtonY =
                    ObjectAnimator.ofFloat(foldButton, "translationY", foldButton.getTranslationY(),
                            foldButton.getTranslationY() - height);
            
            expandAnimatorSet = new AnimatorSet();
            expandAnimatorSet.addListener(new ShareMenuExpandListener(this));
            expandAnimatorSet.setDuration(200);
            expandAnimatorSet.playTogether(useButtonY, shareButtonY, shareViewY, foldButtonY);
        }
        
        // Restarting the cached set replays the same start and end values it was built with.
        expandAnimatorSet.start();
    }
    
    private void hideShareMenu() {
        if (useButton == null || shareButton == null || shareView == null || foldButton == null) {
            return;
        }
        // The use and share buttons are made visible again before the panel slides back down.
        useButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        
        if (collapseAnimatorSet == null) {
            // Mirror of the expand set: each view moves down by 150dp, so after an expand from
            // translation t, a collapse set built then runs from t − height back to t.
            int height = DisplayUtils.dip2px(getContext(), 150.0F);
            ObjectAnimator useButtonY =
                    ObjectAnimator.ofFloat(useButton, "translationY", useButton.getTranslationY(),
                            useButton.getTranslationY() + height);
            ObjectAnimator shareButtonY =
                    ObjectAnimator.ofFloat(shareButton, "translationY", shareButton.getTranslationY(),
                            shareButton.getTranslationY() + height);
            ObjectAnimator shareViewY =
                    ObjectAnimator.ofFloat(shareView, "translationY", shareView.getTranslationY(),
                            shareView.getTranslationY() + height);
            ObjectAnimator foldButtonY =
                    ObjectAnimator.ofFloat(foldButton, "translationY", foldButton.getTranslationY(),
                            foldButton.getTranslationY() + height);
            
            collapseAnimatorSet = new AnimatorSet();
            collapseAnimatorSet.addListener(new ShareMenuCollapseListener(this));
            collapseAnimatorSet.setDuration(200);
            collapseAnimatorSet.playTogether(useButtonY, shareButtonY, shareViewY, foldButtonY);
        }
        
        collapseAnimatorSet.start();
    }
    
    @Override
    public boolean handleBackPress() {
        // Back always closes this fragment and returns true, so the press counts as handled.
        close();
        return true;
    }
    
    private void close() {
        // Any exception from removal is swallowed, so close can run from a back press or from a
        // bind with no skin without crashing.
        try {
            getBaseActivity().removeFragment(TAG);
        } catch (Exception e) {
            // ignore
        }
    }
    
    /* package */ void requestShare(int channel) {
        // With no network the request is dropped silently and no loading dialog is shown.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        // The loading shown here is dismissed in onShareInfo.
        showLoading(getString(R.string.share_requesting), false);
        presenter.shareSkin(channel, skinInfo);
    }
    
    @Override
    public void onShareResult(PbResult result) {
        // Ignored unless the result, the bound button and the skin all exist; a failed result
        // changes nothing.
        if (result != null && useButton != null && skinInfo != null) {
            if (result.isSuccess()) {
                // Success is treated as the skin now being in use: set the flag, apply in-use
                // styling, call the callback and show the toast.
                skinInUse = true;
                showUsingState();
                if (skinUseCallback != null) {
                    skinUseCallback.onSkinUsed(skinInfo.getExtraText(), skinInfo.getSkinId());
                }
                getBaseActivity().showToast(R.string.skin_use_already);
            }
        }
    }
    
    @Override
    public void onShareInfo(int channel, ShareInfo shareInfo) {
        // Dismisses the loading from requestShare whatever the outcome; null share info shows a
        // failure toast instead of sharing.
        dismissLoading();
        if (shareInfo != null) {
            ShareManager.getInstance().shareToPlatformId(channel, getBaseActivity(), shareInfo);
        } else {
            AppUtils.showToast(AppContext.getContext().getString(R.string.live_share_fail));
        }
    }
    
    @Override
    public LifecycleTransformer bindLifecycleUntil(FragmentEvent event) {
        return bindUntilEvent(event);
    }
    
    @Override
    public <T> LifecycleTransformer<T> lifecycleProvider() {
        // Presenter streams end when this fragment's view is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
    
    /**
     * Reports GAME_SKIN_USE with the game id, skin id and entry position; nothing is sent when
     * there is no skin.
     */
    private void reportUseStatistics() {
        if (skinInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", skinInfo.getExtraText());
        map.put("skin_id", String.valueOf(skinInfo.getSkinId()));
        map.put("position", String.valueOf(fromPosition));
        StatisticsReporter.reportEvent("GAME_SKIN_USE", map);
    }
    
    /**
     * Told the game id (extra text) and skin id after a successful result in onShareResult, when
     * one is set.
     */
    public interface SkinUseCallback {
        void onSkinUsed(String gameId, int skinId);
    }

    @Override
    public void onUnlockSuccess(UnlockNewSkinData data, String position, int from) {

    }

    @Override
    public void onUnlockError() {

    }

    @Override
    public void showShareText(int channel, String sharetext) {

    }
}
