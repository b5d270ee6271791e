/*
 * Exposes one shared blend filter factory instance for registry lookups.
 */
package com.velbeno.plugin.magicemoji.factory;

public class BlendFilters {
    public static final FilterFactory factory = new BlendFilterFactory();
}
