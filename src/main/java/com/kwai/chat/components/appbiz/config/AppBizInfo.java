package com.kwai.chat.components.appbiz.config;

/**
 * Another name of {@link com.kwai.chat.components.appbiz.info.AppBizInfo}.
 */
public class AppBizInfo extends com.kwai.chat.components.appbiz.info.AppBizInfo {
}
