/*
 * Hooks each business module provides: init, cleanup, packet handler registration, and data sync
 * once the link is available.
 */
package com.kwai.sogame.combus.base;

import android.app.Application;

/**
 * 业务层初始化接口
 */
public interface IBizModulePlugin {

    void init(Application context);

    void cleanup();

    void addPacketDataHandler();

    void syncDataWhenLinkAvailable();

}
