/*
 * Overlays a native effect from CGEFacePoseFilterWrapper on the camera frame. The constructor
 * joins facePointsPath and composerPath into a directory holding config.json, and onInit creates
 * the native wrapper from it. setFaces and touch drags only offer tasks to mSimpleQueueHelper.
 * onDraw calls consumeLast on that queue, draws the input frame, then blends the wrapper's render
 * on top. From the first face, setFaces derives a position, two eye ratios, a mouth ratio and a
 * roll angle, each mixed with its previous value, and pushes them with update().
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEFacePoseFilterWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

public class GPUImageFacePoseFilter extends GPUImageFilter implements View.OnTouchListener, FaceFilter {
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String facePointsPath, String composerPath, MagicEmojiConfig config, SourceLoader sourceLoader) {
            return new GPUImageFacePoseFilter(width, height, facePointsPath, composerPath);
        }
    };
    protected CGEFacePoseFilterWrapper mFilterWrapper;
    /**
     * Landmark indices used by position: entries 0 and 1 are averaged for pos, and entries 2..5,
     * 6..9 and 10..13 each form one distance ratio in calcPercent.
     */
    protected static final int[] indexList = new int[]{95, 96, 42, 48, 39, 45, 54, 60, 51, 57, 89, 93, 87, 91};
    protected boolean mIsFrontCamera;
    protected String mDirPath;
    protected String mConfigName;
    protected SimpleQueueHelper mSimpleQueueHelper = new SimpleQueueHelper();

    /**
     * A non-empty path gets a slash if needed and the composer appended, so "a" with "b" becomes
     * "a/b". A null or empty path is kept as is, without composerPath.
     */
    public GPUImageFacePoseFilter(int outputWidth, int outputHeight, String facePointsPath, String composerPath) {
        if (facePointsPath != null && facePointsPath.length() != 0) {
            if (!facePointsPath.endsWith("/")) {
                facePointsPath = facePointsPath + "/";
            }

            facePointsPath = facePointsPath + composerPath;
        }

        this.mDirPath = facePointsPath;
        this.mConfigName = "config.json";
        this.mOutputWidth = outputWidth;
        this.mOutputHeight = outputHeight;
    }

    /**
     * The wrapper is nulled after release, so a later onInit creates a fresh one.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mFilterWrapper != null) {
            this.mFilterWrapper.release();
            this.mFilterWrapper = null;
        }

    }

    /**
     * The native wrapper is resized only when the size actually changes.
     */
    public void onOutputSizeChanged(int width, int height) {
        if (this.mOutputWidth != width || this.mOutputHeight != height) {
            this.mOutputWidth = width;
            this.mOutputHeight = height;
            if (this.mFilterWrapper != null) {
                this.mFilterWrapper.resize(this.mOutputWidth, this.mOutputHeight);
            }
        }

    }

    public void onInit() {
        super.onInit();
        if (this.mFilterWrapper == null) {
            // The callback is installed only while the wrapper is being created, so native image
            // loads go through BitmapFactory.decodeFile and each bitmap is recycled once loaded.
            CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
                public Bitmap loadImage(String name, Object arg) {
                    return BitmapFactory.decodeFile(name);
                }

                public void loadImageOK(Bitmap bmp, Object arg) {
                    bmp.recycle();
                }
            }, (Object) null);
            this.mFilterWrapper = CGEFacePoseFilterWrapper.create(this.mDirPath, this.mConfigName, this.mOutputWidth, this.mOutputHeight);
            // Unbinds any array buffer the native code left bound, so GPUImage's client-side
            // FloatBuffer attribute pointers are not read as buffer offsets.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            CGENativeLibrary.setLoadImageCallback((CGENativeLibrary.LoadImageCallback) null, (Object) null);
        }

    }

    public void onDraw(int TextureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued face and touch updates are applied here, on the draw thread, before rendering.
        this.mSimpleQueueHelper.consumeLast();
        super.onDraw(TextureId, cubeBuffer, textureBuffer);
        if (this.mFilterWrapper != null) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Blending with ONE, ONE_MINUS_SRC_ALPHA composites the native output as premultiplied
            // alpha over the frame just drawn.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            this.mFilterWrapper.render();
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

    }

    /**
     * Returns the distance between points i0 and i1 divided by the distance between j0 and j1;
     * distances 10 and 40 give 0.25. If j0 and j1 coincide, q is 0 and the result is Infinity or
     * NaN.
     */
    protected float calcPercent(PointF[] facePts, int i0, int i1, int j0, int j1) {
        float dx = facePts[i0].x - facePts[i1].x;
        float dy = facePts[i0].y - facePts[i1].y;
        float d = (float) Math.sqrt((double) (dx * dx + dy * dy));
        dx = facePts[j0].x - facePts[j1].x;
        dy = facePts[j0].y - facePts[j1].y;
        float q = (float) Math.sqrt((double) (dx * dx + dy * dy));
        return d / q;
    }

    public void setFaces(final FaceData[] fda) {
        this.mSimpleQueueHelper.offer(new Runnable() {
            public void run() {
                // Checked inside the task because the wrapper may have been released between offer
                // and run.
                if (fda != null && fda.length != 0 && GPUImageFacePoseFilter.this.mFilterWrapper != null) {
                    CGEFacePoseFilterWrapper.FacePoseData d = GPUImageFacePoseFilter.this.mFilterWrapper.getFacePoseData();
                    FaceData face = fda[0];
                    int[] indexs = GPUImageFacePoseFilter.indexList;
                    if (!GPUImageFacePoseFilter.this.mIsFrontCamera) {
                        // The static list is cloned before remapping through frameOrder, so the
                        // front-camera indices stay intact.
                        indexs = GPUImageFacePoseFilter.indexList.clone();
                        for (int i = 0; i != indexs.length; ++i) {
                            indexs[i] = AnimationFilter.frameOrder[indexs[i]];
                        }
                    }

                    PointF[] facePts = face.mPoints;
                    PointF tmp = facePts[indexs[0]];
                    PointF tmp2 = facePts[indexs[1]];
                    d.pos.x = (tmp.x + tmp2.x) / 2.0F;
                    d.pos.y = (tmp.y + tmp2.y) / 2.0F;
                    float thrink = 0.5F;
                    float distPercent = GPUImageFacePoseFilter.this.calcPercent(facePts, indexs[2], indexs[3], indexs[4], indexs[5]);
                    // Halves the sum of the new and previous values; an old 0.2 and a new 0.4 give
                    // 0.3.
                    d.rightEyePercent = thrink * (distPercent + d.rightEyePercent);
                    distPercent = GPUImageFacePoseFilter.this.calcPercent(facePts, indexs[6], indexs[7], indexs[8], indexs[9]);
                    d.leftEyePercent = thrink * (distPercent + d.leftEyePercent);
                    distPercent = GPUImageFacePoseFilter.this.calcPercent(facePts, indexs[10], indexs[11], indexs[12], indexs[13]);
                    d.mouthOpenPercent = thrink * (distPercent + d.mouthOpenPercent);
                    // Degrees are converted to radians, so 90 becomes about 1.5708. The front
                    // camera then gives -π/2 - 3π/2 = -2π, while the back camera gives -π/2 + π/2
                    // = 0.
                    float roll = face.mRotation / 180.0F * 3.1415927F;
                    if (GPUImageFacePoseFilter.this.mIsFrontCamera) {
                        roll = -roll - 4.712389F;
                    } else {
                        roll = -roll + 1.5707964F;
                    }

                    // Keeps 70% of the old roll and adds 30% of the new one to damp jitter.
                    d.roll = 0.7F * d.roll + 0.3F * roll;
                    GPUImageFacePoseFilter.this.mFilterWrapper.update();
                }

            }
        });
    }

    public void setCameraFacing(boolean isFacingFront) {
        this.mIsFrontCamera = isFacingFront;
    }

    protected float mLastPosX;
    protected float mLastPosY;
    protected float mLastTouchX;
    protected float mLastTouchY;

    public boolean onTouch(View view, MotionEvent event) {
        if (mFilterWrapper != null) {
            // ACTION_DOWN records the start.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final PointF pos = mFilterWrapper.getPos();
                mLastPosX = pos.x;
                mLastPosY = pos.y;
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int w = view.getWidth();
                int h = view.getHeight();
                final float cx = event.getX();
                final float cy = event.getY();
                // Scales the finger travel from view pixels to output pixels. With a view 1080
                // wide and output 720, a 108 px drag moves pos by 72 from the position recorded at
                // ACTION_DOWN.
                final float targetX = (cx - mLastTouchX) / w * getOutputWidth() + mLastPosX;
                final float targetY = (cy - mLastTouchY) / h * getOutputHeight() + mLastPosY;


                // moveTo is deferred to the draw thread through the same queue as face updates.
                mSimpleQueueHelper.offer(new Runnable() {
                    @Override
                    public void run() {
                        mFilterWrapper.moveTo(targetX, targetY);
                    }
                });
            }
            // Returns true whenever a wrapper exists, consuming every action, including ones it
            // ignores.
            return true;
        }
        return false;
    }

    /**
     * Rotation, recording state and texture size have no effect on this filter.
     */
    @Override
    public void setCameraRotation(int angle) {

    }

    @Override
    public void setRecordingState(boolean isRecording) {

    }

    @Override
    public void setTextureSize(int width, int height) {

    }

}
