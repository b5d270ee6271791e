/*
 * Generates QR code bitmaps with ZXing and reads QR codes back from images. The short generating
 * overloads fill in defaults (UTF-8, error correction H, margin 4, black on white) and delegate to
 * the full createQRCodeBitmap. That method encodes a square BitMatrix, paints it into pixels and
 * optionally overlays a centered logo through addLogo. Decoding loads an image file downsampled by
 * height, turns its pixels into luminance data and tries a hybrid binarizer first, then a global
 * histogram binarizer. Both attempts share decode hints that are built once and cached in a static
 * field.
 */
package com.kwai.sogame.combus.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeUtils {

    /************* 二维码生成 *************/

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight) {
        // Black modules on white with no background image or logo. Like the full overload, it
        // returns null for empty content or a non-positive size.
        return createQRCodeBitmap(content, widthAndHeight,
                "UTF-8",
                "H",
                "4",
                Color.BLACK,
                Color.WHITE,
                null,
                null,
                0);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight,
                                            @ColorInt int codeColor,
                                            @ColorInt int backColor) {
        return createQRCodeBitmap(content, widthAndHeight,
                "UTF-8",
                "H",
                "4",
                codeColor,
                backColor,
                null,
                null,
                0);
    }

    /**
     * A logoPercent outside [0,1] falls back to 0.2 inside addLogo.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthAndHeight, @Nullable Bitmap logo, float logoPercent) {
        return createQRCodeBitmap(content, widthAndHeight,
                "UTF-8",
                "H",
                "4",
                Color.BLACK,
                Color.WHITE,
                null,
                logo,
                logoPercent);
    }

    /**
     * Dark modules take the pixels of backgroundImg after it is scaled to the code size, and light
     * modules stay white.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthAndHeight, Bitmap backgroundImg) {
        return createQRCodeBitmap(content, widthAndHeight,
                "UTF-8",
                "H",
                "4",
                Color.BLACK,
                Color.WHITE,
                backgroundImg,
                null,
                0);
    }

    /**
     * @param content               字符串内容
     * @param widthAndHeight        宽高值
     * @param character_set         编码(字符集)
     * @param error_correction      容错率 ErrorCorrectionLevel.H: 30%，ErrorCorrectionLevel.L: 7%
     * @param margin                空白边距，二维码周围边框宽度
     * @param codeColor             二维码的颜色
     * @param backColor             二维码的背景色
     * @param backgroundImg         二维码背景图
     * @param logo                  二维码中间logo
     * @param logoPercent           logo在二维码中的占比 0.2
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight,
                                            @Nullable String character_set,
                                            @Nullable String error_correction,
                                            @Nullable String margin,
                                            @ColorInt int codeColor,
                                            @ColorInt int backColor,
                                            @Nullable Bitmap backgroundImg,
                                            @Nullable Bitmap logo,
                                            float logoPercent) {

        // Null or empty content and a non-positive size both return null before any encoding is
        // done.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (widthAndHeight <= 0) {
            return null;
        }

        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Each hint is added only when its string is non-empty, so a null or empty value
            // leaves ZXing's own default for that setting.
            if (!TextUtils.isEmpty(character_set)) {
                //设置编码
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            if (!TextUtils.isEmpty(error_correction)) {
                //设置容错级别
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            if (!TextUtils.isEmpty(margin)) {
                //设置空白边距的宽度
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // The matrix is requested at widthAndHeight in both directions, so the pixel loop
            // below reads it as a square.
            QRCodeWriter writer = new QRCodeWriter();
            //生成二维码matrix
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
            // Scaling the background to exactly the code size keeps getPixel(x, y) within its
            // bounds for every pixel the loop visits. Only the local reference is reassigned.
            if (backgroundImg != null) {
                backgroundImg = Bitmap.createScaledBitmap(backgroundImg, widthAndHeight, widthAndHeight, false);
            }

            // Pixels are stored row by row. For widthAndHeight 200, the point x=3, y=2 lands at
            // index 2*200+3 = 403.
            int length = widthAndHeight * widthAndHeight;
            int[] pixels = new int[length];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // A dark module takes the background image pixel at the same spot when one is
                    // given, and codeColor otherwise. Light modules always take backColor.
                    if (matrix.get(x, y)) { //黑格点
                        if (backgroundImg != null) {
                            pixels[y * widthAndHeight + x] = backgroundImg.getPixel(x, y);
                        } else {
                            pixels[y * widthAndHeight + x] = codeColor;
                        }
                    } else {
                        pixels[y * widthAndHeight + x] = backColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);

            // addLogo draws onto a new bitmap, so in the logo case the caller receives that new
            // bitmap rather than this one.
            if (logo != null) {
                return addLogo(bitmap, logo, logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            if (LogLevelControlManager.enableErrorLog(MyQRCodeLogLevelControl.NAME)) {
                MyLog.e(e);
            }
            return null;
        }
    }

    /**
     * A null src yields null, and a null logo returns src unchanged. Otherwise src is drawn onto a
     * new bitmap of the same size, and the logo is scaled about the center so that its size equals
     * the src size times the factor. A percent of exactly 0 is kept, which scales the logo to
     * nothing.
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap src, @Nullable Bitmap logo, float percent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // logo大小为二维码整体大小乘以percent，percent不在[0,1]时取0.2
        float scaleFactor;
        if (percent < 0 || percent > 1) {
            scaleFactor = 0.2f;
        } else {
            scaleFactor = percent;
        }
        // ARGB_8888 keeps the alpha channel, so transparent parts of src or logo stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the center and then drawing the logo centered at its own size puts the
        // scaled logo in the middle. For example, src 400x400, logo 100x100 and factor 0.2 give a
        // scale of 0.8. The logo first spans 150..250 and after scaling spans 160..240, which is
        // 80 pixels, or 400 * 0.2.
        canvas.scale(srcWidth * scaleFactor / logoWidth, srcHeight * scaleFactor / logoHeight, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }

    /************* 二维码解析 *************/

    private static Map<DecodeHintType, Object> sHINTS;

    /**
     * Built on the first call and stored in sHINTS, so later calls reuse the same map. The hints
     * restrict decoding to QR codes and set UTF-8 as the text character set.
     */
    private static Map<DecodeHintType, Object> getDecodeHints() {
        if (sHINTS == null) {
            // 初始化解码参数
            sHINTS = new EnumMap<>(DecodeHintType.class);

            List<BarcodeFormat> formatList = new ArrayList<>();
            formatList.add(BarcodeFormat.QR_CODE);

            sHINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
            sHINTS.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
            sHINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }

        return sHINTS;
    }

    @WorkerThread
    public static String syncDecodeQRCode(String picPath) {

        // A file that cannot be decoded gives a null bitmap, which the Bitmap overload turns into
        // a null result.
        Bitmap ayncDecodeBitmap = getDecodeAbleBitmap(picPath);
        return syncDecodeQRCode(ayncDecodeBitmap);
    }

    @WorkerThread
    public static String syncDecodeQRCode(Bitmap bitmap) {
        // Declared outside the try so that the fallback in the catch can reuse the same luminance
        // data.
        RGBLuminanceSource rgbLuminanceSource = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int arraySize = width * height;
            int[] data = new int[arraySize];

            bitmap.getPixels(data, 0, width, 0, 0, width, height);
            rgbLuminanceSource = new RGBLuminanceSource(width, height, data);

            // The hybrid binarizer is tried first. Any exception, including ZXing's checked
            // not-found exception, falls through to the catch.
            return new MultiFormatReader()
                    .decode(new BinaryBitmap(
                            new HybridBinarizer(rgbLuminanceSource)), getDecodeHints()).getText();
        } catch (Exception e) {
            MyLog.e(e.getMessage());
            // rgbLuminanceSource is still null when the failure happened before it was built, for
            // example with a null bitmap. In that case no retry is made and null is returned.
            // Otherwise the global histogram binarizer gets a second attempt.
            if (rgbLuminanceSource != null) {
                try {
                    return new MultiFormatReader().decode(
                            new BinaryBitmap(
                                    new GlobalHistogramBinarizer(rgbLuminanceSource)), getDecodeHints()).getText();
                } catch (Throwable e1) {
                    MyLog.e(e1.getMessage());
                }
            }
            return null;
        }
    }

    /**
     * Reads only the image bounds first, then decodes with a sample size equal to the height
     * divided by 400, so large images load smaller. A 1800-pixel-high image gives 4 and loads 450
     * pixels high, while any image under 800 pixels high loads at full size. Null is returned if
     * an exception occurs.
     */
    private static Bitmap getDecodeAbleBitmap(String picPath) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, opts);
            int sampleSize = opts.outHeight / 400;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picPath, opts);
        } catch (Exception e) {
            MyLog.e(e.getMessage());
        }
        return null;
    }

}
