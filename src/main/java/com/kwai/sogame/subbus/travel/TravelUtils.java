/*
 * Builds a 720x1280 share poster from a remote image and an on-screen view, then writes it as a
 * JPEG. downloadImage fetches the bitmap through Fresco in a background task and posts
 * composeShareImage to the main thread. composeShareImage layers, in order, a blurred background
 * fitted to the poster's height, a snapshot of the view scaled to 600 px wide, an optional white
 * gradient cover and a bottom download bar. The poster is saved to the app image folder for
 * sharing or to the camera folder, and the listener receives either the file path or a failure.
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
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.image.ImageTransformationUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TravelUtils {

    /**
     * Receives the absolute path of the written poster, or a failure from the fetch, the view
     * check or the JPEG write.
     */
    public interface OnShareImageListener {
        void onSuccess(String path);

        void onFail();
    }

    /**
     * Same as the six-argument form, with no gradient cover.
     */
    public static void downloadImage(final Context context, String url, final View view, final boolean forShare,
            final OnShareImageListener listener) {
        downloadImage(context, url, view, forShare, false, listener);
    }

    public static void downloadImage(final Context context, String url, final View view, final boolean forShare,
            final boolean isAddCover, final OnShareImageListener listener) {
        // Fetching runs off the caller's thread and composing on the main thread, where the view is
        // drawn, so onFail may arrive on a background thread.
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                FrescoImageWorker.getBitmapCallBackIOThread(url, new FrescoImageWorker.GetBitmapCallBack() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // Views may only be read and drawn on the main thread, so composition is
                        // handed to the main looper rather than run on the IO callback thread.
                        new Handler(Looper.getMainLooper()).post(() -> composeShareImage(context, bitmap, view, forShare, isAddCover, listener));
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Precondition: the view has been laid out with a nonzero width, because that width is a
     * divisor of the content height.
     */
    static void composeShareImage(Context context, Bitmap bitmap, View view, boolean forShare, boolean isAddCover,
            OnShareImageListener listener) {
        if (view == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        // RGB_565 has no alpha, so this black fill is the opaque base that every later layer is
        // drawn over.
        Bitmap out = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
        out.eraseColor(Color.parseColor("#000000"));
        Canvas canvas = new Canvas(out);
        Bitmap bitmapBlur = ImageTransformationUtils.blur(bitmap, 30, false);
        writeScaleBitmap(canvas, bitmapBlur);

        int contentWidth = 600;
        // Keeps the view's aspect ratio at 600 px wide. For example, a 360x640 view gives
        // 640*600/360 = 1066, so marginTop = (1088 - 1066) / 2 = 11 and margin = 60.
        int contentHeight = view.getHeight() * contentWidth / view.getWidth();
        // center the view content vertically in the area above the 192px download bar
        int marginTop = (1280 - 100 - 92 - contentHeight) / 2;
        int margin = (720 - contentWidth) / 2;
        Bitmap viewBitmap = convertViewToBitmap(view);
        canvas.drawBitmap(viewBitmap, null,
                new RectF(margin, marginTop, margin + contentWidth, marginTop + contentHeight), null);

        // The gradient is drawn after the view content, so it lies over the content's bottom 100
        // px.
        if (isAddCover) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.white_gradient);
            if (drawable != null) {
                Bitmap newBitmap = getShapeBitmap(drawable, contentWidth, 100);
                if (newBitmap != null) {
                    canvas.drawBitmap(newBitmap, null,
                            new RectF(margin, marginTop + contentHeight - 100, margin + contentWidth,
                                    marginTop + contentHeight), null);
                }
            }
        }

        Bitmap downloadBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_bar);
        if (downloadBar != null) {
            // Stretched across the full width of the bottom 192 px and drawn last, so no other
            // layer covers it.
            canvas.drawBitmap(downloadBar, null, new RectF(0, 1280 - 192, 720, 1280), null);
        }

        String filePath;
        // Both branches use the same file name, so each call overwrites the previous poster in
        // that folder.
        if (forShare) {
            File fileImage = new File(BizUtils.getImageDirFileAndMakeDirs(), "travel.jpg");
            filePath = fileImage.getAbsolutePath();
        } else {
            File filePath1 = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!filePath1.exists() || !filePath1.isDirectory()) {
                filePath1.mkdirs();
            }
            File file = new File(filePath1, "travel.jpg");
            filePath = file.getAbsolutePath();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // Quality 100. A false return reports failure and returns early, and the finally block
            // still closes the stream.
            if (!out.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                if (listener != null) {
                    listener.onFail();
                }
                return;
            }
            if (!forShare) {
                // Asks the media scanner to index the camera-folder copy so that galleries can
                // list it; the share copy skips this step.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            }
            if (listener != null) {
                listener.onSuccess(filePath);
            }
        } catch (FileNotFoundException e) {
            // Only a file that cannot be opened reaches this handler, and it is reported as a
            // failure.
            MyLog.e(e);
            if (listener != null) {
                listener.onFail();
            }
        } finally {
            CloseUtils.closeQuietly(fos);
        }
    }

    /**
     * Rasterizes the drawable at w x h. A non-opaque drawable gets ARGB_8888 so its transparency
     * survives; an opaque one gets the smaller RGB_565.
     */
    private static Bitmap getShapeBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private static void writeScaleBitmap(Canvas canvas, Bitmap bitmap) {
        Paint paint = new Paint();

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scales uniformly so the bitmap's height fills 1280 px. CLAMP repeats edge pixels when
        // the scaled width is under 720: a 480x960 bitmap scales by 1.33 to 640 wide, and the last
        // 80 columns repeat the edge. A wider bitmap is cropped on the right.
        float scale = 1280f / (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);

        canvas.drawRect(new RectF(0, 0, 720, 1280), paint);
    }

    private static Bitmap convertViewToBitmap(View view) {
        // Turns on the view's drawing cache and returns its bitmap; the cache stays enabled
        // afterwards.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }
}
