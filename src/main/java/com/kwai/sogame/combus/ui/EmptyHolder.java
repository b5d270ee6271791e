/*
 * An empty package-private class with no fields, methods or behavior.
 */
package com.kwai.sogame.combus.ui;

class EmptyHolder {
}
