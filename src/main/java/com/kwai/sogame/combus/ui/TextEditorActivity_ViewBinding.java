/*
 * Binds seven views of a TextEditorActivity from a root view into its fields and nulls them all on
 * unbind. Four are bound with a concrete view type and three as plain View.
 */
package com.kwai.sogame.combus.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class TextEditorActivity_ViewBinding implements Unbinder {
  private TextEditorActivity target;

  @UiThread
  public TextEditorActivity_ViewBinding(TextEditorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout. For the typed lookups, it also
    // throws if the view has another class. The description string names the field in that error.
    target.mTextInput = Utils.findRequiredViewAsType(source, R.id.text_editor_text_input, "field 'mTextInput'", BaseEditText.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.text_editor_cancel_button, "field 'mCancelButton'", BaseTextView.class);
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.text_editor_ok_button, "field 'mOkButton'", BaseTextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.text_editor_title_view, "field 'mTitleView'", BaseTextView.class);
    target.mContainerView = Utils.findRequiredView(source, R.id.text_editor_container_view, "field 'mContainerView'");
    target.mBgView = Utils.findRequiredView(source, R.id.text_editor_bg_view, "field 'mBgView'");
    target.topHeadView = Utils.findRequiredView(source, R.id.top_head, "field 'topHeadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TextEditorActivity target = this.target;
    // Unbind may run only once: the target is read into a local and the field is cleared, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextInput = null;
    target.mCancelButton = null;
    target.mOkButton = null;
    target.mTitleView = null;
    target.mContainerView = null;
    target.mBgView = null;
    target.topHeadView = null;
  }
}
