package com.kwai.sogame.subbus.mall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.mall.data.LuckyBoxReward;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

import java.util.List;

/**
 * When the lucky box animation ends, its view is taken off the content frame and the rewards are
 * shown.
 */
class MallAnimationEndListener extends AnimatorListenerAdapter {
    final MallActivity activity;
    final FrameLayout container;
    final ProductInfo info;
    final long rid;
    final List<LuckyBoxReward> rewards;

    MallAnimationEndListener(MallActivity activity, FrameLayout container, ProductInfo info, long rid,
                             List<LuckyBoxReward> rewards) {
        this.activity = activity;
        this.container = container;
        this.info = info;
        this.rid = rid;
        this.rewards = rewards;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View animView = container.findViewById(R.id.img_webp_anim_view);
        if (animView != null && animView.getParent() != null) {
            ((android.view.ViewGroup) animView.getParent()).removeView(animView);
        }
        activity.showLuckyBoxRewards(info, rid, rewards);
    }
}
