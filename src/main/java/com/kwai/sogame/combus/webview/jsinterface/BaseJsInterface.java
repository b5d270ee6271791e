package com.kwai.sogame.combus.webview.jsinterface;

public abstract class BaseJsInterface {
  // Does nothing unless a subclass overrides it.
  protected void checkAccess() {
  }

  public abstract String getJsObjectName();
}
