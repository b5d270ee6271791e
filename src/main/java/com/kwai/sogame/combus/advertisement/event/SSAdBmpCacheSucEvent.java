package com.kwai.sogame.combus.advertisement.event;

/**
 * 广告图片缓存成功
 */

public class SSAdBmpCacheSucEvent {
}
