/*
 * Applies a chosen image effect to bitmaps, image files and JPEG Image objects by passing the
 * pixels to native code. For one embedded beauty filter, it also adds face detection results to
 * the effect parameters. A caller must run initialize first, then setEffect2 to pick the effect,
 * then any process method; each public method checks the shared initialized flag. setEffect2
 * leaves beautyMode and filterParams set, and every later process call reads them to build a
 * parameter string for that image. Sizes the native version cannot take directly go through a
 * decoded bitmap instead of the native file or buffer path.
 */
package com.samsung.android.sdk.camera.impl.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import com.samsung.android.sdk.camera.impl.filter.Filters.FilterInfo;
import com.samsung.android.sdk.camera.impl.internal.FaceDetector;
import com.samsung.android.sdk.camera.impl.internal.ImageFactory;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.image.ImageConverter;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import app.core.FilterInfoSource;

public final class CameraFilterContextImpl {
    private static final String TAG = "SEC_SDK/" + CameraFilterContextImpl.class.getSimpleName();
    /**
     * Checked separately on width and height by every process method, so 8192 passes and 8193 on
     * either side throws IllegalArgumentException.
     */
    private static final int MAX_IMAGE_SIZE = 8192;
    private static final int MODE_OFF = 0;
    private static final int MODE_ON  = 1;

    static {
        // Runs once when the class loads, before any instance exists, so native_init always comes
        // before any native_setup call.
        native_init();
    }

    /**
     * Stays null when NativeProcessor reports no native support; beauty processing then always
     * sends "face=0".
     */
    private final FaceDetector faceDetector;
    private boolean initialized = false;

    /**
     * Last effect pushed to native code. A null value forces the next setEffect2 to push its
     * effect, which is why release clears it.
     */
    private FilterInfo filterInfo = null;
    private String parameter = null;

    /**
     * MODE_ON only while the embedded beauty filter is selected; the process methods detect faces
     * only in that mode.
     */
    private int beautyMode = MODE_OFF;
    /**
     * Options given with the beauty filter; they are appended after the face values on each beauty
     * process call that finds a face.
     */
    private String filterParams;

    /**
     * Native version read during initialize; it decides which image sizes need the bitmap path. It
     * stays 1 until initialize runs.
     */
    private int  version = 1;
    private long nativeHandle;

    public CameraFilterContextImpl() {
        if (NativeProcessor.isAvailable()) {
            faceDetector = new FaceDetector();
        } else {
            faceDetector = null;
        }
    }

    protected void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    protected void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("SCameraFilterContext is not initialized.");
        }
    }

    protected void checkNotInitialized() {
        if (initialized) {
            throw new IllegalStateException("SCameraFilterContext is already initialized.");
        }
    }

    protected boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        checkNotInitialized();
        // native_setup receives only a weak reference to this object. native_initialize must run
        // before native_getVersion, and the flag is set last, so an exception above leaves the
        // context uninitialized and initialize can be called again.
        native_setup(new WeakReference<>(this));
        native_initialize();
        if (faceDetector != null) {
            faceDetector.initializeOnce();
        }
        version = native_getVersion();
        setInitialized(true);
    }

    public void release() {
        checkInitialized();
        if (faceDetector != null) {
            faceDetector.release();
        }
        native_release();
        // Clearing the cached effect makes the first setEffect2 after a later initialize push its
        // effect, even if it matches the one used before.
        filterInfo = null;
        setInitialized(false);
    }

    public void setEffect2(FilterInfoSource filterInfoImpl, String param) {
        checkInitialized();
        Preconditions.checkNotNullWithMessage(filterInfoImpl, "filterInfoImpl must not null");

        // The cast throws ClassCastException for any FilterInfoSource that is not a FilterInfo.
        FilterInfo filterInfo = (FilterInfo)filterInfoImpl;

        boolean changeMode = false;

        // The effect is re-sent only when the package or name differs from the cached one. Calling
        // again with the same filter only updates the parameter.
        if (this.filterInfo == null) {
            changeMode = true;
            this.filterInfo = filterInfo;
        } else if (!this.filterInfo.getPackageName().equals(filterInfo.getPackageName()) || !this.filterInfo.getName().equals(filterInfo.getName())) {
                changeMode = true;
                this.filterInfo = filterInfo;
        }

        int isEmbedEffect;
        // Beauty is recognised only by this provider package together with the name "Beauty"; for
        // other filters the parameter goes straight to native code.
        if (filterInfo.getPackageName().equals("com.samsung.android.provider.filterprovider") && filterInfo.getName().equals("Beauty")) {
            isEmbedEffect = 1;
        } else {
            isEmbedEffect = 0;
        }

        if (changeMode) {
            // The id starts with "internal" for built-in effects; the effect id itself begins at index 11
            String id = filterInfo.getId();
            // An id shorter than 11 characters makes substring throw
            // StringIndexOutOfBoundsException. An internal id whose tail is not a decimal number
            // makes Integer.valueOf throw NumberFormatException.
            boolean result = id.substring(0, 8).equals("internal");
            String effectId = id.substring(11);
            CameraReflectionBridge.SdkLogger.verbose(TAG, "CameraFilterContextImpl setEffect(" + effectId + ")");
            if (isEmbedEffect == 1) {
                beautyMode = MODE_ON;
            } else {
                beautyMode = MODE_OFF;
            }
            if (result) {
                native_setEffect_internal(Integer.valueOf(effectId));
            } else {
                native_setEffect_external(effectId);
            }
        }

        // For beauty the parameter is stored, not sent, because it is combined with per-image face
        // data at process time. A null parameter becomes "intensity=0".
        if (isEmbedEffect == 1) {
            filterParams = param;
            if (filterParams == null) {
                filterParams = "intensity=0";
            }
        } else {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "CameraFilterContextImpl Parameter(" + param + ")");
            parameter = param;
            // A null parameter leaves the previously sent native parameter in place.
            if (param != null) {
                native_setEffect_parameter(param);
            }
        }
    }

    public Bitmap processBitmap(Bitmap data) {
        checkInitialized();
        Preconditions.checkNotNullWithMessage(data, "data must not null.");

        if (data.getWidth() > MAX_IMAGE_SIZE || data.getHeight() > MAX_IMAGE_SIZE) {
            throw new IllegalArgumentException(String.format(
                    "Image resolution(w=%d, h=%d) is is greater than the %dx%d",
                    data.getWidth(), data.getHeight(), MAX_IMAGE_SIZE, MAX_IMAGE_SIZE));
        }

        // Face parameters are rebuilt for every bitmap. No detector, a null result, or a right
        // field of 0 or less all give "face=0" without filterParams. Otherwise the keys face,
        // width, height, left, top, right, bottom, tonemin and tonemax take the result fields
        // right, left, top, bottom, leftEyeX, leftEyeY, rightEyeX, rightEyeY and score, in that
        // order.
        if (beautyMode == MODE_ON) {
            FaceDetector.DetectionResult res = null;
            if (faceDetector != null)
                res = faceDetector.detectFacesFromBitmap(data);
            String params;
            if (res != null && res.right > 0) {
                params = "face=" + res.right + ",width=" + res.left + ",height=" + res.top +
                    ",left=" + res.bottom  + ",top=" + res.leftEyeX + ",right=" + res.leftEyeY + ",bottom=" +
                    res.rightEyeX + ",tonemin=" + res.rightEyeY + ",tonemax=" + res.score + "," + filterParams;
            } else {
                params = "face=0";
            }
            native_setEffect_parameter(params);
        }

        // Returns whatever native code hands back, cast to Bitmap.
        return (Bitmap) native_process_bitmap(data);
    }

    public void processFile(String inputFileName, String outputFileName) {
        checkInitialized();
        Preconditions.checkNotNullWithMessage(inputFileName, "inputFileName must not null.");
        Preconditions.checkNotNullWithMessage(outputFileName, "outputFileName must not null.");

        if (!fileExists(inputFileName)) {
            throw new IllegalArgumentException("input file does not exist.");
        }
        if (!isOutputPathValid(outputFileName)) {
            throw new IllegalArgumentException("output file is invalid.");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read. When the file cannot be decoded, BitmapFactory reports -1
        // sizes, which the next check rejects.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputFileName, options);

        if (options.outWidth < 1 || options.outHeight < 1) {
            throw new IllegalArgumentException(String.format(
                    "Image with size (w=%d, h=%d) is not valid.", options.outWidth, options.outHeight));
        }
        if (options.outWidth > MAX_IMAGE_SIZE || options.outHeight > MAX_IMAGE_SIZE) {
            throw new IllegalArgumentException(String.format(
                    "Image resolution(w=%d, h=%d) is is greater than the %dx%d",
                    options.outWidth, options.outHeight, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE));
        }

        if (beautyMode == MODE_ON) {
            // An IOException from detection is printed and then ignored, so no parameter is sent
            // and the one from the previous call stays in effect.
            try {
                FaceDetector.DetectionResult res = null;
                if (faceDetector != null)
                    res = faceDetector.detectFacesFromFile(inputFileName);
                String params;
                if (res != null && res.right > 0) {
                    params = "face=" + res.right + ",width=" + res.left + ",height=" + res.top +
                            ",left=" + res.bottom  + ",top=" + res.leftEyeX + ",right=" + res.leftEyeY + ",bottom=" +
                            res.rightEyeX + ",tonemin=" + res.rightEyeY + ",tonemax=" + res.score + "," + filterParams;
                } else {
                    params = "face=0";
                }
                native_setEffect_parameter(params);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Sizes the native file path cannot handle are processed through a decoded bitmap
        if ((version == 1 && (options.outWidth % 16 != 0 || options.outHeight % 16 != 0))
                || (version == 2 && (options.outWidth % 2 == 0 && options.outHeight % 2 != 0))) {
            // Example: with version 1, a 1000x750 file comes here because 1000 % 16 is 8. With
            // version 2, 1920x1081 comes here (even width, odd height), while 1921x1080 goes to
            // native_process_file.
            ImageConverter converter = new ImageConverter(inputFileName, 3);
            if (converter != null) {
                Bitmap in = converter.decodeBitmap();
                converter.release();
                // If decoding or processing yields null, nothing is written and no error is
                // raised.
                if (in != null) {
                    Bitmap out = (Bitmap)native_process_bitmap(in);
                    in.recycle();
                    if (out != null) {
                        ImageConverter outConverter = new ImageConverter(out);
                        // The processed bitmap is recycled as soon as the output converter is
                        // built, before the JPEG is saved.
                        out.recycle();
                        outConverter.saveJpeg(outputFileName, 98);
                        outConverter.release();
                    }
                }
            }
        } else {
            native_process_file(inputFileName, outputFileName);
        }
    }

    private boolean fileExists(String filePath) {
        if (((filePath == null) ||
             (filePath.length() < 1))) {
            return false;
        }
        File f = new File(filePath);
        // Only exists() is checked, so a directory path also counts as an existing input.
        if ((f == null) || !f.exists()) {
            return false;
        }
        return true;
    }

    private boolean isOutputPathValid(String outputPath) {
        if (outputPath == null || outputPath.length() < 1) {
            return false;
        }
        // Example: "/sdcard/out.JPG" passes, since the suffix check ignores case, provided
        // "/sdcard" is an existing writable directory. "out.jpg" fails because it has no slash.
        int slash = outputPath.lastIndexOf("/");
        if (slash < 0) {
            return false;
        }
        if (!outputPath.toLowerCase().endsWith(".jpeg") && !outputPath.toLowerCase().endsWith(".jpg")) {
            return false;
        }

        String parentPath = outputPath.substring(0, slash);
        File f = new File(parentPath);

        if ((f == null) || !f.exists() || !f.isDirectory() || !f.canWrite()) {
            return false;
        }
        return true;
    }

    public Image processImage(Image image) {
        checkInitialized();
        Preconditions.checkNotNullWithMessage(image, "data must not null.");

        // Only JPEG Images are accepted. The message names the format when the format is wrong,
        // and the size otherwise.
        if ((image.getFormat() != ImageFormat.JPEG)
            || (image.getHeight() < 1)
            || (image.getWidth() < 1)) {

            String errorMessage = (image.getFormat() != ImageFormat.JPEG
                ? "format is invalid." : "size is not valid");
            CameraReflectionBridge.SdkLogger.error(TAG,
                String.format(
                    "Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                    image.getWidth(), image.getHeight(), image.getFormat(), errorMessage));
            throw new IllegalArgumentException(String.format(
                    "Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                    image.getWidth(), image.getHeight(), image.getFormat(), errorMessage));
        }

        if (image.getWidth() > MAX_IMAGE_SIZE || image.getHeight() > MAX_IMAGE_SIZE) {
            throw new IllegalArgumentException(String.format(
                    "Image resolution(w=%d, h=%d) is is greater than the %dx%d",
                    image.getWidth(), image.getHeight(), MAX_IMAGE_SIZE, MAX_IMAGE_SIZE));
        }

        if (beautyMode == MODE_ON) {
            FaceDetector.DetectionResult res = null;
            if (faceDetector != null) {
                res = faceDetector.detectFacesFromYuvImage(image);
            }
            String params;
            if (res != null && res.right > 0) {
                params = "face=" + res.right + ",width=" + res.left + ",height=" + res.top +
                        ",left=" + res.bottom  + ",top=" + res.leftEyeX + ",right=" + res.leftEyeY + ",bottom=" +
                        res.rightEyeX + ",tonemin=" + res.rightEyeY + ",tonemax=" + res.score + "," + filterParams;
            } else {
                params = "face=0";
            }
            native_setEffect_parameter(params);
        }

        // The first plane holds the compressed JPEG bytes. Rewinding to 0 means every byte is
        // counted, whatever position earlier readers left behind.
        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
        byteBuffer.position(0);
        int byteBufferRemaining = byteBuffer.remaining();
        ImageConverter converter;
        ByteBuffer buffer = null;

        // Sizes the native image path cannot handle are processed through a decoded bitmap
        if ((version == 1 && (image.getWidth() % 16 != 0 || image.getHeight() % 16 != 0))
            || (version == 2 && (image.getWidth() % 2 == 0 && image.getHeight() % 2 != 0))) {
            // Copies the bytes into an array for the converter, which moves the buffer's position
            // to its limit.
            byte[] tmpBytes = new byte[byteBufferRemaining];
            byteBuffer.get(tmpBytes);

            converter = new ImageConverter(3, tmpBytes);
            if (converter != null) {
                Bitmap processingBitmap = converter.decodeBitmap();
                converter.release();
                if (processingBitmap != null) {
                    Bitmap out = (Bitmap) native_process_bitmap(processingBitmap);
                    processingBitmap.recycle();
                    if (out != null) {
                        converter = new ImageConverter(out);
                        out.recycle();
                        if (converter != null) {
                            byte[] output = converter.encodeJpeg();
                            converter.release();
                            if (output != null) {
                                // A direct buffer holds the re-encoded JPEG. The new Image keeps
                                // the input's width and height, and only this path uses the
                                // flagged factory call.
                                buffer = ByteBuffer.allocateDirect(output.length);
                                buffer.put(output);
                                buffer.position(0);
                                return ImageFactory.createImageFlagged(buffer, ImageFormat.JPEG, image.getWidth(), image.getHeight(), true);
                            }
                        }
                    }
                }
            }
        } else {
            // The native path gets the plane buffer and its byte count; a null result falls
            // through to return null.
            buffer = native_process_image(byteBuffer, byteBufferRemaining);
            if (buffer != null) {
                return ImageFactory.createImage(buffer, ImageFormat.JPEG, image.getWidth(), image.getHeight());
            }
        }
        // Reached when any decode, process or encode step returns null.
        return null;
    }

    private native int native_getVersion();
    private final native void native_setup(Object weakThis) throws IllegalStateException;
    private static final native void native_init();
    private native boolean native_initialize();
    private native boolean native_release();
    private native boolean native_setEffect_external(String effectId);
    private native boolean native_setEffect_internal(int effectId);
    private native boolean native_setEffect_parameter(String parameter);
    /**
     * Takes and returns plain Object; callers cast the result to Bitmap.
     */
    private native Object native_process_bitmap(Object bitmap);
    private native void native_process_file(String inputPath, String outputPath);
    private native ByteBuffer  native_process_image(Object buffer, int length);
}
