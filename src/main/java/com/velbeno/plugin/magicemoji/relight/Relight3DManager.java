/*
 * Relights camera frames on the GPU through MmuNative, driven by face data gathered on the CPU.
 * setFrameData copies each NV21 frame into a reused buffer. updateFaces pairs that buffer with up
 * to four faces, passes them to the CPU handle and keeps the returned face handle. render then
 * passes that face handle and the textures to the GPU handle. imageLock guards the frame buffer,
 * and renderLock keeps setFaces and the native render from overlapping.
 */
package com.velbeno.plugin.magicemoji.relight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.avatar.AvatarRect;
import com.velbeno.plugin.magicemoji.avatar.AvatarRequest;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Relight3DManager {

    /**
     * Static, so all instances share it; each new instance replaces the value that loadImages uses
     * everywhere.
     */
    private static String resourcePath;

    private static String libraryDir;
    /**
     * Latest NV21 frame; it stays empty until setFrameData stores one, and updateFaces returns
     * early while it is empty.
     */
    private byte[] imageData = new byte[0];
    private final byte[] imageLock = new byte[0];
    private final byte[] renderLock = new byte[0];

    private int width = 0;
    private int height = 0;
    private long timestamp = 0;
    private long cpuHandle = 0;
    private long gpuHandle = 0;
    private long faceHandle = 0;

    /**
     * Relight selector: 1 maps to native mode 0 in render, and any other value maps to 2.
     */
    int mode = 0;

    /**
     * A null or empty path leaves both handles zero, so render returns its input texture and
     * updateFaces returns 0. Otherwise both native contexts are created and the external images
     * are uploaded right away.
     */
    public Relight3DManager(String path) {
        resourcePath = path;
        if (resourcePath == null || resourcePath.isEmpty()) {
            cpuHandle = 0;
            gpuHandle = 0;
        } else {
            cpuHandle = MmuNative.initCPU(libraryDir + "/", resourcePath);
            gpuHandle = MmuNative.initGPU(libraryDir + "/", resourcePath);
            loadImages();
        }
    }

    public void setMode(int m) {
        mode = m;
    }

    public String[] getImageNames() {
        return MmuNative.getExternalImages(gpuHandle);
    }

    public void loadImages() {
        System.out.println("jdoe in");
        String[] images = getImageNames();
        // Each file path is resourcePath followed directly by the image name, with no separator
        // added.
        for (int i = 0; i < images.length; ++i) {
            String fileName = resourcePath + images[i];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
            // Images that fail to decode, or that decode to a config other than ARGB_8888, are
            // skipped, and the loop moves on to the next name.
            if (bitmap == null) {
                System.out.println("GPUImageRelighting3DFilter Relight3DManager init error: image " + fileName + " can not be decoded");
                continue;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                // Four bytes per pixel, so a 3x2 image needs 24 bytes.
                ByteBuffer texBufaaa = ByteBuffer.allocateDirect(w * h * 4);
                texBufaaa.order(ByteOrder.LITTLE_ENDIAN);
                ((Buffer) texBufaaa).position(0);
                // The outer loop walks rows (x up to height) and the inner loop walks columns (y
                // up to width), so bytes are written row by row in R, G, B, A order.
                for (int x = 0; x < h; x++) {
                    for (int y = 0; y < w; y++) {
                        int pix = bitmap.getPixel(y, x);
                        byte pr = (byte) (Color.red(pix) & 0xff);
                        byte pg = (byte) (Color.green(pix) & 0xff);
                        byte pb = (byte) (Color.blue(pix) & 0xff);
                        byte pa = (byte) (Color.alpha(pix) & 0xff);
                        texBufaaa.put(pr);
                        texBufaaa.put(pg);
                        texBufaaa.put(pb);
                        texBufaaa.put(pa);
                    }
                }
                System.out.println("GPUImageRelighting3DFilter Relight3DManager init find related images " + fileName + " " + bitmap.getHeight() + " " + bitmap.getWidth());
                MmuNative.setImage(gpuHandle, images[i], w, h, 4, texBufaaa);
            } else {
                System.out.println("GPUImageRelighting3DFilter Relight3DManager init error: image " + fileName + " can not be parsed as ARGB_8888");
            }
        }
    }

    /**
     * Returns orgTex untouched when there is no GPU context; otherwise it re-uploads the external
     * images and returns whatever the native render gives back.
     */
    public int render(int orgTex, int targetTex, int targetWidth, int targetHeight, boolean cameraMirror) {
        if (gpuHandle == 0)
            return orgTex;
        System.out.println("GPUImageRelighting3DFilter Relight3DManager render " + width + " " + height + " " + targetWidth + " " + targetHeight + " " + mode);
        // A mirrored camera selects direction 1 and any other case selects 3.
        int dir = cameraMirror ? 1 : 3;
        int relightingMode = (mode == 1) ? 0 : 2;
        loadImages();
        // renderLock keeps this native call from running while updateFaces is inside setFaces.
        synchronized (renderLock) {
            return MmuNative.render(gpuHandle, faceHandle, orgTex, targetTex, height, width, dir, relightingMode);
        }
    }

    /**
     * Returns 0 and clears faceHandle when there is no CPU context, no face or no frame yet;
     * render still runs afterwards with the zero face handle.
     */
    public long updateFaces(FaceModel[] faces) {
        if (cpuHandle == 0 || faces == null || faces.length == 0 || imageData.length == 0) {
            faceHandle = 0;
            return 0;
        }

        int face_num = faces.length;
        // Only the first four faces are sent, so six faces give a count of 4.
        if (face_num > 4) {
            face_num = 4;
        }

        AvatarRequest background = new AvatarRequest();
        background.params.stride = 3;
        background.params.format = 1;
        background.params.rotation = 3;
        background.params.mirror = 0;
        background.count = face_num;

        background.points = new AvatarRect[background.count];
        for (int i = 0; i < background.count; ++i) {
            background.points[i] = new AvatarRect();
            background.points[i].left = faces[i].rect.left;
            background.points[i].top = faces[i].rect.top;
            background.points[i].right = faces[i].rect.right;
            background.points[i].bottom = faces[i].rect.bottom;
        }

        // parse landmarks
        background.landmarks = new float[101 * 2 * background.count];

        // Each face takes 101 x,y pairs (202 floats), so face 1, point 3 starts at 202 + 6 = 208.
        // Each face therefore needs at least 101 landmarks.
        for (int i = 0; i < background.count; ++i) {
            for (int j = 0; j < 101; ++j) {
                int idx = i * 101 * 2 + j * 2;
                background.landmarks[idx + 0] = faces[i].landmarks[j].x;
                background.landmarks[idx + 1] = faces[i].landmarks[j].y;
            }
        }

        int[] points_lefts = new int[background.count];
        int[] points_tops = new int[background.count];
        int[] points_rights = new int[background.count];
        int[] points_bottoms = new int[background.count];
        int[] trackIds = new int[background.count];

        // Box edges and track ids are unpacked into parallel arrays, one slot per face, in the
        // shape setFaces expects.
        for (int i = 0; i < background.count; ++i) {
            points_lefts[i] = background.points[i].left;
            points_tops[i] = background.points[i].top;
            points_rights[i] = background.points[i].right;
            points_bottoms[i] = background.points[i].bottom;
            trackIds[i] = faces[i].trackId;
        }
        // imageLock keeps the buffer, size and timestamp consistent while setFaces reads them.
        // This is the only place both locks are held, and imageLock is always taken first.
        synchronized (imageLock) {
            background.params.pixels = imageData;
            background.params.width = width;
            background.params.height = height;
            // The timestamp is divided by 1000 as a double, so 1500 becomes 1.5.
            background.params.timestamp = (timestamp / 1000.0);
            synchronized (renderLock) {
                faceHandle = MmuNative.setFaces(cpuHandle, background.params.pixels, background.params.width, background.params.height,
                        background.params.stride, background.params.format, background.params.rotation, background.params.mirror,
                        background.params.timestamp, background.count, points_lefts, points_tops,
                        points_rights, points_bottoms, trackIds, background.landmarks);
            }
        }
        return faceHandle;

    }

    public void setFrameData(byte[] data, int dataType, int width, int height, long timestamp) {
        // Non-NV21 data is ignored and the previous frame is kept.
        if (dataType != ImageFormat.NV21)
            return;

        // The buffer is reallocated only when the size changes, so frames of equal size reuse it.
        // imageLock guards the buffer, its size and the copy into imageData.
        synchronized (imageLock) {
            if (imageData.length != data.length)
                imageData = new byte[data.length];
            System.arraycopy(data, 0, imageData, 0, data.length);
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }
    }

    /**
     * Frees the GPU context and then the CPU context, each only if it was created.
     */
    public void release() {
        if (gpuHandle != 0)
            MmuNative.cleanGPU(gpuHandle);
        if (cpuHandle != 0)
            MmuNative.cleanCPU(cpuHandle);
    }
}
