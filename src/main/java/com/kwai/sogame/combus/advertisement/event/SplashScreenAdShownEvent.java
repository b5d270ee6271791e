package com.kwai.sogame.combus.advertisement.event;

/**
 * 开屏广告展示完毕
 */
public class SplashScreenAdShownEvent {
}
