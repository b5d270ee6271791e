package com.kwai.sogame.combus.kcard.event;

/**
 * 设置页小红点消失
 */
public class KcardSettingRedPointDismissEvent {
}
