/*
 * Binds the search bar, result list and recommendation text of a FriendSearchActivity from a
 * source view, and clears those fields when unbound.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseListView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;

public class FriendSearchActivity_ViewBinding implements Unbinder {
  private FriendSearchActivity target;

  @UiThread
  public FriendSearchActivity_ViewBinding(FriendSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the id is missing or the
    // view has another type.
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.user_search_bar, "field 'mSearchBar'", KwaiSearchView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.user_search_list, "field 'mListView'", BaseListView.class);
    target.mSearchRecommendText = Utils.findRequiredViewAsType(source, R.id.user_search_recommend_text, "field 'mSearchRecommendText'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so a repeat call throws instead of clearing
    // them again.
    this.target = null;

    target.mSearchBar = null;
    target.mListView = null;
    target.mSearchRecommendText = null;
  }
}
