/*
 * Implements TaskEvent as an immutable value with three required fields (eventId, commonParams and
 * action) and twelve optional ones, including a PageInfo reference. TaskEventBuilder accumulates
 * values, rejecting null only for the required ones, and buildValue verifies those were set before
 * calling the private constructor. equals accepts any TaskEvent and compares all fifteen fields
 * through getters, and hashCode mixes them in the same order. The PageInfo is held by reference,
 * so later changes to it show through getPage.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

final class TaskEventData extends TaskEvent {

    /**
     * Fields mirror the builder one to one; the required ones are non-null after construction
     * through buildValue.
     */
    private final String eventId;
    private final CommonParams commonParams;
    private final String action;
    private final String params;
    private final String type;
    private final String status;
    private final String operationType;
    private final String operationDirection;
    private final String sessionId;
    private final String details;
    /**
     * Shared with whoever supplied it and with the builder, which may still write its name field
     * through setPageName.
     */
    private final PageInfo page;
    private final String message;
    private final String taskName;
    private final String failReason;
    private final String extraInfo;

    private TaskEventData(
            String eventId,
            CommonParams commonParams,
            String action,
            @Nullable String params,
            @Nullable String type,
            @Nullable String status,
            @Nullable String operationType,
            @Nullable String operationDirection,
            @Nullable String sessionId,
            @Nullable String details,
            @Nullable PageInfo page,
            @Nullable String message,
            @Nullable String taskName,
            @Nullable String failReason,
            @Nullable String extraInfo) {
        // Assignment order has no effect, since every field is final and set exactly once.
        this.page = page;
        this.message = message;
        this.taskName = taskName;
        this.failReason = failReason;
        this.extraInfo = extraInfo;
        this.eventId = eventId;
        this.commonParams = commonParams;
        this.action = action;
        this.params = params;
        this.type = type;
        this.status = status;
        this.operationType = operationType;
        this.operationDirection = operationDirection;
        this.sessionId = sessionId;
        this.details = details;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Nullable
    @Override
    public PageInfo getPage() {
        return page;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    @Nullable
    @Override
    public String getTaskName() {
        return taskName;
    }

    @Nullable
    @Override
    public String getFailReason() {
        return failReason;
    }

    @Nullable
    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public CommonParams getCommonParams() {
        return commonParams;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Nullable
    @Override
    public String getParams() {
        return params;
    }

    @Nullable
    @Override
    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public String getStatus() {
        return status;
    }

    @Nullable
    @Override
    public String getOperationType() {
        return operationType;
    }

    @Nullable
    @Override
    public String getOperationDirection() {
        return operationDirection;
    }

    @Nullable
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    @Override
    public String getDetails() {
        return details;
    }

    /**
     * Prints eventId through details only, with nulls shown as the text null.
     */
    @Override
    public String toString() {
        return "TaskEvent{"
                + "eventId=" + eventId + ", "
                + "commonParams=" + commonParams + ", "
                + "action=" + action + ", "
                + "params=" + params + ", "
                + "type=" + type + ", "
                + "status=" + status + ", "
                + "operationType=" + operationType + ", "
                + "operationDirection=" + operationDirection + ", "
                + "sessionId=" + sessionId + ", "
                + "details=" + details
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal without comparing any field.
        if (o == this) {
            return true;
        }
        // Accepts any TaskEvent implementation, comparing through getters rather than fields.
        if (o instanceof TaskEvent) {
            TaskEvent that = (TaskEvent) o;
            // Required fields are dereferenced directly because the builder guarantees they are
            // non-null; each optional field counts two nulls as equal.
            return (this.eventId.equals(that.getEventId()))
                    && (this.commonParams.equals(that.getCommonParams()))
                    && (this.action.equals(that.getAction()))
                    && (this.params == null ? that.getParams() == null : this.params.equals(that.getParams()))
                    && (this.type == null ? that.getType() == null : this.type.equals(that.getType()))
                    && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()))
                    && (this.operationType == null ? that.getOperationType() == null : this.operationType.equals(that.getOperationType()))
                    && (this.operationDirection == null ? that.getOperationDirection() == null : this.operationDirection.equals(that.getOperationDirection()))
                    && (this.sessionId == null ? that.getSessionId() == null : this.sessionId.equals(that.getSessionId()))
                    && (this.details == null ? that.getDetails() == null : this.details.equals(that.getDetails()))
                    && (this.page == null ? that.getPage() == null : this.page.equals(that.getPage()))
                    && (this.message == null ? that.getMessage() == null : this.message.equals(that.getMessage()))
                    && (this.taskName == null ? that.getTaskName() == null : this.taskName.equals(that.getTaskName()))
                    && (this.failReason == null ? that.getFailReason() == null : this.failReason.equals(that.getFailReason()))
                    && (this.extraInfo == null ? that.getExtraInfo() == null : this.extraInfo.equals(that.getExtraInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme across all fifteen fields in equals
        // order, with null contributing 0. Each null optional field therefore reduces to a plain
        // multiply, since XOR with 0 leaves h unchanged.
        int h = 1;
        h *= 1000003;
        h ^= eventId.hashCode();
        h *= 1000003;
        h ^= commonParams.hashCode();
        h *= 1000003;
        h ^= action.hashCode();
        h *= 1000003;
        h ^= (params == null) ? 0 : params.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (operationType == null) ? 0 : operationType.hashCode();
        h *= 1000003;
        h ^= (operationDirection == null) ? 0 : operationDirection.hashCode();
        h *= 1000003;
        h ^= (sessionId == null) ? 0 : sessionId.hashCode();
        h *= 1000003;
        h ^= (details == null) ? 0 : details.hashCode();
        h *= 1000003;
        h ^= (page == null) ? 0 : page.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (taskName == null) ? 0 : taskName.hashCode();
        h *= 1000003;
        h ^= (failReason == null) ? 0 : failReason.hashCode();
        h *= 1000003;
        h ^= (extraInfo == null) ? 0 : extraInfo.hashCode();
        return h;
    }

    /**
     * Holds values until buildValue and is not reset afterwards, so one builder can produce
     * several events. Later setter calls affect only later builds, except through the shared
     * PageInfo.
     */
    static final class TaskEventBuilder extends Builder {
        private String eventId;
        private CommonParams commonParams;
        private String action;
        private String params;
        private String type;
        private String status;
        private String operationType;
        private String operationDirection;
        private String sessionId;
        private String details;
        private PageInfo page;
        private String message;
        private String taskName;
        private String failReason;
        private String extraInfo;

        /**
         * Message is optional, and passing null clears an earlier value.
         */
        @Override
        public Builder setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        /**
         * Stores the caller's PageInfo without copying it, replacing any page created earlier by
         * setPageName.
         */
        @Override
        public Builder setPage(PageInfo page) {
            this.page = page;
            return this;
        }

        /** Names the page when no PageInfo was given. */
        @Override
        public Builder setPageName(String pageName) {
            // Creates a PageInfo only when none exists; otherwise it renames the existing one in
            // place. That also renames a PageInfo passed to setPage and the page of any event
            // already built from this builder. Calling setPage afterwards discards this name.
            if (this.page == null) {
                this.page = new PageInfo(pageName);
            } else {
                this.page.name = pageName;
            }
            return this;
        }

        /**
         * These optional fields have plain setters, so null is accepted and overwrites any
         * previous value.
         */
        public Builder setTaskName(@Nullable String taskName) {
            this.taskName = taskName;
            return this;
        }

        public Builder setFailReason(@Nullable String failReason) {
            this.failReason = failReason;
            return this;
        }

        public Builder setExtraInfo(@Nullable String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        /**
         * Delegates straight to buildValue, so it applies the same required-field check.
         */
        @Override
        TaskEvent buildInternal() {
            return buildValue();
        }

        @Override
        public Builder setEventId(String eventId) {
            // Required fields fail fast with NullPointerException here, so buildValue sees them
            // null only when their setter was never called.
            if (eventId == null) {
                throw new NullPointerException("Null eventId");
            }
            this.eventId = eventId;
            return this;
        }

        @Override
        public Builder setCommonParams(CommonParams commonParams) {
            // The same null guard covers commonParams here and action below.
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        @Override
        public Builder setAction(String action) {
            if (action == null) {
                throw new NullPointerException("Null action");
            }
            this.action = action;
            return this;
        }

        @Override
        public Builder setParams(@Nullable String params) {
            this.params = params;
            return this;
        }

        /**
         * Unlike the required setters, type, status and the operation fields accept null without a
         * check.
         */
        @Override
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        @Override
        public Builder setOperationType(String operationType) {
            this.operationType = operationType;
            return this;
        }

        @Override
        public Builder setOperationDirection(String operationDirection) {
            this.operationDirection = operationDirection;
            return this;
        }

        /**
         * details and sessionId are optional and can be cleared with null.
         */
        @Override
        public Builder setDetails(@Nullable String details) {
            this.details = details;
            return this;
        }

        @Override
        public Builder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @Override
        TaskEvent buildValue() {
            // Gathers every missing name first; with only action unset the exception reads
            // "Missing required properties: action".
            String missing = "";
            if (this.eventId == null) {
                missing += " eventId";
            }
            if (this.commonParams == null) {
                missing += " commonParams";
            }
            if (this.action == null) {
                missing += " action";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The PageInfo reference, not a copy, is handed to the new event.
            return new TaskEventData(
                    this.eventId,
                    this.commonParams,
                    this.action,
                    this.params,
                    this.type,
                    this.status,
                    this.operationType,
                    this.operationDirection,
                    this.sessionId,
                    this.details,
                    this.page,
                    this.message,
                    this.taskName,
                    this.failReason,
                    this.extraInfo);
        }
    }
}
