/*
 * Declares a package-private FilterFactory implementation with no members of its own.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.plugin.magicemoji.factory.FilterFactory;

final class NoOpEffectFilter implements FilterFactory {
}
