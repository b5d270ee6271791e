package com.velbeno.plugin.magicemoji.component.notifier;

/**
 * 特效效果通知组件接口
 */
public interface Listener {
}
