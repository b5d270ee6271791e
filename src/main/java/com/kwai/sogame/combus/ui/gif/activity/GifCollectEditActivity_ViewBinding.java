/*
 * Binds seven views of a GifCollectEditActivity into its fields and clears them on unbind: a title
 * bar, a recycler view, a RelativeLayout, two text views, a plain View and a GlobalEmptyView. No
 * listeners are attached, so unbind only needs to null the target's fields.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class GifCollectEditActivity_ViewBinding implements Unbinder {
  private GifCollectEditActivity target;

  @UiThread
  public GifCollectEditActivity_ViewBinding(GifCollectEditActivity target, View source) {
    this.target = target;

    // A missing id or wrong class throws at bind time, before the later fields are assigned.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarStyleC.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.tvMoveFront = Utils.findRequiredViewAsType(source, R.id.tv_move_front, "field 'tvMoveFront'", BaseTextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", BaseTextView.class);
    // vHold is bound as a plain View, so only its presence is checked, not its class.
    target.vHold = Utils.findRequiredView(source, R.id.v_hold, "field 'vHold'");
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", GlobalEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifCollectEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws rather than running
    // again.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.rlEdit = null;
    target.tvMoveFront = null;
    target.tvDelete = null;
    target.vHold = null;
    target.llEmptyView = null;
  }
}
