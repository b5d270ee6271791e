package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.factory.FilterFactory;

/**
 * Used as DEFAULT_MAPPER; adds no members beyond FilterFactory itself.
 */
final class PassThroughPointMapper implements FilterFactory {
    PassThroughPointMapper() {
    }
}
