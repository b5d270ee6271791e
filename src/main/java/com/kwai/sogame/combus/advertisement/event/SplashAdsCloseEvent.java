package com.kwai.sogame.combus.advertisement.event;

/**
 * Splash广告关闭事件
 */

public class SplashAdsCloseEvent {
}
