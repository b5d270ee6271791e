/*
 * Turns a share image reference into a local file path, and builds a WebInfo share payload from
 * four strings. For a network URL it looks for a cached file in SHARE_DIR named from the URL's
 * Md5Utils.md5Hex value plus "_share.png", and loads and writes the image when that file is
 * absent. A local path is returned unchanged; anything else, or a load that yields no file, gives
 * an empty string.
 */
package app.core;

import com.kwai.chat.components.myshare.base.util.ImageUrlUtils;

import com.kwai.chat.components.myshare.base.util.ShareBitmapUtils;

import android.content.Context;

import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.utils.Md5Utils;

import java.io.File;

public class ShareHelper {
    protected static final String SDCARD_DIR = "/sdcard/";
    /**
     * Resolves to "/sdcard/share/", and cached images sit directly in it.
     */
    protected static final String SHARE_DIR = SDCARD_DIR + "share/";
    protected static final String SHARE_FILE_NAME = "share.png";

    public static WebInfo createWebInfo(String title, String desc, String imageUrl, String actionUrl) {
        WebInfo webInfo = new WebInfo();
        webInfo.setTitle(title);
        webInfo.setDescription(desc);
        webInfo.setImageUrl(imageUrl);
        webInfo.setActionUrl(actionUrl);
        return webInfo;
    }

    /**
     * Static, so every download in getShareImagePath writes it; it holds the last written file or
     * null.
     */
    private static File shareFile;

    public static String getShareImagePath(final Context context, final String url) {
        if (ImageUrlUtils.isNetworkUrl(url)) {
            String fileName = Md5Utils.md5Hex(url);
            // The same URL always maps to the same name, so a later call finds this file and skips
            // loading.
            File file = new File(SHARE_DIR, fileName + "_" + SHARE_FILE_NAME);
            if (file.exists()) {
                return file.getAbsolutePath();
            } else {
                // Cleared first so a failed load here cannot return a file left by an earlier
                // call.
                shareFile = null;
                // loadBytes may answer from its preferences cache before using the network.
                byte[] imgBytes = ShareBitmapUtils.loadBytes(url, context);
                if (imgBytes != null) {
                    shareFile = ShareBitmapUtils.writeBytesToDir(imgBytes, SHARE_DIR,
                            Md5Utils.md5Hex(url) + "_" + SHARE_FILE_NAME);
                }
                if (shareFile != null) {
                    return shareFile.getAbsolutePath();
                }
            }
        } else if (ImageUrlUtils.isLocalPath(url)) {
            return url;
        }
        // Reached for unrecognised references and for a network URL whose bytes could not be
        // loaded or written.
        return "";
    }
}
