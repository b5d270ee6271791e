/*
 * Connects a FriendAddHeaderView to the views inside its inflated layout by looking each one up by
 * resource id and storing it in the matching field on the target. It also routes clicks on the
 * search view to the target's onClick. unbind reverses this: it clears every stored reference and
 * detaches the listener, and it can only succeed once per binding.
 */
package com.kwai.sogame.subbus.relation.friendrquest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class FriendAddHeaderView_ViewBinding implements Unbinder {
  private FriendAddHeaderView target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attaches to this view.
   */
  private View searchView;

  @UiThread
  public FriendAddHeaderView_ViewBinding(FriendAddHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvMyId = Utils.findRequiredViewAsType(source, R.id.tv_my_id, "field 'tvMyId'", TextView.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    target.tvContactCount = Utils.findRequiredViewAsType(source, R.id.tv_contact_count, "field 'tvContactCount'", TextView.class);
    target.ivContactNew = Utils.findRequiredViewAsType(source, R.id.iv_contact_new, "field 'ivContactNew'", ImageView.class);
    target.rlKwai = Utils.findRequiredViewAsType(source, R.id.rl_kwai, "field 'rlKwai'", RelativeLayout.class);
    target.ivKwaiNew = Utils.findRequiredViewAsType(source, R.id.iv_kwai_new, "field 'ivKwaiNew'", ImageView.class);
    target.tvKwaiInviteTip = Utils.findRequiredViewAsType(source, R.id.tv_kwai_invite_tip, "field 'tvKwaiInviteTip'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.upload_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    target.rvInviteList = Utils.findRequiredViewAsType(source, R.id.rv_invite_list, "field 'rvInviteList'", RecyclerView.class);
    target.tvNewFriend = Utils.findRequiredViewAsType(source, R.id.tv_new_friend, "field 'tvNewFriend'", TextView.class);
    // The quoted text names the method in the error raised if tv_search is missing.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchView = view;
    // The debouncing listener ignores rapid repeat clicks, so onClick is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAddHeaderView target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyId = null;
    target.rlContact = null;
    target.tvContactCount = null;
    target.ivContactNew = null;
    target.rlKwai = null;
    target.ivKwaiNew = null;
    target.tvKwaiInviteTip = null;
    target.pbLoading = null;
    target.tvInviteFriend = null;
    target.rvInviteList = null;
    target.tvNewFriend = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // header reachable.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
