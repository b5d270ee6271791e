/*
 * Sets the owner's flipped flag, which SetFaceTask reads to choose the landmark order.
 */
package com.velbeno.plugin.magicemoji.filter;

class SetFlagTask implements Runnable {
  final CgeFaceMagicFilter owner;
  final boolean flag;

  SetFlagTask(final CgeFaceMagicFilter owner, final boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  @Override
  public void run() {
    owner.flipped = flag;
  }
}
