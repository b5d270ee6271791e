/*
 * Binds the fragment's container layout, swipe-refresh grid and fake background view from its
 * layout, and nulls all three on unbind.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.FakeBgView;

public class GameListFragment_ViewBinding implements Unbinder {
  private GameListFragment target;

  @UiThread
  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    this.target = target;

    // Each view must exist under source with the given id and type, or binding fails and names the
    // field.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MySwipeRefreshGridView.class);
    target.mFakeBgView = Utils.findRequiredViewAsType(source, R.id.fake_view, "field 'mFakeBgView'", FakeBgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.rlContainer = null;
    target.mGridView = null;
    target.mFakeBgView = null;
  }
}
