/*
 * Looks up three required views in a source view by ID and assigns them to a ContactsActivity's
 * fields, then nulls those fields when unbind is called; unbind works only once.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class ContactsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private ContactsActivity target;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view has another type; the quoted string
        // names the field in that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.contact_list_view, "field 'mListView'", IndexableListView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.contact_list_title_bar, "field 'mTitleBar'", TitleBarStyleA.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_null_hold, "field 'mEmptyView'", GlobalEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind call fails the check above.
        this.target = null;

        target.mListView = null;
        target.mTitleBar = null;
        target.mEmptyView = null;
    }
}
