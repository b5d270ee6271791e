package com.kwai.sogame.annotation;

/**
 * Order of plugins within one launch stage: higher first.
 */
public final class BizModulePluginPriority {

    public static final int LOW = 0;
    public static final int NORMAL = 1;
    public static final int HIGH = 2;

    private BizModulePluginPriority() {
    }
}
