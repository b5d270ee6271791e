/*
 * Contract for a share host. It supplies the share URL and content view and is notified when
 * third-party sharing starts and completes.
 */
package com.kwai.sogame.combus.share;

import android.view.View;

public interface ShareView2 {
    /**
     * 第三方分享开始回调
     */
    void onShareStart(String platform);

    /**
     * 第三方分享完成回调
     */
    void onShareComplete(String platform);

    /**
     * 获取分享URL
     */
    String getShareUrl();

    /**
     * 获取分享内容视图
     */
    View getContentView();
}
