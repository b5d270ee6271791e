/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.kwai.middleware.azeroth.logger;

class LoggerPlaceholderC {
}
