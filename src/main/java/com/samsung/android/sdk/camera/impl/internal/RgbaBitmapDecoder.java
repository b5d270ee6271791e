/*
 * Turns a buffer holding a 16-byte header and raw RGBA pixels into an ARGB_8888 Bitmap, rotating
 * it when the header asks. The header holds the tag bytes 'R','G','B','A', then width, height and
 * rotation as ints at offsets 4, 8 and 12, read in the buffer's byte order. Failed checks log an
 * error and return null. The applied canvas angle is reported through rotateResult[0].
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.samsung.android.sdk.camera.internal.SdkLogger;

import java.nio.ByteBuffer;

public class RgbaBitmapDecoder {
    public static final String TAG = "SEC_SDK/" + RgbaBitmapDecoder.class.getSimpleName();

    public static Bitmap decodeRgba(ByteBuffer buffer, Integer[] rotateResult) {
        int width = -1;
        int height = -1;
        int rotate = -1;

        int dataRotate = 0;
        Bitmap bitmap = null;

        if(buffer == null || buffer.capacity() < 16) {
            SdkLogger.error(TAG, "data is null or invalid data");
            return null;
        }
        if(buffer.get(0) != 'R' || buffer.get(1) != 'G' || buffer.get(2) != 'B' || buffer.get(3) != 'A') {
            buffer.rewind();
            SdkLogger.error(TAG, "data is invalid (RGBA tag not found)");
            return null;
        }

        try {
            width = buffer.getInt(4);
            height = buffer.getInt(8);
            rotate = buffer.getInt(12);
        } catch(ArrayIndexOutOfBoundsException e) {
            SdkLogger.error(TAG, "could not parse RGBA header");
            return null;
        } finally {
            buffer.rewind();
        }

        if(width < 1 || height < 1) {
            SdkLogger.error(TAG, "width("+width+") or height("+height+") is lower than 1");
            return null;
        }

        // The buffer needs 16 header bytes plus 4 per pixel; a 4x2 image, for example, needs 16 +
        // 32 = 48 bytes.
        if(buffer.limit() < 16 + width*height*4) {
            SdkLogger.error(TAG, "data capacity is too small to contain a image");
            return null;
        }

        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            SdkLogger.error(TAG, "createBitmap fail, out of memory");
            return null;
        }

        // slice() starts at the current position, so the bitmap receives only pixel bytes; the
        // rewind then puts the position back at 0.
        buffer.position(16);
        bitmap.copyPixelsFromBuffer(buffer.slice());
        buffer.rewind();

        if(rotate != 0) {
            int adjustX = 0, adjustY = 0;
            int rotateDegree = 0;

            // Negative angles are first brought to non-negative, so -90 becomes 270. Only
            // remainders of 90, 180 and 270 are accepted.
            while(rotate < 0) {
                rotate = rotate + 360;
            }

            switch(rotate % 360) {
                // For 90, the target is height wide and width tall. Translating by width and then
                // rotating -90 maps pixel (x, y) to (y, width - x).
                case 90:
                    adjustX = 0;
                    adjustY = width;
                    rotateDegree = -90;
                    break;
                case 180:
                    // Swapping width and height cancels the swap in the createBitmap call below,
                    // so a 180 turn keeps the original size. The offsets are set before the swap
                    // and map (x, y) to (width - x, height - y).
                    adjustX = width;
                    adjustY = height;
                    rotateDegree = 180;
                    int temp = width;
                    width = height;
                    height = temp;
                    break;
                case 270:
                    // Rotating 90 after translating by height maps (x, y) to (height - y, x).
                    adjustX = height;
                    adjustY = 0;
                    rotateDegree = 90;
                    break;
                default:
                    SdkLogger.error(TAG, "rotation flag is invalid ("+rotate+")");
                    return null;
            }

            Bitmap adjustedBitmap;
            try {
                adjustedBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                SdkLogger.error(TAG, "createBitmap fail, out of memory");
                return null;
            }
            Canvas canvas = new Canvas(adjustedBitmap);
            canvas.save();
            canvas.translate(adjustX, adjustY);
            canvas.rotate(rotateDegree);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();

            bitmap.recycle();
            bitmap = adjustedBitmap;
            // The reported angle is the canvas rotation, so a header of 90 reports -90 and a
            // header of 270 reports 90. With no rotation the reported angle stays 0.
            dataRotate = rotateDegree;
        }

        if(rotateResult != null && rotateResult.length > 0)
            rotateResult[0] = dataRotate;
        return bitmap;
    }

}
