package com.kwai.sogame.combus.advertisement.event;

/**
 * 广告关闭事件
 *
 */
public class AdsCloseEvent {
}
