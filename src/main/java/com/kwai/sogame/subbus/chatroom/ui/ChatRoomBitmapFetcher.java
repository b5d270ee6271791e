/*
 * Lottie image delegate that decodes each image asset from the images folder under the base path.
 * It returns null when decoding fails.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.kwai.chat.components.log.Logger;

import java.io.File;

class ChatRoomBitmapFetcher implements ImageAssetDelegate {
    final ChatRoomView view;
    final String basePath;

    ChatRoomBitmapFetcher(ChatRoomView view, String basePath) {
        this.view = view;
        this.basePath = basePath;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inDensity = 320;
            options.inTargetDensity = 320;
            // Setting both densities to 320 with inScaled false decodes the file at its stored
            // pixel size. The path is plain concatenation, so basePath must end with a separator:
            // "/a/b" would give "/a/bimages/...".
            bitmap = BitmapFactory.decodeFile(this.basePath + "images" + File.separator + asset.getFileName(), options);
        } catch (Throwable e) {
            Logger.e("ChatRoomView", "fetchBitmap null e=" + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }
}
