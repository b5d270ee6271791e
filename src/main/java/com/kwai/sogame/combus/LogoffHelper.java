/*
 * Starts logoff with or without a loading dialog: LogoffWorker does the work off the caller, and
 * its completion or error goes to LogoffCompleteAction or LogoffErrorConsumer, both given the same
 * dialog.
 */
package com.kwai.sogame.combus;

import android.app.Activity;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.LoadingDialog;

public class LogoffHelper {
    public static void logoff(Activity activity) {
        logoffImpl(activity, true);
    }

    public static void logoffQuietly(Activity activity) {
        logoffImpl(activity, false);
    }

    private static void logoffImpl(Activity activity, boolean showDialog) {
        // The dialog is shown on the caller's thread; results are observed on
        // RxSchedulers.mainThread() so the callbacks can dismiss it.
        LoadingDialog loadingDialog = showDialog ? LoadingDialog.show(activity, activity.getResources().getString(R.string.logoffing), false) : null;
        io.reactivex.q.a(new LogoffWorker()).b(io.reactivex.f.a_2.a()).observeOn(RxSchedulers.mainThread()).
                a(new VoidConsumer(), new LogoffErrorConsumer(loadingDialog), new LogoffCompleteAction(loadingDialog));
    }
}
