/*
 * Sizes, prepares, decodes and reshapes images for display and for attachments. The two size
 * helpers fit an image's width and height into a min/max box, keep its aspect ratio and choose
 * FIT_XY or CENTER_CROP. preprocessImageAttachment copies an image into the image directory and
 * hands the path to compressBitmap, which decodes, shrinks and re-encodes the file in place; the
 * attachment's size and dimensions are then read back. The other methods are standalone bitmap
 * helpers: decoding with fallbacks, downloading bytes from a URL, rounding corners, rotating,
 * converting drawables and drawing nine-patches. The class holds no mutable state, only constants.
 */
package com.kwai.sogame.combus.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.data.ImageScaledResult;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BizImageUtils extends ImageUtils {

    /**
     * Width-to-height ratios: 1.7778 approximates 16/9, and VERTICAL_STANDARD_ASPECT_RATIO is its
     * inverse, 9/16.
     */
    public static final float HORIZONTAL_STANDARD_ASPECT_RATIO = 1.7778F;
    public static final float VERTICAL_STANDARD_ASPECT_RATIO = 9F / 16F;
    public static final float SQUARE_STANDARD_ASPECT_RATIO = 1F;

    /**
     * Longest-side pixel bound that compressBitmap passes to compressBitmapByMaxBound before
     * re-encoding.
     */
    public static final int IMAGE_MAX_BOUND_THRESHOLD = 1280;

    /**
     * Clamps only the height into [minH, maxH] and derives the width from the original ratio,
     * using CENTER_CROP when clamped and FIT_XY otherwise. Example: 400x1000 with maxH 600 gives
     * height 600 and width 600*400/1000 = 240, with CENTER_CROP. A height already inside the range
     * returns the original size unchanged.
     */
    public static ImageScaledResult getImageScaledSizeByHeight(int originImageW, int originImageH, int maxH, int minH) {
        ImageScaledResult imageScaledResult = new ImageScaledResult();
        if (originImageH > maxH) {
            imageScaledResult.scaledH = maxH;
            imageScaledResult.scaledW = (int) (imageScaledResult.scaledH * originImageW * 1.0F / originImageH);
            imageScaledResult.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        } else if (originImageH < minH) {
            imageScaledResult.scaledH = minH;
            imageScaledResult.scaledW = (int) (imageScaledResult.scaledH * originImageW * 1.0F / originImageH);
            imageScaledResult.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        } else {
            imageScaledResult.scaledW = originImageW;
            imageScaledResult.scaledH = originImageH;
            imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
        }
        return imageScaledResult;
    }

    /**
     * Fits the image into the box [minW..maxW] x [minH..maxH] while keeping its ratio. An image
     * within the box is returned as is with FIT_XY. Where one side has to be forced past the ratio
     * to stay in bounds, the result is clamped and marked CENTER_CROP.
     */
    public static ImageScaledResult getImageScaledSize(int originImageW, int originImageH, int maxW, int maxH, int minW, int minH) {
        ImageScaledResult imageScaledResult = new ImageScaledResult();
        if (originImageW <= maxW && originImageH <= maxH) {
            // Fits under the maxima but one side is below its minimum, so the image is scaled up.
            // A horizontal image has its height raised to minH, any other image has its width
            // raised to minW, and the other side follows the ratio.
            if (originImageW < minW || originImageH < minH) {
                if (isHorizontal(originImageW, originImageH)) {
                    imageScaledResult.scaledH = minH;
                    imageScaledResult.scaledW = (int) (imageScaledResult.scaledH * originImageW * 1.0F / originImageH);
                    // Scaling up can push the width past maxW. It is then capped, and CENTER_CROP
                    // crops the excess instead of distorting the image.
                    if (imageScaledResult.scaledW > maxW) {
                        imageScaledResult.scaledW = maxW;
                        imageScaledResult.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                    } else {
                        imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
                    }
                } else {
                    imageScaledResult.scaledW = minW;
                    imageScaledResult.scaledH = (int) (imageScaledResult.scaledW * originImageH * 1.0F / originImageW);
                    if (imageScaledResult.scaledH > maxH) {
                        imageScaledResult.scaledH = maxH;
                        imageScaledResult.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                    } else {
                        imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
                    }
                }

            } else {
                imageScaledResult.scaledW = originImageW;
                imageScaledResult.scaledH = originImageH;
                imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
            }
        } else {
            // At least one side exceeds its maximum. When isHorizontal accepts the size, the width
            // is pinned to maxW. Example: 2000x500 into max 600 and min 100 gives 600x150 with
            // FIT_XY. 4000x500 gives a height of 75, which is raised to 100 with CENTER_CROP.
            if (isHorizontal(originImageW, originImageH)) {
                imageScaledResult.scaledW = maxW;
                imageScaledResult.scaledH = (int) (imageScaledResult.scaledW * originImageH * 1.0F / originImageW);
                imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
                if (imageScaledResult.scaledH < minH) {
                    imageScaledResult.scaledH = minH;
                    imageScaledResult.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                } else {
                    imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
                }

            } else {
                // Any other shape pins the height to maxH, and the width follows the ratio and is
                // raised to minW when it falls short.
                imageScaledResult.scaledH = maxH;
                imageScaledResult.scaledW = (int) (imageScaledResult.scaledH * originImageW * 1.0F / originImageH);
                if (imageScaledResult.scaledW < minW) {
                    imageScaledResult.scaledW = minW;
                    imageScaledResult.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                } else {
                    imageScaledResult.scaleType = ScalingUtils.ScaleType.FIT_XY;
                }
            }
        }
        return imageScaledResult;
    }

    /**
     * 预处理图片附件
     * 处理拷贝、压缩
     */
    public static void preprocessImageAttachment(Attachment attachment) {
        // A null attachment, an empty path or a non-image mime type returns with the attachment
        // unchanged.
        if (attachment == null) {
            return;
        }

        if (TextUtils.isEmpty(attachment.filePath)) {
            return;
        }

        if (MimeTypes.isImage(attachment.mimeType)) {
            File imageDir = BizUtils.getImageDirFileAndMakeDirs();

            File originFile = new File(attachment.filePath);
            File targetFile;

            // 图片不在图片目录下，进行拷贝
            if (imageDir != null && !attachment.filePath.startsWith(imageDir.getAbsolutePath())) {
                targetFile = new File(FileUtils.getUniqueFilePath(imageDir, FileUtils.getFileName(attachment.filePath)));
                FileUtils.copyFile(originFile, targetFile);
            } else {
                // When imageDir is null or the file already lies under it, no copy is made, so
                // compression below rewrites the file at the attachment's own path.
                targetFile = originFile;
            }

            // 压缩图片
            String compressDestFilePath = targetFile.getAbsolutePath();
            // The attachment fields change only when compression succeeds. On failure filePath
            // keeps its old value even if a copy was made above.
            if (compressBitmap(compressDestFilePath)) {
                attachment.filePath = targetFile.getAbsolutePath();
                attachment.fileSize = targetFile.length();
                // The dimensions are re-read from the re-encoded file, because scaling may have
                // changed them. A non-positive bound keeps the previous width or height.
                BitmapFactory.Options options = decodeBounds(attachment.filePath);
                if (options.outWidth > 0) {
                    attachment.width = options.outWidth;
                }
                if (options.outHeight > 0) {
                    attachment.height = options.outHeight;
                }
            }
        }
    }

    /**
     * Re-encodes the file in place as JPEG quality 80, first scaled down by
     * compressBitmapByMaxBound with IMAGE_MAX_BOUND_THRESHOLD. Returns false when decoding fails,
     * including on OutOfMemoryError, and the file is then left untouched; also when the JPEG cannot
     * be written or moved into place.
     */
    public static boolean compressBitmap(String filePath) {
        // The JPEG is written to a sibling ".temp" file first and only then moved over the
        // original, so a failed compress leaves the original in place.
        String tempFilePath = filePath + ".temp";
        File tempFile = new File(tempFilePath);
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
            try {
                bitmap = decodeFileAndCorrectOrientation(filePath, 1638400);
                if (bitmap != null) {
                    bitmap = compressBitmapByMaxBound(bitmap, IMAGE_MAX_BOUND_THRESHOLD);
                }
            } catch (OutOfMemoryError e) {
                MyLog.e(e);
            }

            if (bitmap != null) {
                fos = new FileOutputStream(tempFile);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    return false;
                }
                File destFile = new File(filePath);
                // The destination is deleted before renameTo, so the move does not rely on
                // renameTo overwriting an existing file.
                if (destFile.exists()) {
                    destFile.delete();
                }
                if (!tempFile.renameTo(destFile)) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            MyLog.e(e);
        } finally {
            CloseUtils.closeQuietly(fos);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return false;
    }

    // 二进制数组转Bitmap
    public static Bitmap bytes2Bitmap(byte[] bitmapData) {
        // Null or empty input returns null without decoding. Otherwise decodeByteArray itself
        // returns null for bytes it cannot decode.
        Bitmap bitmap = null;
        if (bitmapData == null || bitmapData.length == 0) {
            return bitmap;
        }
        return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
    }

    /**
     * Issues a request through HttpURLConnection and returns the body only on HTTP 200. Other
     * status codes, malformed URLs, non-HTTP schemes (whose cast throws ClassCastException) and
     * I/O errors all yield null. The finally block closes the stream and disconnects the
     * connection in every case.
     */
    public static byte[] getHtmlByteArray(String url) {
        URL htmlUrl = null;
        InputStream inStream = null;
        HttpURLConnection httpConnection = null;
        try {
            htmlUrl = new URL(url);
            httpConnection = (HttpURLConnection) htmlUrl.openConnection();
            if (httpConnection.getResponseCode() == 200) {
                inStream = httpConnection.getInputStream();
                return inputStreamToByte(inStream);
            }
        } catch (MalformedURLException e) {
            MyLog.e(e.getMessage());
        } catch (Exception e) {
            MyLog.e(e.getMessage());
        } finally {
            CloseUtils.closeQuietly(inStream);
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return null;
    }

    /**
     * Copies the stream one byte at a time until read returns -1. A null stream or a read failure
     * gives null. The input stream is left open for the caller to close, as getHtmlByteArray does.
     */
    public static byte[] inputStreamToByte(InputStream in) {
        if (in == null) {
            return null;
        }
        byte[] bytes = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                outputStream.write(ch);
            }
            bytes = outputStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            CloseUtils.closeQuietly(outputStream);
        }
        return bytes;
    }

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha, which halves memory against ARGB_8888.
     * Exceptions are swallowed and give null, but Errors such as OutOfMemoryError are not caught
     * and propagate.
     */
    public static Bitmap get565Bitmap(Context context, int resrouceId) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeResource(context.getResources(), resrouceId, opts);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same RGB_565 decoding as above, but from a file path. decodeFile returns null when the file
     * is missing or unreadable.
     */
    public static Bitmap get565Bitmap(String pathName) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(pathName, opts);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A non-positive radius returns the input bitmap itself, not a copy. Otherwise the result is a
     * new bitmap and the input is not recycled.
     */
    public static Bitmap round(Bitmap bitmap, float pixels) {
        if (pixels <= 0) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // ARGB_8888 is needed so that the pixels outside the rounded rectangle stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        RectF rectF = new RectF(new Rect(0, 0, width, height));
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint = new Paint();
        // SRC_ATOP draws the source only over pixels the rounded rectangle already covered, so the
        // corners stay transparent in the output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Rotates by the given degrees about the bitmap's center with filtering. It then recycles
     * origin, so callers must use only the returned bitmap. A rotation of 0 or a null origin
     * returns origin untouched.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int rotate) {
        if (rotate != 0 && origin != null) {
            Bitmap result = null;
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate, origin.getWidth() / 2, origin.getHeight() / 2);
            result = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
            if (origin != null) {
                origin.recycle();
            }
            return result;
        }
        return origin;
    }

    /**
     * A BitmapDrawable holding a bitmap of positive height is scaled uniformly by destWidth /
     * intrinsic height, so the result's height is about destWidth. Example: a 100x200 bitmap with
     * destWidth 400 scales by 2 to 200x400. The intrinsic height can differ from the raw bitmap
     * height when densities differ. Any other drawable is stretched over a new destWidth x
     * destWidth square.
     */
    public static Bitmap drawableToBitmap(int destWidth, Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmd = (BitmapDrawable) drawable;
            bitmap = bmd.getBitmap();
            if (bitmap != null && bitmap.getHeight() > 0) {
                Matrix matrix = new Matrix();
                float scaleW = (destWidth * 1.0f) / bmd.getIntrinsicHeight();
                matrix.postScale(scaleW, scaleW);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        bitmap = Bitmap.createBitmap(destWidth, destWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap must carry a nine-patch chunk, as decoded from a nine-patch resource. The chunk's
     * stretch regions decide how the bitmap fills rect.
     */
    public static void drawNinePath(Canvas canvas, Bitmap bitmap, Rect rect) {
        NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, rect);
    }

    /**
     * Tries three decodes in turn, catching any Throwable including OutOfMemoryError: the default
     * config, then RGB_565, then RGB_565 at half size. Example: a 1000x800 image needs 3,200,000
     * bytes, then 1,600,000, then 500*400*2 = 400,000. A plain null result is returned without
     * retrying. Null is returned only after all three attempts throw.
     */
    public static Bitmap getSuitableBitmap(Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Throwable t0) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeResource(context.getResources(), resId, opts);
            } catch (Throwable t1) {
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    // inSampleSize 2 halves each dimension, so the decode has a quarter of the
                    // pixels.
                    opts.inSampleSize = 2;
                    return BitmapFactory.decodeResource(context.getResources(), resId, opts);
                } catch (Throwable t) {
                    MyLog.e("getSuitableBitmap t1=" + t.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * 获取圆角图
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, int radius) {
        try {
            Bitmap resultBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBmp);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return resultBmp;
        } catch (Exception e) {
        }
        return bitmap;
    }
}
