/*
 * Renders text as a square QR code bitmap. Every public helper funnels into encodeQrCode with
 * UTF-8, error-correction level H and a margin of 4, differing only in colors and images. The
 * matrix from the QR writer is painted pixel by pixel into an ARGB array, which is then either
 * returned or passed to overlayBitmap to draw a scaled image over its center. Empty content, a
 * non-positive size or an encoding failure all yield null.
 */
package com.kwai.chat.components.myqrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
  /**
   * @param contents 内容
   * @param pix      生成二维码的像素
   * @return bitmap 二维码
   */
  @Nullable
  public static Bitmap encode2(@Nullable String contents, int pix) {
    return encodeQrCode(contents, pix, "UTF-8", "H",
            "4", Color.BLACK, Color.WHITE, null,
            null, 0f);
  }

  /**
   * 自定义颜色
   *
   * @param contents        内容
   * @param pix             生成二维码的像素
   * @param color_qr        生成二维码的颜色
   * @param color_qr_escape 生成二维码背景颜色
   * @return bitmap 二维码
   */
  @Nullable
  public static Bitmap encodeWithColors(@Nullable String contents, int pix, @ColorInt int color_qr,
                                        @ColorInt int color_qr_escape) {
    return encodeQrCode(contents, pix, "UTF-8", "H",
            "4", color_qr, color_qr_escape, null,
            null, 0f);
  }

  /**
   * 自定义图片
   *
   * @param contents 内容
   * @param pix      生成二维码的像素
   * @param overlay  二维码中的图片
   * @param scale    中间图片占整个二维码的大小
   * @return bitmap 二维码
   */
  @Nullable
  public static Bitmap encodeWithScaledCenterImage(String contents, int pix, @Nullable Bitmap
          overlay, float scale) {
    return encodeQrCode(contents, pix, "UTF-8", "H",
            "4", Color.BLACK, Color.WHITE, null,
            overlay, scale);
  }

  @Nullable
  public static Bitmap encodeWithCenterImage(String contents, int pix, Bitmap centerImg) {
    // Here the image is not drawn on top. Instead it replaces the dark-module color, so the code
    // appears textured with the picture.
    return encodeQrCode(contents, pix, "UTF-8", "H",
            "4", Color.BLACK, Color.WHITE, centerImg,
            null, 0f);
  }

  @Nullable
  public static Bitmap encodeQrCode(@Nullable String contents,
                                    int pix,
                                    @Nullable String character_set,
                                    @Nullable String err_correct,
                                    @Nullable String margin,
                                    @ColorInt int color_qr,
                                    @ColorInt int color_qr_escape,
                                    @Nullable Bitmap centerImage,
                                    @Nullable Bitmap overlay,
                                    float scale) {
    if (TextUtils.isEmpty(contents)) {
      return null;
    }

    if (pix <= 0) {
      return null;
    }

    try {
      // Hints are added only when given, so a null or empty argument leaves the writer's own
      // default in place.
      Map<EncodeHintType, Object> hints = new HashMap<>();
      // 设置编码字符集
      if (!TextUtils.isEmpty(character_set)) {
        hints.put(EncodeHintType.CHARACTER_SET, character_set);
      }

      //设置容错率
      if (!TextUtils.isEmpty(err_correct)) {
        hints.put(EncodeHintType.ERROR_CORRECTION, err_correct);
      }

      // 设置二维码边的空度，非负数
      if (!TextUtils.isEmpty(margin)) {
        hints.put(EncodeHintType.MARGIN, margin);
      }
      // 1.生成二维矩阵
      BitMatrix encode = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, pix, pix,
              hints);

      // Row-major ARGB buffer with one int per output pixel, at index y * pix + x, matching the
      // stride pix given to setPixels.
      int[] rawData = new int[pix * pix];

      if (centerImage != null) {
        // Stretching the image to pix by pix without filtering lets each dark module read the
        // image pixel at the same coordinate.
        centerImage = Bitmap.createScaledBitmap(centerImage, pix, pix, false);
      }

      for (int y = 0; y < pix; y++) {
        for (int x = 0; x < pix; x++) {
          if (encode.get(x, y)) {
            if (centerImage != null) {
              rawData[(y * pix + x)] = centerImage.getPixel(x, y);
            } else {
              rawData[(y * pix + x)] = color_qr;
            }
          } else {
            // 这里添加了底色
            rawData[(y * pix + x)] = color_qr_escape;
          }
        }
      }
      // 3.创建一个Bitmap对象，并使用Bitmap的setPixels方法对图片进行像素填充。
      Bitmap bitmap = Bitmap.createBitmap(pix, pix, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(rawData, 0, pix, 0, 0, pix, pix);
      if (overlay != null) {
        return overlayBitmap(bitmap, overlay, scale);
      } else {
        return bitmap;
      }
    } catch (WriterException e) {
      // Encoding failures are logged only when this module's file log switch is on, and either way
      // the caller gets null.
      if (TraceFlagRegistry.isFileEnabled(MyQrCodeConfig.logSwitchKey)) {
        Logger.logException(e);
      }
      return null;
    }
  }

  /**
   * 添加中心图片
   *
   * @param background 背景
   * @param overlay    图片
   * @param scale      图片占背景的比例
   * @return bitmap 合成后图
   */
  @Nullable
  private static Bitmap overlayBitmap(@Nullable Bitmap background, @Nullable Bitmap overlay, float
          scale) {
    if (background == null) {
      return null;
    }
    if (overlay == null) {
      return background;
    }
    // An out-of-range scale falls back to 0.2, so the overlay covers a fifth of the background's
    // width and height.
    if (scale < 0 || scale > 1) {
      scale = 0.2f;
    }

    int bgWidth = background.getWidth();
    int bgHeight = background.getHeight();
    int overlayWidth = overlay.getWidth();
    int overlayHeight = overlay.getHeight();

    // The composite is RGB_565, so it has no alpha channel even though the QR bitmap was
    // ARGB_8888.
    Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(background, 0, 0, null);

    // The scale factors make the overlay span scale times the background. For example, a 400 px
    // code with a 100 px overlay and scale 0.2 gives sx = 0.8, so the overlay ends up 80 px wide.
    float sx = scale * bgWidth / overlayWidth;
    float sy = scale * bgHeight / overlayHeight;
    int cx = bgWidth / 2;
    int cy = bgHeight / 2;
    // Scaling around the center keeps the centered draw centered. In the example, the overlay is
    // drawn from (150, 150) to (250, 250) and maps to 160 through 240.
    canvas.scale(sx, sy, cx, cy);

    // in the center of the canvas
    canvas.drawBitmap(overlay, cx - overlayWidth / 2, cy - overlayHeight / 2, null);
    return bitmap;
  }
}
