/*
 * Reports the outcome of a NativeAdBean download, handing the bean to the matching callback.
 */
package com.valretix.listener;

import com.valretix.adutil.parser.NativeAdBean;

/**
 * 原生广告(三方广告平台 src无Bean)的下载结果接口
 */
public interface NativeDownloadListener {

    void onDownloadSucceeded(NativeAdBean bean);

    void onDownloadFailed(NativeAdBean bean);

}
