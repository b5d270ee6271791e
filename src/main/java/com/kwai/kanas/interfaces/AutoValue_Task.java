package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.kwai.kanas.util.Preconditions;
import java.util.UUID;

/**
 * The value class of Task that the @AutoValue annotation stands for, written out: immutable, equal
 * by value; the Builder checks the required properties.
 */
final class AutoValue_Task extends Task {
    private final int type;
    private final String sessionId;
    private final String action;
    private final int operationType;
    private final String params;
    private final int status;
    private final String details;
    private final boolean realtime;

    private AutoValue_Task(int type, String sessionId, String action, int operationType, String params, int status, String details, boolean realtime) {
        this.type = type;
        this.sessionId = sessionId;
        this.action = action;
        this.operationType = operationType;
        this.params = params;
        this.status = status;
        this.details = details;
        this.realtime = realtime;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String sessionId() {
        return sessionId;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public int operationType() {
        return operationType;
    }

    @Override
    public String params() {
        return params;
    }

    @Override
    public int status() {
        return status;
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
        return "Task{"
                + "type=" + type
                + ", sessionId=" + sessionId
                + ", action=" + action
                + ", operationType=" + operationType
                + ", params=" + params
                + ", status=" + status
                + ", details=" + details
                + ", realtime=" + realtime
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Task)) {
            return false;
        }
        Task that = (Task) o;
        return this.type == that.type()
                && (this.sessionId == null ? that.sessionId() == null : this.sessionId.equals(that.sessionId()))
                && (this.action == null ? that.action() == null : this.action.equals(that.action()))
                && this.operationType == that.operationType()
                && (this.params == null ? that.params() == null : this.params.equals(that.params()))
                && this.status == that.status()
                && (this.details == null ? that.details() == null : this.details.equals(that.details()))
                && this.realtime == that.realtime();
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= type;
        h *= 1000003;
        h ^= (sessionId == null ? 0 : sessionId.hashCode());
        h *= 1000003;
        h ^= (action == null ? 0 : action.hashCode());
        h *= 1000003;
        h ^= operationType;
        h *= 1000003;
        h ^= (params == null ? 0 : params.hashCode());
        h *= 1000003;
        h ^= status;
        h *= 1000003;
        h ^= (details == null ? 0 : details.hashCode());
        h *= 1000003;
        h ^= (realtime ? 1231 : 1237);
        return h;
    }

    static final class Builder extends Task.Builder {
        private Integer type;
        private String sessionId;
        private String action;
        private Integer operationType;
        private String params;
        private Integer status;
        private String details;
        private Boolean realtime;

        Builder() {
        }

        Builder(Task source) {
            this.type = source.type();
            this.sessionId = source.sessionId();
            this.action = source.action();
            this.operationType = source.operationType();
            this.params = source.params();
            this.status = source.status();
            this.details = source.details();
            this.realtime = source.realtime();
        }

        @Override
        public Task.Builder type(int type) {
            this.type = type;
            return this;
        }

        @Override
        public Task.Builder sessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @Override
        public Task.Builder action(String action) {
            if (action == null) {
                throw new NullPointerException("Null action");
            }
            this.action = action;
            return this;
        }

        @Override
        public Task.Builder operationType(int operationType) {
            this.operationType = operationType;
            return this;
        }

        @Override
        public Task.Builder params(@Nullable String params) {
            this.params = params;
            return this;
        }

        @Override
        public Task.Builder status(int status) {
            this.status = status;
            return this;
        }

        @Override
        public Task.Builder details(@Nullable String details) {
            this.details = details;
            return this;
        }

        @Override
        public Task.Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        @Override
        Task autoBuild() {
            String missing = "";
            if (this.type == null) {
                missing += " type";
            }
            if (this.action == null) {
                missing += " action";
            }
            if (this.operationType == null) {
                missing += " operationType";
            }
            if (this.status == null) {
                missing += " status";
            }
            if (this.realtime == null) {
                missing += " realtime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Task(this.type, this.sessionId, this.action, this.operationType, this.params, this.status, this.details, this.realtime);
        }
    }
}
