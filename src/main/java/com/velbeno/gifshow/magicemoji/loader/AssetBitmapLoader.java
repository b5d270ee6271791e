package com.velbeno.gifshow.magicemoji.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads effect files from the app's assets. A leading "assets/" in a path is dropped.
 */
public class AssetBitmapLoader implements ResourceLoader {

    private static final String ASSETS_PREFIX = "assets/";

    private final Context mContext;

    public AssetBitmapLoader(Context context) {
        mContext = context;
    }

    private static String assetPath(String path) {
        return path.startsWith(ASSETS_PREFIX) ? path.substring(ASSETS_PREFIX.length()) : path;
    }

    /**
     * Returns null when the asset is missing or cannot be decoded.
     */
    @Override
    public Bitmap loadBitmap(String path) {
        InputStream in = openStream(path);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            FileBitmapLoader.closeQuietly(in);
        }
    }

    /**
     * Returns null when the asset is missing; the caller closes the stream.
     */
    @Override
    public InputStream openStream(String path) {
        try {
            return mContext.getAssets().open(assetPath(path));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String loadText(String path) {
        InputStream in = openStream(path);
        if (in == null) {
            return null;
        }
        try {
            return FileBitmapLoader.readText(in);
        } catch (IOException e) {
            return null;
        } finally {
            FileBitmapLoader.closeQuietly(in);
        }
    }
}
