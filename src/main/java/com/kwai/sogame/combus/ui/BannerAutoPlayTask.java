/*
 * Runnable that advances BannerView's currentPosition by one page on each run and then reposts
 * itself on the banner's handler.
 */
package com.kwai.sogame.combus.ui;

class BannerAutoPlayTask implements Runnable {

   final BannerView bannerView;

    BannerAutoPlayTask(BannerView bannerPager) {
        this.bannerView = bannerPager;
    }

    @Override
    public void run() {
        if (bannerView.autoScrollEnabled) {
            // With realCount 3, the positions after 1 go 2, 3, 4, and then 4 % 4 + 1 = 1.
            bannerView.currentPosition = bannerView.currentPosition % (bannerView.realCount + 1) + 1;
            if (bannerView.currentPosition == 1) {
                // The wrap back to 1 jumps without animation and reposts at once, so the animated
                // step to 2 follows without waiting an extra interval.
                bannerView.viewPager.setCurrentItem(bannerView.currentPosition, false);
                bannerView.autoScrollHandler.post(bannerView.autoScrollRunnable);
            } else {
                bannerView.viewPager.setCurrentItem(bannerView.currentPosition);
                bannerView.autoScrollHandler.postDelayed(bannerView.autoScrollRunnable, bannerView.autoScrollInterval);
            }
        } else {
            // It still reschedules while disabled, so scrolling resumes once auto-scroll is
            // enabled again.
            bannerView.autoScrollHandler.postDelayed(bannerView.autoScrollRunnable, bannerView.autoScrollInterval);
        }
    }
}
