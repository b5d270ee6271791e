/*
 * Immutable log element with a required action, optional params and details, and a realtime flag.
 * Instances come from builder() or toBuilder(), and build() rejects a missing action.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.util.Preconditions;

/**
 * 元素
 */
@AutoValue
public abstract class Element {

    /**
     * action
     */
    public abstract String action();

    /**
     * 参数
     */
    @Nullable
    public abstract String params();

    /**
     * 详情
     */
    @Nullable
    public abstract String details();

    /**
     * 是否实时上传，默认为否
     */
    public abstract boolean realtime();

    public abstract Builder toBuilder();

    public static Builder builder() {
        // Presetting realtime to false gives the documented default; without it autoBuild() would
        // fail for a builder that never set it, since primitive properties are required.
        return new AutoValue_Element.Builder().realtime(false);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * 设置action
         */
        abstract public Builder action(String action);

        /**
         * 设置参数
         */
        abstract public Builder params(@Nullable String params);


        /**
         * 使用bundle设置参数
         */
        public Builder params(@Nullable Bundle params) {
            // Converts the bundle to a string through BundleSerializer and stores it via the
            // String setter, so both overloads fill the same property.
            return params(BundleSerializer.serialize(params));
        }

        /**
         * 设置详情
         */
        abstract public Builder details(@Nullable String details);


        /**
         * 设置是否实时上传
         */
        abstract public Builder realtime(boolean realtime);


        public Element build() {
            Element element = autoBuild();
            Preconditions.checkNotNull(element.action());
            return element;
        }

        abstract Element autoBuild();
    }

}
