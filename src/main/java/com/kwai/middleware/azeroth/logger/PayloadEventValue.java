package com.kwai.middleware.azeroth.logger;

/**
 * Immutable PayloadEvent built by its Builder; required values are checked in buildValue.
 */
final class PayloadEventValue extends PayloadEvent {
    private final String tag;
    private final CommonParams commonParams;
    private final String name;
    private final byte[] payload;

    private PayloadEventValue(String tag, CommonParams commonParams, String name, byte[] payload) {
        this.tag = tag;
        this.commonParams = commonParams;
        this.name = name;
        this.payload = payload;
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
    public String getName() {
        return name;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "PayloadEvent{" + "tag=" + tag + ", commonParams=" + commonParams + ", name=" + name + ", payload=" + java.util.Arrays.toString(payload) + "}";
    }

    static final class Builder extends PayloadEvent.PayloadEventBuilder {
        private String tag;
        private CommonParams commonParams;
        private String name;
        private byte[] payload;

        public PayloadEvent.PayloadEventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public PayloadEvent.PayloadEventBuilder setCommonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public PayloadEvent.PayloadEventBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public PayloadEvent.PayloadEventBuilder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        @Override
        PayloadEvent buildValue() {
            String missing = "";
            if (commonParams == null) {
                missing += " commonParams";
            }
            if (name == null) {
                missing += " name";
            }
            if (payload == null) {
                missing += " payload";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new PayloadEventValue(tag, commonParams, name, payload);
        }
    }
}
