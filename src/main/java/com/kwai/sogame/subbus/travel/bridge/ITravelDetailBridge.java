/*
 * Callback for a travel detail screen: it supplies a lifecycle transformer and is told when a
 * photo deletion succeeds.
 */
package com.kwai.sogame.subbus.travel.bridge;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ITravelDetailBridge {
    LifecycleTransformer bindUntilEvent();

    void onDeletePhotoSucc(long photoId);
}
