package com.kwai.chat.components.myads.bytedance;

public final class R {
  public static final class xml {
    private xml() {}
  }

  public static final class string {
    private string() {}
  }
}
