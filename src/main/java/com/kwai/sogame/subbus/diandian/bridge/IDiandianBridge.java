/*
 * Bridge whose callback receives recommended-user list results, with a paging flag.
 */
package com.kwai.sogame.subbus.diandian.bridge;

/**
 * 点点桥接接口
 */
public interface IDiandianBridge extends IDiandianBaseBridge {

    void onGetUserRecoList(boolean paging);
}
