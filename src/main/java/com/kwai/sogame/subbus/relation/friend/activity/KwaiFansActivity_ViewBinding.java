/*
 * Fills a KwaiFansActivity's title bar, empty view and swipe-refresh list fields with views found
 * by id under a root view, and nulls them on unbind. The activity is held between the two calls,
 * so each binding can be unbound once.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class KwaiFansActivity_ViewBinding implements Unbinder {
    private KwaiFansActivity target;

    @UiThread
    public KwaiFansActivity_ViewBinding(KwaiFansActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent or the view is not the expected class, so
        // a layout change breaks here rather than later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_kwai_fans, "field 'titleBar'", TitleBarStyleA.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GlobalEmptyView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", MySwipeRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KwaiFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes a repeated unbind hit the check
        // above.
        this.target = null;

        target.titleBar = null;
        target.emptyView = null;
        target.listView = null;
    }
}
