/*
 * Fills the recent-match activity's title bar, empty view and grid fields from its inflated
 * layout, and clears them on unbind. Each lookup checks that the id exists and casts the view to
 * the field's type, and it fails with the field name if either step fails.
 */
package com.kwai.sogame.subbus.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class RecentMatchActivity_ViewBinding implements Unbinder {
    private RecentMatchActivity target;

    @UiThread
    public RecentMatchActivity_ViewBinding(RecentMatchActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_recent_match, "field 'titleBar'", TitleBarStyleA.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GlobalEmptyView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MySwipeRefreshGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentMatchActivity target = this.target;
        // Guards against a double unbind: once the target is released, the fields it held can no
        // longer be reached from this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.emptyView = null;
        target.gridView = null;
    }
}
