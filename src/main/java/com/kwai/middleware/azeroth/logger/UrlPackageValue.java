/*
 * Implements UrlPackage as an immutable value in which all four fields are required and non-null.
 * UrlPackageValueBuilder rejects null in every setter, and buildValue reports any field never set.
 * equals and hashCode compare and mix the four fields in the same order.
 */
package com.kwai.middleware.azeroth.logger;

final class UrlPackageValue extends UrlPackage {

    private final String identity;
    private final String page;
    private final String params;
    private final String pageType;

    /**
     * Only buildValue calls this private constructor, after confirming each argument is set.
     */
    private UrlPackageValue(
            String identity,
            String page,
            String params,
            String pageType) {
        this.identity = identity;
        this.page = page;
        this.params = params;
        this.pageType = pageType;
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    @Override
    public String getPage() {
        return page;
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public String getPageType() {
        return pageType;
    }

    @Override
    public String toString() {
        return "UrlPackage{"
                + "identity=" + identity + ", "
                + "page=" + page + ", "
                + "params=" + params + ", "
                + "pageType=" + pageType
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any UrlPackage and compares all four fields through getters; no null checks are
        // needed because none of this object's fields can be null.
        if (o instanceof UrlPackage) {
            UrlPackage that = (UrlPackage) o;
            return (this.identity.equals(that.getIdentity()))
                    && (this.page.equals(that.getPage()))
                    && (this.params.equals(that.getParams()))
                    && (this.pageType.equals(that.getPageType()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in its hash; an
        // identity of "a" makes the first step 1000003 ^ 97 = 999970.
        int h = 1;
        h *= 1000003;
        h ^= identity.hashCode();
        h *= 1000003;
        h ^= page.hashCode();
        h *= 1000003;
        h ^= params.hashCode();
        h *= 1000003;
        h ^= pageType.hashCode();
        return h;
    }

    /**
     * A mutable builder; newBuilder presets params and pageType, so a fresh builder from there
     * lacks only identity and page.
     */
    static final class UrlPackageValueBuilder extends UrlPackageBuilder {
        private String identity;
        private String page;
        private String params;
        private String pageType;

        @Override
        public UrlPackageBuilder setIdentity(String identity) {
            // Every setter throws NullPointerException on null, which keeps the all-non-null rule
            // that equals and hashCode depend on.
            if (identity == null) {
                throw new NullPointerException("Null identity");
            }
            this.identity = identity;
            return this;
        }

        @Override
        public UrlPackageBuilder setPage(String page) {
            if (page == null) {
                throw new NullPointerException("Null page");
            }
            this.page = page;
            return this;
        }

        @Override
        public UrlPackageBuilder setParams(String params) {
            if (params == null) {
                throw new NullPointerException("Null params");
            }
            this.params = params;
            return this;
        }

        @Override
        public UrlPackageBuilder setPageType(String pageType) {
            if (pageType == null) {
                throw new NullPointerException("Null pageType");
            }
            this.pageType = pageType;
            return this;
        }

        @Override
        UrlPackage buildValue() {
            // Lists each unset field before failing; a builder from UrlPackage.newBuilder with
            // only page set fails with "Missing required properties: identity".
            String missing = "";
            if (this.identity == null) {
                missing += " identity";
            }
            if (this.page == null) {
                missing += " page";
            }
            if (this.params == null) {
                missing += " params";
            }
            if (this.pageType == null) {
                missing += " pageType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new UrlPackageValue(
                    this.identity,
                    this.page,
                    this.params,
                    this.pageType);
        }
    }
}
