/*
 * Host callbacks for magic-face loading: the loaded list or an error, per-item download progress,
 * success or failure keyed by a string, and an RxLifecycle transformer.
 */
package com.kwai.sogame.combus.videoprocess.bridge;

import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IMagicFaceBridge {

    void loadMagicFaceComplete(List<MagicEmoji> magicEmojiList);
    void loadMagicFaceError();
    void updateDownloadProgress(String magicemoji);
    void downloadMagicFaceSuccess(String magicemoji);
    void downloadMagicFaceFail(String magicemoji);
    LifecycleTransformer bindLifecycle();
}
