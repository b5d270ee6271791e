package com.kwai.ksvideorendersdk;

import com.kwai.annotation.KeepClassWithPublicMembers;
import com.kwai.annotation.KeepInterface;

/**
 * Edit video so loader
 */

@KeepClassWithPublicMembers
public class EditorSDKSoLoader {
  /**
   * volatile so a handler swapped in by setHandler is seen by every thread that loads a library
   * afterwards.
   */
  private static volatile Handler handler = new DefaultHandler();

  /**
   * Set handler, ignored when null
   * @param h handler
   */
  @SuppressWarnings("unused")
  public static void setHandler(Handler h) {
    // A null argument keeps the current handler, so handler is never null.
    if (h != null) {
      handler = h;
    }
  }

  /**
   * Load library by lib name through the current handler.
   * @param libName lib name
   */
  @SuppressWarnings("WeakerAccess")
  public static void loadLibrary(String libName) {
    handler.loadLibrary(libName);
  }

  /**
   * Test mode installs a handler that does nothing, so no native library is ever loaded.
   */
  @SuppressWarnings("unused")
  public static void setInTestMode() {
    setHandler(new Handler() {
      @Override
      public void loadLibrary(String libName) {

      }
    });
  }

  /**
   *
   * Loads a native library by name
   *
   */
  @KeepInterface
  public interface Handler {
    void loadLibrary(String libName);
  }

  /**
   *
   * Default handler
   *
   */
  public static class DefaultHandler implements Handler {
    @Override
    public void loadLibrary(String libName) {
      System.loadLibrary(libName);
    }

  }
}
