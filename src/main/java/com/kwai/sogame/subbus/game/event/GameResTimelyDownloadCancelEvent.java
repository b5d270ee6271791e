package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

/**
 * 取消边玩边下事件定义
 */
@Keep
public class GameResTimelyDownloadCancelEvent {
}
