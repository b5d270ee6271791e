/*
 * Connects a team game result fragment to its layout. The constructor finds content and result
 * containers, action text views, a result tip, stats text views, a label area and two win
 * animations, and writes each into the fragment. Two avatar views, one for the partner and one for
 * the local player, are made clickable, each with its own no-argument handler. The binding keeps
 * those two views itself so that unbind can remove their listeners after nulling all fifteen
 * fragment fields. unbind runs once and throws if repeated.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameMultiResultFragment_ViewBinding implements Unbinder {
    private GameMultiResultFragment target;

    /**
     * The two clickable avatars, held only so that unbind can detach their listeners.
     */
    private View partnerIconView;
    private View myIconView;

    @UiThread
    public GameMultiResultFragment_ViewBinding(final GameMultiResultFragment target, View source) {
        this.target = target;

        View view;
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        // This binding attaches no listener to the switch-opponent, switch-game or again text
        // views.
        target.tvSwitchOpponent = Utils.findRequiredViewAsType(source, R.id.tv_switch_opponent, "field 'tvSwitchOpponent'", TextView.class);
        target.tvSwitchGame = Utils.findRequiredViewAsType(source, R.id.tv_switch_game, "field 'tvSwitchGame'", TextView.class);
        target.tvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'tvAgain'", TextView.class);
        // The description string quotes the fragment field name sdvParterIcon exactly as it is
        // spelled, so error messages match that field.
        view = Utils.findRequiredView(source, R.id.sdv_partner_icon, "field 'sdvParterIcon' and method 'onClickPartnerIcon'");
        target.sdvParterIcon = Utils.castView(view, R.id.sdv_partner_icon, "field 'sdvParterIcon'", SogameDraweeView.class);
        partnerIconView = view;
        // Partner and own-avatar clicks go to separate methods instead of a shared onClick(View),
        // so neither handler needs to inspect the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPartnerIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.sdv_my_icon, "field 'sdvMyIcon' and method 'onClickMyIcon'");
        target.sdvMyIcon = Utils.castView(view, R.id.sdv_my_icon, "field 'sdvMyIcon'", SogameDraweeView.class);
        myIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyIcon();
            }
        });

        // Each remaining lookup throws if its id is missing or has the wrong type, so all of these
        // fields are non-null once construction finishes.
        target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
        target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
        target.llLabelArea = Utils.findRequiredViewAsType(source, R.id.ll_label_area, "field 'llLabelArea'", LinearLayout.class);
        target.tvTodayBest = Utils.findRequiredViewAsType(source, R.id.tv_today_best, "field 'tvTodayBest'", TextView.class);
        target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
        target.tvTeamWinCount = Utils.findRequiredViewAsType(source, R.id.tv_team_win_count, "field 'tvTeamWinCount'", TextView.class);
        target.tvTeamLoseCount = Utils.findRequiredViewAsType(source, R.id.tv_team_lose_count, "field 'tvTeamLoseCount'", TextView.class);

        target.lottieGameWinBack = Utils.findRequiredViewAsType(source, R.id.lottie_game_win_back, "field 'lottieGameWinBack'", LottieAnimationView.class);
        target.lottieGameWinFront = Utils.findRequiredViewAsType(source, R.id.lottie_game_win_front, "field 'lottieGameWinFront'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameMultiResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind fails fast at the check above.
        this.target = null;

        target.rlContent = null;
        target.tvSwitchOpponent = null;
        target.tvSwitchGame = null;
        target.tvAgain = null;
        target.sdvParterIcon = null;
        target.sdvMyIcon = null;
        target.tvResultTip = null;
        target.rlResult = null;
        target.llLabelArea = null;
        target.tvTodayBest = null;
        target.tvPlayCount = null;
        target.tvTeamWinCount = null;
        target.tvTeamLoseCount = null;
        target.lottieGameWinBack = null;
        target.lottieGameWinFront = null;

        // Detaching both listeners releases the fragment that each of them captured. Both views
        // are assigned in the constructor, so neither is null here.
        partnerIconView.setOnClickListener(null);
        partnerIconView = null;
        myIconView.setOnClickListener(null);
        myIconView = null;
    }
}
