/*
 * Helpers for sharing images: decoding and scaling bitmaps, PNG encoding, writing bytes or bitmaps
 * to files, hex encoding, and fetching remote bytes. loadBytes first asks loadObject for bytes
 * cached in the "share_sdk" preferences under the URL string. Otherwise it reads the response over
 * HttpURLConnection and stores a successful body through saveObject, so later calls skip the
 * network. Many methods log failures through Logger and return null, their input or the target
 * file instead of throwing. The last three methods are alternate names that delegate to the
 * others.
 */
package com.kwai.chat.components.myshare.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareBitmapUtils {
    private static final String TAG = "ShareBase_BitmapUtils";

    /**
     * Returns null when the file is missing or cannot be decoded. Otherwise it stretches the image
     * to exactly width by height, so the aspect ratio is not kept.
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int width, int height) {
        Bitmap bitmapScale = null;
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            bitmapScale = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
        }
        return bitmapScale;
    }

    public static byte[] loadBytes(String url, Context context) {
        byte[] result = null;
        // A cache hit returns the stored bytes with no network use; the key is the raw URL string.
        byte[] reuslt = (byte[]) loadObject(context, url);
        if (reuslt != null) {
            return reuslt;
        }
        URL url2 = null;
        HttpURLConnection conn = null;
        InputStream stream = null;
        try {
            // A malformed URL throws MalformedURLException. A scheme whose connection is not an
            // HttpURLConnection fails the cast, and the general catch handles that.
            url2 = new URL(url);
            conn = (HttpURLConnection) url2.openConnection();
            // Only status 200 is read and cached; any other status or exception returns null and
            // stores nothing.
            if (conn.getResponseCode() == 200) {
                stream = conn.getInputStream();
                result = readStream(stream);
                saveObject(context, url, result);
            }
        } catch (MalformedURLException e) {
            Logger.e(TAG, e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(stream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Copies the stream one byte at a time until read returns -1, and leaves the stream open for
     * the caller. A null stream or a read error gives null, and partial data is discarded.
     */
    public static byte[] readStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        byte[] result = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            while (true) {
                int tmp = stream.read();
                if (tmp == -1) {
                    break;
                }
                os.write(tmp);
            }
            result = os.toByteArray();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(os);
        }
        return result;
    }

    /**
     * The bitmap can be recycled right after compress because its pixels are already encoded into
     * os.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] result = os.toByteArray();
        IoUtils.closeQuietly(os);
        return result;
    }

    /**
     * SharedPreferences holds only strings, so obj is stored as Java serialization encoded in
     * Base64. The file is private, and commit writes synchronously. On failure nothing is stored.
     */
    private static void saveObject(Context context, final String key, final Object obj) {
        // loadObject opens the same "share_sdk" file, so the two names must match for cached bytes
        // to be found.
        SharedPreferences sharedPrefs = context.getSharedPreferences("share_sdk", Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(key, objStr);
            editor.commit();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(oos);
        }
    }

    /**
     * The unchecked cast only takes effect at the caller; loadBytes casts to byte[], so a stored
     * value of another type fails there. A decode or read failure returns null, and loadBytes then
     * falls back to the network.
     */
    private static <T> T loadObject(Context context, final String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("share_sdk", Context.MODE_PRIVATE);
        if (sharedPrefs.contains(key)) {
            byte[] objectBytes = Base64.decode(sharedPrefs.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                Logger.e(TAG, e.getMessage());
            } catch (IOException e2) {
                Logger.e(TAG, e2.getMessage());
            } catch (ClassNotFoundException e3) {
                Logger.e(TAG, e3.getMessage());
            } finally {
                IoUtils.closeQuietly(ois);
            }
        }
        return null;
    }

    /**
     * The file is returned even when writing failed, so a non-null result does not prove it has
     * content. The bitmap is recycled after compressing, so callers must not use it afterwards. A
     * null bitmap fails at compress, is logged, and the file is still returned.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat) {
        BufferedOutputStream bos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(compressFormat, 100, bos);
            bos.flush();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(bos);
        }
        return file;
    }

    /**
     * Creates missing parent directories first. The returned File is set even when the write
     * fails, and it is null only if constructing it throws, for example on a null path.
     */
    public static File writeBytesToFile(byte[] data, String path) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            File folder = new File(path).getParentFile();
            if (folder != null && !folder.exists() && !folder.isDirectory()) {
                folder.mkdirs();
            }
            file = new File(path);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(data);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(bos);
        }
        return file;
    }

    /**
     * Example: dir "/sdcard/share/" with fileName "abc_share.png" writes
     * "/sdcard/share/abc_share.png". The result is null only if the failure comes before the file
     * is created; closing bos also closes fos, so the second close has nothing left to do.
     */
    public static File writeBytesToDir(byte[] data, String dir, String fileName) {
        File file = null;

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File folder = new File(dir);
            if (!folder.exists() && !folder.isDirectory()) {
                folder.mkdirs();
            }
            file = new File(folder, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(fos);
        }
        return file;
    }

    /**
     * Each byte becomes two lowercase hex digits: {0x0A, (byte) 0xFF} gives "0aff". Masking with
     * 0xff makes byte -1 into 255, where it would otherwise print "ffffffff". Null or empty input
     * returns null, not "".
     */
    public static String bytesToHex(final byte[] bytes) {
        StringBuilder sBytes = new StringBuilder();
        String sTemp;
        byte nByte;
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                nByte = bytes[i];
                int a = nByte & 0xff;
                sTemp = Integer.toHexString(a);
                if (sTemp.length() < 2) {
                    sBytes.append(0);
                }
                sBytes.append(sTemp);
            }
            return sBytes.toString();
        } else {
            return null;
        }
    }

    /**
     * Decodes, scales to exactly width by height, and re-encodes as PNG. Undecodable bytes give a
     * null bitmap, and the resulting exception returns srcBytes unchanged.
     */
    public static byte[] resizeBytes(byte[] srcBytes, int width, int height) {
        try {
            Bitmap bitmap = decodeBitmap(srcBytes);
            Bitmap scaledBitmap = scaleBitmap(bitmap, width, height);
            byte[] resultBytes = toPngBytes(scaledBitmap);
            bitmap.recycle();
            scaledBitmap.recycle();
            return resultBytes;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return srcBytes;
    }

    /**
     * Unlike the overload with isRecycle, this one never recycles the bitmap; the caller still
     * owns it.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        byte[] data = null;
        try {
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            data = bos.toByteArray();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(bos);
        }
        return data;
    }

    public static Bitmap decodeBitmap(byte[] srcBytes) {
        if (srcBytes == null || srcBytes.length == 0) {
            return null;
        }
        // BitmapFactory returns null for data it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeByteArray(srcBytes, 0, srcBytes.length);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        try {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The float cast prevents integer division, which would give 0 for a shrink. Example:
            // 200x100 to 100x100 scales by 0.5 and 1.0, giving a 100x100 result.
            matrix.postScale((float) width / bmpWidth, (float) height / bmpHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        // On an exception the input bitmap is returned as is.
        return bitmap;
    }

    // the other names its callers use

    public static File saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat) {
        return saveBitmapToFile(bitmap, file, compressFormat);
    }

    public static File saveBytes(byte[] data, String dir, String fileName) {
        return writeBytesToDir(data, dir, fileName);
    }

    /**
     * Unlike scaleBitmap(Bitmap, ...), this reads and decodes the file at imagePath first, and
     * returns null when that file is missing.
     */
    public static Bitmap scaleBitmap(String imagePath, int width, int height) {
        return decodeScaledBitmap(imagePath, width, height);
    }
}
