/*
 * Fills the fields of a ComposeFriendAddView with four views found in its layout and wires click
 * listeners for the avatar and add-friend views. The constructor does the binding and unbind()
 * undoes it. The views that got listeners are also kept in this object, so unbind() can detach the
 * listeners after clearing the target's fields.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class ComposeFriendAddView_ViewBinding implements Unbinder {
  private ComposeFriendAddView target;

  private View avatarView;

  private View addFriendView;

  @UiThread
  public ComposeFriendAddView_ViewBinding(final ComposeFriendAddView target, View source) {
    this.target = target;

    View view;
    // The description string is only used in ButterKnife's error message when the id is missing
    // from source; the lookup then throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv' and method 'onClick'");
    target.mAvatarIv = Utils.castView(view, R.id.avatar_iv, "field 'mAvatarIv'", SogameDraweeView.class);
    avatarView = view;
    // Clicks on the avatar go through a listener built from this binding and the target.
    view.setOnClickListener(new FriendAddAvatarClickListener(this, target));
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_friend_tv, "field 'mAddFriendTv' and method 'onClick'");
    target.mAddFriendTv = Utils.castView(view, R.id.add_friend_tv, "field 'mAddFriendTv'", TextView.class);
    addFriendView = view;
    view.setOnClickListener(new FriendAddButtonClickListener(this, target));
    target.mAddFriendTipsTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mAddFriendTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeFriendAddView target = this.target;
    // unbind() works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mAddFriendTv = null;
    target.mAddFriendTipsTv = null;

    // Listeners are removed before the held views are dropped, so the views stop referring to the
    // target after unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
