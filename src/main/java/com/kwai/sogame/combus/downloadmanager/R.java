package com.kwai.sogame.combus.downloadmanager;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0d004b;
        public static final int download_failure = 0x7f0d01a6;
        public static final int download_failure_tip = 0x7f0d01a7;
        public static final int known = 0x7f0d033b;
    }
}
