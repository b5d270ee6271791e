/*
 * Reports whether a byte array starts with the two PacketCodec MAGIC bytes, returning false for
 * null input or input shorter than MAGIC.
 */
package com.kwai.chat.kwailink.session.codec;

public class MagicPrefixChecker {

  /**
   * 判断数据是否以魔数开头
   *
   * @param data 原始数据
   * @return 以魔数开头返回true, 否则返回false
   */
  public static boolean hasMagicPrefix(byte[] data) {
    if (data == null || data.length < PacketCodec.MAGIC.length) {
      return false;
    }

    return data[0] == PacketCodec.MAGIC[0] && data[1] == PacketCodec.MAGIC[1];
  }
}
