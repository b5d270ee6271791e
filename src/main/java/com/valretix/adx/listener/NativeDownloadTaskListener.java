/*
 * Result of downloading a native ad resource, reported with its bean, URL and MD5 value.
 */
package com.valretix.adx.listener;

import com.valretix.adutil.parser.NativeAdBean;

public interface NativeDownloadTaskListener {

    void onDownLoadSucceed(NativeAdBean nativeAdBean, String url, String md5);

    void onDownLoadFailure(NativeAdBean nativeAdBean, String url, String md5);
}
