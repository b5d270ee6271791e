/*
 * Defines byte counts for memory size units, each a power of 1024, plus a source-retained Unit
 * annotation with no members.
 */
package com.valretix.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MemoryConstants {

    /**
     *单位
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {}

    public static final int BYTE = 1;
    public static final int KB   = 1024;
    public static final int MB   = 1048576;
    public static final int GB   = 1073741824;


}
