package com.kwai.chat.components.myads.kwaiadv2;

public final class R {
  public static final class string {
    private string() {}
  }
}
