/*
 * Loads bitmaps, input streams and text from a string path for the filter factories.
 */
package com.velbeno.gifshow.magicemoji.resource;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * 文件加载接口类
 */
public interface ResourceLoader
{
    Bitmap loadBitmap(String s);
    InputStream openStream(String s);
    String loadText(String s);
}
