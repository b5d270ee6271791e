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
        // the screen's caches (cards, prompts, swiped ids), which clearAllCaches releases as it closes
        manager.initCaches();
        // Loading more while usable cards remain; the summary refreshes only if entering succeeds.
        boolean isLoadMore = !manager.hasNoMoreCards();
        if (DianDianApi.enterDianDian(filterType, isLoadMore)) {
            manager.refreshSummary();
        }
    }
}
