/*
 * Empty package-private class that only implements the FilterMarker interface.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.base.FilterMarker;

final class MakeupFilterSupport implements FilterMarker {
}
