/*
 * Implements Page as an immutable value with four required fields and six optional ones.
 * PageBuilder collects values through setters that reject null for the required fields, and
 * buildValue checks that all four are present before calling the private constructor. equals
 * accepts any Page and compares it through its getters. hashCode mixes each field in the same
 * order, so two equal pages hash alike.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

final class PageData extends Page {

    private final String eventId;
    private final CommonParams commonParams;
    private final String name;
    private final String identity;
    private final String params;
    private final String details;
    private final String actionType;
    private final String status;
    private final String pageType;
    private final Long createDuration;

    /**
     * Stores references as given; the required arguments arrive non-null because buildValue has
     * already checked them.
     */
    private PageData(
            String eventId,
            CommonParams commonParams,
            String name,
            String identity,
            @Nullable String params,
            @Nullable String details,
            @Nullable String actionType,
            @Nullable String status,
            @Nullable String pageType,
            @Nullable Long createDuration) {
        this.eventId = eventId;
        this.commonParams = commonParams;
        this.name = name;
        this.identity = identity;
        this.params = params;
        this.details = details;
        this.actionType = actionType;
        this.status = status;
        this.pageType = pageType;
        this.createDuration = createDuration;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public CommonParams getCommonParams() {
        return commonParams;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    @Nullable
    @Override
    public String getParams() {
        return params;
    }

    @Nullable
    @Override
    public String getDetails() {
        return details;
    }

    @Nullable
    @Override
    public String getActionType() {
        return actionType;
    }

    @Nullable
    @Override
    public String getStatus() {
        return status;
    }

    @Nullable
    @Override
    public String getPageType() {
        return pageType;
    }

    @Nullable
    @Override
    public Long getCreateDuration() {
        return createDuration;
    }

    /**
     * Fields are printed in declaration order, and a null optional field shows as the text null
     * through string concatenation.
     */
    @Override
    public String toString() {
        return "Page{"
                + "eventId=" + eventId + ", "
                + "commonParams=" + commonParams + ", "
                + "name=" + name + ", "
                + "identity=" + identity + ", "
                + "params=" + params + ", "
                + "details=" + details + ", "
                + "actionType=" + actionType + ", "
                + "status=" + status + ", "
                + "pageType=" + pageType + ", "
                + "createDuration=" + createDuration
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal without comparing any field.
        if (o == this) {
            return true;
        }
        // Comparing against Page rather than PageData lets another Page implementation be equal
        // when every getter matches.
        if (o instanceof Page) {
            Page that = (Page) o;
            // Required fields are dereferenced directly because they can't be null here; for
            // optional fields two nulls count as equal, and null against a non-null value counts
            // as different.
            return (this.eventId.equals(that.getEventId()))
                    && (this.commonParams.equals(that.getCommonParams()))
                    && (this.name.equals(that.getName()))
                    && (this.identity.equals(that.getIdentity()))
                    && (this.params == null ? that.getParams() == null : this.params.equals(that.getParams()))
                    && (this.details == null ? that.getDetails() == null : this.details.equals(that.getDetails()))
                    && (this.actionType == null ? that.getActionType() == null : this.actionType.equals(that.getActionType()))
                    && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()))
                    && (this.pageType == null ? that.getPageType() == null : this.pageType.equals(that.getPageType()))
                    && (this.createDuration == null ? that.getCreateDuration() == null : this.createDuration.equals(that.getCreateDuration()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field's hash, with null counting as
        // 0 and int overflow wrapping by Java rules. For example, starting from 1, an eventId of
        // "a" (hash 97) gives 1000003 ^ 97 = 999970 before commonParams is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= eventId.hashCode();
        h *= 1000003;
        h ^= commonParams.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= identity.hashCode();
        h *= 1000003;
        h ^= (params == null) ? 0 : params.hashCode();
        h *= 1000003;
        h ^= (details == null) ? 0 : details.hashCode();
        h *= 1000003;
        h ^= (actionType == null) ? 0 : actionType.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (pageType == null) ? 0 : pageType.hashCode();
        h *= 1000003;
        h ^= (createDuration == null) ? 0 : createDuration.hashCode();
        return h;
    }

    /**
     * A mutable accumulator for Page values whose setters return this so calls chain; buildValue
     * does not clear it, so the same builder can be built again with the values it still holds.
     */
    static final class PageBuilder extends Page.Builder {
        private String eventId;
        private CommonParams commonParams;
        private String name;
        private String identity;
        private String params;
        private String details;
        private String actionType;
        private String status;
        private String pageType;
        private Long createDuration;

        @Override
        public Builder setEventId(String eventId) {
            // Rejecting null at set time means a required field can be null in buildValue only if
            // its setter was never called.
            if (eventId == null) {
                throw new NullPointerException("Null eventId");
            }
            this.eventId = eventId;
            return this;
        }

        /**
         * This uses the same null guard as setEventId, applied to commonParams.
         */
        @Override
        public Builder setCommonParams(CommonParams commonParams) {
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        @Override
        public Builder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        /**
         * Overrides Page.Builder's accessor so the name can be read before building; reading it
         * before setName throws IllegalStateException instead of returning null.
         */
        @Override
        String getName() {
            if (name == null) {
                throw new IllegalStateException("Property \"name\" has not been set");
            }
            return name;
        }

        @Override
        public Builder setIdentity(String identity) {
            if (identity == null) {
                throw new NullPointerException("Null identity");
            }
            this.identity = identity;
            return this;
        }

        /**
         * This is the same guard as getName, applied to identity.
         */
        @Override
        String getIdentity() {
            if (identity == null) {
                throw new IllegalStateException("Property \"identity\" has not been set");
            }
            return identity;
        }

        /**
         * Optional fields accept null, which clears any earlier value.
         */
        @Override
        public Builder setActionType(@Nullable String actionType) {
            this.actionType = actionType;
            return this;
        }

        @Override
        public Builder setStatus(@Nullable String status) {
            this.status = status;
            return this;
        }

        @Override
        public Builder setPageType(@Nullable String pageType) {
            this.pageType = pageType;
            return this;
        }

        @Override
        Page buildValue() {
            // Every missing required field is collected before failing, so one exception names
            // them all; with eventId and name unset the message is "Missing required properties:
            // eventId name".
            String missing = "";
            if (this.eventId == null) {
                missing += " eventId";
            }
            if (this.commonParams == null) {
                missing += " commonParams";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (this.identity == null) {
                missing += " identity";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Optional fields are passed through as they are, possibly null.
            return new PageData(
                    this.eventId,
                    this.commonParams,
                    this.name,
                    this.identity,
                    this.params,
                    this.details,
                    this.actionType,
                    this.status,
                    this.pageType,
                    this.createDuration);
        }
    }
}
