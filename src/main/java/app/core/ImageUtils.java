/*
 * Image helpers that fit display sizes between bounds, normalize attachment image files by copying
 * them into the app image folder and re-encoding them as JPEG, download or read raw bytes, decode
 * bitmaps with lower-memory fallbacks, and reshape bitmaps by rounding corners, rotating, scaling
 * drawables and drawing nine-patches. fixAttachmentImage drives the longest path: it copies the
 * file, calls compressImageFile, then writes the new path, size and bounds back onto the
 * attachment. The other methods are independent and hold no shared state; downloadBytes relies on
 * readAllBytes to drain the stream.
 */
package app.core;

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
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.attachment.Attachment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片处理的相关工具，包括url图片下载等
 */
public class ImageUtils extends com.kwai.sogame.combus.image.ImageUtils {
    public static final float SCALE_ONE = 1.0f;
    /**
     * About 16/9; ASPECT_9_16 is the exact inverse, 0.5625.
     */
    public static final float ASPECT_16_9 = 1.7778f;
    public static final float ASPECT_9_16 = 9 / 16f;

    /**
     * 计算图片需要显示的大小及缩放类型
     *
     * @param width    图片的宽度
     * @param height   图片的高度
     * @param maxWidth 显示支持的最大宽度
     * @param maxHeight 显示支持的最大高度
     * @param minWidth 显示支持的最小宽度
     * @param minHeight 显示支持的最小高度
     * @return TokenRange中start=最终显示的宽度；length=最终显示的高度；style=缩放类型
     */
    public static TokenRange computeFitSize(int width, int height, int maxWidth,
                                            int maxHeight, int minWidth, int minHeight) {
        // Exactly one of the three outer branches fills all three fields, so no field is left at
        // its default.
        TokenRange result = new TokenRange();

        // Example with max 1280x1280 and min 100x100: a 2000x1000 image taken as horizontal gets
        // width 1280 and height 1280*1000/2000 = 640, with FIT_XY; a 4000x200 one would get height
        // 64, which is raised to 100 with CENTER_CROP because the aspect ratio can no longer be
        // kept.
        if (width > maxWidth || height > maxHeight) {
            // 先考虑：width>maxWidth||height>maxHeight
            if (isHorizontal(width, height)) {
                // 如果超过最大宽度，则缩小到最大宽度
                result.start = maxWidth;
                result.length = (int) (result.start * height * 1.0f / width);
                // Overwritten by both arms of the check below, so the min-height check decides the
                // final style.
                result.style = ScalingUtils.ScaleType.FIT_XY;

                if (result.length < minHeight) {
                    // 如果结果高度小于最小高度，则结果高度设成最小高度
                    result.length = minHeight;
                    result.style = ScalingUtils.ScaleType.CENTER_CROP;
                } else {
                    result.style = ScalingUtils.ScaleType.FIT_XY;
                }
            } else {
                // 如果超过最大高度，则缩小到最大高度
                result.length = maxHeight;
                result.start = (int) (result.length * width * 1.0f / height);

                if (result.start < minWidth) {
                    // 如果结果宽度小于最小宽度，则结果宽度设成最小宽度
                    result.start = minWidth;
                    result.style = ScalingUtils.ScaleType.CENTER_CROP;
                } else {
                    result.style = ScalingUtils.ScaleType.FIT_XY;
                }
            }
        } else if (width < minWidth || height < minHeight) {
            // 再考虑：width<minWidth||height<minHeight
            if (isHorizontal(width, height)) {
                // 小于最小高度，则放大到最小高度
                result.length = minHeight;
                // Scaling up keeps the aspect ratio until the other side exceeds its maximum, when
                // that side is clamped and the style switches to CENTER_CROP so the image fills
                // the box by cropping.
                result.start = (int) (result.length * width * 1.0f / height);

                if (result.start > maxWidth) {
                    // 如果结果宽度大于最大宽度，则结果宽度设成最大宽度
                    result.start = maxWidth;
                    result.style = ScalingUtils.ScaleType.CENTER_CROP;
                } else {
                    result.style = ScalingUtils.ScaleType.FIT_XY;
                }
            } else {
                // 小于最小宽度，则放大到最小宽度
                result.start = minWidth;
                result.length = (int) (result.start * height * 1.0f / width);

                if (result.length > maxHeight) {
                    // 如果结果高度大于最大高度，则结果高度设成最大高度
                    result.length = maxHeight;
                    result.style = ScalingUtils.ScaleType.CENTER_CROP;
                } else {
                    result.style = ScalingUtils.ScaleType.FIT_XY;
                }
            }
        } else {
            // 如果都没有超出范围，按原图展示
            result.start = width;
            result.length = height;
            result.style = ScalingUtils.ScaleType.FIT_XY;
        }

        return result;
    }

    /**
     * Longest-side bound passed to compressBitmapByMaxBound when attachments are re-encoded.
     */
    public static final int MAX_WIDTH = 1280;

    public static void fixAttachmentImage(Attachment attachment) {
        // Returns without change for a null attachment, an empty path or a non-image MIME type.
        if (attachment == null || TextUtils.isEmpty(attachment.filePath)
                || !MimeTypes2.isImage(attachment.mimeType)) {
            return;
        }

        File toDir = AppUtils.getImageDir();
        File file = new File(attachment.filePath);
        // Files already under the image directory are compressed in place; others are copied first
        // under a unique name, so a file with the same name in that directory is not overwritten
        // and the source file is left as it was.
        if (toDir != null && !attachment.filePath.startsWith(toDir.getAbsolutePath())) {
            File tmpDestFile = new File(FileUtils.getUniqueFilePath(toDir, FileUtils.getFileName(attachment.filePath)));
            FileUtils.copyFile(file, tmpDestFile);
            file = tmpDestFile;
        }

        // The attachment's path, size and dimensions change only when re-encoding succeeds; on
        // failure it keeps its original path and size.
        if (compressImageFile(file.getAbsolutePath())) {
            attachment.filePath = file.getAbsolutePath();
            attachment.fileSize = file.length();

            // Reads the dimensions of the newly written JPEG, and non-positive values leave the
            // previous width and height in place.
            BitmapFactory.Options options = decodeBounds(attachment.filePath);

            if (options.outWidth > 0) {
                attachment.width = options.outWidth;
            }

            if (options.outHeight > 0) {
                attachment.height = options.outHeight;
            }
        }
    }


    /**
     * 压缩图片文件，统一保存为jpg
     *
     * @param filepath 图片文件的绝对路径
     * @return 是否成功
     */
    public static boolean compressImageFile(String filepath) {
        // Re-encodes the file as JPEG at quality 80 and replaces it in place. Returns false if
        // nothing could be decoded, the JPEG could not be written or moved into place, or any step
        // threw an exception. The temp file is always removed
        // and the bitmap recycled, so only the file remains as output.
        Bitmap bitmap = null;
        boolean result = false;
        // The temp file sits beside the target, so the final rename stays within one directory.
        File tmpFile = new File(filepath + ".temp");
        FileOutputStream os = null;

        try {
            try {
                bitmap = decodeFileAndCorrectOrientation(filepath, 1638400);

                if (bitmap != null) {
                    // If compressBitmapByMaxBound throws OutOfMemoryError, the bitmap that was already decoded
                    // is still written out. If decoding itself runs out of memory, bitmap stays
                    // null and the method returns false.
                    bitmap = compressBitmapByMaxBound(bitmap, MAX_WIDTH);
                }
            } catch (OutOfMemoryError e) {
                // 缩放时内存不足，继续使用已解码的图片
                Logger.exception(e);
            }

            if (bitmap != null) {
                os = new FileOutputStream(tmpFile);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                    return false;
                }

                File file = new File(filepath);

                if (file.exists()) {
                    file.delete();
                }

                result = tmpFile.renameTo(file);
            }
        } catch (Exception e) {
            Logger.exception(e);
        } finally {
            IoUtils.closeQuietly(os);

            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        return result;
    }

    /**
     * Null or empty input returns null without calling the decoder.
     */
    public static Bitmap decodeByteArray(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Returns the whole body only for HTTP 200; any other status or any exception yields null. The
     * stream and connection are released in every case.
     */
    public static byte[] downloadBytes(String urlstring) {
        HttpURLConnection con = null;
        InputStream is = null;

        try {
            URL url = new URL(urlstring);
            con = (HttpURLConnection) url.openConnection();
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = con.getInputStream();
                byte[] bytes = readAllBytes(is);
                return bytes;
            }
        } catch (MalformedURLException e) {
            Logger.e(e.getMessage());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        } finally {
            IoUtils.closeQuietly(is);
            
            if (con != null) {
                con.disconnect();
            }
        }

        return null;
    }

    /**
     * Reads one byte at a time until end of stream. The caller keeps ownership of the stream and
     * must close it, as downloadBytes does; a read error returns null instead of partial data.
     */
    public static byte[] readAllBytes(InputStream in) {
        if (in == null) {
            return null;
        }

        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                bos.write(ch);
            }
            byte[] bytes = bos.toByteArray();
            return bytes;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(bos);
        }
    }

    public static Bitmap decodeResource(Context context, int resid) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so
            // transparent areas are not kept.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeResource(context.getResources(), resid, options);
        } catch (Exception e) {
            return null;
        }
    }


    public static Bitmap decodeFile(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 给图片加上圆角
     *
     * @param bitmap 初始图片
     * @param cornerRadius 圆角半径（不考虑scale）
     * @return 带圆角的图片
     */
    public static Bitmap roundCorners(Bitmap bitmap, float cornerRadius) {
        // A non-positive radius returns the same instance; otherwise a new ARGB_8888 bitmap is
        // returned and the input is left for the caller to recycle.
        if (cornerRadius <= 0) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The anti-aliased rounded rectangle acts as a mask for the next draw.
        canvas.drawRoundRect(new RectF(new Rect(0, 0, w, h)), cornerRadius, cornerRadius, paint);

        final Paint paintSrc = new Paint();
        // SRC_ATOP paints source pixels only where the mask already has coverage, so the corners
        // outside the rounded rectangle stay transparent.
        paintSrc.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paintSrc);

        return output;
    }

    public static Bitmap rotateBitmap(Bitmap src, int degree) {
        if (degree == 0 || src == null) {
            return src;
        }

        Matrix matrix = new Matrix();
        // Rotating about the center with a matrix makes createBitmap size the result to the
        // rotated bounds, so a 200x100 bitmap rotated 90 degrees comes back as 100x200.
        matrix.setRotate(degree, src.getWidth() / 2, src.getHeight() / 2);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // The source is recycled here, so callers must use only the returned bitmap afterward.
        if (src != null) {
            src.recycle();
        }

        return bitmap;
    }

    /**
     * 将Drawable转化为Bitmap，长宽缩放为pxSize.
     *
     * @param pxSize 转换后bitmap的大小
     * @param drawable 原drawable
     * @return 缩放后的bitmap实例
     */
    public static Bitmap drawableToBitmap(int pxSize, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap srcBitmap = bmpDrawable.getBitmap();
            if (srcBitmap != null && srcBitmap.getHeight() > 0) {
                Matrix m = new Matrix();
                // Scales by intrinsic height so the result is pxSize tall with width in
                // proportion, not square; for example pxSize 96 with intrinsic height 48 gives
                // scale 2 on both axes.
                float scale = 1.0f * pxSize / bmpDrawable.getIntrinsicHeight();
                m.postScale(scale, scale);
                return Bitmap.createBitmap(
                        srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true
                );
            }
        }
        // Other drawables are rendered into a square pxSize by pxSize ARGB bitmap, stretched to
        // fill it.
        Bitmap retBitmap = Bitmap.createBitmap(pxSize, pxSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        // This changes the drawable's own bounds, which stay set after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return retBitmap;
    }

    /**
     * 绘制nine patch图
     *
     * @param canvas 待绘制画布
     * @param srcBitmap 要渲染至canvas的原始nine patch图
     * @param dstRect 最终渲染结果在画布上的目标区域
     */
    public static void drawNinePatch(Canvas canvas, Bitmap srcBitmap, Rect dstRect) {
        // The bitmap must carry nine-patch chunk data from decoding; the stretch regions come from
        // that chunk.
        NinePatch ninePatch = new NinePatch(srcBitmap, srcBitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, dstRect);
    }

    /**
     * Catches Throwable, including OutOfMemoryError, and retries with cheaper settings: the
     * default config, then RGB_565, then RGB_565 with inSampleSize 2, which halves each side for a
     * quarter of the pixels. A failure in the last attempt propagates to the caller.
     */
    public static Bitmap decodeResourceSafe(Context context, int resid) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resid);
        } catch(Throwable e) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeResource(context.getResources(), resid, options);
            } catch(Throwable e1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 2;
                return BitmapFactory.decodeResource(context.getResources(), resid, options);
            }
        }
    }
}
