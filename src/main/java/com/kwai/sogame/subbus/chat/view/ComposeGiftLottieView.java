/*
 * Plays a gift's effect animation with Lottie, from files stored on the device rather than bundled
 * assets. playGiftEffect opens gift_effect.json in the gift's animation directory and points image
 * lookups at that same directory through a custom loader. It then starts asynchronous parsing, and
 * a load listener holding this view receives the result. The caller's animator listener is kept in
 * a field for use after loading.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.io.File;
import java.io.FileInputStream;

public class ComposeGiftLottieView extends LottieAnimationView {
    /**
     * This is replaced on every call, even when the call then fails to find the JSON.
     */
    Animator.AnimatorListener animatorListener = null;

    public ComposeGiftLottieView(Context context) {
        super(context);
    }

    public ComposeGiftLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeGiftLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean playGiftEffect(@NonNull final GiftInfo gift, Animator.AnimatorListener listener) {
        animatorListener = listener;
        // The trailing slash makes the path usable as a folder prefix for the image lookups.
        final String animPath = GiftManager.getInstance().getGiftAnimPath(gift) + "/";

        String fileName = "gift_effect.json";
        File jsonFile = new File(animPath, fileName);
        FileInputStream jsonFileInputStream = null;
        if (jsonFile.exists()) {
            try {
                jsonFileInputStream = new FileInputStream(jsonFile);
            } catch (Exception e) {
                Logger.e(ComposeGiftLottieView.class.getSimpleName(), e.getMessage());
            }
        }
        // Covers both a missing file and one that failed to open. In either case no asset setup
        // happens and false is returned.
        if (jsonFileInputStream == null) {
            Logger.e(ComposeGiftLottieView.class.getSimpleName(),"loadJsonFromLocal but json null");
            return false;
        }
        setImageAssetsFolder(animPath);
        setImageAssetDelegate(new ComposeGiftLottieImageLoader(this, animPath));
        // True only means loading has started, and whether playback happens is decided later in
        // the load listener.
        com.airbnb.lottie.LottieComposition.Factory.fromInputStream(jsonFileInputStream, new ComposeGiftLottieLoadListener(this));
        return true;
    }
}
