/*
 * Lets the presenter push list, name and error results to the screen and bind its streams to the
 * screen's lifecycle.
 */
package com.kwai.sogame.subbus.loadimage.view;

import com.kwai.sogame.subbus.loadimage.model.LoadingImageList;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LoadingImageView {
    void showImageList(LoadingImageList result);

    void showImageName(String name);

    void showLoadError();

    LifecycleTransformer getLifecycleProvider();
}
