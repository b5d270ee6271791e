/*
 * Callbacks a screen supplies to receive frame data, learn that a frame was applied, and bind Rx
 * work to its lifecycle.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IAvatarFrameBridge {

    void onGetAvatarFrameData(AvatarFrameData data);

    void useAvatarFrameSuc(String avatarFrameId);

    LifecycleTransformer bindUntilEvent();
}
