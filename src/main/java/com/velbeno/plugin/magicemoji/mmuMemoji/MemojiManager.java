/*
 * Feeds camera frames and tracked face data into a native memoji engine and returns its per-face
 * MMUOut results. The constructor creates a native handle. setModelDir sets the static model
 * paths, and setResourcePath then loads the models, Lua scripts and material JSON into that
 * handle. receiveFrame stores the latest NV21 frame under mFrameBufferLock. updateData takes a
 * snapshot of that frame, packs up to four faces into parallel arrays and calls calcMemoji under
 * mCalcLock, and destory releases the native handle.
 */
package com.velbeno.plugin.magicemoji.mmuMemoji;

import android.graphics.ImageFormat;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.mmuAnimoji.AvatarDnnDataBatch;
import com.velbeno.plugin.magicemoji.mmuAnimoji.ImageRect;

import java.util.concurrent.locks.ReentrantLock;

public class MemojiManager
{
    /**
     * Static, so every instance shares it; it is set only by setModelDir and read when
     * setResourcePath loads the models.
     */
    private static String animojiModeldir;
    private static String memojiModeldir;
    private String facePropLua;
    private String animojiLua;
    private String materialJson;
    private byte[] mFrameBuffer = new byte[0];
    /**
     * Guards mFrameBuffer together with its width, height, timestamp and camera flag, so a reader
     * never sees one frame's pixels with another frame's size.
     */
    private final byte[] mFrameBufferLock  = new byte[0];
    /**
     * Native handle from createMemojiHandler; when it is 0, every loading and compute method
     * returns early.
     */
    private long mHander;
    private MMUOut[] mOutFace;
    /**
     * Keeps calcMemoji calls from overlapping; updateData uses tryLock, so a busy engine makes the
     * caller skip the frame instead of waiting.
     */
    private ReentrantLock mCalcLock = new ReentrantLock();
    private int mFrameBufferWidth =0;
    private int mFrameBufferHeight =0;
    private long mFrameBufferTimestamp =0;
    private boolean mFrontCamera = true;
    int is_touched = 0;
    /**
     * Appends fixed file names to both directories, so "dir" gives "dir/memoji.mmux"; it must run
     * before setResourcePath, which passes these static paths to the native loader.
     */
    public static   boolean setModelDir(String animojiDir, String memojiDir)
    {
        memojiModeldir = memojiDir+"/memoji.mmux";
        animojiModeldir = animojiDir+"/animoji1.mmux";
        return  true;
    };
    public void setResourcePath(String facePropLua, String animojiLua, String materialJson)
    {
        this.facePropLua = facePropLua;
        this.animojiLua = animojiLua;
        this.materialJson = materialJson;
        // The paths are kept even without a native handle, but nothing is loaded in that case.
        if (mHander == 0)
            return;
        android.util.Log.println(android.util.Log.DEBUG, "memoji", memojiModeldir);
        android.util.Log.println(android.util.Log.DEBUG, "memoji", animojiModeldir);
        // Models are loaded first, then the Lua scripts, then the material file, all into the same
        // handle.
        JniMemoji.loadModelStr(mHander, memojiModeldir, animojiModeldir);
        setLuaPath(this.facePropLua, this.animojiLua);
        setMaterialPath(this.materialJson);

    }

    private boolean setLuaPath(String facePropLuaPath, String animojiLuaPath)
    {
        if (mHander == 0)
            return  false;
        JniMemoji.loadLuaStr(mHander, facePropLuaPath, animojiLuaPath);
        return true;
    }


    private int setMaterialPath(String materialPath)
    {
        if (mHander == 0)
            return  -1;
        // Returns -1 without a handle; otherwise it returns the status the native loader gives.
        return  JniMemoji.loadMaterialJson(mHander, materialPath);
    }

    public MMUOut[] updateData(FaceData[] faces) {
        // With no handle, no faces or no frame received yet, the last result is cleared and null
        // is returned.
        if (mHander == 0 || faces == null || faces.length == 0|| mFrameBuffer.length == 0) {
            mOutFace = null;
            return mOutFace;
        }
        int avatarnum = faces.length;
        // Only the first four faces are used, so six detected faces give avatarnum 4.
        if (avatarnum >4) avatarnum = 4;

        AvatarDnnDataBatch facedataBatch = new AvatarDnnDataBatch();

        synchronized(mFrameBufferLock) {
            // Copies the frame so the native call works on a snapshot while receiveFrame may
            // overwrite the shared buffer.
            facedataBatch.imagedata.pixels = mFrameBuffer.clone();
            facedataBatch.imagedata.width = mFrameBufferWidth;
            facedataBatch.imagedata.heigth = mFrameBufferHeight;
            facedataBatch.imagedata.channel = 3;
            facedataBatch.imagedata.format = 1;
            // Front camera frames get rotation code 3 and back camera frames get 1.
            if (mFrontCamera)
                facedataBatch.imagedata.rotation = 3;
            else
                facedataBatch.imagedata.rotation = 1;
            facedataBatch.imagedata.mirror = 0;
            facedataBatch.imagedata.timepoint = mFrameBufferTimestamp/1000.0;
        }

        facedataBatch.avatarnum = avatarnum;
        facedataBatch.facerect = new ImageRect[facedataBatch.avatarnum];
        for (int j =0; j < facedataBatch.avatarnum;++j) {
            facedataBatch.facerect[j] = new ImageRect();
            facedataBatch.facerect[j].left = faces[j].mOriginRect.left;
            facedataBatch.facerect[j].top = faces[j].mOriginRect.top;
            facedataBatch.facerect[j].right = faces[j].mOriginRect.right;
            facedataBatch.facerect[j].bottom = faces[j].mOriginRect.bottom;
        }
        // 101 landmarks per face, stored as consecutive x,y pairs
        facedataBatch.landmarks = new float[facedataBatch.avatarnum*101*2];
        // The x of face j, point i lands at j*202 + i*2, with y right after; for j=1, i=3 the x
        // goes to 208 and the y to 209.
        for (int j =0; j < facedataBatch.avatarnum;++j) {
            for (int i =0; i < 101; ++i) {
                facedataBatch.landmarks[j * 101 * 2 + i * 2 + 0] = faces[j].mRawPoints[i].x;
                facedataBatch.landmarks[j * 101 * 2 + i * 2 + 1] = faces[j].mRawPoints[i].y;
            }
        }

        int[] left  = new int[facedataBatch.avatarnum];
        int[] top  = new int[facedataBatch.avatarnum];
        int[] right  = new int[facedataBatch.avatarnum];
        int[] bottom  = new int[facedataBatch.avatarnum];
        int[] trackid  = new int[facedataBatch.avatarnum];
        float[] pitch = new float[facedataBatch.avatarnum];
        float[] yaw = new float[facedataBatch.avatarnum];
        float[] roll = new float[facedataBatch.avatarnum];
        for (int j =0; j < facedataBatch.avatarnum;++j) {
            left[j] = facedataBatch.facerect[j].left;
            top[j] = facedataBatch.facerect[j].top;
            right[j] = facedataBatch.facerect[j].right;
            bottom[j] = facedataBatch.facerect[j].bottom;
            trackid[j] = faces[j].mTrackId;

            // Degrees become radians, so a pitch of 90 gives about 1.5708; roll is always sent as
            // 0.
            pitch[j] = faces[j].mPitch*3.14159f/180.0f;
            yaw[j] = faces[j].mYaw*3.14159f/180.0f;
            roll[j] = 0;
        }

        // If another thread holds the lock, this frame is dropped and null is returned, which also
        // replaces mOutFace.
        if (!mCalcLock.tryLock())
        {
            mOutFace = null;
            return  mOutFace;
        }
        mOutFace = JniMemoji.calcMemoji(mHander, facedataBatch.imagedata.pixels, facedataBatch.imagedata.width,
                facedataBatch.imagedata.heigth, facedataBatch.imagedata.channel, facedataBatch.imagedata.format,
                facedataBatch.imagedata.rotation, facedataBatch.imagedata.mirror, facedataBatch.imagedata.timepoint,
                pitch, yaw, roll,
                facedataBatch.avatarnum, left, top,
                right, bottom, trackid, facedataBatch.landmarks);
        mCalcLock.unlock();

        return  mOutFace;

    }

    /**
     * Only NV21 frames are stored; any other format is ignored and the previous frame stays.
     */
    public void receiveFrame(byte[] data, int format, int width, int height,  boolean front, long timestamp) {

        if(format == ImageFormat.NV21) {
            synchronized(mFrameBufferLock) {
                // The buffer is reallocated only when the frame's byte length changes, so frames
                // of the same size reuse it.
                if(mFrameBuffer.length != data.length) {
                    mFrameBuffer = new byte[data.length];
                }
                System.arraycopy(data, 0, mFrameBuffer, 0, data.length);
                mFrameBufferWidth = width;
                mFrameBufferHeight = height;
                mFrameBufferTimestamp = timestamp;
                mFrontCamera = front;
            }
        }
    }



    /**
     * Releases the native resources only when a handle was created.
     */
    public void destory() {
        if(mHander != 0) {
            JniMemoji.clean(mHander);
        }
    }

    public MemojiManager( )
    {
        mFrameBuffer = new byte[0];
        // Each instance creates and holds its own native engine handle here.
        mHander =   JniMemoji.createMemojiHandler();
        mFrameBufferWidth =0;
        mFrameBufferHeight =0;
        mFrameBufferTimestamp =0;

    }


}
