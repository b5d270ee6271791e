package com.kwai.middleware.azeroth.logger;

/**
 * Immutable ElementEvent built by its Builder; required values are checked in buildValue.
 */
final class ElementEventValue extends ElementEvent {
    private final String tag;
    private final CommonParams commonParams;
    private final String action;
    private final String params;

    private ElementEventValue(String tag, CommonParams commonParams, String action, String params) {
        this.tag = tag;
        this.commonParams = commonParams;
        this.action = action;
        this.params = params;
    }

    @Override
    public String getTag() {
        return tag;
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
    public String toString() {
        return "ElementEvent{" + "tag=" + tag + ", commonParams=" + commonParams + ", action=" + action + ", params=" + params + "}";
    }

    static final class Builder extends ElementEvent.ElementEventBuilder {
        private String tag;
        private CommonParams commonParams;
        private String action;
        private String params;

        public ElementEvent.ElementEventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ElementEvent.ElementEventBuilder setCommonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public ElementEvent.ElementEventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public ElementEvent.ElementEventBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        @Override
        ElementEvent buildValue() {
            String missing = "";
            if (commonParams == null) {
                missing += " commonParams";
            }
            if (action == null) {
                missing += " action";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ElementEventValue(tag, commonParams, action, params);
        }
    }
}
