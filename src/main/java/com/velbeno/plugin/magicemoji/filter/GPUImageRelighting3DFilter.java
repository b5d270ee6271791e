/*
 * Relights the camera image through a Relight3DManager fed with face data, raw preview frames and
 * touch state, then draws the manager's output texture through the base filter. The constructor
 * points the manager at emojiPath/relighting3d/, records whether its config file exists for
 * checkResource, and starts a face worker thread. onDraw saves the bound framebuffer, asks an
 * optional body handler for a mask texture, renders through the manager at the stored size and
 * mirroring, restores the framebuffer and draws the result. Camera, size, sensor, face and
 * recording calls go to the manager and, when one exists, to the body handler. onDestroy stops and
 * joins the worker before destroying the manager.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.ResourceCheckable;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SensorFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.mmuRelight3D.Relight3DManager;

import java.io.File;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageRelighting3DFilter extends GPUImageFilter implements View.OnTouchListener, OriginalFrameFilter, ResourceCheckable, FaceFilter, SensorFilter{
    /**
     * Defaults used until setTextureSize runs; they are passed straight to render, and
     * setTextureSize stores them swapped.
     */
    private int mWidth = 640;
    private int mHeight = 480;
    /**
     * Follows camera facing: true for the front camera, false for the back.
     */
    private boolean mMirror = true;
    protected boolean mIsFrontCamera = true;
    private int mCameraRotation = 270;
    /**
     * Fixed at construction from the existence of the relighting3d config file; checkResource
     * reports it unchanged.
     */
    private boolean bResourceExists = false;

    private static float[] texturefloat = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
    private FloatBuffer textureBuff;

    private Relight3DManager relight3DManager = null;
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int previewWidth, int previewHeight,
                               String emojiPath, String filterName, MagicEmojiConfig emojiConfig, SourceLoader sourceLoader) {
            return new GPUImageRelighting3DFilter(context, emojiPath, filterName);
        }
    };

    /**
     * Saves the framebuffer bound on entry to onDraw and restores it after the manager renders;
     * onOutputSizeChanged sizes it.
     */
    private GPUImageFrameBufferHelper mGpuImageFrameBufferHelper = new GPUImageFrameBufferHelper(0);

    /**
     * Worker that polls for a face array handed in through setFaceData and passes it to the
     * manager's updateData, off the caller's thread.
     */
    class Face3dThread extends Thread{
        public volatile FaceData[] faces = null;
        /**
         * Zero-length array used only as a monitor for the hand-off of faces.
         */
        public byte[] lock = new byte[0];
        /**
         * Volatile so a stop requested from onDestroy on another thread is seen by the loop.
         */
        private volatile boolean need_stop = false;

        public void setFaceData(FaceData[] faces) {
            synchronized (lock) {
                this.faces = faces;
            }
        }

        public void sendStopSig(){
            need_stop = true;
        }

        @Override
        public void run() {
            while(true) {


                // Polls every 5 ms; interruptions of sleep are swallowed, and the stop flag is
                // checked on each turn, so a stop is noticed within about one sleep.
                while (faces == null) {
                    try {
                        sleep(5);
                    } catch (Exception e) {

                    }
                    if(need_stop) break;

                }
                if(need_stop) break;

                FaceData[] localfaces;
                // Taking and clearing faces under the lock means each array is processed at most
                // once; an array set while updateData runs waits for the next turn, and a newer
                // one replaces an untaken older one.
                synchronized (lock) {
                    localfaces = faces;
                    faces = null;
                }

                if (relight3DManager != null) {
                    long tim = System.currentTimeMillis();
                    relight3DManager.updateData(localfaces);
                    long dtim = System.currentTimeMillis() - tim;
                    System.out.println("GPUImageRelighting3DFilter updateData timecost: " + dtim + " ms.");
                }
                // Checked again after the update so a stop requested during a long update ends the
                // loop without waiting for more faces.
                if(need_stop) break;
            }
        }
    }

    private Face3dThread mHandlerThread = null;

    /**
     * Reads the first line as an integer and turns on use_bodyclip when it is positive, so "1"
     * enables it; a missing or non-numeric line throws and is swallowed, leaving the flag
     * unchanged.
     */
    private void ParseLayerConfig(String fp){
        String conf = Relight3DManager.readFileContentFromFilePath(fp);
        String[] lines = conf.split("\n");
        try {
            int v = Integer.parseInt(lines[0]);
            if(v > 0) use_bodyclip = true;
        }
        catch(Exception e){
        }
    }


    public class KSBodyFilterWarpper extends KSBodyFilter{
        public KSBodyFilterWarpper(Context context, JsonElement config, String emojiPath) {
            super(context, config, emojiPath);
        }
        /**
         * This exposes the protected runPostModel (the mask texture) of KSBodyFilter to this class.
         */
        public int getMaskTexturePublic(int src){
            return super.runPostModel(src);
        }

        // KSBodyFilter of this version reads no faces, no sensor and no recording state: the wrapper
        // keeps what it is given, under the same type and tag as the filter without a handler.
        private float[] sensorValues = new float[0];
        private boolean recording;

        /**
         * Faces forwarded to the wrapper are dropped.
         */
        public void setFaces(FaceData[] faces) {
        }

        public int getSensorType() {
            return 9;
        }

        public String getSensorTag() {
            return "relight";
        }

        public float[] getSensorValues() {
            return sensorValues;
        }

        public void setSensorValues(float[] values) {
            sensorValues = values;
        }

        public void setRecordingState(boolean recording) {
            this.recording = recording;
        }
    }

    private boolean use_bodyclip = false;
    private KSBodyFilterWarpper mBodyHandler = null;

    /**
     * With emojiPath "/e" the manager gets "/e/relighting3d/" and the resource check looks for
     * "/e/relighting3d/config"; use_bodyclip is read with whatever value the field holds at this
     * point.
     */
    GPUImageRelighting3DFilter(Context context, String emojiPath, String filterName) {
        System.out.println("GPUImageRelighting3DFilter" + emojiPath + " " + filterName);
        relight3DManager = new Relight3DManager(emojiPath + "/" + "relighting3d" + "/");
        bResourceExists = (new File(emojiPath + "/" + "relighting3d" + "/config")).exists();

        if(use_bodyclip){
            mBodyHandler = new KSBodyFilterWarpper(context, null, emojiPath);
        }

        // The worker runs from construction until onDestroy stops it, so every instance must be
        // destroyed to end its thread.
        mHandlerThread = new Face3dThread();
        mHandlerThread.start();
    }

    @Override
    public void onInit() {
        super.onInit();
        if(mBodyHandler != null)
            mBodyHandler.onInit();

        // Leaves no buffer object bound to GL_ARRAY_BUFFER, so the base class's client-side vertex
        // arrays are not read as offsets into a buffer object.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public boolean checkResource() {
        return bResourceExists;
    }

    @Override
    public void onDraw(int srcTextureID, FloatBuffer p_gl_vertex_buffer, FloatBuffer p_gl_texture_buffer) {
        System.out.println("GPUImageRelighting3DFilter onDraw thread lb: " + Thread.currentThread().getId());

        //save
        mGpuImageFrameBufferHelper.saveDefaultFrameBuffer();

        // -1 is passed to render as the mask when there is no body handler.
        int foreMaskTexId = -1;
        if(mBodyHandler != null)
            foreMaskTexId = mBodyHandler.runPostModel(srcTextureID);

        long tim = System.currentTimeMillis();
        // Uses mWidth and mHeight as stored by setTextureSize, which are the given width and
        // height swapped.
        int resTextureId = relight3DManager.render(srcTextureID, foreMaskTexId, mWidth, mHeight, mMirror);
        System.out.println("GPUImageRelighting3DFilter onDraw thread lbout: " + Thread.currentThread().getId());
        System.out.println("GPUImageRelighting3DFilter onDraw srcTextureId: " + srcTextureID + " foreMaskTexId = " + foreMaskTexId + " resTextureId: " + resTextureId);
        long dtim = System.currentTimeMillis() - tim;
        System.out.println("GPUImageRelighting3DFilter onDraw timecost: " + dtim + " ms.");

        //restore default fb
        mGpuImageFrameBufferHelper.restoreDefaultFrameBuffer();

        // Drawn after the restore so the result lands in the framebuffer that was bound on entry,
        // using the caller's vertex and texture buffers.
        super.onDraw(resTextureId, p_gl_vertex_buffer, p_gl_texture_buffer);
    }

    @Override
    public void onDestroy() {
        // The worker is stopped and joined first, so no updateData call runs on a destroyed manager.
        if(mHandlerThread != null) {
            mHandlerThread.sendStopSig();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt status for the caller; destruction goes on without a
                // completed join.
                Thread.currentThread().interrupt();
            }
        }
        // The manager is destroyed only after the worker has stopped; the body handler is
        // destroyed after the base filter.
        if(relight3DManager != null) relight3DManager.OnDestory();
        super.onDestroy();
        if(mBodyHandler != null) mBodyHandler.onDestroy();
    }

    @Override
    public void setFaces(FaceData[] faces) {
        // Null arrays are ignored; otherwise the manager is updated synchronously on the caller's
        // thread and the cost is logged.
        if (faces == null)
            return;

        long tim = System.currentTimeMillis();
        relight3DManager.updateData(faces);
        long dtim = System.currentTimeMillis() - tim;
        System.out.println("GPUImageRelighting3DFilter updateData timecost: " + dtim + " ms.");

        if(mBodyHandler != null) mBodyHandler.setFaces(faces);
    }

    @Override
    public void setCameraFacing(boolean facing) {
        this.mIsFrontCamera = facing;
        if (this.mIsFrontCamera)
        {
            mMirror = true;
        }
        else
        {
            mMirror = false;
        }
        // The handler gets the raw facing flag, which equals mMirror since mirroring is set
        // exactly when facing is true.
        if(mBodyHandler != null) mBodyHandler.setMirrored(facing);
    }

    @Override
    public void setTextureSize(int width, int height) {
        // Stored swapped: setTextureSize(1280, 720) gives mWidth 720 and mHeight 1280 for render,
        // while the body handler gets the original order.
        this.mWidth = height;
        this.mHeight = width;
        System.out.println("GPUImageRelighting3DFilter setTextureSize width=" + width + " height = " + height + " thread: " + Thread.currentThread().getId());
        if(mBodyHandler != null) mBodyHandler.onSizeChanged(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e){
        if(relight3DManager == null) return false;
        // Down, pointer down and move set the touched state to 1; up, cancel, outside, pointer up
        // and anything else set it to 0, so lifting one of two fingers also clears it.
        switch(e.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                relight3DManager.setIsTouched(1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                relight3DManager.setIsTouched(1);
                break;
            case MotionEvent.ACTION_MOVE:
                relight3DManager.setIsTouched(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP:
                relight3DManager.setIsTouched(0);
                break;
            default:
                relight3DManager.setIsTouched(0);
                break;
        }

        // Every event is consumed once a manager exists.
        return true;
    }

    @Override
    public int getSensorType() {
        // Without a handler the type is 9, the tag is "relight", the values are a new empty array
        // on each call and set values are dropped.
        if(mBodyHandler != null) return mBodyHandler.getSensorType();
        return 9;
    }

    @Override
    public String getSensorTag() {
        if(mBodyHandler != null) return mBodyHandler.getSensorTag();
        return "relight";
    }

    @Override
    public float[] getSensorValues() {
        if(mBodyHandler != null) return mBodyHandler.getSensorValues();
        return new float[0];
    }

    @Override
    public void setSensorValues(float[] params) {
        if(mBodyHandler != null) mBodyHandler.setSensorValues(params);
    }

    @Override
    public void setCameraRotation(int rotation)
    {
        mCameraRotation = rotation;
        // The rotation is stored and forwarded to the handler as its orientation.
        if(mBodyHandler != null) mBodyHandler.setOrientation(rotation);
    }

    @Override
    public void setRecordingState(boolean start_flag)
    {
        if(mBodyHandler != null) mBodyHandler.setRecordingState(start_flag);
    }

    @Override
    public void onReceivePreviewFrame(byte[] data, int w, int h, int format, long timestamp){
        System.out.println("GPUImageRelighting3DFilter onReceivePreviewFrame thread: " + Thread.currentThread().getId());
        // Every raw preview frame goes to the manager before the body handler; only the handler's
        // time is measured.
        relight3DManager.receiveFrame(data, w,h,format,timestamp);

        long tim = System.currentTimeMillis();
        if(mBodyHandler != null) mBodyHandler.processFrame(data, format, w, h, timestamp);
        long tim2 = System.currentTimeMillis();
        System.out.println("GPUImageRelighting3DFilter bodyclip timecost: " + (tim2 - tim)  + " ms.");
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // The framebuffer helper is resized to each new output size before the body handler is
        // told.
        mGpuImageFrameBufferHelper.setupFrameBuffer(width, height);
        System.out.println("GPUImageRelighting3DFilter onOutputSizeChanged width=" + width + " height = " + height + " thread: " + Thread.currentThread().getId());
        if(mBodyHandler != null) mBodyHandler.onOutputSizeChanged(width, height);
    }
}
