/*
 * Declares a package-private FilterFactory with no members besides its constructor.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.factory.FilterFactory;

final class IdentityPointMapper implements FilterFactory {
    IdentityPointMapper() {
    }
}
