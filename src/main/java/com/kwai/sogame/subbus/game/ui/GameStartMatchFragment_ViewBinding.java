/*
 * Connects a GameStartMatchFragment to its layout. The constructor resolves seven required views
 * into the fragment's fields and attaches debounced click listeners to the close, match and invite
 * buttons, which call onCloseBtn, onMatchBtn and onInviteBtn. The three clickable views are held
 * in fields here so unbind can detach their listeners. unbind is allowed once; it nulls the
 * fragment fields, drops the listeners and throws on a repeat call.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameStartMatchFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the marker that the bindings are already gone.
   */
  private GameStartMatchFragment target;

  /**
   * Holds the raw close button only so unbind can remove its listener; the match and invite fields
   * below serve the same purpose.
   */
  private View closeBtnView;

  private View matchBtnView;

  private View inviteBtnView;

  /**
   * If any of the seven ids is missing from source, or is bound to a view of another type, the
   * lookup throws with the quoted field name, and the fields assigned before it stay set.
   */
  @UiThread
  public GameStartMatchFragment_ViewBinding(final GameStartMatchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onCloseBtn'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", AlphaAnimatedImageView.class);
    closeBtnView = view;
    // The anonymous listener holds target, which is why unbind must clear it; debouncing ignores a
    // second click that lands before the first one is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseBtn();
      }
    });
    target.mGameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameName'", TextView.class);
    target.mOnlineCount = Utils.findRequiredViewAsType(source, R.id.online_count, "field 'mOnlineCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_match_btn, "field 'mMatchtn' and method 'onMatchBtn'");
    target.mMatchtn = Utils.castView(view, R.id.game_match_btn, "field 'mMatchtn'", TextView.class);
    matchBtnView = view;
    // Clicks reach onMatchBtn here, where the proceed and network checks happen; this listener
    // adds no checks of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'mInviteBtn' and method 'onInviteBtn'");
    target.mInviteBtn = Utils.castView(view, R.id.invite_btn, "field 'mInviteBtn'", TextView.class);
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteBtn();
      }
    });
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", SogameDraweeView.class);
    target.mInviteRecyclerView = Utils.findRequiredViewAsType(source, R.id.invite_recycler_view, "field 'mInviteRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Capturing target and then nulling it first makes any later unbind throw
    // IllegalStateException.
    GameStartMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mGameName = null;
    target.mOnlineCount = null;
    target.mMatchtn = null;
    target.mInviteBtn = null;
    target.mIconView = null;
    target.mInviteRecyclerView = null;

    // Listeners are removed after the fragment fields are nulled, and each view field is then
    // dropped so this object keeps no view alive.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    matchBtnView.setOnClickListener(null);
    matchBtnView = null;
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
  }
}
