package com.valretix.bannertemp;

/**
 * An ad platform adapter as the checking tool sees it: an id per instance.
 */
public interface IPlatform {
    String getId();
}
