/*
 * Connects GameResultActivity's view fields to the views under a given root: the constructor looks
 * each one up by id and assigns it, and unbind clears them all. findRequiredViewAsType fails with
 * an error naming the field when an id is missing or its view has another class, so the layout
 * must hold all twenty-one ids with matching types. unbind may run only once; a second call
 * throws.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameResultActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; its null value marks that the bindings were already cleared.
   */
  private GameResultActivity target;

  /**
   * Must run on the UI thread; source is the root view that every lookup searches.
   */
  @UiThread
  public GameResultActivity_ViewBinding(GameResultActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised if the lookup fails.
    target.tvSwitchOpponent = Utils.findRequiredViewAsType(source, R.id.tv_switch_opponent, "field 'tvSwitchOpponent'", TextView.class);
    target.tvSwitchGame = Utils.findRequiredViewAsType(source, R.id.tv_switch_game, "field 'tvSwitchGame'", TextView.class);
    target.tvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'tvAgain'", TextView.class);
    target.ivWinCrown = Utils.findRequiredViewAsType(source, R.id.iv_win_crown, "field 'ivWinCrown'", ImageView.class);
    target.sdvWinnerIcon = Utils.findRequiredViewAsType(source, R.id.sdv_winner_icon, "field 'sdvWinnerIcon'", SogameDraweeView.class);
    target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTodayBest = Utils.findRequiredViewAsType(source, R.id.tv_today_best, "field 'tvTodayBest'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvWinCompare = Utils.findRequiredViewAsType(source, R.id.tv_win_compare, "field 'tvWinCompare'", TextView.class);
    target.sdvSelfIcon = Utils.findRequiredViewAsType(source, R.id.sdv_self_icon, "field 'sdvSelfIcon'", SogameDraweeView.class);
    target.ivSelfGender = Utils.findRequiredViewAsType(source, R.id.iv_self_gender, "field 'ivSelfGender'", ImageView.class);
    target.tvSelfName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'tvSelfName'", TextView.class);
    target.sdvOpponentIcon = Utils.findRequiredViewAsType(source, R.id.sdv_opponent_icon, "field 'sdvOpponentIcon'", SogameDraweeView.class);
    target.ivOpponentGender = Utils.findRequiredViewAsType(source, R.id.iv_opponent_gender, "field 'ivOpponentGender'", ImageView.class);
    target.tvOpponentName = Utils.findRequiredViewAsType(source, R.id.tv_opponent_name, "field 'tvOpponentName'", TextView.class);
    target.lottieGameWinBack = Utils.findRequiredViewAsType(source, R.id.lottie_game_win_back, "field 'lottieGameWinBack'", LottieAnimationView.class);
    target.lottieGameWinFront = Utils.findRequiredViewAsType(source, R.id.lottie_game_win_front, "field 'lottieGameWinFront'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any repeat call stops at the check above.
    this.target = null;

    // With these fields nulled, the activity's own null checks, such as sdvWinnerIcon in
    // refreshResultView and rlResult in showGameResult, skip their work.
    target.tvSwitchOpponent = null;
    target.tvSwitchGame = null;
    target.tvAgain = null;
    target.ivWinCrown = null;
    target.sdvWinnerIcon = null;
    target.tvResultTip = null;
    target.rlResult = null;
    target.tvScore = null;
    target.tvTodayBest = null;
    target.tvUnit = null;
    target.tvPercent = null;
    target.tvPlayCount = null;
    target.tvWinCompare = null;
    target.sdvSelfIcon = null;
    target.ivSelfGender = null;
    target.tvSelfName = null;
    target.sdvOpponentIcon = null;
    target.ivOpponentGender = null;
    target.tvOpponentName = null;
    target.lottieGameWinBack = null;
    target.lottieGameWinFront = null;
  }
}
