/*
 * An AsyncTask that holds its target only through a WeakReference. Each of the three steps reads
 * the reference and calls its target hook only while the target is still reachable. The lifecycle
 * methods are final, so subclasses override the Target hooks instead.
 */
package app.core;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 任务资源引用的弱引用实现，在onPreExecute()/onPostExecute()方法和doInBackground()方法
 * 中都加入了目标对象是否已被回收的判断，如果未被回收，相关任务都将继续执行。
 *
 * @param <Params>   任务参数类型
 * @param <Progress> 任务进度类型
 * @param <Result>   任务返回值类型
 * @param <WeakTarget> 任务相关上下文
 *
 */
@SuppressWarnings("unchecked")
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    protected WeakReference<WeakTarget> target;

    public WeakAsyncTask(WeakTarget target) {
        this.target = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget t = target.get();
        if (t != null) {
            onPreTarget(t);
        }
    }

    protected void onPreTarget(WeakTarget t) {
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // Stays null when the target was collected before the background step; if the target is
        // collected later, onPostTarget is skipped even when a result exists.
        Result ret = null;

        WeakTarget t = target.get();
        if (t != null) {
            ret = doInBackgroundTarget(t, params);
        }

        return ret;
    }

    protected abstract Result doInBackgroundTarget(WeakTarget t, Params... params);

    @Override
    protected final void onPostExecute(Result ret) {
        WeakTarget t = target.get();
        if (t != null) {
            onPostTarget(t, ret);
        }
    }

    protected void onPostTarget(WeakTarget t, Result ret) {
    }
}
