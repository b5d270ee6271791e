/*
 * Maps file paths to MIME strings and sorts MIME strings by top-level type. isVideo, isAudio and
 * isImage lower-case and trim before testing the prefix, so " Image/PNG" counts as an image, while
 * empty or null input gives false. getMimeType knows six extensions and returns "" for anything
 * else. VIDEO_MP4_MIME and ZIP_MIME are never returned by it.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.utils.FileUtils;
import android.webkit.MimeTypeMap;

public class MimeTypes2 {
  public static final String AUDIO_SPEEX_MIME = "audio/speex";
  public static final String AUDIO_AAC_MIME = "audio/aac";
  public static final String IMAGE_JPEG_MIME = "image/jpeg";
  public static final String IMAGE_PNG_MIME = "image/png";
  public static final String IMAGE_BMP_MIME = "image/bmp";
  public static final String IMAGE_GIF_MIME = "image/gif";
  public static final String VIDEO_MP4_MIME = "video/mp4";
  public static final String ZIP_MIME = "application/zip";

  public static boolean isVideo(String mineType) {
    return !TextUtils.isEmpty(mineType) && mineType.toLowerCase().trim().startsWith("video/");
  }

  public static boolean isAudio(String mineType) {
    return !TextUtils.isEmpty(mineType) && mineType.toLowerCase().trim().startsWith("audio/");
  }

  public static boolean isImage(String mineType) {
    return !TextUtils.isEmpty(mineType) && mineType.toLowerCase().trim().startsWith("image/");
  }

  /**
   * 根据文件扩展名返回 MIME 类型，未知时返回空串
   */
  public static String getMimeType(String filePath) {

    if (!TextUtils.isEmpty(filePath)) {
      // getFileExtensionFromUrl gives "" for names with characters outside its URL-safe set, such
      // as spaces. In that case FileUtils.getFileExtension is tried instead.
      String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
      if (TextUtils.isEmpty(extension)) {
        extension = FileUtils.getFileExtension(filePath);
      }
      // Matching is case-sensitive: "photo.JPG" yields "JPG" and falls through to "", and "jpeg"
      // also gives "".
      if ("jpg".equals(extension)) {
        return IMAGE_JPEG_MIME;
      } else if ("png".equals(extension)) {
        return IMAGE_PNG_MIME;
      } else if ("bmp".equals(extension)) {
        return IMAGE_BMP_MIME;
      } else if ("gif".equals(extension)) {
        return IMAGE_GIF_MIME;
      } else if("spx".equals(extension)) {
        return AUDIO_SPEEX_MIME;
      } else if ("aac".equals(extension)) {
        return AUDIO_AAC_MIME;
      }
    }

    return "";
  }

}
