package com.kwai.chat.components.myads.base;

public final class R {
  public static final class string {
    private string() {}
  }
}
