package com.kwai.sogame.subbus.liveanswer.event;

import android.support.annotation.Keep;

/**
 * @desc 身份绑定成功事件
 */
@Keep
public class IdentityBindSucEvent {
}
