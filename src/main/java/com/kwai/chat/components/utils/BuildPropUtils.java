/*
 * Loads the system build.prop file from the device's root system directory into a Properties table
 * once, then answers every lookup from that cached table. Each accessor goes through
 * getProperties, so whichever is called first does the file read and later calls reuse the same
 * object.
 */
package com.kwai.chat.components.utils;

import android.os.Environment;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Properties;
import java.util.Set;

public class BuildPropUtils
{
  private static Properties properties;

  public static Properties getProperties()
  {
    if (properties == null) {
      // The table is created and stored before loading, so a failed read leaves an empty but
      // non-null table cached, and the file is not read again.
      properties = new Properties();
      FileInputStream in = null;
      try {
        in = new FileInputStream(new File(
          Environment.getRootDirectory(), "build.prop"));
        properties.load(in);
      } catch (IOException localIOException) {
        if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
          Logger.error("IOException, sProperties will be empty");
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException ignored) {
          }
        }
      }
    }
    return properties;
  }

  public static String getProperty(String key) {
    return getProperties().getProperty(key);
  }

  public static Set getPropertyNames() {
    return getProperties().keySet();
  }

  public static int getPropertyCount() {
    return getProperties().size();
  }

  public static Collection getPropertyValues() {
    return getProperties().values();
  }

  public static boolean hasPropertyKey(Object value) {
    return getProperties().containsKey(value);
  }

  public static boolean hasPropertyValue(Object value) {
    return getProperties().containsValue(value);
  }

  public static boolean isEmpty2() {
    return getProperties().isEmpty();
  }
}
