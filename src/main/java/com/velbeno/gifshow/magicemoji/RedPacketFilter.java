package com.velbeno.gifshow.magicemoji;

/**
 * Callers should check isHasRedPacketScore before reading getRedPacket.
 */
public interface RedPacketFilter {
  /**
   * 是否有红包物料
   * @return true表示有，false表示无
   */
  boolean isHasRedPacketScore();

  /**
   * 获取红包分数
   * @return 红包分数
   */
  double getRedPacket();
}
