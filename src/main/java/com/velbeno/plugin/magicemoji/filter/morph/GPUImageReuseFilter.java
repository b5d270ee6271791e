/*
 * Wraps another GPUImage filter so it can be swapped with setFilter behind a fixed filter object.
 * Drawing and output size changes go to the wrapped filter only once it is initialized; otherwise
 * onDraw falls back to the base GPUImageFilter draw of the input. Face and camera data are
 * forwarded whenever the wrapped filter implements FaceFilter, initialized or not.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageReuseFilter extends GPUImageFilter implements FaceFilter, ReusableFilter {
    private GPUImageFilter mFilter;

    public GPUImageReuseFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    private boolean isFilterValid() {
        return mFilter != null && mFilter.isInitialized();
    }

    @Override
    public void onInit() {
        super.onInit();

        // Initializes the wrapped filter only if it has not been, so a filter that is reused is
        // not set up twice.
        if (mFilter != null && !mFilter.isInitialized()) {
            mFilter.init();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (isFilterValid()) {
            mFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The base call runs even when nothing is wrapped, keeping this wrapper's own size current
        // for the fallback draw.
        super.onOutputSizeChanged(width, height);

        if (isFilterValid()) {
            mFilter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void forceDestroy() {
        // Destroys only the wrapped filter, and only if it is initialized; this wrapper's own GL
        // program is not touched here.
        if (isFilterValid()) {
            mFilter.destroy();
        }
    }

    @Override
    public void setRecordingState(boolean recording) {

    }

    @Override
    public void setFaces(FaceData[] faces) {
        if (mFilter instanceof FaceFilter) {
            ((FaceFilter)mFilter).setFaces(faces);
        }
    }

    @Override
    public void setCameraFacing(boolean cameraFacintFront) {
        if (mFilter instanceof FaceFilter) {
            ((FaceFilter)mFilter).setCameraFacing(cameraFacintFront);
        }
    }

    @Override
    public void setTextureSize(int surfaceWidth, int surfaceHeight) {
        if (mFilter instanceof FaceFilter) {
            ((FaceFilter)mFilter).setTextureSize(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void setCameraRotation(int rotation) {
        if (mFilter instanceof FaceFilter) {
            ((FaceFilter)mFilter).setCameraRotation(rotation);
        }
    }
}
