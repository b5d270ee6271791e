/*
 * Wraps an optional inner GPUImage filter so the filter doing the work can be swapped at runtime
 * while callers keep holding one filter object. Init, size changes and destroy reach both the
 * wrapper's own base-class handling and the inner filter. onDraw hands the frame entirely to the
 * inner filter, and the base pass-through drawing is used only when no inner filter is set. Every
 * capability call is forwarded only when the inner filter implements the matching interface, and
 * is otherwise dropped with no effect.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.PlaceHoldableFilter;
import com.velbeno.gifshow.magicemoji.RecoveryFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.CameraParameters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 对inner filter进行一层包装，可以在包装过程中处理一些特有的事件
 */
public class GPUImagePlaceHolderFilter extends GPUImageFilter implements View.OnTouchListener, InterruptableFilter, PlaceHoldableFilter, RecoveryFilter, ResetableFilter, CameraParameterFilter, FaceFilter {

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int targetWidth, int targetHeight,
                            String baseDir, String filterName,
                            MagicEmojiConfig config, SourceLoader sourceLoader) {
            return null;
        }
    };
    private static final String PLACE_HOLDER_NAME = "placeholder_";

    /**
     * Null until a filter is passed in. While it is null, the wrapper draws with the base
     * GPUImageFilter program and every forwarded call does nothing.
     */
    private GPUImageFilter mInnerGPUImageFilter;

    /**
     * Leaves the inner filter unset, so the wrapper only passes frames through until setInner is
     * called.
     */
    public GPUImagePlaceHolderFilter() {
    }

    public GPUImagePlaceHolderFilter(GPUImageFilter innerGPUImageFilter) {
        mInnerGPUImageFilter = innerGPUImageFilter;
    }

    @Override
    public void setInner(GPUImageFilter inner) {
        mInnerGPUImageFilter = inner;

        if (checkInnerFilterNotNull()) {
            if (!mInnerGPUImageFilter.isInitialized()){
                mInnerGPUImageFilter.init();
            }
            mInnerGPUImageFilter.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
        }
    }


    @Override
    public synchronized GPUImageFilter getInner() {
        return mInnerGPUImageFilter;
    }

    @Override
    public void onInit() {
        super.onInit();

        if (checkInnerFilterNotNull() && !mInnerGPUImageFilter.isInitialized()) {
            mInnerGPUImageFilter.init();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (checkInnerFilterNotNull()) {
            mInnerGPUImageFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (checkInnerFilterNotNull()) {
            mInnerGPUImageFilter.onOutputSizeChanged(width, height);
        }
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkInnerFilterNotNull()) {
            mInnerGPUImageFilter.destroy();
        }
    }

    @CheckResult
    private boolean checkInnerFilterNotNull() {
        return mInnerGPUImageFilter != null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof View.OnTouchListener) {
            ((View.OnTouchListener) filter).onTouch(v, event);
        }
        return false;
    }

    @Override
    public void reset() {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof ResetableFilter) {
            ((ResetableFilter) filter).reset();
        }
    }

    @Override
    public void pause() {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof InterruptableFilter) {
            ((InterruptableFilter) filter).pause();
        }
    }

    @Override
    public void resume() {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof InterruptableFilter) {
            ((InterruptableFilter) filter).resume();
        }
    }

    @Override
    public void pauseManually() {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof InterruptableFilter) {
            ((InterruptableFilter) filter).pauseManually();
        }
    }

    @Override
    public void resumeManually() {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof InterruptableFilter) {
            ((InterruptableFilter) filter).resumeManually();
        }
    }

    @Override
    public void stop() {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof InterruptableFilter) {
            ((InterruptableFilter) filter).stop();
        }
    }

    @Override
    public void setFaces(FaceData[] faces) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof FaceFilter) {
            ((FaceFilter) filter).setFaces(faces);
        }    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof FaceFilter) {
            ((FaceFilter) filter).setCameraFacing(isFrontCamera);
        }    }

    @Override
    public void setTextureSize(int width, int height) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof FaceFilter) {
            ((FaceFilter) filter).setTextureSize(width, height);
        }
    }

    @Override
    public void setCameraRotation(int rotation) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof FaceFilter) {
            ((FaceFilter) filter).setCameraRotation(rotation);
        }
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof FaceFilter) {
            ((FaceFilter) filter).setRecordingState(isRecording);
        }
    }

    @Override
    public void setCameraParameter(CameraParameters cameraParameter) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof CameraParameterFilter) {
            ((CameraParameterFilter) filter).setCameraParameter(cameraParameter);
        }
    }

    @Override
    public void saveState(GroupState groupState) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof RecoveryFilter) {
            ((RecoveryFilter) filter).saveState(groupState);
        }
    }

    @Override
    public void restoreState(GroupState groupState,
                             long frameTimeNano, long fragmentStartTime, long fragmentEndTime) {
        GPUImageFilter filter = mInnerGPUImageFilter;
        if (checkInnerFilterNotNull() && filter instanceof RecoveryFilter) {
            ((RecoveryFilter) filter).restoreState(groupState, frameTimeNano, fragmentStartTime, fragmentEndTime);
        }
    }
}
