/*
 * Static helpers for an Android app: date formatting, converting camera NV21 frames to Bitmaps,
 * grayscale extraction, reading raw resources, top-aligned toasts, version lookup, horizontal
 * flipping and saving JPEGs. The only shared state is the static wakeLock. acquireWakeLock creates
 * and holds it once, and releaseWakeLock frees it and clears the field, so calls to the two should
 * be paired.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils2 {
    public static String formatDate(long milliseconds) {
        Date date = new Date(milliseconds);
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls. It uses the default time zone and locale, so 0 renders as 1970-01-01 in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Reads nv21 using the camera's current preview size, so the array must match that size
     * (width*height*3/2 bytes for NV21). It converts through a JPEG at quality 80 and decodes that
     * back; any exception leaves the result null.
     */
    public static Bitmap nv21ToBitmap(byte[] nv21, Camera camera) {
        Bitmap bitmap = null;
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, size.width, size.height, null);
            if (yuvImage != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);

                bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());

                stream.close();
            }
        } catch (Exception ex) {

        }
        return bitmap;
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to hide from, so nothing happens.
        if (activity.getCurrentFocus() != null) {

            InputMethodManager inputMethodManager = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().
                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public static void acquireWakeLock(Context context) {
        // Only the first call creates and acquires the lock; later calls do nothing until
        // releaseWakeLock clears the field. SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        // Only a held lock is released. A lock that exists but isn't held stays in the field, so
        // acquireWakeLock will not recreate it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Shared by both wake-lock methods; a non-null value means acquireWakeLock has run and the
     * lock has not yet been released.
     */
    public static PowerManager.WakeLock wakeLock;

    public static byte[] bitmapToGray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // One byte per pixel in row-major order, so a pixel's index is width*y + x.
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int rgb = bitmap.getPixel(x, y);
                int red = (rgb & 0xFF0000) >> 16;
                int green = (rgb & 0xFF00) >> 8;
                int blue = rgb & 0xFF;
                // Integer luma weights that sum to 1000, and alpha is ignored. For example, pure
                // red gives 255*299/1000 = 76 and white gives 255.
                int gray = (red * 299 + green * 587 + blue * 114) / 1000;
                // The byte cast keeps the low 8 bits, so grays above 127 read back as negative
                // signed bytes; mask with 0xFF to get 0 to 255 again.
                data[bitmap.getWidth() * y + x] = (byte) gray;
            }
        }
        return data;
    }

    public static byte[] readRawResource(Context context, int rawResId) {
        byte[] data = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int read = 0;
        // The resource is copied in 1024-byte chunks until read returns -1.
        byte[] byteSizeTmp = new byte[1024];
        try {
            inputStream = context.getResources().openRawResource(rawResId);
            while ((read = inputStream.read(byteSizeTmp)) != -1) {
                byteArrayOutputStream.write(byteSizeTmp, 0, read);
            }
            byteArrayOutputStream.close();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // The finally block still closes the input stream before this null is returned.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }

    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            // Both toast helpers anchor at the top with a 30-pixel vertical offset, and a null
            // context shows nothing.
            toast.setGravity(Gravity.TOP, 0, 30);
            toast.show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 30);
            toast.show();
        }
    }

    public static String getVersionName(Context context) {
        String versionName = null;

        try {
            PackageManager manager = context.getPackageManager();
            // Looks up this app's own package with no extra flags; the result stays null if the
            // package isn't found.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    public static Bitmap flipBitmap(Bitmap source, boolean hFlip) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();

        if (hFlip){
            // Mirrors around the y axis. createBitmap with a matrix shifts the result back into
            // positive coordinates, so fx keeps the source size. With hFlip false, the output is a
            // plain copy.
            matrix.postScale(-1, 1);
        }
        Bitmap fx = Bitmap.createBitmap(source, 0, 0, bitmapWidth,bitmapHeight, matrix, true);
        // Draws fx onto a fresh bitmap of the same size, so the returned bitmap is always
        // ARGB_8888 whatever the source config.
        canvas.drawBitmap(fx, new Rect(0, 0, fx.getWidth(), fx.getHeight()), new Rect(0, 0, bitmapWidth, bitmapHeight), null);
        return bitmap;
    }

    public static String saveBitmap(Context context, Bitmap b) {
        if (b == null) {
            return null;
        }
        FileOutputStream outputStream = null;
        // getExternalFilesDir returns null when shared storage is unavailable, hence this check.
        File dir = context.getExternalFilesDir("megvii");
        if (dir == null) {
            return null;
        }

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        // The file name is the current time in milliseconds with no extension, so two saves in the
        // same millisecond target the same file.
        String fileName = System.currentTimeMillis() + "";
        try {
            outputStream = new FileOutputStream(dir + "/" + fileName);
            // Saves as JPEG at quality 75. The path is returned only when compress reports
            // success, and the stream is closed in finally either way.
            boolean compressSuccess = b.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
            if (compressSuccess) {
                return dir.getAbsolutePath() + "/" + fileName;
            } else {
                return null;
            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
