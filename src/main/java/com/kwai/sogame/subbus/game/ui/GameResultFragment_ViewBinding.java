/*
 * Wires a GameResultFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, assigns it to the matching fragment field, and attaches debounced click
 * listeners to the winner icon and the add-opponent image that forward to the fragment's handlers.
 * The two clickable views are also kept in this object's own fields so unbind can detach their
 * listeners later. unbind may run only once after construction; it nulls every fragment field set
 * here and releases both listeners.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a second call.
   */
  private GameResultFragment target;

  /**
   * Kept only so unbind can remove the winner icon's click listener; the fragment field holds the
   * same view cast to SogameDraweeView.
   */
  private View winnerIconView;

  private View addOpponentView;

  /**
   * Each required lookup throws with the quoted field description when the id is absent or the
   * view has another type, so the layout must contain all twenty ids bound here.
   */
  @UiThread
  public GameResultFragment_ViewBinding(final GameResultFragment target, View source) {
    this.target = target;

    View view;
    target.tvSwitchOpponent = Utils.findRequiredViewAsType(source, R.id.tv_switch_opponent, "field 'tvSwitchOpponent'", TextView.class);
    target.tvSwitchGame = Utils.findRequiredViewAsType(source, R.id.tv_switch_game, "field 'tvSwitchGame'", TextView.class);
    target.tvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'tvAgain'", TextView.class);
    target.ivWinCrown = Utils.findRequiredViewAsType(source, R.id.iv_win_crown, "field 'ivWinCrown'", ImageView.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // and the raw view is reused for the listener below.
    view = Utils.findRequiredView(source, R.id.sdv_winner_icon, "field 'sdvWinnerIcon' and method 'onWinnerIconClick'");
    target.sdvWinnerIcon = Utils.castView(view, R.id.sdv_winner_icon, "field 'sdvWinnerIcon'", SogameDraweeView.class);
    winnerIconView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // it; the debouncing base class drops a repeat click that arrives before the previous one has
    // been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWinnerIconClick();
      }
    });
    target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    target.llLabelArea = Utils.findRequiredViewAsType(source, R.id.ll_label_area, "field 'llLabelArea'", LinearLayout.class);
    target.tvTodayBest = Utils.findRequiredViewAsType(source, R.id.tv_today_best, "field 'tvTodayBest'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.iv_add_opponent, "field 'ivAddOpponent' and method 'onAddFriendClick'");
    target.ivAddOpponent = Utils.castView(view, R.id.iv_add_opponent, "field 'ivAddOpponent'", ImageView.class);
    addOpponentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The cast holds because v is the iv_add_opponent view, already checked as an ImageView
        // when the field was assigned.
        target.onAddFriendClick((ImageView) v
                );
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and the field cleared before anything else, so a second unbind hits the
    // exception instead of nulling the fields again.
    GameResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitchOpponent = null;
    target.tvSwitchGame = null;
    target.tvAgain = null;
    target.ivWinCrown = null;
    target.sdvWinnerIcon = null;
    target.tvResultTip = null;
    target.rlResult = null;
    target.llLabelArea = null;
    target.tvTodayBest = null;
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
    target.ivAddOpponent = null;

    // Removing the listeners breaks the reference from each view back to the fragment, which the
    // anonymous listeners hold.
    winnerIconView.setOnClickListener(null);
    winnerIconView = null;
    addOpponentView.setOnClickListener(null);
    addOpponentView = null;
  }
}
