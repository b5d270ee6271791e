/*
 * Binds a GifCollectPickerView's recycler view field from an inflated layout and clears it again
 * on unbind. The constructor must run first, and unbind may be called only once per binding.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class GifCollectPickerView_ViewBinding implements Unbinder {
  private GifCollectPickerView target;

  @UiThread
  public GifCollectPickerView_ViewBinding(GifCollectPickerView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifCollectPickerView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
