/*
 * Classifies MIME strings by their top-level type and maps file-name extensions to a small set of
 * image and audio MIME types.
 */
package com.kwai.sogame.combus.config;

import android.text.TextUtils;

import com.kwai.chat.components.utils.FileUtils;

public class MimeTypes {

    public static boolean isVideo(String mimeType) {
        // The test ignores case and surrounding whitespace, so "  Video/MP4" matches; null or
        // empty gives false.
        return (!TextUtils.isEmpty(mimeType)) && mimeType.toLowerCase().trim().startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return (!TextUtils.isEmpty(mimeType)) && mimeType.toLowerCase().trim().startsWith("audio/");
    }

    public static boolean isImage(String mimeType) {
        return (!TextUtils.isEmpty(mimeType)) && mimeType.toLowerCase().trim().startsWith("image/");
    }

    public static String getMimeType(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(userName);
            // FileUtils is the fallback when MimeTypeMap finds no extension in the name.
            if (TextUtils.isEmpty(ext)) {
                ext = FileUtils.getFileExtension(userName);
            }
            // These comparisons are case-sensitive on the returned extension, and "jpeg" is not
            // listed.
            if ("jpg".equals(ext)) {
                return "image/jpeg";
            } else if ("png".equals(ext)) {
                return "image/png";
            } else if ("bmp".equals(ext)) {
                return "image/bmp";
            } else if ("gif".equals(ext)) {
                return "image/gif";
            } else if ("spx".equals(ext)) {
                return "audio/speex";
            } else if ("aac".equals(ext)) {
                return "audio/aac";
            }
        }
        // Unknown, missing or empty input yields "", never null.
        return "";
    }
}
