package com.kwai.sogame.combus.account.event;

import android.support.annotation.Keep;

/**
 * 本人profile change的事件触发
 */

@Keep
public class MyProfileChangeEvent {
}
