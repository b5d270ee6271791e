package com.kwai.chat.component.myads.adtalos;

public final class R {
  public static final class xml {
    public static final int ad_provider_paths=0x7f100000;

    public static final int bd_provider_paths=0x7f100001;

    public static final int provider_paths=0x7f100004;
  }

  public static final class string {
    public static final int app_name=0x7f0d004b;
  }
}
