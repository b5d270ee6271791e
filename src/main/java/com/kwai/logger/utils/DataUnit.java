/*
 * Converts sizes between bytes, KB and MB with binary shifts of 10 or 20 bits. Each constant
 * overrides only its valid conversions, and calling any other one, such as BYTE.toByte, throws
 * AbstractMethodError.
 */
package com.kwai.logger.utils;

public enum DataUnit {
  /**
   * byte
   */
  BYTE {
    @Override
    public int toKB(int size) {
      // The unsigned shift truncates, so 3000 bytes gives 2 KB.
      return size >>> 10;
    }

    @Override
    public int toMB(int size) {
      return size >>> 20;
    }
  },

  /**
   * kb
   */
  KB {
    @Override
    public int toMB(int size) {
      return size >>> 10;
    }

    @Override
    public int toByte(int size) {
      return size << 10;
    }
  },

  /**
   * mb
   */
  MB {
    @Override
    public int toKB(int size) {
      return size << 10;
    }

    @Override
    public int toByte(int size) {
      return size << 20;
    }
  },
  ;

  public int toKB(int size) {
    throw new AbstractMethodError();
  }

  public int toMB(int size) {
    throw new AbstractMethodError();
  }

  public int toByte(int size) {
    throw new AbstractMethodError();
  }
}
