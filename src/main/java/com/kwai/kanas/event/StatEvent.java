package com.kwai.kanas.event;

/**
 * A custom stat: a key, its value (usually JSON) and whether it is sent at once.
 */
public final class StatEvent {
    private final String key;
    private final String value;
    private final boolean realtime;

    private StatEvent(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.realtime = builder.realtime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }

    public boolean realtime() {
        return realtime;
    }

    public static final class Builder {
        private String key;
        private String value = "";
        private boolean realtime;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public StatEvent build() {
            if (key == null || key.isEmpty()) {
                throw new IllegalArgumentException("key must be set");
            }
            return new StatEvent(this);
        }
    }
}
