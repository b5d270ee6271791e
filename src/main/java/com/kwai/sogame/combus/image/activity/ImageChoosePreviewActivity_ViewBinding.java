/*
 * Binds the image-choose preview screen's views to fields of an ImageChoosePreviewActivity,
 * attaches click listeners, and undoes both in unbind. The constructor looks up each view by id
 * inside source and stores it on the target, casting it where the field needs a type. Each
 * clickable view is also kept in a private copy so that unbind can later detach its listener.
 * unbind must follow the constructor exactly once; a second call throws.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class ImageChoosePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private ImageChoosePreviewActivity target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can remove its listener
   * after the target's fields are nulled.
   */
  private View checkboxView;

  private View cancelBtnView;

  private View okBtnView;

  private View sendBtnView;

  /**
   * The back button is bound only for its click and has no target field, so this is its sole
   * reference.
   */
  private View backBtnView;

  @UiThread
  public ImageChoosePreviewActivity_ViewBinding(final ImageChoosePreviewActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into the target field, saved in its
    // private copy, then given a listener.
    View view;
    // findRequiredView throws an exception quoting the description string when the id is absent
    // from source, so a layout missing any of these ids stops binding here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.full_image_gallery, "field 'mViewPager'", ViewPager.class);
    target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onClickCheckbox'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    checkboxView = view;
    // Each listener receives both this binding and the target.
    view.setOnClickListener(new ImageChoosePreviewCheckboxClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClickCancelBtn'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new ImageChoosePreviewCancelClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'onClickOkBtn'");
    target.mOkBtn = Utils.castView(view, R.id.ok_btn, "field 'mOkBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new ImageChoosePreviewOkClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onClickSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new ImageChoosePreviewSendClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.back_iv_btn, "method 'onClickBackBtn'");
    backBtnView = view;
    view.setOnClickListener(new ImageChoosePreviewBackClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChoosePreviewActivity target = this.target;
    // Target is set to null before anything else is cleared, so a repeat call fails at this check
    // instead of using views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTopBar = null;
    target.mTitleTv = null;
    target.mCheckBox = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;
    target.mSendBtn = null;

    // Removing each listener drops the reference it holds to the target.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
