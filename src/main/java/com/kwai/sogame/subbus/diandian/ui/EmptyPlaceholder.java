/*
 * Empty class with no members, state or behavior.
 */
package com.kwai.sogame.subbus.diandian.ui;

class EmptyPlaceholder {}
