/*
 * Empty subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.kwai.opensdk.share;

public class FileProvider extends android.support.v4.content.FileProvider {

}
