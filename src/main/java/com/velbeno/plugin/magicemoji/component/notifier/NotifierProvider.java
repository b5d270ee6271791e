/*
 * Component that exposes its Notifier, the observable set of effect listeners.
 */
package com.velbeno.plugin.magicemoji.component.notifier;

import com.velbeno.plugin.magicemoji.component.Component;

/**
 * 特效效果通知组件提供层接口
 */
public interface NotifierProvider extends Component {
    Notifier getNotifier();
}
