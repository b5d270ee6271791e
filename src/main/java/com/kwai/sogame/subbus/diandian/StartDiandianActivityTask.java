/*
 * Runnable that prepares the manager's caches and then starts the main Diandian screen from the
 * stored context.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.content.Intent;

final class StartDiandianActivityTask implements Runnable {

    final Context context;

    StartDiandianActivityTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Any error is swallowed; if initCaches throws, the screen is not started.
        try {
            DiandianManager.getInstance().initCaches();
            Intent launcher = new Intent(context, DiandianActivity.class);
            context.startActivity(launcher);
        } catch (Throwable ignored) {
        }
    }
}
