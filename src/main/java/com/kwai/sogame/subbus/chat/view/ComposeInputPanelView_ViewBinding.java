/*
 * Fills nine view fields of a ComposeInputPanelView from its layout: five image buttons, the text
 * editor, the send button and two area containers. unbind() nulls the same nine fields. No
 * listeners are attached here, so the click handling for these views is set up elsewhere.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;

public class ComposeInputPanelView_ViewBinding implements Unbinder {
  private ComposeInputPanelView target;

  @UiThread
  public ComposeInputPanelView_ViewBinding(ComposeInputPanelView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another class, rather
    // than leaving a null field.
    target.gameBtn = Utils.findRequiredViewAsType(source, R.id.game_btn, "field 'gameBtn'", ImageView.class);
    target.friendTravelBtn = Utils.findRequiredViewAsType(source, R.id.friend_travel_btn, "field 'friendTravelBtn'", ImageView.class);
    target.audioRecordBtn = Utils.findRequiredViewAsType(source, R.id.audio_record_btn, "field 'audioRecordBtn'", ImageView.class);
    target.photoAlbumBtn = Utils.findRequiredViewAsType(source, R.id.photo_album_btn, "field 'photoAlbumBtn'", ImageView.class);
    target.smileyBtn = Utils.findRequiredViewAsType(source, R.id.smiley_btn, "field 'smileyBtn'", ImageView.class);
    target.inputEditor = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEditor'", BaseEditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    // The two area views are bound as plain View, with no cast, so any view type in the layout is
    // accepted for these ids.
    target.inputAreaView = Utils.findRequiredView(source, R.id.input_area, "field 'inputAreaView'");
    target.audioRecordAreaView = Utils.findRequiredView(source, R.id.audio_record_area, "field 'audioRecordAreaView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeInputPanelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw instead of running twice.
    this.target = null;

    target.gameBtn = null;
    target.friendTravelBtn = null;
    target.audioRecordBtn = null;
    target.photoAlbumBtn = null;
    target.smileyBtn = null;
    target.inputEditor = null;
    target.sendBtn = null;
    target.inputAreaView = null;
    target.audioRecordAreaView = null;
  }
}
