/*
 * A Runnable that holds its target weakly and calls onRunTarget only if the target is still
 * reachable when run() executes.
 */
package app.core;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<WeakTarget> implements Runnable {
    protected WeakReference<WeakTarget> target;

    public WeakRunnable(WeakTarget target) {
        this.target = new WeakReference<WeakTarget>(target);
    }

    @Override
    public final void run() {
        WeakTarget t = target.get();
        if (t != null) {
            onRunTarget(t);
        }
    }

    public abstract void onRunTarget(WeakTarget t);
}
