package com.kwai.auth.login.kwailogin;

/**
 * Stand-in for a Kwai sign-in request (served by no registry; the names are those the app's login
 * code calls): scope, state, response type and a mode, made with the builder a_3.
 */
public class a_2 {

    private final String scope;
    private final String state;
    private final String responseType;
    private final int mode;

    a_2(String scope, String state, String responseType, int mode) {
        this.scope = scope;
        this.state = state;
        this.responseType = responseType;
        this.mode = mode;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public String getResponseType() {
        return responseType;
    }

    public int getMode() {
        return mode;
    }

    /** Builder: a(scope), b(state), c(response type), a(mode), then a() makes the request. */
    public static class a_3 {
        private String scope;
        private String state;
        private String responseType;
        private int mode;

        public a_3 a(String scope) {
            this.scope = scope;
            return this;
        }

        public a_3 b(String state) {
            this.state = state;
            return this;
        }

        public a_3 c(String responseType) {
            this.responseType = responseType;
            return this;
        }

        public a_3 a(int mode) {
            this.mode = mode;
            return this;
        }

        public a_2 a() {
            return new a_2(scope, state, responseType, mode);
        }
    }
}
