/*
 * Defines an immutable page locator with an identity, a page name, params and a page type.
 * newBuilder presets page type NATIVE and empty params, so callers set identity and page. build
 * then checks both with Checks.checkNotEmpty.
 */
package com.kwai.middleware.azeroth.logger;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Checks;

@AutoValue
public abstract class UrlPackage {
  public abstract String getIdentity();

  public abstract String getPage();

  public abstract String getParams();

  public abstract String getPageType();

  @AutoValue.Builder
  public abstract static class UrlPackageBuilder {
    /**
     * buildValue runs first, so an identity or page that was never set fails there with
     * IllegalStateException before the emptiness checks run.
     */
    public UrlPackage build() {
      UrlPackage urlPackage = buildValue();
      Checks.checkNotEmpty(urlPackage.getPage());
      Checks.checkNotEmpty(urlPackage.getIdentity());
      return urlPackage;
    }

    public abstract UrlPackageBuilder setIdentity(String identity);

    public abstract UrlPackageBuilder setPage(String page);

    public abstract UrlPackageBuilder setParams(String params);

    public abstract UrlPackageBuilder setPageType(String pageType);

    abstract UrlPackage buildValue();
  }

  public static UrlPackageBuilder newBuilder() {
    return new com.kwai.middleware.azeroth.logger.UrlPackageValue.UrlPackageValueBuilder()
        .setPageType("NATIVE").setParams("");
  }
}
