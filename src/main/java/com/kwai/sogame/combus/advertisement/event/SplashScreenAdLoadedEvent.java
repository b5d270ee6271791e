package com.kwai.sogame.combus.advertisement.event;

/**
 * 开屏图片加载完成消息
 */
public class SplashScreenAdLoadedEvent {
}
