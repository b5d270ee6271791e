/*
 * Immutable value type bundling four statistics snapshots: control config, sequence ids, database
 * and upload. AutoValue generates the implementation, including equals, hashCode and toString.
 */
package com.kuaishou.android.vader.stat;

import android.support.annotation.Keep;

import com.google.auto.value.AutoValue;

@AutoValue
@Keep
public abstract class VaderStat {

    public abstract ControlConfigStat controlConfigStat();

    public abstract SequenceIdStat sequenceIdStat();

    public abstract DatabaseStat databaseStat();

    public abstract UploadStat uploadStat();

    /**
     * This is the only way to build one, and the generated constructor rejects null arguments.
     */
    public static VaderStat create(ControlConfigStat controlConfigStat,
                                   SequenceIdStat sequenceIdStat, DatabaseStat databaseStat, UploadStat uploadStat) {
        return new AutoValue_VaderStat(controlConfigStat, sequenceIdStat, databaseStat, uploadStat);
    }
}
