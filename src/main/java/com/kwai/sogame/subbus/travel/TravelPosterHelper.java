/*
 * Builds a 720x1280 share poster and writes it as travel.jpg. showPosterWithOptions loads the
 * photo through Fresco on a long-task thread, then PosterLoadListener posts renderAndSavePoster to
 * the main thread. That method paints the blurred photo as the full background and draws a
 * snapshot of the given view centred above a download bar. It can also add a white gradient mask,
 * then saves a JPEG and reports through PosterCallback.
 */
package com.kwai.sogame.subbus.travel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.image.BlurUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * @desc 旅行海报保存助手
 */

public class TravelPosterHelper {
    /**
     * onSaved receives the absolute path of the written file; onFailed carries no reason.
     */
    public interface PosterCallback {
        void onSaved(String filePath);
        void onFailed();
    }

    /**
     * 渲染海报, 并保存到本地
     * @param internal true: 保存在程序的内部目录下; false: 保存在sdcard的相册目录下, 可以被系统相册访问
     */
    public static void showPoster(Context context, String ownPhotoUrl, View v, boolean internal, PosterCallback callback) {
        showPosterWithOptions(context, ownPhotoUrl, v, internal, false, callback);
    }

    public static void showPosterWithOptions(final Context context, String ownPhotoUrl, final View v, final boolean internal, final boolean hasMask, final PosterCallback callback) {
        ThreadPools.executeLong(() -> FrescoImageWorker.loadBitmapOnWorker(ownPhotoUrl, new PosterLoadListener(context, v, internal, hasMask, callback)));
    }

    static void renderAndSavePoster(Context context, Bitmap ownPhoto, View v, boolean internal, boolean hasMask, PosterCallback callback) {
        if (v == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // RGB_565 has no alpha channel, so the black fill is the base under any area left
        // uncovered.
        Bitmap posterBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
        posterBitmap.eraseColor(Color.parseColor("#000000"));
        Canvas canvas = new Canvas(posterBitmap);
        Bitmap blurred = BlurUtils.blur(ownPhoto, 30, false);
        drawScaledBitmap(canvas, blurred);

        int viewOpWidth = 600;
        // Scales the view to 600 px wide while keeping its aspect ratio in integer math, so
        // v.getWidth() must be non-zero. For example, a 1080x900 view gives 900*600/1080 = 500.
        int viewOpHeight = v.getHeight() * 600 / v.getWidth();
        // 在下载条上方的区域内垂直居中
        int viewTop = (1280 - 192 - viewOpHeight) / 2;
        // 192 is the height of the download bar drawn from 1088 to 1280; with the 500 px example,
        // top = (1280-192-500)/2 = 294 and bottom = 794.
        int viewBottom = viewTop + viewOpHeight;
        Bitmap caputreBitmap = captureView(v);
        // Margins of 60 px on each side of the 720 width give exactly the 600 px width used for
        // the height above.
        RectF rectBounds = new RectF(60, viewTop, 720 - 60, viewTop + viewOpHeight);
        canvas.drawBitmap(caputreBitmap, null, rectBounds, null);

        int maskHeight = 100;
        if (hasMask) {
            Drawable d = context.getResources().getDrawable(R.drawable.white_gradient);
            if (d != null) {
                Bitmap mask = drawableToBitmap(d, viewOpWidth, maskHeight);
                if (mask != null) {
                    // The 600x100 mask sits over the bottom 100 px of the snapshot area, sharing
                    // its horizontal bounds.
                    RectF maskRect = new RectF(60, viewBottom - maskHeight, 720 - 60, viewBottom);
                    canvas.drawBitmap(mask, null, maskRect, null);
                }
            }
        }
        Bitmap download = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_bar);
        if (download != null) {
            // Drawn after the snapshot, so it covers any part of a tall snapshot that reaches
            // below 1088.
            RectF rect = new RectF(0, 1088, 720, 1280);
            canvas.drawBitmap(download, null, rect, null);
        }

        String filePath;
        if (internal) {
            File dir = AppUtils.getImageDir();
            // Uses a fixed file name, so each poster overwrites the previous one in the same
            // directory.
            filePath = new File(dir, "travel.jpg").getAbsolutePath();
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            // A directory that still does not exist here surfaces as a FileNotFoundException
            // below, which reports onFailed.
            filePath = new File(dir, "travel.jpg").getAbsolutePath();
        }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(filePath);
            if (!posterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }

            if (!internal) {
                // Only the public camera copy is announced to the media scanner, so that it shows
                // up in the system gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(filePath))));
            }
            if (callback != null) {
                // onSaved is reached only after a successful compress, inside the try. A failed
                // compress or a FileNotFoundException reports onFailed instead.
                callback.onSaved(filePath);
            }
        } catch (FileNotFoundException e1) {
            Logger.logException(e1);
            if (callback != null) {
                callback.onFailed();
            }
        } finally {
            // Runs on every path, including the early return after a failed compress.
            IoUtils.closeQuietly(out);
        }

    }

    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height)
    {
        // Keeps an alpha channel only when the drawable is not opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static void drawScaledBitmap(Canvas canvas, Bitmap waterMarkBitmap)
    {

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(waterMarkBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scales the bitmap to fill the full 1280 height, and its width follows the same factor.
        // For example, a 360x640 bitmap is doubled to 720x1280. A narrower one leaves the right
        // side filled by CLAMP, which repeats the edge column.
        float scale = 1280.0f / waterMarkBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRect(new RectF(0, 0, 720, 1280), paint);
    }

    private static Bitmap captureView(View view)
    {
        // Returns the view's drawing cache, so the view must already be laid out; the cache stays
        // enabled afterwards.
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }
}
