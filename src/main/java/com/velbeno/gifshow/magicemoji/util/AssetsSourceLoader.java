package com.velbeno.gifshow.magicemoji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads effect files from the app's assets.
 */
public class AssetsSourceLoader implements SourceLoader {

    private final Context mContext;

    public AssetsSourceLoader(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Bitmap loadBitmap(String path) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            LocalSourceLoader.closeQuietly(in);
        }
    }

    @Override
    public String loadString(String path) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open(path);
            return LocalSourceLoader.readString(in);
        } catch (IOException e) {
            return null;
        } finally {
            LocalSourceLoader.closeQuietly(in);
        }
    }
}
