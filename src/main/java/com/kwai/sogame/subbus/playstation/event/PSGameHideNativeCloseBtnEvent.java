/*
 * Toggles the native close button, handing its boolean straight to HideNativeCloseBtnParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.HideNativeCloseBtnParams;

/**
 * 隐藏原生关闭按钮
 */
public class PSGameHideNativeCloseBtnEvent extends HideNativeCloseBtnParams{
    public PSGameHideNativeCloseBtnEvent(boolean isEnabled) {
        super(isEnabled);
    }
}
