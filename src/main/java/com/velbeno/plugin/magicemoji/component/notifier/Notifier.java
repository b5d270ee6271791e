package com.velbeno.plugin.magicemoji.component.notifier;

import android.database.Observable;

/**
 * 特效效果通知组件
 */
public class Notifier extends Observable<Listener> {
}
