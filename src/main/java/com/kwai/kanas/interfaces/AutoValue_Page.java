package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.kwai.kanas.util.Preconditions;
import com.kwai.kanas.util.StringUtils2;
import java.util.UUID;

/**
 * The value class of Page that the @AutoValue annotation stands for, written out: immutable, equal
 * by value; the Builder checks the required properties.
 */
final class AutoValue_Page extends Page {
    private final int pageType;
    private final String name;
    private final String identity;
    private final String params;
    private final Integer status;
    private final Integer actionType;
    private final Long createDuration;
    private final String details;

    private AutoValue_Page(int pageType, String name, String identity, String params, Integer status, Integer actionType, Long createDuration, String details) {
        this.pageType = pageType;
        this.name = name;
        this.identity = identity;
        this.params = params;
        this.status = status;
        this.actionType = actionType;
        this.createDuration = createDuration;
        this.details = details;
    }

    @Override
    public int pageType() {
        return pageType;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String identity() {
        return identity;
    }

    @Override
    public String params() {
        return params;
    }

    @Override
    public Integer status() {
        return status;
    }

    @Override
    public Integer actionType() {
        return actionType;
    }

    @Override
    public Long createDuration() {
        return createDuration;
    }

    @Override
    public String details() {
        return details;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "Page{"
                + "pageType=" + pageType
                + ", name=" + name
                + ", identity=" + identity
                + ", params=" + params
                + ", status=" + status
                + ", actionType=" + actionType
                + ", createDuration=" + createDuration
                + ", details=" + details
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Page)) {
            return false;
        }
        Page that = (Page) o;
        return this.pageType == that.pageType()
                && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                && (this.identity == null ? that.identity() == null : this.identity.equals(that.identity()))
                && (this.params == null ? that.params() == null : this.params.equals(that.params()))
                && (this.status == null ? that.status() == null : this.status.equals(that.status()))
                && (this.actionType == null ? that.actionType() == null : this.actionType.equals(that.actionType()))
                && (this.createDuration == null ? that.createDuration() == null : this.createDuration.equals(that.createDuration()))
                && (this.details == null ? that.details() == null : this.details.equals(that.details()));
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= pageType;
        h *= 1000003;
        h ^= (name == null ? 0 : name.hashCode());
        h *= 1000003;
        h ^= (identity == null ? 0 : identity.hashCode());
        h *= 1000003;
        h ^= (params == null ? 0 : params.hashCode());
        h *= 1000003;
        h ^= (status == null ? 0 : status.hashCode());
        h *= 1000003;
        h ^= (actionType == null ? 0 : actionType.hashCode());
        h *= 1000003;
        h ^= (createDuration == null ? 0 : createDuration.hashCode());
        h *= 1000003;
        h ^= (details == null ? 0 : details.hashCode());
        return h;
    }

    static final class Builder extends Page.Builder {
        private Integer pageType;
        private String name;
        private String identity;
        private String params;
        private Integer status;
        private Integer actionType;
        private Long createDuration;
        private String details;

        Builder() {
        }

        Builder(Page source) {
            this.pageType = source.pageType();
            this.name = source.name();
            this.identity = source.identity();
            this.params = source.params();
            this.status = source.status();
            this.actionType = source.actionType();
            this.createDuration = source.createDuration();
            this.details = source.details();
        }

        @Override
        public Page.Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        @Override
        public Page.Builder name(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public Page.Builder identity(String identity) {
            if (identity == null) {
                throw new NullPointerException("Null identity");
            }
            this.identity = identity;
            return this;
        }

        @Override
        public Page.Builder params(@Nullable String params) {
            this.params = params;
            return this;
        }

        @Override
        public Page.Builder status(Integer status) {
            if (status == null) {
                throw new NullPointerException("Null status");
            }
            this.status = status;
            return this;
        }

        @Override
        public Page.Builder actionType(Integer actionType) {
            if (actionType == null) {
                throw new NullPointerException("Null actionType");
            }
            this.actionType = actionType;
            return this;
        }

        @Override
        public Page.Builder createDuration(@Nullable Long createDuration) {
            this.createDuration = createDuration;
            return this;
        }

        @Override
        public Page.Builder details(@Nullable String details) {
            this.details = details;
            return this;
        }

        @Override
        String getIdentity() {
            return identity;
        }

        @Override
        String defaultIdentity() {
            return UUID.randomUUID().toString();
        }

        @Override
        Page autoBuild() {
            String missing = "";
            if (this.pageType == null) {
                missing += " pageType";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (this.identity == null) {
                missing += " identity";
            }
            if (this.status == null) {
                missing += " status";
            }
            if (this.actionType == null) {
                missing += " actionType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Page(this.pageType, this.name, this.identity, this.params, this.status, this.actionType, this.createDuration, this.details);
        }
    }
}
