package com.qq.e.ads.banner;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): banner sizes.
 */
public enum ADSize {
    BANNER
}
