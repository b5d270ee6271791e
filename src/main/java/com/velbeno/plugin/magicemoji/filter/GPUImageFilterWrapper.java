/*
 * Forwards initialization, resizing, drawing and destruction to an inner filter that can be
 * swapped at run time, and draws as the plain base filter when none is set. A swap is queued with
 * runOnDraw, so the old filter is destroyed and the new one initialized and sized on the GL
 * thread. onDraw runs those queued tasks before drawing, so a swap takes effect on the next frame.
 */
package com.velbeno.plugin.magicemoji.filter;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageFilterWrapper extends GPUImageFilter {
    /**
     * Guards the choice between the inner filter and the base draw against the immediate clear in
     * setGPUImageFilter.
     */
    private final byte[] mLock = new byte[0];

    protected GPUImageFilter mGPUImageFilter;

    @Override
    public void onInit() {
        super.onInit();

        if (mGPUImageFilter != null && !mGPUImageFilter.isInitialized()) {
			mGPUImageFilter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        if (mGPUImageFilter != null) {
			mGPUImageFilter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();

        synchronized (mLock) {
            if (mGPUImageFilter == null) {
				super.onDraw(textureId, cubeBuffer, textureBuffer);
            } else {
				mGPUImageFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            }
        }
    }

    public void setGPUImageFilter(final GPUImageFilter filter, final boolean destroyOld) {
        synchronized (mLock) {
            // Clearing without destroying happens at once under the lock, so the next frame falls
            // back to the base draw; every other case waits for the queued task.
            if (!destroyOld && filter == null) {
                mGPUImageFilter = null;
            }
        }

        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GPUImageFilter oldFilter = mGPUImageFilter;
                if (destroyOld && oldFilter != null) {
                    oldFilter.destroy();
                }

                mGPUImageFilter = filter;
                GPUImageFilter newFilter = mGPUImageFilter;
                if (newFilter != null && !newFilter.isInitialized()) {
					newFilter.init();
					newFilter.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
                }
            }
        });
    }

    public GPUImageFilter getGPUImageFilter() {
        return mGPUImageFilter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mGPUImageFilter != null) {
			mGPUImageFilter.destroy();
        }
    }
}
