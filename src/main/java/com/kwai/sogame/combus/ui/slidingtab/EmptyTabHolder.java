/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.kwai.sogame.combus.ui.slidingtab;

class EmptyTabHolder {
}
