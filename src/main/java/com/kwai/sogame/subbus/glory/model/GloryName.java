/*
 * Mutable holder that wraps a single public name string set by the constructor.
 */
package com.kwai.sogame.subbus.glory.model;

public class GloryName {
    public String name;

    public GloryName(String n) {
        name = n;
    }
}
