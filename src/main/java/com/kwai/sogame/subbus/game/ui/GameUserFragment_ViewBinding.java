/*
 * Connects GameUserFragment's annotated fields to views in the inflated layout and sends
 * filter-button and avatar clicks to its onClick through debouncing listeners. unbind clears every
 * bound field and detaches both listeners; it works once, and a second call throws
 * IllegalStateException.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameUserFragment_ViewBinding implements Unbinder {
  private GameUserFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivFilterClickListenerView;
  private View sdvMatchUserClickListenerView;

  @UiThread
  public GameUserFragment_ViewBinding(final GameUserFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws at bind time rather than leaving the field
    // null.
    target.togetherPointView = Utils.findRequiredViewAsType(source, R.id.together_point_view, "field 'togetherPointView'", TogetherPoinTextureView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvRecentMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_match_title, "field 'tvRecentMatchTitle'", TextView.class);
    target.rlMatchArea = Utils.findRequiredViewAsType(source, R.id.rl_match_area, "field 'rlMatchArea'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_filter_user, "field 'ivFilterUser' and method 'onClick'");
    target.ivFilterUser = Utils.castView(view, R.id.iv_filter_user, "field 'ivFilterUser'", BaseImageView.class);
    ivFilterClickListenerView = view;
    // DebouncingOnClickListener drops a click that comes too quickly after an earlier one, so a
    // double tap opens a single dialog or match screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAnimation = Utils.findRequiredViewAsType(source, R.id.rl_animation, "field 'rlAnimation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sdv_match_user, "field 'sdvMatchUser' and method 'onClick'");
    target.sdvMatchUser = Utils.castView(view, R.id.sdv_match_user, "field 'sdvMatchUser'", SogameDraweeView.class);
    sdvMatchUserClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMatchNum = Utils.findRequiredViewAsType(source, R.id.tv_match_num, "field 'tvMatchNum'", NewDancingNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above rejects any repeated unbind.
    this.target = null;

    target.togetherPointView = null;
    target.recyclerView = null;
    target.tvRecentMatchTitle = null;
    target.rlMatchArea = null;
    target.ivFilterUser = null;
    target.rlAnimation = null;
    target.sdvMatchUser = null;
    target.tvMatchNum = null;

    ivFilterClickListenerView.setOnClickListener(null);
    ivFilterClickListenerView = null;
    sdvMatchUserClickListenerView.setOnClickListener(null);
    sdvMatchUserClickListenerView = null;
  }
}
