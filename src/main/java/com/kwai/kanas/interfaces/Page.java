/*
 * Immutable description of a page with a required name and identity, numeric type, status and
 * action type, and optional params, creation time and details. builder() presets type, status and
 * action type to 1 and identity to an empty string; build() swaps an empty identity for a random
 * UUID before creating the value and then checks the required fields.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.util.Preconditions;
import com.kwai.kanas.util.StringUtils2;

import java.util.UUID;

/**
 * 页面
 */
@AutoValue
public abstract class Page {

    /**
     * 页面类型
     */
    public abstract int pageType();

    /**
     * 页面名称
     */
    public abstract String name();

    /**
     * 页面标识
     */
    public abstract String identity();

    /**
     * 参数
     */
    @Nullable
    public abstract String params();

    /**
     * 状态
     */
    public abstract Integer status();

    /**
     * 页面动作类型
     */
    public abstract Integer actionType();

    /**
     * 页面创建耗时
     */
    @Nullable
    public abstract Long createDuration();

    /**
     * 详情
     */
    @Nullable
    public abstract String details();

    /**
     * Keeps the existing identity, so a page rebuilt from the copy keeps that identity instead of
     * receiving a new UUID.
     */
    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_Page.Builder()
                .identity("")
                .actionType(1)
                .status(1)
                .pageType(1);
    }

    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * @param pageType 设置页面类型
         */
        abstract public Builder pageType(int pageType);


        /**
         * @param name 设置页面名称
         */
        abstract public Builder name(String name);

        /**
         * @param identity 设置页面标识
         */
        abstract public Builder identity(String identity);

        /**
         * @param params 设置页面参数
         */
        abstract public Builder params(@Nullable String params);


        /**
         * 使用bundle设置参数
         */
        public Builder params(@Nullable Bundle params) {
            // Serializes the bundle with BundleSerializer and stores the result through the String
            // setter.
            return params(BundleSerializer.serialize(params));
        }


        /**
         * @param status 设置状态
         */
        abstract public Builder status(Integer status);

        /**
         * @param actionType 设置页面动作类型
         */
        abstract public Builder actionType(Integer actionType);

        /**
         * @param createDuration 设置页面创建耗时
         */
        abstract public Builder createDuration(@Nullable Long createDuration);

        /**
         * @param details 设置详情
         */
        abstract public Builder details(@Nullable String details);


        abstract String getIdentity();

        /**
         * Generates a fresh random UUID string on each call, so every page built without an
         * identity gets its own newly generated value.
         */
        String defaultIdentity() {
            return UUID.randomUUID().toString();
        }

        public Page build() {
            // Must run before autoBuild() because the built page is immutable; an empty identity,
            // such as the builder() default, is replaced here.
            if (StringUtils2.isEmpty(getIdentity())) {
                identity(defaultIdentity());
            }
            Page page = autoBuild();
            Preconditions.checkNotNull(
                    page.name(),
                    page.identity(),
                    page.actionType(),
                    page.status(),
                    page.pageType());
            return page;
        }

        abstract Page autoBuild();
    }

}
