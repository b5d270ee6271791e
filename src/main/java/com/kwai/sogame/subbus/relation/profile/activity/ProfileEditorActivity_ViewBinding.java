/*
 * Binds the list view and title bar of a ProfileEditorActivity from its layout and clears them
 * again on unbind. findRequiredViewAsType throws, naming the field, if an id is absent or has the
 * wrong type.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class ProfileEditorActivity_ViewBinding implements Unbinder {
  private ProfileEditorActivity target;

  @UiThread
  public ProfileEditorActivity_ViewBinding(ProfileEditorActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.user_profile_list, "field 'mListView'", BaseListView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.user_profile_title_bar, "field 'mTitleBar'", TitleBarStyleA.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditorActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitleBar = null;
  }
}
