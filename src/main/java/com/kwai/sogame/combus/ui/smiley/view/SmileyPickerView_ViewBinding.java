/*
 * Binds the recycler view of a SmileyPickerView from its layout into mRecyclerView and releases
 * that reference on unbind, which works once per binding.
 */
package com.kwai.sogame.combus.ui.smiley.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class SmileyPickerView_ViewBinding implements Unbinder {
  private SmileyPickerView target;

  @UiThread
  public SmileyPickerView_ViewBinding(SmileyPickerView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmileyPickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind throw as already cleared.
    this.target = null;

    target.mRecyclerView = null;
  }
}
