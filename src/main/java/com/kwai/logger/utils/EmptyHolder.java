/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.kwai.logger.utils;

class EmptyHolder {
}
