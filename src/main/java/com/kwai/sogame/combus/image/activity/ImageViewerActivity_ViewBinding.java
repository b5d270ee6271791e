/*
 * Binds an ImageViewerActivity's gallery pager and download button, giving the button a click
 * listener that receives this binding and the target; unbind clears the fields and the listener
 * and may run only once.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  private View downloadBtnView;

  @UiThread
  public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.full_image_gallery, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'mDownloadBtn' and method 'onClickDownloadBtn'");
    target.mDownloadBtn = Utils.castView(view, R.id.download_btn, "field 'mDownloadBtn'", ImageView.class);
    // Kept separately so unbind can still detach the listener after mDownloadBtn on the target has
    // been nulled.
    downloadBtnView = view;
    view.setOnClickListener(new ImageViewerDownloadClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mDownloadBtn = null;

    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
  }
}
