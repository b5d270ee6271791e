/*
 * Click handler for one banner page that passes the click to BannerView's item listener, if one is
 * set, after converting the page position to a data index.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {

    final BannerView.BannerPagerAdapter outer;

    final int position;

    BannerItemClickListener(BannerView.BannerPagerAdapter bannerPagerAdapter, int position) {
        this.outer = bannerPagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (outer.bannerView.onItemClickListener != null) {
            int currentIndex = position;
            // With more than one item, adapter positions are offset by one, so position 1 reports
            // index 0.
            if (outer.bannerView.realCount > 1) {
                currentIndex = position - 1;
            }

            outer.bannerView.onItemClickListener.onItemClick(v, currentIndex);
        }
    }
}
