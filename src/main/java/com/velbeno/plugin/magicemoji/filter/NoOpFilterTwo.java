package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.plugin.magicemoji.factory.FilterFactory;

/**
 * Adds no members to FilterFactory; any behavior comes from the interface itself.
 */
final class NoOpFilterTwo implements FilterFactory {
}
