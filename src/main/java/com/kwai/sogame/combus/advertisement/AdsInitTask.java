/*
 * A Runnable that calls the shared AdsManager's init with the stored Context, so initialization
 * runs on whichever thread executes it.
 */
package com.kwai.sogame.combus.advertisement;

import android.content.Context;

final class AdsInitTask implements Runnable {

    final Context context;

    AdsInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdsManager.getInstance().init(context);
    }
}
