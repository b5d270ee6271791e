/*
 * Immutable tag tying a page name and identity to an activity's hash code. build(activity, page)
 * copies name and identity from a Page and then calls build(activity), which records
 * activity.hashCode(), fills an empty identity from defaultPageIdentity() and creates the value.
 */
package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.util.Preconditions;

/**
 * 页面标签
 */
@AutoValue
public abstract class PageTag {

    /**
     * 页面名
     */
    public abstract String pageName();

    /**
     * 页面标识
     */
    public abstract String pageIdentity();

    public abstract Integer activityHash();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_PageTag.Builder()
                .pageIdentity("");
    }

    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * 设置activity的hash
         */
        abstract Builder setActivityHash(Integer activityHash);

        /**
         * @param pageIdentity 设置页面标识
         */
        abstract public Builder pageIdentity(String pageIdentity);


        /**
         * @param pageName 设置页面名称
         */
        abstract public Builder pageName(String pageName);

        abstract String getPageIdentity();

        abstract String defaultPageIdentity();

        public PageTag build(Activity activity, Page page) {
            pageName(page.name());
            pageIdentity(page.identity());
            // The identity is copied before build(activity) runs, so the page's identity is kept
            // and the default applies only when that identity is empty.
            return build(activity);
        }

        public PageTag build(Activity activity) {
            // A null activity throws NullPointerException here; the hash is set on each build, so
            // a toBuilder copy takes the new activity's hash.
            setActivityHash(activity.hashCode());
            if (TextUtils.isEmpty(getPageIdentity())) {
                pageIdentity(defaultPageIdentity());
            }
            PageTag pageTag = autoBuild();
            Preconditions.checkNotNull(pageTag.pageName(), pageTag.pageIdentity());
            return pageTag;
        }

        abstract PageTag autoBuild();
    }
}
