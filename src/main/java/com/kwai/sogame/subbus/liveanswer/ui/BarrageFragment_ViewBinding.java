/*
 * Connects BarrageFragment's fields to views in its layout and routes the three button clicks to
 * the fragment's onClick. The constructor looks up each id in the source view and stores the
 * result on the fragment. unbind undoes that: it nulls the fields and detaches the listeners, and
 * it can run only once per binding.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class BarrageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private BarrageFragment target;

  /**
   * Kept apart from the fragment's fields, because unbind clears those first and still needs these
   * to remove the listeners.
   */
  private View sendBarrageBtnView;

  private View sendBtnView;

  private View shareBtnView;

  @UiThread
  public BarrageFragment_ViewBinding(final BarrageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when the layout lacks the id or the view
    // has another type; the quoted text names the field in that error.
    target.mBarrageRv = Utils.findRequiredViewAsType(source, R.id.rv_barrage, "field 'mBarrageRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send_barrage_btn, "field 'mSendBarrageBtn' and method 'onClick'");
    target.mSendBarrageBtn = view;
    sendBarrageBtnView = view;
    view.setOnClickListener(new SendBarrageClickListener(this, target));
    target.mInputView = Utils.findRequiredView(source, R.id.input_area, "field 'mInputView'");
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onClick'");
    // The raw view gets the listener, while the field holds it cast to BaseTextView.
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", BaseTextView.class);
    sendBtnView = view;
    view.setOnClickListener(new SendClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = view;
    shareBtnView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    target.mEmptyView = Utils.findRequiredView(source, R.id.barrage_empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BarrageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind throw instead of running
    // twice.
    this.target = null;

    target.mBarrageRv = null;
    target.mSendBarrageBtn = null;
    target.mInputView = null;
    target.mInputEt = null;
    target.mSendBtn = null;
    target.mShareBtn = null;
    target.mEmptyView = null;

    // Detaching the listeners drops their references to the fragment.
    sendBarrageBtnView.setOnClickListener(null);
    sendBarrageBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }

  /** Routes a send_barrage_btn click to the fragment's onClick; a repeat click is ignored until the first is handled. */
  static final class SendBarrageClickListener extends DebouncingOnClickListener {
    /**
     * Fragment whose onClick receives the click; held until unbind detaches this listener from the
     * view.
     */
    private final BarrageFragment target;

    SendBarrageClickListener(BarrageFragment_ViewBinding binding, BarrageFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Routes a send_btn click to the fragment's onClick; a repeat click is ignored until the first is handled. */
  static final class SendClickListener extends DebouncingOnClickListener {
    private final BarrageFragment target;

    SendClickListener(BarrageFragment_ViewBinding binding, BarrageFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Routes a share_btn click to the fragment's onClick; a repeat click is ignored until the first is handled. */
  static final class ShareClickListener extends DebouncingOnClickListener {
    private final BarrageFragment target;

    ShareClickListener(BarrageFragment_ViewBinding binding, BarrageFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onClick(v);
    }
  }
}
