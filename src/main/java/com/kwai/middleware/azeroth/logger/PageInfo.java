package com.kwai.middleware.azeroth.logger;

/**
 * The page a task event happened on.
 */
public class PageInfo {
  public String name;
  public String identity;
  public String params;
  public String pageType;

  public PageInfo(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return "PageInfo{name=" + name + ", identity=" + identity + ", params=" + params + ", pageType=" + pageType + "}";
  }
}
