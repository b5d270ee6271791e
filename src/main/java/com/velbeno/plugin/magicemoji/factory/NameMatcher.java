/*
 * Tests whether a filter type name selects a registered factory.
 */
package com.velbeno.plugin.magicemoji.factory;

public interface NameMatcher {
    boolean matches(String filterType);
}
