/*
 * Binds the list, title bar and empty-placeholder views of a BlackListActivity from a source view,
 * and clears those fields on unbind. The constructor must run before unbind, and unbind may run
 * only once per binding.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout lacking any of these views fails here.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.block_list_view, "field 'mListView'", IndexableListView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.block_list_title_bar, "field 'mTitleBar'", TitleBarStyleA.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_null_hold, "field 'mEmptyView'", GlobalEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    // A second unbind call stops here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitleBar = null;
    target.mEmptyView = null;
  }
}
