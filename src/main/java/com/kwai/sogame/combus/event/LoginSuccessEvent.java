package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

/**
 * 登录成功事件
 *
 */
@Keep
public class LoginSuccessEvent {
}
