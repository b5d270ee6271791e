/*
 * Turns pulls at the bill list's edge into next-page requests on the activity's presenter, using
 * the activity's loading flag so only one request runs at a time.
 */
package com.kwai.sogame.subbus.payment.bill;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class RefreshListener  implements SwipeRefreshHelper.RefreshCallback{

    final PayBillActivity activity;

    RefreshListener(PayBillActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // Skips the pull while a page is loading or before the presenter exists. The flag is set
        // before the request, so a second gesture in the meantime is ignored.
        if (activity.loading || activity.presenter==null) {
            return;
        }
        activity.loading = true;
        activity.presenter.loadNextPage();
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        if (activity.loading || activity.presenter==null) {
            return;
        }
        activity.loading = true;
        activity.presenter.loadNextPage();
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }
}
