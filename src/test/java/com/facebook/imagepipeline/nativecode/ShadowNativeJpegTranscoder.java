package com.facebook.imagepipeline.nativecode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native side of Fresco's JPEG transcoder (its libnative-imagetranscoder.so, a
 * device-side library that the host lacks): the same resize and rotation of a local JPEG, done
 * with Android's own Bitmap calls.
 */
@Implements(NativeJpegTranscoder.class)
public class ShadowNativeJpegTranscoder {

    /** Scales by scaleNumerator / 8, rotates clockwise by rotationAngle, writes a JPEG at quality. */
    @Implementation
    protected static void nativeTranscodeJpeg(InputStream inputStream, OutputStream outputStream, int rotationAngle,
            int scaleNumerator, int quality) throws IOException {
        Bitmap source = BitmapFactory.decodeStream(inputStream);
        if (source == null) {
            throw new IOException("not a JPEG");
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleNumerator / 8f, scaleNumerator / 8f);
        matrix.postRotate(rotationAngle);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        result.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
    }
}
