/*
 * Builds share images from a View and saves them as JPEG files, either at the view's own size or
 * on a fixed 720x1280 canvas with a blurred background, a centered content area and a download
 * bar. saveShareImageRx returns an Observable of the path, where an empty string means failure.
 * saveShareImage reports through ShareCallback instead. Both load the background URL first when
 * one is given, then compose. shareThirdPartyInfo chains bitmap loads, view binding and saving
 * into one Rx pipeline, and saveDecodedShareImage writes a Base64 image to a fixed file.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.image.BlurUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import io.reactivex.Observable;

/**
 * 分享图片相关工具方法类
 */
public class ShareImageUtils {

    /**
     * 生成背景图并保存本地（RXJAVA 2.0版本）
     *
     * @param context       上下文
     * @param url           背景图的url，传null或空字符串时，背景图默认用白色
     * @param view          最终用来合成的View
     * @param isSavedToApp  是否保存在应用目录下
     * @param reScale       是否需要缩放成固定尺寸，缩放后的宽高为(720 1280)
     * @param imageFileName 文件名称
     * @return 返回路径的observable
     */
    public static Observable<String> saveShareImageRx(final Context context, final String url, final View view,
                                             final boolean isSavedToApp, final boolean reScale, String imageFileName) {
        // With no URL there is nothing to load, so ShareFileSaver composes on the io scheduler
        // with no background bitmap.
        if (TextUtils.isEmpty(url)) {
            return Observable.create(new ShareFileSaver(context, view, isSavedToApp,
                    reScale, imageFileName)).subscribeOn(RxSchedulers.io());
        } else {
            // The map step runs on the io scheduler and wraps each loaded bitmap in a deferred
            // compose-and-save Observable from ShareBitmapMapper.
            return FrescoImageWorker.loadBitmapObservable(url)
                    .observeOn(RxSchedulers.io())
                    .map(new ShareBitmapMapper(context, view, isSavedToApp,
                            reScale, imageFileName));
        }
    }

    /**
     * 生成背景图并保存本地
     *
     * @param context         上下文
     * @param url             背景图异步加载的url,传null或空字符串时，背景图默认用白色
     * @param view            最终用来合成的View
     * @param isSavedToApp    是否保存在应用目录下
     * @param reScale         是否需要缩放成固定尺寸，缩放后的宽高为(720 1280)
     * @param imageFileName   保存的图片名称
     * @param callback        保存结果回调
     */
    public static void saveShareImage(final Context context, final String url, final View view,
                                      final boolean isSavedToApp, final boolean reScale, final String imageFileName, final ShareCallback callback) {
        // Without a URL, composing and the callback both run on the ThreadPools long-task thread;
        // with a URL, they run on whatever thread loadBitmapOnWorker calls back on.
        ThreadPools.executeLong(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    composeAndSaveShareImageWithCallback(context, null, view, isSavedToApp, reScale, imageFileName, callback);
                } else {
                    FrescoImageWorker.loadBitmapOnWorker(url, new ShareBitmapCallback(context, view, isSavedToApp,
                            reScale, imageFileName, callback));
                }
            }
        });
    }

    /**
     * Returns the absolute path of the written JPEG, or an empty string when the view is null or
     * the file cannot be opened; ShareResultConsumer turns that empty string into onFailed.
     */
    static String composeAndSaveShareImage(Context context, Bitmap bitmap, View view, boolean isSavedToApp, boolean reScale,
                               String imageFileName) {
        if (view == null) {
            return "";
        } else {
            view.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED specs and then laying out at the measured size lets a
            // view that was never attached, such as one from ShareContentView.createDetached,
            // report its natural width and height before drawing.
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight());

            Bitmap composeBitmap;
            if (reScale) {
                // 最终生成的图的宽高是(720 1280)固定的
                composeBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);  // 指定生成最终图的大小
                composeBitmap.eraseColor(Color.parseColor("#FFFFFF"));   // 默认是白色
                Canvas canvas = new Canvas(composeBitmap);
                if (bitmap != null) {
                    // 当传入bitmap不为空，将这个bitmap模糊处理后，作为最终canvas的背景进行绘制
                    drawScaledBackground(canvas, BlurUtils.blur(bitmap, 30, false));
                }
                // 获取View内容的宽和高
                int contentWidth = view.getWidth();
                int contentHeight = view.getHeight();
                // 底部下载区之上的区域高为1088，按内容的宽高比缩放到宽600，垂直居中绘制
                int destContentHeight = contentHeight * 600 / contentWidth; // 内容图片最终的高
                // Worked example: a 1080x1440 view gives destContentHeight 1440*600/1080 = 800 and
                // a start of (1280-192-800)/2 = 144, so the content fills x 60..660 and y
                // 144..944. Here 192 is the footer band and 60 is the margin that centers 600
                // within 720.
                final int startHeightCenter = (1280 - 192 - destContentHeight) / 2;  // 内容图片开始绘制的高(居中)
                Bitmap contentBitmap = view.getDrawingCache();
                if (contentBitmap == null) {
                    // 获取不到绘制缓存时，使用captureView直接绘制View
                    contentBitmap = captureView(view);
                }
                // A null source rect stretches the whole content bitmap into the destination rect.
                canvas.drawBitmap(contentBitmap, null,
                        new RectF(60, startHeightCenter, 660, startHeightCenter + destContentHeight),
                        null);
                // If the download bar does not decode, the file is saved without a footer and the
                // bottom band keeps whatever was drawn before.
                Bitmap footerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_bar);
                if (footerBitmap != null) {
                    int startHeightFooter = 1280 - 192;
                    // 绘制最底部的下载区
                    canvas.drawBitmap(footerBitmap, null,
                            new RectF(0, startHeightFooter, 720, 1280),
                            null);
                }
            } else {
                // 最终生成的图的宽和高匹配目标View的宽高
                composeBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                composeBitmap.eraseColor(Color.parseColor("#FFFFFF"));   // 默认是白色
                Canvas canvas = new Canvas(composeBitmap);
                Bitmap contentBitmap = view.getDrawingCache();
                if (contentBitmap == null) {
                    // 获取不到绘制缓存时，使用captureView直接绘制View
                    contentBitmap = captureView(view);
                }
                // At native size the content is drawn 1:1 and no blurred background is drawn, even
                // when a bitmap was passed in.
                canvas.drawBitmap(contentBitmap, null, new RectF(0, 0, view.getWidth(), view.getHeight()), null);
            }

            String saveFile;
            if (isSavedToApp) {
                // The file goes to the app image directory under the given name, and
                // FileOutputStream replaces any earlier file of that name.
                File file = new File(AppUtils.getImageDir(), imageFileName);
                saveFile = file.getAbsolutePath();
            } else {
                // Otherwise the file goes under DCIM/Camera on external storage, and mkdirs is
                // called when that folder is absent.
                File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + File.separator + "Camera");
                if ((!dir.exists()) || (!dir.isDirectory())) {
                    dir.mkdirs();
                }
                File file = new File(dir, imageFileName);
                saveFile = file.getAbsolutePath();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // 以JPEG格式压缩保存
                composeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (!isSavedToApp) {
                    // 通知媒体库扫描，使图库中能看到该图片
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.fromFile(new File(saveFile))));
                }
            } catch (FileNotFoundException e) {
                // Only a failure to open the file is caught here, and the empty return is the
                // failure signal.
                Logger.logException(e);
                return "";
            } finally {
                IoUtils.closeQuietly(fos);
            }
            return saveFile;
        }
    }


    /**
     * 生成分享图并保存本地，结果通过callback返回
     */
    static void composeAndSaveShareImageWithCallback(Context context, Bitmap bitmap, View view, boolean isSavedToApp, boolean reScale,
                                         String imageFileName, ShareCallback callback) {
        // Draws like composeAndSaveShareImage but skips the measure and layout pass, so the view
        // must already have its size. The result goes to the callback instead of a return value,
        // and a null view fails before any bitmap is allocated.
        if (view == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        } else {
            Bitmap composeBitmap;
            if (reScale) {
                // 最终生成的图的宽高是(720 1280)固定的
                composeBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);  // 指定生成最终图的大小
                composeBitmap.eraseColor(Color.parseColor("#FFFFFF"));   // 默认是白色
                Canvas canvas = new Canvas(composeBitmap);
                if (bitmap != null) {
                    // 当传入bitmap不为空，将这个bitmap模糊处理后，作为最终canvas的背景进行绘制
                    drawScaledBackground(canvas, BlurUtils.blur(bitmap, 30, false));
                }
                // 获取View内容的宽和高
                int contentWidth = view.getWidth();
                int contentHeight = view.getHeight();
                // 底部下载区之上的区域高为1088，按内容的宽高比缩放到宽600，垂直居中绘制
                int destContentHeight = contentHeight * 600 / contentWidth; // 内容图片最终的高
                final int startHeightCenter = (1280 - 192 - destContentHeight) / 2;  // 内容图片开始绘制的高(居中)
                view.setDrawingCacheEnabled(true);
                Bitmap contentBitmap = view.getDrawingCache();
                if (contentBitmap == null) {
                    // 获取不到绘制缓存时，使用captureView直接绘制View
                    contentBitmap = captureView(view);
                }
                canvas.drawBitmap(contentBitmap, null,
                        new RectF(60, startHeightCenter, 660, startHeightCenter + destContentHeight),
                        null);
                Bitmap footerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_bar);
                if (footerBitmap != null) {
                    int startHeightFooter = 1280 - 192;
                    // 绘制最底部的下载区
                    canvas.drawBitmap(footerBitmap, null,
                            new RectF(0, startHeightFooter, 720, 1280),
                            null);
                }
            } else {
                // 最终生成的图的宽和高匹配目标View的宽高
                composeBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                composeBitmap.eraseColor(Color.parseColor("#FFFFFF"));   // 默认是白色
                Canvas canvas = new Canvas(composeBitmap);
                view.setDrawingCacheEnabled(true);
                Bitmap contentBitmap = view.getDrawingCache();
                if (contentBitmap == null) {
                    // 获取不到绘制缓存时，使用captureView直接绘制View
                    contentBitmap = captureView(view);
                }
                RectF rectF = new RectF(0, 0, view.getWidth(), view.getHeight());
                // Only this native-size draw is guarded, and an exception from it is logged and
                // reported through onFailed.
                try {
                    // 按View大小绘制内容
                    canvas.drawBitmap(contentBitmap, null, rectF, null);
                } catch (Exception ex) {
                    Logger.e("ShareUtils","compose share pic error." + ex.getMessage());
                    if (callback != null) {
                        callback.onFailed();
                        return;
                    }
                }
            }

            String saveFile;
            if (isSavedToApp) {
                File file = new File(AppUtils.getImageDir(), imageFileName);
                saveFile = file.getAbsolutePath();
            } else {
                File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + File.separator + "Camera");
                if ((!dir.exists()) || (!dir.isDirectory())) {
                    dir.mkdirs();
                }
                File file = new File(dir, imageFileName);
                saveFile = file.getAbsolutePath();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // 以JPEG格式压缩保存
                composeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (!isSavedToApp) {
                    // 通知媒体库扫描，使图库中能看到该图片
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.fromFile(new File(saveFile))));
                }
                // onSuccess gets the absolute path only after the JPEG is written and, when saving
                // to the gallery, after the scan broadcast is sent.
                if (callback != null) {
                    callback.onSuccess(saveFile);
                }
            } catch (Exception e) {
                // Unlike composeAndSaveShareImage, this catches any exception while writing, not
                // just a missing file.
                Logger.logException(e);
                if (callback != null) {
                    callback.onFailed();
                }
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
    }


    /**
     * Draws the view, background first, into a new ARGB_8888 bitmap of its current width and
     * height. The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height.
     */
    @UiThread
    public static Bitmap captureView(View view) {
        int measuredWidth = view.getWidth();
        int measuredHeight = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // 先绘制背景，再绘制View本身
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        }
        view.draw(c);
        return bmp;
    }

    /**
     * Fills the whole 720x1280 canvas through a clamped shader scaled so the bitmap height matches
     * 1280, anchored at the top left. For example, a 360x640 bitmap is scaled by 2.0 to exactly
     * 720x1280; a narrower one repeats its right edge column, and a wider one is cut off.
     */
    private static void drawScaledBackground(Canvas canvas, Bitmap bitmap) {
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Multiplying by 1.f forces float division, so a height of 1000 gives 1.28 rather than 1.
        float scale = 1280 * 1.f / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRect(new RectF(0, 0, 720, 1280),
                paint);
    }

    /**
     * Zips the info.image load with an avatar load and binds both into a detached ShareContentView
     * once both arrive. It then saves that view as share.jpg, and the result or error reaches the
     * callback through ShareResultConsumer or ShareErrorConsumer.
     */
    public static void shareThirdPartyInfo(final ThirdPartyShareInfo info, final ShareCallback callback) {
        // The detached view is created on the calling thread before loading starts, and both the
        // binder and the saver share it.
        ShareContentView contentView = ShareContentView.createDetached();
        // subscribeOn(io) starts the loads on the io scheduler, the save step is observed on the
        // main thread, and the consumers are observed back on io; if either load fails, zip ends
        // the chain in ShareErrorConsumer.
        Observable.zip(
                FrescoImageWorker.loadBitmapObservable(info.image),
                // 用自己本身头像
                FrescoImageWorker.loadBitmapObservable(ImageUrlResolver
                        .getUrlWithSize(RelationUtils.getDisplayName(AccountHelper.getProfileData().getProfileCore()),
                                5)),
                new ThirdPartyShareBinder(contentView, info))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .map(new ShareImageSaver(contentView))
                .observeOn(RxSchedulers.io())
                .subscribe(new ShareResultConsumer(callback), new ShareErrorConsumer(callback));
    }

    /**
     * Writes the decoded image as a quality-100 JPEG to decshare.jpg in the app image directory,
     * overwriting it on each call. Returns its path, or an empty string when writing throws.
     */
    public static String saveDecodedShareImage(String data) {
        // Base64.decode runs before the try, so malformed Base64 throws IllegalArgumentException
        // to the caller instead of returning an empty string.
        Bitmap decodedImage = ImageUtils.decodeBitmap(Base64.decode(data, Base64.DEFAULT));
        File file = new File(AppUtils.getImageDir(), "decshare.jpg");
        String imagePath = file.getAbsolutePath();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            decodedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return imagePath;
    }

    /**
     * Result contract of the callback-based save methods: onSuccess receives the absolute path of
     * the written JPEG, and onFailed carries no reason.
     */
    public interface ShareCallback {
        void onSuccess(String path);

        void onFailed();
    }
}
