/*
 * Runs a native 3D relighting pipeline in two halves. A CPU handle turns the latest camera frame
 * and face landmarks into a face-info value, and a GPU handle renders an input texture into an
 * output texture using that value. The constructor initialises both handles from the static model
 * path and the resource directory, then uploads the external images the GPU side asks for.
 * receiveFrame fills the shared frame buffer, updateData calls setFaces under both locks and
 * stores mCurrentFace3DInfo, and render reads that value under mFaceInfoBufferLock.
 */
package com.velbeno.plugin.magicemoji.mmuRelight3D;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.mmuAnimoji.AvatarDnnDataBatch;
import com.velbeno.plugin.magicemoji.mmuAnimoji.ImageRect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Relight3DManager  {
    /**
     * Set through setIsTouched; render only checks whether it equals 1.
     */
    int is_touched = 0;
    private static String mModelDir;
    /**
     * Static, so creating a new manager changes the directory that every instance's setImage reads
     * from.
     */
    private static String mResourceDir;

    private byte[] mFrameBuffer = new byte[0];
    private final byte[] mFrameBufferLock  = new byte[0];
    /**
     * Guards mCurrentFace3DInfo so render never uses it while updateData is replacing it.
     */
    private final byte[] mFaceInfoBufferLock  = new byte[0];
    private long mCPUHandler;
    private long mGPUHandler;
    /**
     * Native face-info value from setFaces; it is 0 after updateData had no usable input.
     */
    private long mCurrentFace3DInfo;
    private int mFrameBufferWidth =0;
    private int mFrameBufferHeight =0;
    private long mFrameBufferTimestamp =0;

    public void setIsTouched(int sed)
    {
        is_touched = sed;
    }

    public Relight3DManager(String mResourceDir ){
        Relight3DManager.mResourceDir = mResourceDir;

        mFrameBuffer = new byte[0];
        mCPUHandler = 0;
        mGPUHandler = 0;
        mCurrentFace3DInfo = 0;

        mFrameBufferWidth =0;
        mFrameBufferHeight =0;
        mFrameBufferTimestamp =0;

        // A null or empty resource directory leaves both handles at 0. Render then passes the
        // input texture through, and updateData returns 0.
        if (Relight3DManager.mResourceDir == null || Relight3DManager.mResourceDir.isEmpty()) {
            mCPUHandler = 0;
            mGPUHandler = 0;
        } else {
            // The CPU handle serves updateData, and the GPU handle serves render and image upload;
            // mModelDir comes from setModelPath, which must run first.
            mCPUHandler =   JniRelighting3D.initCPU(mModelDir + "/", mResourceDir);
            mGPUHandler =   JniRelighting3D.initGPU(mModelDir + "/", mResourceDir);

            setImage();
        }

    }


    public static  void setModelPath(String d3dModelPath)
    {
        // Appends a separator, so "dir" becomes "dir/".
        mModelDir = d3dModelPath+"/";
    }


    public  String[] getExternalImages(){ return JniRelighting3D.getExternalImages(mGPUHandler); }

    /**
     * For each image name the GPU handle reports, decodes the file, converts it to RGBA bytes and
     * hands it to the native side under that name.
     */
    public void setImage() {
        System.out.println("jdoe in");

       String[] imagename = getExternalImages();
       for (int i = 0; i < imagename.length; i++) {

           // Names are appended directly, so the resource directory must end in a separator unless
           // the names begin with one.
           String fullimagename = mResourceDir + imagename[i];
           BitmapFactory.Options options = new BitmapFactory.Options();
           options.inPreferredConfig = Bitmap.Config.ARGB_8888;
           Bitmap bitmap = BitmapFactory.decodeFile(fullimagename, options);
           // An image that fails to decode is logged and skipped, and the rest still load.
           if (bitmap == null) {
               System.out.println("GPUImageRelighting3DFilter Relight3DManager init error: image " + fullimagename + " can not be decoded");
               continue;
           }

           int width = bitmap.getWidth();
           int height = bitmap.getHeight();

           Bitmap.Config bmpFormat = bitmap.getConfig();
           // Only ARGB_8888 bitmaps are uploaded; any other config is logged and skipped.
           if (bmpFormat != Bitmap.Config.ARGB_8888) {
               System.out.println("GPUImageRelighting3DFilter Relight3DManager init error: image " + fullimagename + " can not be parsed as ARGB_8888");
           } else {
               // pack pixels as RGBA bytes, row by row
               ByteBuffer data = ByteBuffer.allocateDirect(width * height * 4);
               data.order(ByteOrder.LITTLE_ENDIAN);
               data.position(0);

               // Rows go top to bottom, so pixel (w, h) starts at byte (h*width + w)*4, and a 2 by
               // 2 image takes 16 bytes.
               for (int h = 0; h < height; h++) {
                   for (int w = 0; w < width; w++) {
                       int pixel = bitmap.getPixel(w, h);
                       data.put((byte) (Color.red(pixel) & 0xFF));
                       data.put((byte) (Color.green(pixel) & 0xFF));
                       data.put((byte) (Color.blue(pixel) & 0xFF));
                       data.put((byte) (Color.alpha(pixel) & 0xFF));
                   }
               }



               System.out.println("GPUImageRelighting3DFilter Relight3DManager init find related images " + fullimagename + " " + bitmap.getHeight() + " " + bitmap.getWidth());
               // The channel count of 4 matches the four bytes written per pixel above.
               JniRelighting3D.setImage(mGPUHandler, imagename[i], width, height, 4, data);
           }

       }

    }
    /**
     * Returns the input texture id unchanged when there is no GPU handle; otherwise it returns the
     * texture id the native render gives.
     */
    public int render(int mInputTexId, int mOutTextureId, int width, int height, boolean frontCamera) {
        if(mGPUHandler == 0)
            return mInputTexId;

        System.out.println("GPUImageRelighting3DFilter Relight3DManager render " + mFrameBufferWidth + " " +  mFrameBufferHeight + " " +  width + " " +  height + " " + is_touched);
        // The front camera uses rotation 1 and the back camera uses 3.
        int rotmod = 3;
        if (frontCamera == true) rotmod = 1;
        int touchedorend = 2;

        // An is_touched value of 1 sends mode 0, and any other value sends 2.
        if(is_touched == 1) touchedorend = 0;

        // reload the external images every frame
        setImage();


        // Holding this lock keeps updateData from replacing mCurrentFace3DInfo mid-render. The
        // frame size comes from the last receiveFrame; the width and height arguments are only
        // logged.
        synchronized(mFaceInfoBufferLock) {
            return JniRelighting3D.render(mGPUHandler, mCurrentFace3DInfo, mInputTexId, mOutTextureId, mFrameBufferHeight, mFrameBufferWidth, rotmod,touchedorend);
        }
    }



    public  long updateData(FaceData[] faces) {

        // Without a CPU handle, faces or a received frame, the face info is reset to 0, and render
        // then receives 0.
        if (mCPUHandler == 0 || faces == null || faces.length == 0|| mFrameBuffer.length == 0) {
            mCurrentFace3DInfo = 0;
            return mCurrentFace3DInfo;
        }
        int avatarnum = faces.length;
        // At most four faces are used; any extra ones are ignored.
        if (avatarnum >4) avatarnum = 4;

        AvatarDnnDataBatch facedataBatch = new AvatarDnnDataBatch();

        synchronized(mFrameBufferLock) {
        // Keeps a reference to the shared buffer rather than a copy, which is why the setFaces
        // call below takes mFrameBufferLock again.
        facedataBatch.imagedata.pixels = mFrameBuffer;
        facedataBatch.imagedata.width = mFrameBufferWidth;
        facedataBatch.imagedata.heigth = mFrameBufferHeight;
        facedataBatch.imagedata.channel = 3;
        facedataBatch.imagedata.format = 1;
        // Fixed rotation code 3, whichever camera produced the frame.
        facedataBatch.imagedata.rotation = 3;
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
        // Same layout as the face rectangles: face j, point i puts x at j*202 + i*2 and y right
        // after it.
        facedataBatch.landmarks = new float[facedataBatch.avatarnum*101*2];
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

        for (int j =0; j < facedataBatch.avatarnum;++j) {
            left[j] = facedataBatch.facerect[j].left;
            top[j] = facedataBatch.facerect[j].top;
            right[j] = facedataBatch.facerect[j].right;
            bottom[j] = facedataBatch.facerect[j].bottom;
            trackid[j] = faces[j].mTrackId;
        }


        // Locks are taken frame first, then face info, and render takes only the face-info lock.
        // Holding the frame lock stops receiveFrame from overwriting the pixels during setFaces.
        synchronized(mFrameBufferLock) {
        synchronized(mFaceInfoBufferLock) {
             mCurrentFace3DInfo = JniRelighting3D.setFaces(mCPUHandler, facedataBatch.imagedata.pixels, facedataBatch.imagedata.width,
                     facedataBatch.imagedata.heigth, facedataBatch.imagedata.channel, facedataBatch.imagedata.format,
                     facedataBatch.imagedata.rotation, facedataBatch.imagedata.mirror, facedataBatch.imagedata.timepoint,
                     facedataBatch.avatarnum, left, top,
                     right, bottom, trackid, facedataBatch.landmarks);
        }
        }

        return mCurrentFace3DInfo;

    }

     public void receiveFrame(byte[] data, int format, int width, int height,  long timestamp) {
        // Only NV21 frames are stored, and other formats leave the previous frame in place; the
        // buffer is reallocated only when the byte length changes.
        if(format == ImageFormat.NV21) {
            synchronized(mFrameBufferLock) {
            if(mFrameBuffer.length != data.length) {
                mFrameBuffer = new byte[data.length];
            }
                System.arraycopy(data, 0, mFrameBuffer, 0, data.length);
            mFrameBufferWidth = width;
            mFrameBufferHeight = height;
            mFrameBufferTimestamp = timestamp;
            }
        }
    }


    /**
     * Releases the GPU handle and then the CPU handle, each only if it was created.
     */
    public void OnDestory() {
        if (mGPUHandler != 0)
            JniRelighting3D.cleanGPU(mGPUHandler);
        if (mCPUHandler != 0)
            JniRelighting3D.cleanCPU(mCPUHandler);
    }





    /**
     * Reads the whole file as text and adds a newline after every line, including the last. On any
     * exception it returns the text read so far, which is an empty string for a missing file.
     */
    public static String readFileContentFromFilePath(String filePath) {
        String content = "";
        File file = new File(filePath);
        try (InputStream is = new FileInputStream(file)) {

            if ( is != null ) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                String line;

                while (( line = reader.readLine()) != null ) {
                    content += line + "\n";
                }

                is.close();
            }
        }
        catch(Exception e) {
        }
        return content;
    }

}
