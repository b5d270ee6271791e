/*
 * Static helpers that run native image operations on ImageConverter objects and edit 3*3
 * TransformMatrix objects. Every public entry point first checks NativeProcessor.isAvailable() and
 * then validates its arguments, throwing before any native call is made. Each image operation
 * converts input that is not in format 3 through convertFormat, passes the handle to a native
 * routine, and wraps the returned handle in a new ImageConverter. The temporary converted copy is
 * released, and the caller's image is left as it was. The matrix helpers copy the nine values
 * through android.graphics.Matrix, apply a post-operation and write the result back, so successive
 * calls compose in call order.
 */
package com.samsung.android.sdk.camera.image;

import android.graphics.Matrix;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.internal.log.SdkLog;

public class ImageProcessor
{

    /**
     * Log tag, evaluated as "SEC_SDK/ImageProcessor".
     */
    protected static final String TAG = "SEC_SDK/" + ImageProcessor.class.getSimpleName();

    /**
     * No instances are created outside this class; the public operations are all static.
     */
    private ImageProcessor() {
    }

    // Set flag of use of divide-n-conquer.
    void setDataDivisionFlag(int flag) {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        // The flag goes to native code unchanged with no range check, and the call is not tied to
        // any image or matrix handle.
        SCameraImageInterface.nativeSetDataDivisionFlag(flag);
    }

    /**
     * Apply spatial filter to image.
     * Images of another format are converted to format 3 first.
     *
     * @return a new Image of filtered data
     */
    public static ImageConverter filterSpatial(ImageConverter image, TransformMatrix mat)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        // A width of -1 marks an object with no usable native data, so it is rejected like null;
        // the matrix size is not checked here.
        if(image == null || mat == null || image.getWidth() == -1 || mat.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }
        ImageConverter imgsrc;
        // Produces a new format-3 object, so imgsrc may be a different object that this method
        // owns.
        if(image.getFormat() != 3) {
            imgsrc = convertFormat(image, 3);
        } else {
            imgsrc = image;
        }
        // The native filter reads imgsrc's handle, so any release of a converted imgsrc must come
        // after this call.
        ImageConverter imgDst = new ImageConverter(SCameraImageInterface.nativeFilterSpatial(imgsrc.getHandle(), mat.getHandle()));

        // release the temporary converted copy
        if(imgsrc.getHandle() != image.getHandle()) {
            imgsrc.release();
        }
        return imgDst;
    }

    /**
     * Apply affine warp with a 3*3 transform matrix.
     * Images of another format are converted to format 3 first.
     *
     * @return a new Image of warped data
     */
    public static ImageConverter warpAffine(ImageConverter image, TransformMatrix mat)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        // Image and matrix are checked separately so the message names the bad argument.
        if(image == null || image.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }
        if(mat == null || mat.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input matrix is null");
        }
        // Only 3*3 is accepted; for example, a 2*3 matrix fails here before any format conversion
        // is done.
        if(mat.getWidth() != 3 || mat.getHeight() != 3)
        {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        ImageConverter imgsrc;
        if(image.getFormat() != 3) {
            imgsrc = convertFormat(image, 3);
        } else {
            imgsrc = image;
        }

        ImageConverter imgDst = new ImageConverter(SCameraImageInterface.nativeWarpAffine(imgsrc.getHandle(), mat.getHandle()));

        // The handles differ only when convertFormat made a temporary copy; when the input was
        // already format 3 they are equal and the caller's image is kept.
        if(imgsrc.getHandle() != image.getHandle()) {
            imgsrc.release();
        }
        return imgDst;
    }

    /**
     * rotate
     *
     */
    public static void rotate(TransformMatrix mat, float degrees, float px, float py)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(mat == null || mat.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if(mat.getHeight() != 3 || mat.getWidth() != 3)
        {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        // The 3*3 check above means a 9-value array is expected here, the size
        // android.graphics.Matrix reads and writes.
        float[] values = mat.getValues();
        Matrix m = new Matrix();
        m.setValues(values);
        // Post-rotation applies the rotation after the existing transform; from identity, 90
        // degrees about (0, 0) gives {0,-1,0, 1,0,0, 0,0,1}.
        m.postRotate(degrees, px, py);
        // Reuses the same array for the result, which is then pushed back to the native matrix.
        m.getValues(values);

        mat.setValues(values);
    }

    /**
     * translate
     *
     */
    public static void translate(TransformMatrix mat, float dx, float dy)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(mat == null || mat.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if(mat.getHeight() != 3 || mat.getWidth() != 3)
        {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        float[] values = mat.getValues();
        Matrix m = new Matrix();
        m.setValues(values);
        // From identity, dx = 10 and dy = 20 give {1,0,10, 0,1,20, 0,0,1}.
        m.postTranslate(dx, dy);
        m.getValues(values);

        mat.setValues(values);
    }

    /**
     * scale
     *
     */
    public static void scale(TransformMatrix mat, float sx, float sy)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(mat == null || mat.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if(mat.getHeight() != 3 || mat.getWidth() != 3)
        {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        float[] values = mat.getValues();
        Matrix m = new Matrix();
        m.setValues(values);
        // Scaling also scales any translation already present: {1,0,10, 0,1,20, 0,0,1} scaled by 2
        // and 2 becomes {2,0,20, 0,2,40, 0,0,1}.
        m.postScale(sx, sy);
        m.getValues(values);

        mat.setValues(values);
    }

    /**
     * skew
     *
     */
    public static void skew(TransformMatrix mat, float kx, float ky)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(mat == null || mat.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input matrix is null");
        }
        if(mat.getHeight() != 3 || mat.getWidth() != 3)
        {
            throw new IllegalArgumentException("Illegal dimension of transform matrix. must be 3*3.");
        }

        float[] values = mat.getValues();
        Matrix m = new Matrix();
        m.setValues(values);
        // From identity, the result is {1,kx,0, ky,1,0, 0,0,1}.
        m.postSkew(kx, ky);
        m.getValues(values);

        mat.setValues(values);
    }

    /**
     * create identity matrix
     * @return 3*3 Identity matrix
     */
    public static TransformMatrix createIdentityMatrix()
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }

        // A new android.graphics.Matrix is the identity, so the values read are {1,0,0, 0,1,0,
        // 0,0,1}.
        Matrix m = new Matrix();
        float[] values = new float[9];
        m.getValues(values);

        // Allocates a native 3*3 matrix that the caller must release when done.
        TransformMatrix TM = new TransformMatrix(3, 3);
        TM.setValues(values);

        return TM;
    }

    /**
     * Convert image format.
     *
     * @param  image           The original image
     * @param  dataFormat      The data format of the output image.
     *
     * @return A new Image with converted data.
     *
     * @see    ImageConverter
     * @hide
     */
    public static ImageConverter convertFormat(ImageConverter image, int dataFormat)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(image == null || image.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }
        // The target format is checked before comparing formats, so an unsupported target fails
        // even when it equals the input format.
        if(!ImageConverter.isSupportedFormat(dataFormat))
        {
            throw new IllegalArgumentException("Unsupported format");
        }
        // The image operations here call convertFormat only when the format is not 3, so they
        // never take this branch.
        if(image.getFormat() == dataFormat)
        {
            SdkLog.log(TAG, "No need to convert.");
            // The result is built from the input's width, height, format and stride rather than
            // from its handle.
            return new ImageConverter(image.getWidth(), image.getHeight(), image.getFormat(), image.getStride());
        }

        // Native code returns a handle to new converted data, which becomes a separate object for
        // the caller.
        return new ImageConverter(SCameraImageInterface.nativeConvertImageFormat(image.getHandle(), dataFormat));
    }

    /**
     * Equalize histogram.
     * Images of another format are converted to format 3 first.
     *
     * @param  image           The original image
     *
     * @return A new Image with converted data.
     *
     * @see    ImageConverter
     * @hide
     */
    public static ImageConverter equalizeHistogram(ImageConverter image)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(image == null || image.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }

        ImageConverter imgsrc;
        // Same conversion step as the other image operations.
        if(image.getFormat() != 3) {
            imgsrc = convertFormat(image, 3);
        } else {
            imgsrc = image;
        }

        ImageConverter imgDst = new ImageConverter(SCameraImageInterface.nativeEqualizeHistogram(imgsrc.getHandle()));

        // Releases only the temporary format-3 copy, after the native call has finished with it.
        if(imgsrc.getHandle() != image.getHandle()) {
            imgsrc.release();
        }
        return imgDst;
    }

    /**
     * Enhance contrast
     * Images of another format are converted to format 3 first.
     *
     * @param  image           The original image
     * @param type    value between 0 and 255
     * @param rate    determines the enhancing rate, between 0 and 1
     * @return A new Image with enhanced contrast.
     *
     * @see    ImageConverter
     * @hide
     */
    public static ImageConverter enhanceContrast(ImageConverter image, int type, float rate)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(image == null || image.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }
        // Bounds are inclusive: type 0 and 255 and rate 0.0 and 1.0 pass, while type 256 or rate
        // 1.01 throw.
        if(type < 0 || type > 255 || rate < 0.0 || rate > 1.0)
        {
            throw new IllegalArgumentException("Does not support parameter");
        }

        ImageConverter imgsrc;
        if(image.getFormat() != 3) {
            imgsrc = convertFormat(image, 3);
        } else {
            imgsrc = image;
        }

        ImageConverter imgDst = new ImageConverter(SCameraImageInterface.nativeEnhanceContrast(imgsrc.getHandle(), type, rate));

        if(imgsrc.getHandle() != image.getHandle()) {
            imgsrc.release();
        }
        return imgDst;
    }

    /**
     * Edge detection using sobel operator.
     * Images of another format are converted to format 3 first.
     *
     * @param  image           The original image
     * @param  threshold    Non-negative integer value.
     *
     * @return A new Image with converted data.
     *
     * @see    ImageConverter
     * @hide
     */
    public static ImageConverter applySobel(ImageConverter image, int threshold)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(image == null || image.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }
        // Zero is allowed; only negative thresholds are refused.
        if(threshold < 0)
        {
            throw new IllegalArgumentException("Does not support threshold " + threshold);
        }

        ImageConverter imgsrc;
        if(image.getFormat() != 3) {
            imgsrc = convertFormat(image, 3);
        } else {
            imgsrc = image;
        }

        ImageConverter imgDst = new ImageConverter(SCameraImageInterface.nativeProcessSobel(imgsrc.getHandle(), threshold));

        if(imgsrc.getHandle() != image.getHandle()) {
            imgsrc.release();
        }
        return imgDst;
    }

    /**
     * Median filter.
     * Images of another format are converted to format 3 first.
     *
     * @param  image           The original image
     * @param  size    positive kernel size
     *
     * @return A new Image with converted data.
     *
     * @see    ImageConverter
     * @hide
     */
    public static ImageConverter applyMedian(ImageConverter image, int size)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(image == null || image.getWidth() == -1)
        {
            throw new IllegalArgumentException("Input data is null");
        }
        // A size of 1 is the smallest accepted kernel; 0 or negative values throw.
        if(size < 1)
        {
            throw new IllegalArgumentException("Does not support size" + size);
        }

        ImageConverter imgsrc;
        if(image.getFormat() != 3) {
            imgsrc = convertFormat(image, 3);
        } else {
            imgsrc = image;
        }

        ImageConverter imgDst = new ImageConverter(SCameraImageInterface.nativeProcessMedian(imgsrc.getHandle(), size));

        if(imgsrc.getHandle() != image.getHandle()) {
            imgsrc.release();
        }
        return imgDst;
    }
}
