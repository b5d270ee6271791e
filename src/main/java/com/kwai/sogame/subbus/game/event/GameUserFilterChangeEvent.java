package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

/**
 * 过滤器用户发生变化
 *
 */
@Keep
public class GameUserFilterChangeEvent {

}
