package com.kwai.middleware.azeroth.logger;

/**
 * Immutable ExceptionEvent built by its Builder; required values are checked in buildValue.
 */
final class ExceptionEventValue extends ExceptionEvent {
    private final String tag;
    private final CommonParams commonParams;
    private final String type;
    private final String message;

    private ExceptionEventValue(String tag, CommonParams commonParams, String type, String message) {
        this.tag = tag;
        this.commonParams = commonParams;
        this.type = type;
        this.message = message;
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
    public String getType() {
        return type;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ExceptionEvent{" + "tag=" + tag + ", commonParams=" + commonParams + ", type=" + type + ", message=" + message + "}";
    }

    static final class Builder extends ExceptionEvent.ExceptionEventBuilder {
        private String tag;
        private CommonParams commonParams;
        private String type;
        private String message;

        public ExceptionEvent.ExceptionEventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ExceptionEvent.ExceptionEventBuilder setCommonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public ExceptionEvent.ExceptionEventBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ExceptionEvent.ExceptionEventBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        ExceptionEvent buildValue() {
            String missing = "";
            if (commonParams == null) {
                missing += " commonParams";
            }
            if (type == null) {
                missing += " type";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ExceptionEventValue(tag, commonParams, type, message);
        }
    }
}
