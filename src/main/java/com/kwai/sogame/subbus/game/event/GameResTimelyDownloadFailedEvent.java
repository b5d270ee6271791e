package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

/**
 * 边玩边下资源失败事件定义
 */
@Keep
public class GameResTimelyDownloadFailedEvent {
}
