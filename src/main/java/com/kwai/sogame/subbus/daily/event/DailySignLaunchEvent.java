package com.kwai.sogame.subbus.daily.event;

/**
 * @desc 签到页面跳转点击通知
 */
public class DailySignLaunchEvent {
}
