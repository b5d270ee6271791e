/*
 * Callback contract through which loading-image logic gets a lifecycle transformer and reports
 * image use, use failure and fetched user image data.
 */
package com.kwai.sogame.subbus.loadimage.Bridge;

import com.kwai.sogame.subbus.loadimage.data.LoadingImageData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LoadingImageBridge {

    LifecycleTransformer bindUntilEvent();

    void useLoadingImage(String imageId);

    void useLoadingImageError();

    void onGetUserLoadingImg(LoadingImageData data);
}
