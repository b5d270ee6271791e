/*
 * Callback contract between a result loader and its page: the page receives the loaded result rows
 * and supplies an RxLifecycle transformer.
 */
package com.kwai.sogame.subbus.multigame.whospy.bridge;

import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameResultItemData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IGameResultBridge {

    /**
     * 请求到数据、装载到页面
     * */
    void onLoadResult(List<WhoSpyGameResultItemData> list);

    /**
     * 绑定生命周期
     * */
    LifecycleTransformer bindLifecycle();
}
