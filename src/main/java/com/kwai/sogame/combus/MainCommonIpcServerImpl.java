/*
 * Eagerly created single instance of the main-process Stub, returned by getInstance to be handed
 * out as the binder.
 */
package com.kwai.sogame.combus;

/**
 * 主进程远程调用接口实现类
 */
public class MainCommonIpcServerImpl extends MainCommonIpcServer.Stub {

  private static MainCommonIpcServerImpl instance = new MainCommonIpcServerImpl();

  public static MainCommonIpcServerImpl getInstance() {
    return instance;
  }

  private MainCommonIpcServerImpl() {
  }
}
