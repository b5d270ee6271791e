/*
 * Runs an AsyncTask whose three steps each look up a weakly held target first and skip the
 * subclass hook if the target has been collected.
 */
package com.kwai.chat.components.clogic.async;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 持有目标对象弱引用的AsyncTask，目标被回收后不再回调
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    protected WeakReference<WeakTarget> targetRef;

    public WeakAsyncTask(WeakTarget target) {
        this.targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPreExecuteTarget(target);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            return runInBackground(target, params);
        } else {
            // With no target, the background step yields null without calling runInBackground.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPostExecuteTarget(target, result);
        }
    }

    /**
     * Receives a strong reference that lives only for this call, on the background thread.
     */
    protected abstract Result runInBackground(WeakTarget target, Params... params);

    protected void onPreExecuteTarget(WeakTarget target) {

    }

    protected void onPostExecuteTarget(WeakTarget target, Result result) {

    }
}
