package app.core;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The Rx scheduler of the main (UI) thread.
 */
public class MainThreadSchedulers {

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
