/*
 * Static stream helpers. readAssetText reads an asset as UTF-8 text one line at a time, and
 * readAllBytes drains a stream into a byte array. Both catch IOException and log or print it;
 * neither rethrows it.
 */
package app.core;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IoUtils2 {

    private IoUtils2() {
    }

    public static String readAssetText(AssetManager assetManager, String filename) {
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(assetManager.open(filename), "UTF-8"));
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips each line ending and a "\n" is added back, so CRLF input comes
                // out as LF and any text that was read ends with a newline.
                buf.append(line).append("\n");
            }
        } catch (IOException e) {
            // After a failure the text read so far is still returned; this is an empty string if
            // the open itself failed.
            Log.d("camera", "assets io:" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.d("camera", "assets io:" + e.getMessage());
                }
            }
        }
        return buf.toString();
    }

    public static byte[] readAllBytes(InputStream stream){
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until end of stream; the stream is closed here only after
            // a complete read, and an IOException gives null.
            while ((len = stream.read(buffer)) != -1){
                bos.write(buffer, 0, len);
            }
            bos.flush();
            byte[] bytes  = bos.toByteArray();
            bos.close();
            stream.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
