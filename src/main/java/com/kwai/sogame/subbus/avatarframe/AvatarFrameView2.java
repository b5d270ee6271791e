/*
 * Contract the presenter drives: list and use results, plus the lifecycle transformer that each
 * request stream is composed with.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameListData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface AvatarFrameView2 {

    void showFrameList(AvatarFrameListData avatarFrameListData);

    void showUseResult(String frameId);

    LifecycleTransformer getLifecycleProvider();

}
