/*
 * Fills the history screen's title bar, list and empty view fields from its layout, and nulls them
 * on unbind. Each lookup is required, so a missing id fails at bind time.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class LiveDrawCashRecordActivity_ViewBinding implements Unbinder {
  private LiveDrawCashRecordActivity target;

  @UiThread
  public LiveDrawCashRecordActivity_ViewBinding(LiveDrawCashRecordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarStyleA.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GlobalEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDrawCashRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's null checks on emptyView and recyclerView let late results skip their work
    // once these fields are cleared.
    target.titleBar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
