/*
 * Background task that reports entering the feature with the given filter type. It flags load-more
 * when cached cards remain, and it refreshes the summary only when that call returns true.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.sogame.subbus.diandian.api.DianDianApi;

class RefreshSummaryTask implements Runnable {
    final DiandianManager manager;
    final int filterType;

    RefreshSummaryTask(DiandianManager manager, int filterType) {
        this.manager = manager;
        this.filterType = filterType;
    }

    @Override
    public void run() {
        boolean isLoadMore = !manager.hasNoMoreCards();
        if (DianDianApi.enterDianDian(filterType, isLoadMore)) {
            manager.refreshSummary();
        }
    }
}
