/*
 * Connects a MyProfileActivity to its inflated layout. The constructor looks up the empty view and
 * the profile view by id and stores them in the activity's fields. It sends clicks on the back
 * icon to a BackClickListener that holds both this binder and the activity. unbind undoes all of
 * this and can run once.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.profile.ProfileView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  /**
   * Kept only so unbind can take the click listener off the back icon and release the listener's
   * hold on the activity.
   */
  private View backView;

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws and names the field in its message if the id is missing or the
    // view has the wrong type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GlobalEmptyView.class);
    target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", ProfileView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // target is cleared below, so a second unbind finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.profileView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
