/*
 * Groups five marker annotations for diandian actions, trigger condition types, trigger actions,
 * prompt window types and prompt manners. SOURCE retention drops them at compile time, so they
 * have no effect at runtime.
 */
package com.kwai.sogame.subbus.diandian.consts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiandianConsts {
    @Retention(RetentionPolicy.SOURCE)
    public @interface DianDianAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerConditionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DianDianPromptWindowType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DianDianPromptManner {
    }
}
