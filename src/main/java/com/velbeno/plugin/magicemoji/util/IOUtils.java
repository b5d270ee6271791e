/*
 * Static helpers that read a whole asset into a UTF-8 string or drain a stream into a byte array.
 * Both catch IO errors rather than throw them.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

  /**
   * Every line, the last one included, gets a trailing newline. If reading fails, the text read so
   * far is returned, and an asset that cannot be opened gives an empty string.
   */
  public static String loadString(AssetManager asset, String name) {
    StringBuilder string = new StringBuilder();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(asset
          .open(name), "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        string.append(line).append("\n");
      }
    } catch (IOException e) {
      Log.d("camera", "assets io:" + e.getMessage());
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
    }

    return string.toString();
  }

  /**
   * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes the input
   * on success. Any IOException returns null, so callers must check for it.
   */
  public static byte[] inputStreamToBytes(InputStream input) {
    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len;
      while ((len = input.read(buffer)) != -1) {
        byteStream.write(buffer, 0, len);
      }
      byteStream.flush();

      byte[] result = byteStream.toByteArray();
      byteStream.close();
      input.close();
      return result;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  private IOUtils() {
  }
}
