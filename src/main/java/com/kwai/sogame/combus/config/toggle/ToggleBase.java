/*
 * Empty base class with no fields or methods.
 */
package com.kwai.sogame.combus.config.toggle;

public class ToggleBase {

}
