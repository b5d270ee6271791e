/*
 * Shows a waiting screen during the guess step: a player's avatar beside a looping search
 * animation. The avatar URL is passed in through newInstance, kept in a field and applied when the
 * views are bound.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;

/**
 * 猜测中的fragment
 */
public class WhoSpyGuessingFragment extends BaseFragment {
    protected SogameDraweeView avatarView;
    protected LottieAnimationView iconView;
    private String avatarUrl;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whospy_guessing, null);
    }

    @Override
    public void initViews() {
        avatarView = (SogameDraweeView) findRootView(R.id.img_multigame_avatar);
        iconView = (LottieAnimationView) findRootView(R.id.guessing_icon_iv);
        // An empty or unset URL skips the load, leaving the avatar view's default image.
        if(!TextUtils.isEmpty(avatarUrl)){
            avatarView.setSmallImage(avatarUrl);
        }

        // The weak cache strategy lets the loaded animation be reclaimed once nothing else holds
        // it.
        iconView.setAnimation("lottie/spy_search.json", LottieAnimationView.CacheStrategy.Weak);
        iconView.loop(true);
        iconView.playAnimation();
    }

    /**
     * Kept in a field, not in the arguments, so it must be set before initViews runs to take
     * effect.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iconView.cancelAnimation();
    }

    public static WhoSpyGuessingFragment newInstance(String avatarUrl){
        WhoSpyGuessingFragment fragment = new WhoSpyGuessingFragment();
        fragment.setAvatarUrl(avatarUrl);
        return fragment;
    }
}
