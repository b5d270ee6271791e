package com.kwai.middleware.azeroth.logger;

/**
 * Immutable ElementShowEvent built by its Builder; required values are checked in buildValue.
 */
final class ElementShowEventValue extends ElementShowEvent {
    private final String eventId;
    private final CommonParams commonParams;
    private final String action;
    private final String params;
    private final String type;

    private ElementShowEventValue(String eventId, CommonParams commonParams, String action, String params, String type) {
        this.eventId = eventId;
        this.commonParams = commonParams;
        this.action = action;
        this.params = params;
        this.type = type;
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
    public String getAction() {
        return action;
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ElementShowEvent{" + "eventId=" + eventId + ", commonParams=" + commonParams + ", action=" + action + ", params=" + params + ", type=" + type + "}";
    }

    static final class Builder extends ElementShowEvent.ElementShowEventBuilder {
        private String eventId;
        private CommonParams commonParams;
        private String action;
        private String params;
        private String type;

        public ElementShowEvent.ElementShowEventBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public ElementShowEvent.ElementShowEventBuilder setCommonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public ElementShowEvent.ElementShowEventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public ElementShowEvent.ElementShowEventBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        public ElementShowEvent.ElementShowEventBuilder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        ElementShowEvent buildValue() {
            String missing = "";
            if (eventId == null) {
                missing += " eventId";
            }
            if (commonParams == null) {
                missing += " commonParams";
            }
            if (action == null) {
                missing += " action";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ElementShowEventValue(eventId, commonParams, action, params, type);
        }
    }
}
