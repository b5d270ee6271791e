package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.text.TextUtils;
import com.kwai.kanas.util.Preconditions;
import java.util.UUID;

/**
 * The value class of PageTag that the @AutoValue annotation stands for, written out: immutable, equal
 * by value; the Builder checks the required properties.
 */
final class AutoValue_PageTag extends PageTag {
    private final String pageName;
    private final String pageIdentity;
    private final Integer activityHash;

    private AutoValue_PageTag(String pageName, String pageIdentity, Integer activityHash) {
        this.pageName = pageName;
        this.pageIdentity = pageIdentity;
        this.activityHash = activityHash;
    }

    @Override
    public String pageName() {
        return pageName;
    }

    @Override
    public String pageIdentity() {
        return pageIdentity;
    }

    @Override
    public Integer activityHash() {
        return activityHash;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "PageTag{"
                + "pageName=" + pageName
                + ", pageIdentity=" + pageIdentity
                + ", activityHash=" + activityHash
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PageTag)) {
            return false;
        }
        PageTag that = (PageTag) o;
        return (this.pageName == null ? that.pageName() == null : this.pageName.equals(that.pageName()))
                && (this.pageIdentity == null ? that.pageIdentity() == null : this.pageIdentity.equals(that.pageIdentity()))
                && (this.activityHash == null ? that.activityHash() == null : this.activityHash.equals(that.activityHash()));
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (pageName == null ? 0 : pageName.hashCode());
        h *= 1000003;
        h ^= (pageIdentity == null ? 0 : pageIdentity.hashCode());
        h *= 1000003;
        h ^= (activityHash == null ? 0 : activityHash.hashCode());
        return h;
    }

    static final class Builder extends PageTag.Builder {
        private String pageName;
        private String pageIdentity;
        private Integer activityHash;

        Builder() {
        }

        Builder(PageTag source) {
            this.pageName = source.pageName();
            this.pageIdentity = source.pageIdentity();
            this.activityHash = source.activityHash();
        }

        @Override
        public PageTag.Builder setActivityHash(Integer activityHash) {
            if (activityHash == null) {
                throw new NullPointerException("Null activityHash");
            }
            this.activityHash = activityHash;
            return this;
        }

        @Override
        public PageTag.Builder pageIdentity(String pageIdentity) {
            if (pageIdentity == null) {
                throw new NullPointerException("Null pageIdentity");
            }
            this.pageIdentity = pageIdentity;
            return this;
        }

        @Override
        public PageTag.Builder pageName(String pageName) {
            if (pageName == null) {
                throw new NullPointerException("Null pageName");
            }
            this.pageName = pageName;
            return this;
        }

        @Override
        String getPageIdentity() {
            return pageIdentity;
        }

        @Override
        String defaultPageIdentity() {
            return UUID.randomUUID().toString();
        }

        @Override
        PageTag autoBuild() {
            String missing = "";
            if (this.pageName == null) {
                missing += " pageName";
            }
            if (this.pageIdentity == null) {
                missing += " pageIdentity";
            }
            if (this.activityHash == null) {
                missing += " activityHash";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_PageTag(this.pageName, this.pageIdentity, this.activityHash);
        }
    }
}
