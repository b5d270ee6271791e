package com.velbeno.gifshow.magicemoji.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads effect files from the file system.
 */
public class FileBitmapLoader implements ResourceLoader {

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    @Override
    public Bitmap loadBitmap(String path) {
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Returns null when the file is missing; the caller closes the stream.
     */
    @Override
    public InputStream openStream(String path) {
        try {
            return new FileInputStream(path);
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
            return readText(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
