/*
 * Declares an empty package-private class with no members.
 */
package com.kwai.sogame.subbus.chat.presenter;

class MessageLoaderAccess {
}
