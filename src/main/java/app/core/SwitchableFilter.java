/*
 * Wraps one GPUImage filter that can be replaced while rendering. It draws through that filter or,
 * when none is set, passes the input through unchanged. setFilter queues the swap onto the GL
 * thread, where the old filter may be destroyed and the new one is initialized and sized. The lock
 * keeps onDraw from reading the field while setFilter clears it from another thread.
 */
package app.core;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class SwitchableFilter extends GPUImageFilter {
    private final byte[] lock = new byte[0];
    protected GPUImageFilter wrappedFilter;

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        GPUImageFilter filter = this.wrappedFilter;
        if (filter != null) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        GPUImageFilter filter = this.wrappedFilter;
        if (filter != null && !filter.isInitialized()) {
            // Covers a filter that was set before this wrapper was initialized.
            this.wrappedFilter.init();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued swaps run first, so a newly set filter draws from this frame on.
        runPendingOnDrawTasks();
        synchronized (this.lock) {
            if (this.wrappedFilter == null) {
                super.onDraw(textureId, cubeBuffer, textureBuffer);
            } else {
                this.wrappedFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            }
        }
    }

    // the new filter takes over on the GL thread; the old one is destroyed there when asked
    public void setFilter(final GPUImageFilter filter, final boolean destroyOld) {
        synchronized (this.lock) {
            // Clearing without destroying takes effect at once, under the lock; the queued task
            // then sets null again.
            if (!destroyOld && filter == null) {
                this.wrappedFilter = null;
            }
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GPUImageFilter oldFilter = SwitchableFilter.this.wrappedFilter;
                if (destroyOld && oldFilter != null) {
                    oldFilter.destroy();
                }
                SwitchableFilter.this.wrappedFilter = filter;
                GPUImageFilter newFilter = SwitchableFilter.this.wrappedFilter;
                // A filter that is already initialized is reused without a new size call.
                if (newFilter != null && !newFilter.isInitialized()) {
                    newFilter.init();
                    newFilter.onOutputSizeChanged(SwitchableFilter.this.getOutputWidth(), SwitchableFilter.this.getOutputHeight());
                }
            }
        });
    }

    public GPUImageFilter getFilter() {
        return this.wrappedFilter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GPUImageFilter filter = this.wrappedFilter;
        if (filter != null) {
            // The wrapped filter is destroyed together with this one.
            filter.destroy();
        }
    }
}
