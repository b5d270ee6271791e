/*
 * Renders a View into a JPEG file and hands back its path, for sharing or for saving to the photo
 * gallery. Both composeShareImage variants draw onto an RGB_565 canvas filled white. With a bottom
 * bar, the canvas is a fixed 720x1280 poster: a blurred background, the view scaled to 600 px
 * wide, and a download_bar resource along the bottom 192 px. Without it, the view is copied at its
 * own size. getShareImage wraps the path-returning variant in an Observable, downloadImage drives
 * the listener variant on a background task, and shareImage first fills a detached
 * ShareContentView from two downloaded bitmaps.
 */
package com.kwai.sogame.combus.share;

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
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.image.BlurUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.utils.BizUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * Used by shareImage, so each share writes to and overwrites the same file in the image
     * directory.
     */
    public static final String DEFAULT_FILE_NAME = "share.jpg";

    /**
     * onSuccess receives the absolute path of the written JPEG; onFail carries no cause, which is
     * only logged where caught.
     */
    public interface OnShareImageListener {

        void onSuccess(String imgPath);

        void onFail();
    }

    /**
     * Emits one path string, or "" when view is null or the file cannot be opened; other
     * exceptions thrown while composing reach the subscriber as onError. An empty url skips the
     * image download and composes with no blurred background.
     */
    public static Observable<String> getShareImage(final Context context, final String url, final View view, final boolean forShare, final boolean needBottomView, final String fileName) {
        if (TextUtils.isEmpty(url)) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String result = composeShareImage(context, null, view, forShare, needBottomView, fileName);
                    // Skips emitting if the subscriber has already disposed, though the file has
                    // already been written by then.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(RxHelper.getMainThreadScheduler());
        }
        // Fresco decodes the bitmap on an IO thread, then observeOn moves composition to the main
        // thread, where the view is measured and drawn.
        return FrescoImageWorker.getBitmapCallBackIOThread(url).observeOn(RxHelper.getMainThreadScheduler()).flatMap(new Function<Bitmap, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final Bitmap bitmap) throws Exception {
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String result = composeShareImage(context, bitmap, view, forShare, needBottomView, fileName);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Callback counterpart of getShareImage. The listener is called from whatever thread runs the
     * task or the Fresco callback, not necessarily the main thread.
     */
    public static void downloadImage(final Context context, final String url, final View view,
                                     final boolean forShare, final boolean needBottomView,
                                     final String fileName,
                                     final OnShareImageListener listener) {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            if (TextUtils.isEmpty(url)) {
                composeShareImage(context, null, view, forShare, needBottomView, fileName, listener);
            } else {
                // A failed load reports onFail directly; composition and file writing are then
                // never attempted.
                FrescoImageWorker.loadBitmapOnWorker(url, new FrescoImageWorker.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        composeShareImage(context, bitmap, view, forShare, needBottomView, fileName, listener);
                    }

                    @Override
                    public void onFailure() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the absolute path written, or "" for a null view or a FileNotFoundException. Any
     * other exception is thrown to the caller.
     */
    static String composeShareImage(Context context, Bitmap bgBitmap, View view, boolean forShare, boolean needBottomView, String fileName) {
        if (view == null) {
            return "";
        }

        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED and laying out at the measured size means the view's natural
        // content size, not its on-screen size, sets the getWidth/getHeight used below.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Poster mode always uses a 720x1280 canvas; otherwise the canvas matches the view
        // exactly.
        int widthShare = needBottomView ? 720 : view.getWidth();
        int heightShare = needBottomView ? 1280 : view.getHeight();

        Bitmap bottomBarBitmap;
        Bitmap shareBitmap = Bitmap.createBitmap(widthShare, heightShare, Bitmap.Config.RGB_565);

        if (needBottomView) {
            // RGB_565 has no alpha, so transparent parts of the view end up white in the JPEG.
            shareBitmap.eraseColor(Color.parseColor("#FFFFFF"));
            Canvas canvas = new Canvas(shareBitmap);
            if (bgBitmap != null) {
                Bitmap blurBgBitmap = BlurUtils.blur(bgBitmap, 30, false);
                writeScaleBitmap(canvas, blurBgBitmap);
            }
            int viewHeight = 600;
            int viewWidth = 600;
            // Keeps the view's aspect ratio at 600 px wide; the view must have a nonzero width.
            // Example: a 1080x1620 view gives 600*1620/1080 = 900.
            int viewHeightShare = viewHeight * view.getHeight() / view.getWidth();
            // Centres the view vertically in the space above the 192 px bar. With the 900 px
            // example, (1280-192-900)/2 = 94, so the view spans y 94 to 994.
            int viewMargin = (heightShare - 192 - viewHeightShare) / 2;
            Bitmap viewBitmap = view.getDrawingCache();
            if (viewBitmap == null) {
                //转换为bitmap
                viewBitmap = convertViewToBitmap(view);
            }
            // x from 60 to 660 leaves 60 px on each side of the 720 px canvas.
            RectF rectF = new RectF(60, viewMargin, 60 + viewWidth, viewMargin + viewHeightShare);
            canvas.drawBitmap(viewBitmap, null, rectF, null);

            bottomBarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_bar);
            if (bottomBarBitmap != null) {
                // Stretches the bar resource to fill the full width of the bottom 192 px, whatever
                // its own size.
                RectF r = new RectF(0, heightShare - 192, widthShare, heightShare);
                canvas.drawBitmap(bottomBarBitmap, null, r, null);
            }
        } else {
            shareBitmap.eraseColor(Color.parseColor("#FFFFFF"));
            Canvas canvas = new Canvas(shareBitmap);
            Bitmap viewBitmap = view.getDrawingCache();
            if (viewBitmap == null) {
                //转换为bitmap
                viewBitmap = convertViewToBitmap(view);
            }
            RectF rectF = new RectF(0, 0, view.getWidth(), view.getHeight());
            canvas.drawBitmap(viewBitmap, null, rectF, null);
        }

        String dir = "";
        // Share images go to the app image directory; otherwise the file lands in DCIM/Camera,
        // which is created if missing. The result of mkdirs is not checked, so a failure shows up
        // only when the stream is opened.
        if (forShare) {
            File dirFile = BizUtils.getImageDirFileAndMakeDirs();
            File file = new File(dirFile, fileName);
            dir = file.getAbsolutePath();
        } else {
            File appDir = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!appDir.exists() || !appDir.isDirectory()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, fileName);
            dir = file.getAbsolutePath();
        }

        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(dir);
                // Quality 100 is the highest JPEG setting.
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (!forShare) {
                    // Gallery saves trigger a media scan so the new photo shows up in gallery
                    // apps; share files are not scanned.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir))));

                }
            } catch (FileNotFoundException e) {
                MyLog.e(e);
                return "";
            }
        } finally {
            CloseUtils.closeQuietly(fos);
        }
        return dir;
    }

    /**
     * Same drawing as the path-returning variant, but it reports through the listener and catches
     * any Exception while writing. It does not measure or lay out the view first, so the view must
     * already have a size from an earlier layout pass.
     */
    static void composeShareImage(final Context context, final Bitmap bgBitmap, final View view, final boolean forShare, final boolean needBottomView, final String fileName, final OnShareImageListener listener) {
        if (view == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        int widthShare = needBottomView ? 720 : view.getWidth();
        int heightShare = needBottomView ? 1280 : view.getHeight();
        Bitmap shareBitmap;
        Bitmap bottomBarBitmap = null;
        if (needBottomView) {
            shareBitmap = Bitmap.createBitmap(widthShare, heightShare, Bitmap.Config.RGB_565);
            shareBitmap.eraseColor(Color.parseColor("#FFFFFF"));
            Canvas canvas = new Canvas(shareBitmap);

            if (bgBitmap != null) {
                Bitmap blurBgBitmap = BlurUtils.blur(bgBitmap, 30, false);
                writeScaleBitmap(canvas, blurBgBitmap);
            }

            int viewHeight = 600;
            int viewWidth = 600;
            int viewHeightShare = viewHeight * view.getHeight() / view.getWidth();
            int viewMargin = (heightShare - 192 - viewHeightShare) / 2;
            // Must be enabled before getDrawingCache, or that call can return null and fall
            // through to convertViewToBitmap.
            view.setDrawingCacheEnabled(true);
            Bitmap viewBitmap = view.getDrawingCache();
            if (viewBitmap == null) {
                //转换为bitmap
                viewBitmap = convertViewToBitmap(view);
            }
            RectF rectF = new RectF(60, viewMargin, 60 + viewWidth, viewMargin + viewHeightShare);
            canvas.drawBitmap(viewBitmap, null, rectF, null);

            bottomBarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_bar);
            if (bottomBarBitmap != null) {
                RectF r = new RectF(0, heightShare - 192, widthShare, heightShare);
                canvas.drawBitmap(bottomBarBitmap, null, r, null);
            }
        } else {
            shareBitmap = Bitmap.createBitmap(widthShare, heightShare, Bitmap.Config.RGB_565);
            shareBitmap.eraseColor(Color.parseColor("#FFFFFF"));
            Canvas canvas = new Canvas(shareBitmap);
            view.setDrawingCacheEnabled(true);
            Bitmap viewBitmap = view.getDrawingCache();
            if (viewBitmap == null) {
                //转换为bitmap
                viewBitmap = convertViewToBitmap(view);
            }
            RectF rectF = new RectF(0, 0, view.getWidth(), view.getHeight());

            // Here, drawing failures report onFail and stop. When the listener is null, the method
            // carries on and writes whatever was drawn.
            try {
                canvas.drawBitmap(viewBitmap, null, rectF, null);
            } catch (Exception e) {
                MyLog.i(TAG, "compose share pic error." + e.getMessage());
                if (listener != null) {
                    listener.onFail();
                    return;
                }
            }
        }

        String dir = "";
        if (forShare) {
            File dirFile = BizUtils.getImageDirFileAndMakeDirs();
            File file = new File(dirFile, fileName);
            dir = file.getAbsolutePath();
        } else {
            File appDir = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!appDir.exists() || !appDir.isDirectory()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, fileName);
            dir = file.getAbsolutePath();
        }

        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(dir);
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (!forShare) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir))));
                }
                // Called only after compress and the optional scan broadcast have run without
                // throwing.
                if (listener != null) {
                    listener.onSuccess(dir);
                }
            } catch (Exception e) {
                MyLog.e(e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        } finally {
            CloseUtils.closeQuietly(fos);
        }
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. Re-applying layout
     * with the current bounds keeps its position unchanged, and the background is drawn onto the
     * canvas before the view itself.
     */
    @UiThread
    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Rasterises a drawable at the given size. Bounds are set to fill the bitmap, and a full-alpha
     * config is chosen only when the drawable is not opaque, since RGB_565 cannot hold
     * transparency.
     */
    private static Bitmap getShapeBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Fills the whole 720x1280 poster with the bitmap scaled uniformly to 1280 px tall, anchored
     * at the top-left corner.
     */
    private static void writeScaleBitmap(Canvas canvas, Bitmap bitmap) {
        Paint mPaint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scaleWidth = 0f;
        float scaleHeight = 0f;
        // The same factor is applied to both axes to keep proportions. Example: 500x800 scales by
        // 1.6 to 800x1280, and the right 80 px fall outside the rect. A 300x800 bitmap becomes 480
        // wide, and CLAMP repeats its last column across x 480 to 720.
        scaleWidth = 1.0f * 1280 / (float) bitmap.getHeight();
        scaleHeight = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        bitmapShader.setLocalMatrix(matrix);
        mPaint.setShader(bitmapShader);

        canvas.drawRect(new RectF(0, 0, 720, 1280), mPaint);
    }

    /**
     * Needs a logged-in profile, since the avatar URL and bound profile data come from the current
     * account. The listener gets onFail for an empty path or any error in the chain.
     */
    public static void shareImage(ThirdPartyShareInfo data,
                                  final OnShareImageListener listener) {

        // The view is never attached to a window, so its size comes only from layout done on it
        // before it is drawn.
        final ShareContentView view = ShareContentView.createDetached();
        Observable<Bitmap> bitmapOb =
                FrescoImageWorker.getBitmapCallBackIOThread(data.image);
        Observable<Bitmap> avatarOb = FrescoImageWorker.getBitmapCallBackIOThread(
                ResourceConfig.getScaledUrl(RP.getUserDisplayIcon(MyAccountFacade.getMeProfileDetail().getProfileCore()), 5));
        // zip waits until both the picture and the avatar have loaded, so the view is bound only
        // once. A failure in either load goes straight to the error consumer.
        Observable.zip(bitmapOb, avatarOb, new BiFunction<Bitmap, Bitmap, Boolean>() {
            @Override
            public Boolean apply(Bitmap pictureIns, Bitmap avatarBitmap) {
                view.setPicBitmap(pictureIns);
                view.setAvatarBitmap(avatarBitmap);
                view.bindData(AccountHelper.getProfileData(), data, false);
                return true;
            }
        }).subscribeOn(RxHelper.getMainThreadScheduler()).observeOn(RxHelper.getIOScheduler()).flatMap(new Function<Boolean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Boolean result) throws Exception {
                // The empty url skips the background download. forShare true writes to the image
                // directory with no media scan, and false selects the plain view-sized layout.
                return getShareImage(GlobalData.app(),
                        "", view, true, false, DEFAULT_FILE_NAME);
            }
        }).observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                if (listener != null) {
                    if (!TextUtils.isEmpty(path)) {
                        listener.onSuccess(path);
                    } else {
                        listener.onFail();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MyLog.e(throwable);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Always writes to the fixed name decshare.jpg, overwriting the previous picture. Returns its
     * path, or "" if writing throws.
     */
    public static String decodeBase64SharePic(String base64Pic) {
        // Base64.decode runs outside the try, so malformed input throws IllegalArgumentException
        // to the caller rather than returning "".
        Bitmap bitmap = BitmapUtils.bytes2Bitmap(Base64.decode(base64Pic, Base64.DEFAULT));
        String dir = "";
        File dirFile = BizUtils.getImageDirFileAndMakeDirs();
        File file = new File(dirFile, "decshare.jpg");
        dir = file.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            MyLog.e(e);
            return "";
        } finally {
            CloseUtils.closeQuietly(fos);
        }
        return dir;
    }
}
