/*
 * Creating the VAManager singleton is the whole of the startup work here.
 */
package com.kwai.sogame.combus;

import com.kwai.sogame.combus.va.VAManager;

public final class CombusBootstrap {

    public final static void init() {
        VAManager.getInstance();
    }
}
