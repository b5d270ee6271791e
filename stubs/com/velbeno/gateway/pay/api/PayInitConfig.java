// Stand-in for the payment gateway SDK (not served by any registry): the settings handed to
// PayManager.initPay, kept as given.
package com.velbeno.gateway.pay.api;

public class PayInitConfig {
    public final String debugHostUrl;
    public final PayRetrofitInitConfig retrofitConfig;
    public final Object commonParams;

    private PayInitConfig(Builder builder) {
        debugHostUrl = builder.debugHostUrl;
        retrofitConfig = builder.retrofitConfig;
        commonParams = builder.commonParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String debugHostUrl;
        private PayRetrofitInitConfig retrofitConfig;
        private Object commonParams;

        public Builder setDebugHostUrl(String debugHostUrl) {
            this.debugHostUrl = debugHostUrl;
            return this;
        }

        public Builder setRetrofitConfig(PayRetrofitInitConfig retrofitConfig) {
            this.retrofitConfig = retrofitConfig;
            return this;
        }

        /**
         * The app's common request parameters (channel, device, user, token).
         */
        public Builder setCommonParams(Object commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public PayInitConfig build() {
            return new PayInitConfig(this);
        }
    }
}
