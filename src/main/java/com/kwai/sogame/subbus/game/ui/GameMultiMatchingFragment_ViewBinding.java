/*
 * Connects a team matching fragment to its layout. The constructor looks up a close button, the
 * status, wait-time and game-name text, a tip switcher and a success animation. It also looks up
 * an avatar for each of four player slots, three of which also get a Lottie loading view. Clicks
 * on the close button go to onCloseBtn, and no other view is made clickable here. unbind must
 * follow construction exactly once, and it clears the same set of fields.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameMultiMatchingFragment_ViewBinding implements Unbinder {
    private GameMultiMatchingFragment target;

    /**
     * Held only so that unbind can remove the close button's listener.
     */
    private View closeBtnView;

    @UiThread
    public GameMultiMatchingFragment_ViewBinding(final GameMultiMatchingFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView throws if the view at
        // close_btn is not an AlphaAnimatedImageView.
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'aivCloseBtn' and method 'onCloseBtn'");
        target.aivCloseBtn = Utils.castView(view, R.id.close_btn, "field 'aivCloseBtn'", AlphaAnimatedImageView.class);
        closeBtnView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a double tap does not run onCloseBtn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseBtn();
            }
        });
        target.tvMatchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'tvMatchStatus'", TextView.class);
        target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.vtvMatchTips = Utils.findRequiredViewAsType(source, R.id.vtv_on_tip, "field 'vtvMatchTips'", VerticalTextSwitcher.class);

        // Unlike the other three avatar slots, the me-side slot has no loading animation of its
        // own. Code that shows a loading state per slot must not expect one for sdvMeAvatar.
        target.sdvMeAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar, "field 'sdvMeAvatar'", SogameDraweeView.class);
        target.sdvMePairAvatar = Utils.findRequiredViewAsType(source, R.id.me_pair_avatar, "field 'sdvMePairAvatar'", SogameDraweeView.class);
        target.mePairHeadLoading = Utils.findRequiredViewAsType(source, R.id.me_pair_head_loading, "field 'mePairHeadLoading'", LottieAnimationView.class);

        target.sdvOtherAvatar = Utils.findRequiredViewAsType(source, R.id.other_avatar, "field 'sdvOtherAvatar'", SogameDraweeView.class);
        target.otherHeadLoading = Utils.findRequiredViewAsType(source, R.id.other_head_loading, "field 'otherHeadLoading'", LottieAnimationView.class);
        target.sdvOtherPairAvatar = Utils.findRequiredViewAsType(source, R.id.other_pair_avatar, "field 'sdvOtherPairAvatar'", SogameDraweeView.class);
        target.otherPairHeadLoading = Utils.findRequiredViewAsType(source, R.id.other_pair_head_loading, "field 'otherPairHeadLoading'", LottieAnimationView.class);

        target.lottieSuccess = Utils.findRequiredViewAsType(source, R.id.lottie_success, "field 'lottieSuccess'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameMultiMatchingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns any later unbind into an IllegalStateException at the check
        // above.
        this.target = null;

        target.aivCloseBtn = null;
        target.tvMatchStatus = null;
        target.tvWaitTime = null;
        target.tvGameName = null;
        target.vtvMatchTips = null;
        target.sdvMeAvatar = null;
        target.sdvMePairAvatar = null;
        target.mePairHeadLoading = null;
        target.sdvOtherAvatar = null;
        target.otherHeadLoading = null;
        target.sdvOtherPairAvatar = null;
        target.otherPairHeadLoading = null;
        target.lottieSuccess = null;
        // Removing the listener drops its captured reference to the fragment before the view
        // itself is released.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
