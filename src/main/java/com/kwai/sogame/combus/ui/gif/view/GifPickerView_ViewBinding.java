/*
 * Looks up five views of a GifPickerView in a layout and stores them in the view's fields: two
 * images, a failure layout, an action text and a gif list. Unbind nulls the same fields. The
 * binding holds the view only until unbind, so each binding can be used once.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class GifPickerView_ViewBinding implements Unbinder {
  private GifPickerView target;

  @UiThread
  public GifPickerView_ViewBinding(GifPickerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.ivShine = Utils.findRequiredViewAsType(source, R.id.iv_shine, "field 'ivShine'", BaseImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", BaseImageView.class);
    target.llFailure = Utils.findRequiredViewAsType(source, R.id.ll_failure, "field 'llFailure'", LinearLayout.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", BaseTextView.class);
    target.rvGifs = Utils.findRequiredViewAsType(source, R.id.rv_gifs, "field 'rvGifs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifPickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShine = null;
    target.ivLoading = null;
    target.llFailure = null;
    target.tvAction = null;
    target.rvGifs = null;
  }
}
