/*
 * Assigns a FriendAddActivity's title bar and swipe-refresh list fields from views found by id
 * under the given source view, then nulls them on unbind so the activity no longer holds those
 * views.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class FriendAddActivity_ViewBinding implements Unbinder {
  private FriendAddActivity target;

  @UiThread
  public FriendAddActivity_ViewBinding(FriendAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarStyleA.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friend_add_list, "field 'recyclerView'", MySwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAddActivity target = this.target;
    // A second unbind sees the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
