package com.kwai.sogame.subbus.loadimage;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageUse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * On subscription, applies the named image through LoadingImageManager and emits the name.
 */
class LoadingImageNameSource implements ObservableOnSubscribe<String> {

    final String name;
    final LoadingImagePresenter presenter;

    LoadingImageNameSource(LoadingImagePresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        PbResult<LoadingImageUse> result = LoadingImageManager.getInstance().loadImageByName(name);
        // A null or failed result is passed to the error consumer.
        // An exception thrown during subscribe also reaches the error consumer.
        if (!emitter.isDisposed() && result != null && result.isSuccess()) {
            emitter.onNext(name);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("load image by name failed: " + name));
        }
    }
}
