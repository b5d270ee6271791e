/*
 * Loads a bitmap from a URL on an AsyncTask and hands it to the subclass on the main thread.
 * doInBackground first checks a static in-memory cache shared by all tasks. On a miss it reads the
 * whole response into memory, decodes it and caches successful results. onPostExecute then routes
 * the bitmap, or null on failure, through onBitmapLoaded to onBitmapReady.
 */
package com.valretix.common.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;

import com.valretix.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public abstract class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final static String tag = "ValretixAds_ImageLoader";

    /**
     * 内存缓存池
     */
    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10);
    private String url;

    public BitmapLoadTask(String url) {
        this.url = url;
    }
    
    /**
     * Returns the cached bitmap, otherwise downloads and decodes it.
     */
    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            bitmap = cache.get(url);
            // Only a cache miss touches the network; a response that fails to decode is not
            // cached, so the next task for that URL downloads it again.
            if (bitmap == null) {
                URL url2 = new URL(url);
                is = (InputStream) url2.openConnection().getContent();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while((length = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                byte[] data = baos.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                is.close(); 
                baos.close();
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
            }

        } catch (Throwable e) {
            // Any Throwable is printed and swallowed; the task then returns whatever bitmap holds,
            // which is null if decoding never finished.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onBitmapLoaded(result);
    }
    
    protected void onBitmapLoaded(Bitmap bitmap) {
        super.onPostExecute(bitmap); 
        Logger.i(tag, "load image url[" + url + "] " + (bitmap == null ? "失败" : "成功"));
        onBitmapReady(bitmap);
    }

    public abstract void onBitmapReady(Bitmap bitmap);
}
