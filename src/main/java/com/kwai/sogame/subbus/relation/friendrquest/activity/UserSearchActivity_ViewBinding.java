/*
 * Assigns a UserSearchActivity's search bar and recommendation text fields from views found by id
 * under the source view, and nulls both fields again when unbind is called.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;

public class UserSearchActivity_ViewBinding implements Unbinder {
  private UserSearchActivity target;

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
    this.target = target;

    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.user_search_bar, "field 'mSearchBar'", KwaiSearchView.class);
    // Lookups run in field order, so a missing search bar id fails before the recommend text is
    // looked up.
    target.mSearchRecommendText = Utils.findRequiredViewAsType(source, R.id.user_search_recommend_text, "field 'mSearchRecommendText'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw rather than null the fields twice.
    this.target = null;

    target.mSearchBar = null;
    target.mSearchRecommendText = null;
  }
}
