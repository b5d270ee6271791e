package com.kwai.chat.component.myads.sigmob;

public final class R {
  public static final class xml {
    public static final int sigmob_provider_paths=0x7f100006;
  }

  public static final class string {
    public static final int app_name=0x7f0d004b;
  }

  public static final class style {
    public static final int AppTheme=0x7f0e0008;
  }
}
