package com.velbeno.plugin.magicemoji.component.sequence;

import com.velbeno.plugin.magicemoji.component.ListenerRegistry;

/**
 * 继承自 {@link ListenerRegistry}，负责管理所有注册的 {@link SequenceListener} 实例。
 */
public class SequenceController extends ListenerRegistry<SequenceListener> {
}
