/*
 * Holds one scene's settings; the constructor stores name Base64-encoded, so readers of name get
 * encoded text.
 */
package com.kwai.sogame.combus.advertisement.event;

import com.kwai.chat.components.utils.Base64Utils;

public class AdsSceneParams {
    public int type;        // 场景type
    public boolean enabled;
    public int priority;
    public String name;

    public AdsSceneParams(int type, boolean enabled, int priority, String name) {
        this.type = type;
        this.enabled = enabled;
        this.priority = priority;
        this.name = Base64Utils.encode(name);
    }
}
