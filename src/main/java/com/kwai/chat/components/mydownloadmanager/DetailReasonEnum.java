package com.kwai.chat.components.mydownloadmanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DetailReasonEnum
{
    /**
     * With source retention DRE is dropped at compile time, invisible to reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DRE
    {
    }
}
