package com.kwai.sogame.annotation;

/**
 * The launch stage at which a business module plugin is initialised (BizModulePlugins has one
 * method per stage).
 */
public final class ModulePluginWhenToInit {

    public static final int MAIN_PROCESS_INIT = 1;
    public static final int MAIN_PROCESS_INIT_ASYNC = 2;
    public static final int WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT = 3;
    public static final int WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC = 4;
    /** When the user first sees the app (the default). */
    public static final int APP_VISIBLE_INIT = 5;
    public static final int COMMON_PROCESS_INIT = 6;
    public static final int COMMON_PROCESS_INIT_ASYNC = 7;
    public static final int NON_MAIN_PROCESS_INIT = 8;
    public static final int NON_MAIN_PROCESS_INIT_ASYNC = 9;

    private ModulePluginWhenToInit() {
    }
}
