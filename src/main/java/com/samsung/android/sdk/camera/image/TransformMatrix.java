/*
 * Java wrapper around a native float matrix that holds its size and a handle to the native
 * storage. The public constructor allocates the native matrix, and release frees it and returns
 * every field to -1. Each accessor checks NativeProcessor availability and whether width is -1
 * before it reads or writes values through the handle. ImageProcessor reads the handle with
 * getHandle to pass the matrix to native image operations.
 */
package com.samsung.android.sdk.camera.image;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;

public class TransformMatrix
{
    /**
     * -1 until a native matrix exists and after release; it gates every value accessor.
     */
    private int width;
    private int height;
    /**
     * -1 means no native matrix is held.
     */
    private long handle;

    // 3*3 matrix is for image transform matrix
    public TransformMatrix(int nwidth, int nheight)
    {
        this.width = -1;
        this.height = -1;
        this.handle = -1;

        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }

        if(nwidth <= 0 || nheight <= 0)
        {
            throw new IllegalArgumentException("Too small size. width : " + nwidth + ", height : " + nheight);
        }
        // The size is stored only after the native allocation returns, so the fields never show a
        // size without a handle.
        handle = SCameraImageInterface.nativeCreateSMMarixf(nwidth, nheight);
        this.width = nwidth;
        this.height = nheight;
    }

    /**
     * Wraps an existing handle but leaves width and height at -1, so the value accessors and
     * ImageProcessor's width checks reject this object.
     */
    TransformMatrix(long Handle) {
        this.width = -1;
        this.height = -1;
        this.handle = -1;

        this.handle = Handle;
    }

    public void release() {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        // A second release finds handle -1 and skips the native delete.
        if(handle != -1)
        {
            SCameraImageInterface.nativeDeleteSMMatrixf(handle);
            handle = -1;
        }

        // With width at -1, later value calls throw IllegalArgumentException.
        width = -1;
        height = -1;
        handle = -1;
    }

    public void setValues(float[] data)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(width == -1)
        {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        if(data == null)
        {
            throw new IllegalArgumentException("data is null");
        }
        // The array length must equal width*height, for example 9 values for a 3*3 matrix.
        if(data.length != width*height)
        {
            throw new IllegalArgumentException("wrong buffer size");
        }

        SCameraImageInterface.nativeSetSMMatrixf(handle, data);
    }

    public float[] getValues()
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(width == -1)
        {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }

        return SCameraImageInterface.nativeGetSMMatrixf(handle);
    }

    public int getWidth()
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        return width;
    }

    public int getHeight()
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        return height;
    }

    public void setValueAt(int x, int y, float value)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(width == -1)
        {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        // x is bounded by width and y by height; a 3*2 matrix accepts x from 0 to 2 and y from 0
        // to 1.
        if(x < 0 || x >= width || y < 0 || y >= height)
        {
            throw new IllegalArgumentException("wrong point");
        }

        SCameraImageInterface.nativeSetSMMatrixfAt(handle, x, y, value);
    }

    public float getValueAt(int x, int y)
    {
        if(!NativeProcessor.isAvailable())
        {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or Device does not support SCAMERA_IMAGE feature.");
        }
        if(width == -1)
        {
            throw new IllegalArgumentException("Matrix does not intialized.");
        }
        if(x < 0 || x >= width || y < 0 || y >= height)
        {
            throw new IllegalArgumentException("wrong point");
        }

        return SCameraImageInterface.nativeGetSMMatrixfAt(handle, x, y);
    }

    /**
     * Package-private so ImageProcessor can pass the native matrix to native routines.
     */
    long getHandle() {
        return this.handle;
    }

}
