/*
 * Holds a name paired with an integer level, both public and mutable.
 */
package com.kwai.sogame.subbus.mall.event;

public class ExtensionRef {

    public String name;
    public int level;

    public ExtensionRef(String name, int level) {
        this.name = name;
        this.level = level;
    }
}
