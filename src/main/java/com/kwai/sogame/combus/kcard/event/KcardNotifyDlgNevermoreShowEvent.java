package com.kwai.sogame.combus.kcard.event;

/**
 * 流量卡通知弹窗不再显示
 */
public class KcardNotifyDlgNevermoreShowEvent {
}
