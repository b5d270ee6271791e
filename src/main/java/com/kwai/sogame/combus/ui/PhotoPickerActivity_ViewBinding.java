/*
 * Binds a PhotoPickerActivity's title bar, recycler view, send button and album title view from a
 * root view. It also sets click listeners on the two text views. The binding keeps the clickable
 * views itself, so unbind can detach their listeners after the target's fields have been nulled.
 */
package com.kwai.sogame.combus.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  private View sendButtonView;

  private View albumTitleView;

  @UiThread
  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBarStyleA.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the listener. The view is found once and then cast to
    // TextView, and a missing or mistyped view throws.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onClickSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", TextView.class);
    // Kept here because unbind nulls target.mSendBtn before it removes this listener.
    sendButtonView = view;
    view.setOnClickListener(new SendBtnClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.album_title, "field 'mAlbumTitleView' and method 'onClickAlbumTitleView'");
    target.mAlbumTitleView = Utils.castView(view, R.id.album_title, "field 'mAlbumTitleView'", TextView.class);
    albumTitleView = view;
    view.setOnClickListener(new AlbumTitleClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw instead of clearing a second time.
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSendBtn = null;
    target.mAlbumTitleView = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    albumTitleView.setOnClickListener(null);
    albumTitleView = null;
  }
}
