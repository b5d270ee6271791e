/*
 * Empty package-private class with no members or behavior.
 */
package com.kwai.sogame.combus.config.client;

class ConfigPlaceholder {
}
