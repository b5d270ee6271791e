package com.kwai.sogame.subbus.liveanswer.event;

import android.support.annotation.Keep;

/**
 * @desc 提现申请成功事件
 */
@Keep
public class DrawCashSucEvent {
}
