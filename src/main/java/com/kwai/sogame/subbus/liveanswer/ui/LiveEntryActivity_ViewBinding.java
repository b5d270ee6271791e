/*
 * Connects LiveEntryActivity's annotated fields and click handler to its inflated layout. The
 * constructor looks up each required view, casts it and stores it in the activity field. For the
 * six clickable ids it attaches a debouncing listener that forwards to onClick, and it keeps its
 * own reference to every clicked view. unbind uses those references to detach the listeners and
 * clears all fields, so it must run only once and after the constructor.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class LiveEntryActivity_ViewBinding implements Unbinder {
  private LiveEntryActivity target;

  private View viewRank;

  private View viewClose;

  private View viewRule;

  private View viewLiveEntry;

  private View viewGetMoreRevive;

  private View viewMyAward;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type; the quoted text names
   * the field or method in that error, so a layout change fails at bind time instead of leaving a
   * null field.
   */
  @UiThread
  public LiveEntryActivity_ViewBinding(final LiveEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.flInvite = Utils.findRequiredViewAsType(source, R.id.fl_invite, "field 'flInvite'", FrameLayout.class);
    target.tvAwardNum = Utils.findRequiredViewAsType(source, R.id.tv_award_num, "field 'tvAwardNum'", TextView.class);
    target.tvReviveNum = Utils.findRequiredViewAsType(source, R.id.tv_revive_num, "field 'tvReviveNum'", TextView.class);
    target.tvTimeClock = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'tvTimeClock'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flLiveEnter = Utils.findRequiredViewAsType(source, R.id.fl_live_enter, "field 'flLiveEnter'", FrameLayout.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_get_more_revive, "field 'tvGetMoreRevice' and method 'onClick'");
    target.tvGetMoreRevice = Utils.castView(view, R.id.tv_get_more_revive, "field 'tvGetMoreRevice'", TextView.class);
    viewGetMoreRevive = view;
    // A DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.livingEnter = Utils.findRequiredViewAsType(source, R.id.living_enter, "field 'livingEnter'", LottieAnimationView.class);
    target.tvAwardTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_title, "field 'tvAwardTitle'", TextView.class);
    target.sdvEntryBg = Utils.findRequiredViewAsType(source, R.id.sdv_entry_bg, "field 'sdvEntryBg'", SogameDraweeView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_award, "method 'onClick'");
    viewMyAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_entry, "method 'onClick'");
    viewLiveEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "method 'onClick'");
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws on a second call because target is already null. Clears the activity's view fields and
   * removes each click listener so the views no longer hold the activity through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.flInvite = null;
    target.tvAwardNum = null;
    target.tvReviveNum = null;
    target.tvTimeClock = null;
    target.tvTime = null;
    target.flLiveEnter = null;
    target.tvGetMoreRevice = null;
    target.livingEnter = null;
    target.tvAwardTitle = null;
    target.sdvEntryBg = null;
    target.rlTitle = null;

    // The stored view references are needed here because most click targets have no activity
    // field; only tvGetMoreRevice is also a field.
    viewGetMoreRevive.setOnClickListener(null);
    viewGetMoreRevive = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMyAward.setOnClickListener(null);
    viewMyAward = null;
    viewLiveEntry.setOnClickListener(null);
    viewLiveEntry = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
