/*
 * An empty package-private class; it declares no fields or methods.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator;

class SlidingTabPlaceholder {
}
