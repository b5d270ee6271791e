/*
 * Copies the tip text, title text and result list views from a fragment's inflated layout into its
 * fields, and clears them again on unbind. Each lookup is required, so a layout missing one of
 * these ids fails at bind time rather than later.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.sogame.R;

public class LiveAnswerResultFragment_ViewBinding implements Unbinder {
  private LiveAnswerResultFragment target;

  @UiThread
  public LiveAnswerResultFragment_ViewBinding(LiveAnswerResultFragment target, View source) {
    this.target = target;

    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", BaseRecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAnswerResultFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws here instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mRv = null;
    target.mTitleTv = null;
  }
}
