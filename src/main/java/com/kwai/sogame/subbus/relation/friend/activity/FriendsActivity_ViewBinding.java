/*
 * Finds the friend list and title bar by id under a root view and stores them in a
 * FriendsActivity's fields, then nulls those fields on unbind. The constructor must run first, and
 * unbind works only once.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class FriendsActivity_ViewBinding implements Unbinder {
    private FriendsActivity target;

    @UiThread
    public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
        this.target = target;

        // The quoted field name only appears in the error raised when the id is missing or the
        // view has another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_list_view, "field 'mListView'", IndexableListView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.friend_list_title_bar, "field 'mTitleBar'", TitleBarStyleA.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsActivity target = this.target;
        // A second unbind sees a null target here and fails rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTitleBar = null;
    }
}
