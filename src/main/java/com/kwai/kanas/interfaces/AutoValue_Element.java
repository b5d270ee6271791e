package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.kwai.kanas.util.Preconditions;
import java.util.UUID;

/**
 * The value class of Element that the @AutoValue annotation stands for, written out: immutable, equal
 * by value; the Builder checks the required properties.
 */
final class AutoValue_Element extends Element {
    private final String action;
    private final String params;
    private final String details;
    private final boolean realtime;

    private AutoValue_Element(String action, String params, String details, boolean realtime) {
        this.action = action;
        this.params = params;
        this.details = details;
        this.realtime = realtime;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public String params() {
        return params;
    }

    @Override
    public String details() {
        return details;
    }

    @Override
    public boolean realtime() {
        return realtime;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "Element{"
                + "action=" + action
                + ", params=" + params
                + ", details=" + details
                + ", realtime=" + realtime
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Element)) {
            return false;
        }
        Element that = (Element) o;
        return (this.action == null ? that.action() == null : this.action.equals(that.action()))
                && (this.params == null ? that.params() == null : this.params.equals(that.params()))
                && (this.details == null ? that.details() == null : this.details.equals(that.details()))
                && this.realtime == that.realtime();
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (action == null ? 0 : action.hashCode());
        h *= 1000003;
        h ^= (params == null ? 0 : params.hashCode());
        h *= 1000003;
        h ^= (details == null ? 0 : details.hashCode());
        h *= 1000003;
        h ^= (realtime ? 1231 : 1237);
        return h;
    }

    static final class Builder extends Element.Builder {
        private String action;
        private String params;
        private String details;
        private Boolean realtime;

        Builder() {
        }

        Builder(Element source) {
            this.action = source.action();
            this.params = source.params();
            this.details = source.details();
            this.realtime = source.realtime();
        }

        @Override
        public Element.Builder action(String action) {
            if (action == null) {
                throw new NullPointerException("Null action");
            }
            this.action = action;
            return this;
        }

        @Override
        public Element.Builder params(@Nullable String params) {
            this.params = params;
            return this;
        }

        @Override
        public Element.Builder details(@Nullable String details) {
            this.details = details;
            return this;
        }

        @Override
        public Element.Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        @Override
        Element autoBuild() {
            String missing = "";
            if (this.action == null) {
                missing += " action";
            }
            if (this.realtime == null) {
                missing += " realtime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Element(this.action, this.params, this.details, this.realtime);
        }
    }
}
