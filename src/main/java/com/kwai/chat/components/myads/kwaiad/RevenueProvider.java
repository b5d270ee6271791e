/*
 * Supplies figures to KsAdSDK from RevenueManager's revenue info: a() returns getEcpm and b()
 * returns getMaxEcpm, each 0.0 when the info is null.
 */
package com.kwai.chat.components.myads.kwaiad;

import com.kwai.chat.components.revenue.data.RevenueManager;

class RevenueProvider implements com.kwad.sdk.export.c {
    final KwaiAdImpl owner;

    RevenueProvider(KwaiAdImpl adImpl) {
        this.owner = adImpl;
    }

    @Override
    public double a() {
        return RevenueManager.getInstance().getRevenueInfo() == null ? 0.0D : RevenueManager.getInstance().getRevenueInfo().getEcpm();
    }

    @Override
    public double b() {
        return RevenueManager.getInstance().getRevenueInfo() == null ? 0.0D : RevenueManager.getInstance().getRevenueInfo().getMaxEcpm();
    }
}
