/*
 * Field-free event whose type alone asks to hide the native navigation bar.
 */
package com.kwai.sogame.subbus.playstation.event;

/**
 * 隐藏原生的导航条
 */
public class PSGameHideNavigationBarEvent {

    public PSGameHideNavigationBarEvent() {
        // DO NOTHING
    }
}
