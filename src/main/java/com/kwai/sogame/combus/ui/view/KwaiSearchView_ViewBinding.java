/*
 * Binds the cancel text, clear-text image and search text field of the search view from its
 * layout, and releases them on unbind.
 */
package com.kwai.sogame.combus.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.commonview.textview.AlphaAnimatedTextView;
import com.kwai.sogame.R;

public class KwaiSearchView_ViewBinding implements Unbinder {
  private KwaiSearchView target;

  @UiThread
  public KwaiSearchView_ViewBinding(KwaiSearchView target, View source) {
    this.target = target;

    // The cancel and remove controls are bound as alpha-animated subclasses, so plain TextView or
    // ImageView elements under these ids fail the type check.
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.search_bar_cancel, "field 'mCancelButton'", AlphaAnimatedTextView.class);
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.search_text_remove, "field 'mRemoveButton'", AlphaAnimatedImageView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'mSearchText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KwaiSearchView target = this.target;
    // A second call throws here, so callers cannot treat unbind as safe to repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mRemoveButton = null;
    target.mSearchText = null;
  }
}
