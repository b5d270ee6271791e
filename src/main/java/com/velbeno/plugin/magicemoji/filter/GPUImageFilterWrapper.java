package com.velbeno.plugin.magicemoji.filter;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.a_2;

/**
 * Forwards init, size changes, drawing and destroy to an inner filter. It draws as itself only
 * while no inner filter is set.
 */
public class GPUImageFilterWrapper extends a_2 {
    private final byte[] mLock = new byte[0];

    protected a_2 mGPUImageFilter;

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
        // Pending tasks run first, so a swap queued by setGPUImageFilter takes effect before this
        // frame is drawn.
        runPendingOnDrawTasks();

        synchronized (mLock) {
            if (mGPUImageFilter == null) {
				super.onDraw(textureId, cubeBuffer, textureBuffer);
            } else {
				mGPUImageFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            }
        }
    }

    public void setGPUImageFilter(final a_2 filter, final boolean destroyOld) {
        synchronized (mLock) {
            // Clearing without destroying takes effect at once. Every other change waits for the
            // draw queue, so destroy and init run in the drawing context.
            if (!destroyOld && filter == null) {
                mGPUImageFilter = null;
            }
        }

        runOnDraw(new Runnable() {
            @Override
            public void run() {
                a_2 oldFilter = mGPUImageFilter;
                if (destroyOld && oldFilter != null) {
                    oldFilter.destroy();
                }

                mGPUImageFilter = filter;
                a_2 newFilter = mGPUImageFilter;
                if (newFilter != null && !newFilter.isInitialized()) {
					newFilter.init();
					// Only a filter that is not yet initialized gets the current output size here.
					// An already initialized one keeps its earlier size.
					newFilter.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
                }
            }
        });
    }

    public a_2 getGPUImageFilter() {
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
