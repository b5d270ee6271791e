/*
 * Subclasses FileProvider and adds no members, so all of its behaviour is inherited.
 */
package com.kwai.chat.components.utils;

import android.support.v4.content.FileProvider;

@SuppressWarnings("unused")
public class InstallFileProvider extends FileProvider {
}
