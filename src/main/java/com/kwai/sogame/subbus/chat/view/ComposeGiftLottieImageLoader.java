/*
 * Supplies Lottie image assets by decoding files from an images folder under resourcePath.
 */
package com.kwai.sogame.subbus.chat.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.io.File;

class ComposeGiftLottieImageLoader implements ImageAssetDelegate {
    final ComposeGiftLottieView composeGiftLottieView;
    final String resourcePath;

    ComposeGiftLottieImageLoader(ComposeGiftLottieView composeGiftLottieView, String resourcePath) {
        this.composeGiftLottieView = composeGiftLottieView;
        this.resourcePath = resourcePath;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        // With inScaled off and both densities set to 320, bitmaps decode at their file size with
        // no density scaling.
        localOptions.inScaled = false;
        localOptions.inDensity = 320;
        localOptions.inTargetDensity = 320;
        // No separator is added after resourcePath, so it must end with one: "dir/" and "a.png"
        // give "dir/images/a.png".
        return BitmapFactory.decodeFile(this.resourcePath + "images" + File.separator + asset.getFileName(), localOptions);
    }
}
