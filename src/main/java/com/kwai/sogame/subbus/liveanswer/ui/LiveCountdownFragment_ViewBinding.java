/*
 * Wires a countdown fragment to its layout. Four views go straight into fields, the live_rules
 * view becomes both mRulesTv and a click target, and tv_get_more_revive is only a click target.
 * Both clicks go to the fragment's onClick, which tells them apart by view id. The two clickable
 * views are kept here so unbind can detach their listeners after clearing the fields.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class LiveCountdownFragment_ViewBinding implements Unbinder {
  private LiveCountdownFragment target;

  private View liveRulesView;

  private View getMoreReviveView;

  @UiThread
  public LiveCountdownFragment_ViewBinding(final LiveCountdownFragment target, View source) {
    this.target = target;

    target.mRewardArea = Utils.findRequiredViewAsType(source, R.id.reward_area, "field 'mRewardArea'", LinearLayout.class);
    target.mTimeArea = Utils.findRequiredViewAsType(source, R.id.time_area, "field 'mTimeArea'", LinearLayout.class);
    target.mRewardValueTv = Utils.findRequiredViewAsType(source, R.id.reward_value_tv, "field 'mRewardValueTv'", TextView.class);
    View view;
    // Looked up once as a plain View so that the same instance can be cast into the field and also
    // given the listener. The description names both uses for the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.live_rules, "field 'mRulesTv' and method 'onClick'");
    target.mRulesTv = Utils.castView(view, R.id.live_rules, "field 'mRulesTv'", TextView.class);
    liveRulesView = view;
    view.setOnClickListener(new LiveRulesClickListener(this, target));
    target.mTimeValueTv = Utils.findRequiredViewAsType(source, R.id.time_value_tv, "field 'mTimeValueTv'", TextView.class);
    target.mReviveNumTv = Utils.findRequiredViewAsType(source, R.id.tv_revive_num, "field 'mReviveNumTv'", TextView.class);
    // No fragment field holds this view, so the binding keeps it itself in order to detach the
    // listener on unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_more_revive, "method 'onClick'");
    getMoreReviveView = view;
    view.setOnClickListener(new LiveReviveClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCountdownFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardArea = null;
    target.mTimeArea = null;
    target.mRewardValueTv = null;
    target.mRulesTv = null;
    target.mTimeValueTv = null;
    target.mReviveNumTv = null;

    // Detaching the listeners stops a later click from reaching a fragment whose view fields are
    // already null.
    liveRulesView.setOnClickListener(null);
    liveRulesView = null;
    getMoreReviveView.setOnClickListener(null);
    getMoreReviveView = null;
  }

  /** Routes a live_rules click to the fragment's onClick; a repeat click is ignored until the first is handled. */
  static final class LiveRulesClickListener extends DebouncingOnClickListener {
    private final LiveCountdownFragment target;

    LiveRulesClickListener(LiveCountdownFragment_ViewBinding binding, LiveCountdownFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Routes a tv_get_more_revive click to the fragment's onClick; a repeat click is ignored until the first is handled. */
  static final class LiveReviveClickListener extends DebouncingOnClickListener {
    private final LiveCountdownFragment target;

    LiveReviveClickListener(LiveCountdownFragment_ViewBinding binding, LiveCountdownFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onClick(v);
    }
  }
}
