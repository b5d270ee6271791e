/*
 * Builds a 720x1280 JPEG poster from a remote image and a snapshot of a View, saves it, and
 * reports the path through SaveListener. savePoster loads the bitmap on a long-task thread, then
 * posts renderPoster to the main looper. renderPoster blurs the image into a full-height
 * background and draws the snapshot centred above a bottom download bar. It can add a gradient
 * over the snapshot's bottom edge before writing the file. isCreate selects either the app image
 * directory or the public DCIM/Camera folder, and the public folder also gets a media-scan
 * broadcast.
 */
package app.core;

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

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TravelPosterUtil {

    /**
     * This overload never adds the gradient.
     */
    public static void savePoster(final Context context, String imgUrl, final View view, final boolean isCreate, SaveListener listener) {
        savePoster(context, imgUrl, view, isCreate, false, listener);
    }

    public static void savePoster(final Context ctx, String imgUrl,
                                  final View view,
                                  final boolean isCreate, final boolean needGradient, SaveListener listener) {
        // Rendering is posted to the main thread, so the listener runs on the main thread after a
        // successful load.
        ThreadPoolManager.executeLong(() -> FrescoImageWorker.loadBitmapOnIo(imgUrl, new FrescoImageWorker.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A new main-looper Handler is created for each successful load. The view's size
                // and drawing cache are then read on the main thread, as Android expects for
                // views.
                new Handler(Looper.getMainLooper()).post(() -> renderPoster(ctx, bitmap, view, isCreate, needGradient, listener));
            }

            @Override
            public void onFailure() {
                // On a failed load the failure callback runs on the loader's callback thread. It
                // is not posted to the main thread.
                if (listener != null)
                    listener.onFailure();
            }
        }));
    }

    private static void renderPoster(final Context ctx, Bitmap bitmap,
                                     final View view,
                                     final boolean isCreate, boolean needGradient, SaveListener listener) {
        // With a null view, nothing is drawn or written and the listener gets onFailure.
        if (view == null) {
            if (listener != null)
                listener.onFailure();
            return;
        }
        final int PosterWidth = 720;
        final int PosterHeight = 1280;

        // ImageUtils.blurBitmap is called with 30 and false, and its result replaces the loaded
        // bitmap as the background source.
        bitmap = ImageUtils.blurBitmap(bitmap, 30, false);

        /*画海报*/
        final Bitmap newBm = Bitmap.createBitmap(PosterWidth, PosterHeight, Bitmap.Config.RGB_565);
        newBm.eraseColor(Color.parseColor("#000000"));
        Canvas canvas = new Canvas(newBm);

        // The blurred image covers the whole canvas, scaled to full height by drawScaledBitmap.
        drawScaledBitmap(canvas, bitmap);

        int width = view.getWidth();
        int height = view.getHeight();
        // The snapshot is scaled to a width of 600 while keeping the view's aspect ratio. A
        // 1080x1440 view gives 600*1440/1080 = 800. The view must already be laid out, because a
        // width of 0 would divide by zero.
        int contentHeight = 600 * height / width;

        // The snapshot is centred in the 1088 px above the 192 px download bar. For a content
        // height of 800 this gives (1280-192-800)/2 = 144. A content height above 1088 makes the
        // margin negative and pushes the snapshot off the top.
        int marginTop = (1280 - 192 - contentHeight) / 2;
        int marginLeft = 60;
        int marginRight = 60;

        Bitmap sec1 = captureView(view);
        // The 60 px side margins leave the 600 px width that contentHeight was computed for.
        RectF rd1 = new RectF(marginLeft, marginTop, PosterWidth - marginRight, marginTop + contentHeight);

        canvas.drawBitmap(sec1, null, rd1, null);

        if (needGradient) {
            /*底层Gradient*/
            Drawable draw = ctx.getResources().getDrawable(R.drawable.white_gradient);

            if (draw != null) {
                // The gradient bitmap is 600x100, the snapshot's width by its bottom 100 px.
                Bitmap gradient = drawableToBitmap(draw, PosterWidth - marginLeft - marginRight, 100);
                if (gradient != null) {
                    // The right edge works out to 60+720-60-60 = 660, which lines the gradient up
                    // with the snapshot rectangle.
                    RectF rect = new RectF(marginLeft, marginTop + contentHeight - 100, marginLeft + PosterWidth - marginLeft - marginRight, marginTop + contentHeight);
                    canvas.drawBitmap(gradient,
                            null,
                            rect,
                            null);
                }
            }
        }
        /**
         * 下载条背景
         */
        Bitmap bitmap_down = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.download_bar);
        // The bar is stretched to fill y 1088 to 1280, the same 192 px reserved in marginTop.
        if (bitmap_down != null) {
            canvas.drawBitmap(bitmap_down,
                    null,
                    new RectF(0,
                            1088,
                            PosterWidth,
                            PosterHeight),
                    null);
        }

        String name = "travel.jpg";

        String savePath;
        if (isCreate) {
            File destDir = AppUtils.getImageDir();
            savePath = FileUtils.getUniqueFilePath(destDir, name);
        } else {
            File destDir = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            // The mkdirs result is not checked. If the folder still does not exist,
            // FileOutputStream throws FileNotFoundException, which is handled below.
            if (!destDir.exists() || !destDir.isDirectory()) {
                destDir.mkdirs();
            }
            savePath = FileUtils.getUniqueFilePath(destDir, name);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savePath);
            // Quality 100 is the maximum. A false return from compress reports failure, and the
            // finally block still closes the stream.
            if (!newBm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                if (listener != null)
                    listener.onFailure();
                return;
            }

            //系统图库扫描刷新
            if (!isCreate) {
                // Only the public Camera folder is scanned, so the file shows up in the system
                // gallery. Files in the app image directory are not announced.
                Uri uri = Uri.fromFile(new File(savePath));
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            if (listener != null)
                listener.onSaved(savePath);
        } catch (FileNotFoundException e) {
            Logger.logThrowable(e);
            if (listener != null)
                listener.onFailure();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    public interface SaveListener {
        void onSaved(String savePath);

        void onFailure();
    }

    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas bmpCanvas = new Canvas(bitmap);

        // Bounds must be set before drawing, otherwise the drawable would not fill the target
        // bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(bmpCanvas);

        return bitmap;
    }

    private static void drawScaledBitmap(Canvas canvas, Bitmap mBitmap) {
        Paint paint = new Paint();
        BitmapShader mBitmapShader = new BitmapShader(mBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // The scale fits the source height to 1280 and applies the same factor to the width. A
        // 400x800 source scales by 1.6 to 640 wide, and CLAMP repeats its last column across the
        // remaining 80 px. A source wider than 720 after scaling is cut off on the right.
        float sy = (float) 1280 / (float) mBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(sy, sy);

        mBitmapShader.setLocalMatrix(matrix);
        // 将matrix应用到shader
        paint.setShader(mBitmapShader);

        // 用我们设置了matrix的paint去绘制
        canvas.drawRect(new RectF(0, 0, 720, 1280),
                paint);
    }

    /**
     * 获取控件的截图
     */
    private static Bitmap captureView(View v) {
        // The drawing cache is left enabled, and the returned bitmap belongs to the view's cache.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }
}
