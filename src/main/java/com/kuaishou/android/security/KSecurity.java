package com.kuaishou.android.security;

import android.app.ActivityManager;
import android.content.Context;
import android.os.ConditionVariable;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.android.security.adapter.common.ClientRpcPack;
import com.kuaishou.android.security.adapter.common.KSecurityContext;
import com.kuaishou.android.security.kfree.DfpCallbackProxy;
import com.kuaishou.android.security.kfree.ISecurityDfpCallback;
import com.kuaishou.android.security.kfree.core.callback.DfpCallback;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.ConsoleLog;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kuaishou.android.security.ku.perf.KSecurityPerfReport;
import com.kuaishou.android.security.ku.perf.PerfToken;
import com.kuaishou.android.security.ku.perf.PerfTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * <pre>
 * 安全组件kwsecurity安全SDK
 * </pre>
 */
public class KSecurity
{
  public static final String SDK_TAG = "kwsg";

  /**
   * security sdk report tag value
   */
  public static final String REPORT_KEY = "kwsecurity_custom_key_01";
  /**
   * The five colon-separated fields each select one check, and exactly one field is 1.
   * detectEnvironment passes these same patterns as literals.
   */
  private static final String ROOT_VALUE = "1:0:0:0:0";
  private static final String MALWARE_VALUE = "0:1:0:0:0";
  private static final String HOOK_VALUE = "0:0:1:0:0";
  private static final String EMULATOR_VALUE = "0:0:0:1:0";
  private static final String ANTIDEBUG_VALUE = "0:0:0:0:1";

  /** clientwb */
  private static String wbKey = "";
  /**
   * Written by initWithContext or setkContext. Every instance accessor below passes this value, so
   * it stays null until one of them runs.
   */
  private static Context appContext;
  private static String appKey = "";
  private static boolean initialized = false;
  /**
   * Becomes true once an async init has started and is never reset. From then on isInitialize
   * waits on initLatch.
   */
  private static boolean async = false;
  private final boolean disabled;
  /**
   * Starts closed and is opened by either async callback. Once open, block returns at once on
   * every later call.
   */
  static ConditionVariable initLatch = new ConditionVariable();// 状态：关闭

  static long initTime;
  static long appStartTime;
  private static KSecurityContext securityContext;
  private static KSecuritySdkILog sdkLog;

  public KSecurity()
  {
    this.disabled = false;
  }

  /** getSDK config params*/
  public static KSecurityContext getkSecurityParameterContext() {
    return securityContext;
  }

  public static void setkSecurityParameterContext(KSecurityContext sdk_config) {
    securityContext = sdk_config;
  }

  public static String getWBKEY() {
    return wbKey;
  }

  public static boolean isAsync(){
    return async;
  }

  public static void setWBKEY(String wb_key)
  {
    wbKey = wb_key;
  }

  /**
   *get initializeD status
   * @return true false
   */
  public static boolean isInitialize() {
    // Waits at most 2000 ms for the async result. On timeout it returns whatever initialized holds
    // at that moment, so callers can see false while loading continues.
    if (async) // 异步初始化
    {
      initLatch.block(2000L); // 防堵
    }
    return initialized;
  }

  public static void setIsInitialize(boolean flag) {
    initialized = flag;
  }

  public static Context getkContext() {
    return appContext;
  }

  public static void setkContext(Context context) {
    appContext = context;
  }

  /**
   * Stores the current time. appStartTime stays 0 if neither this nor setAppStartTime ran before
   * initDfp reads it.
   */
  public static void getAppStartTime() {
    appStartTime = System.currentTimeMillis();
  }

  public static void setAppStartTime(long time) {
    appStartTime = time;
  }

  public static KSecuritySdkILog getKSSILOG()
  {
    return sdkLog;
  }

  public static void setKSSILOG(KSecuritySdkILog ksi)
  {
    sdkLog = ksi;
  }

  public static void setAPPKEY(String key)
  {
    appKey = key;
  }

  /**
   * get appkey */
  public static String getAPPKEY()
  {
    return appKey;
  }

  /**
   * init kwsecurity with all func.(include dfp/sign/atlas/guard/new env detect)
   * @param context context
   * @param appKey appkey
   * @param wbKey wbkey
   * @param deviceKey dfp_device_key
   * @param egidKey dfp_eguid_key
   * @param klog security sdk real time callback interface
   * @return 0 if already initialized, 1 when the asynchronous initialization has started
   * @throws KSException KSException
   */
  public static int Initialize(@NonNull Context context, @NonNull String appKey, @NonNull String wbKey, @NonNull String deviceKey,
                                @NonNull String egidKey, @NonNull KSecuritySdkILog klog)
      throws KSException
  {
    // Captured before init starts and later passed to initDfp as the moment initialization began.
    initTime = System.currentTimeMillis();
    // Both public overloads request ASYNC mode, so a fresh start returns 1 and the outcome arrives
    // through the callback.
    return initWithContext(new KSecurityContext(context, appKey, wbKey, deviceKey, egidKey, KSecurityContext.Feature.ALL, klog, KSecurityContext.Mode.ASYNC));
  }

  /**
   * init only security function (include sign/atlas/guard/new env detect)
   * @param context context
   * @param appKey appkey
   * @param wbKey wbkey
   * @param klog security sdk real time callback interface
   * @return 0 if already initialized, 1 when the asynchronous initialization has started
   * @throws KSException KSException
   */
  public static int Initialize(@NonNull Context context, @NonNull String appKey, @NonNull String wbKey, @NonNull KSecuritySdkILog klog)
      throws KSException
  {
    initTime = System.currentTimeMillis();
    // Empty device and egid keys with the GUARD feature, so the DFP step in the callback is
    // skipped.
    return initWithContext(new KSecurityContext(context, appKey, wbKey, "", "", KSecurityContext.Feature.GUARD, klog, KSecurityContext.Mode.ASYNC));
  }

  private static int initWithContext(final KSecurityContext context)
      throws KSException
  {
    // Reported on every call, including calls made after initialization has already happened.
    if (context.getLog() != null) {
      context.getLog().report("kwsecurity_custom_key_01", "invoke kwsecurity function");
    }

    // On the first call async is still false, so this does not block. Later calls after an async
    // start wait on initLatch.
    if (isInitialize()) {
      return 0;
    }

    // Fails with 101 before any static state is changed.
    if ((context.getContext() == null) || (context.getAppKey() == null) || (context.getWbKey() == null))
    {
      throw new KSException(101);
    }

    // Has to be set before the callback is registered, because both callback methods call
    // getKSSILOG() without a null check.
    if (context.getLog() != null) {
      setKSSILOG(context.getLog());
    } else {
      setKSSILOG(new ConsoleLog());
    }

    setkSecurityParameterContext(context);
    try
    {
      setkContext(context.getContext());
      setAPPKEY(context.getAppKey());
      setWBKEY(context.getWbKey());

      int result = 0;

      if (context.getMode() == KSecurityContext.Mode.ASYNC) {
        async = true;
        final com.kuaishou.android.security.ku.perf.PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();

        GuardLoader.getInstance().initAsync(context.getContext());
        GuardLoader.getInstance().setCallback(new DfpCallback()
        {
          @Override
          public void onResult(int code) {
            // Opened first so threads blocked in isInitialize are released on success and on
            // failure alike.
            initLatch.open();
            if (code == 0) {
              // DFP starts only for the ALL or DFP feature and only after the guard reported code
              // 0.
              if ((context.getFeature() == KSecurityContext.Feature.ALL) || (context.getFeature() == KSecurityContext.Feature.DFP))
              {
                KSecurity.initDfp(context.getDeviceKey(), context.getEgidKey(), KSecurity.appStartTime, KSecurity.initTime);
              }
              KSecurityPerfReport.report(KSecurityPerfReport.TAG.KSG_INITSUCCESS, context, "async init success", code);
              com.kuaishou.android.security.ku.perf.PerfTracker.end(com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.INIT, token);
              KSecurity.getKSSILOG().onSecuriySuccess();
            } else {
              KSecurityPerfReport.report(KSecurityPerfReport.TAG.KSG_INITFAILURE, context, "async init error", code);
              KSecurity.getKSSILOG().report("kwsecurity_custom_key_01", String.format("KWSecurity async initialize report:[%d]", new Object[] { Integer.valueOf(code) }));
              KSecurity.getKSSILOG().onSeucrityError(new KSException(String.format("KWSecurity async initialize onSeucrityError:[%d]", new Object[] { Integer.valueOf(code) }), 10004));
            }
          }

          @Override
          public void onException(int code)
          {
            // Opened here too, otherwise every later isInitialize call would wait the full 2000
            // ms.
            initLatch.open();
            KSecurityPerfReport.report(KSecurityPerfReport.TAG.KSG_INITFAILURE, context, "async init onerror", code);
            KSecurity.getKSSILOG().report("kwsecurity_custom_key_01", String.format("initialize async exception:[%d]", new Object[] { Integer.valueOf(code) }));
          }
        });
        result = 1;
      } else {
        // A nonzero code from initSync is reported and then returned unchanged to the caller.
        result = GuardLoader.getInstance().initSync(context.getContext());
        if (result != 0) {
          KSecurityPerfReport.report(KSecurityPerfReport.TAG.KSG_INITFAILURE, context, "sync onerror", result);

          getKSSILOG().report("kwsecurity_custom_key_01", String.format("KWSecurity sync initialize report:[%d]", new Object[] { Integer.valueOf(result) }));
          getKSSILOG().onSeucrityError(new KSException(String.format("KWSecurity sync initialize onSeucrityError:[%d]", new Object[] { Integer.valueOf(result) }), 10004));
        } else {
          if ((context.getFeature() == KSecurityContext.Feature.ALL) || (context.getFeature() == KSecurityContext.Feature.DFP)) {
            initDfp(context.getDeviceKey(), context.getEgidKey(), appStartTime, initTime);
          }
          getKSSILOG().onSecuriySuccess();
        }
      }
      return result;
    }
    catch (KSException e)
    {
      throw e;
    }
  }
  /**
   * single sign
   * @param data String
   * @return sign data
   * @throws KSException KSException
   */
  public static String atlasSign(String data)
      throws KSException
  {
    // Every public operation below throws 10004 when not initialized, including when the async
    // wait timed out.
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    String str = getSignInstance().sign(data);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.SIGN, token);
    return str;
  }

  /**
   * enc&dec util
   * @param input byte[]
   * @return decrypt data
   * @throws KSException KSException
   */
  public static byte[] atlasDecrypt(byte[] input)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    // The null check comes after the init check, so an uninitialized SDK throws even for null
    // input.
    if (input == null) {
      return null;
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    byte[] encrypt = getCoreInstance().atlasDecrypt(input, false);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.ADEC, token);
    return encrypt;
  }

  /**
   * enc&dec util
   *
   * @param input byte[]
   * @return encrypt data
   * @throws KSException KSException
   */
  public static byte[] atlasEncrypt(byte[] input)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    if (input == null) {
      return null;
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    byte[] encrypt = getCoreInstance().atlasEncrypt(input, true);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.AENC, token);
    return encrypt;
  }

  /**
   * universal enc interface
   * @param input byte[]
   * @return encrypt data
   * @throws KSException KSException
   */
  public static byte[] uEncrypt(byte[] input)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    if (input == null) {
      return null;
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    byte[] encrypt = getCoreInstance().uEncrypt(input, false);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.UENC, token);
    return encrypt;
  }

  /**
   * universal dec interface
   *
   * @param input byte[]
   * @return decrypt data
   * @throws KSException KSException
   */
  public static byte[] uDecrypt(byte[] input)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    if (input == null) {
      return null;
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    byte[] encrypt = getCoreInstance().uDecrypt(input, false);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.UDEC, token);
    return encrypt;
  }

  /**
   * security env detect
   *
   * @param dtype security checktype
   * @return verify info
   * @throws KSException KSException
   */
  public static String checkEnv(String dtype)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    // A null or empty type returns "" without calling the detector.
    if ((dtype == null) || (dtype.length() == 0)) {
      return "";
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    String info = getEnvInstance().detect(dtype);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.ENV, token);
    return info;
  }

  /**
   *
   * @param envType security env type
   * @return env info
   * @throws KSException KSException
   */
  public static boolean detectEnvironment(ENV envType) throws KSException {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    if (envType == null) {
      return false;
    }
    // Each case sends a pattern with a single 1 and returns true only when the detector echoes
    // that exact pattern back. Null, empty or any other reply gives false.
    String info;
    switch (envType) {
      case ROOT:
        info = getEnvInstance().detect("1:0:0:0:0");
        if ((info == null) || (TextUtils.isEmpty(info)) || (!info.equals("1:0:0:0:0"))) break;
        return true;
      case MALWARE:
        info = getEnvInstance().detect("0:1:0:0:0");
        if ((info == null) || (TextUtils.isEmpty(info)) || (!info.equals("0:1:0:0:0"))) break;
        return true;
      case HOOK:
        info = getEnvInstance().detect("0:0:1:0:0");
        if ((info == null) || (TextUtils.isEmpty(info)) || (!info.equals("0:0:1:0:0"))) break;
        return true;
      case EMULATOR:
        info = getEnvInstance().detect("0:0:0:1:0");
        if ((info == null) || (TextUtils.isEmpty(info)) || (!info.equals("0:0:0:1:0"))) break;
        return true;
      // Falls through to the final return, so ANTIDEBUG always yields false.
      case ANTIDEBUG:
        // the result is not evaluated, the check is only triggered
        info = getEnvInstance().detect("0:0:0:0:1");
    }
    return false;
  }

  /**
   * @param key security info key
   * @return security info
   * @throws KSException KSException
   */
  public static String getSecurityValue(int key)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    String info = getValueInstance().getValue(key);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.GETSVALUE, token);
    return info;
  }

  /**
   * @param eguidKey eguid key value
   * @param callback callback by dfp response
   */
  public static void getEGidByCallback(String eguidKey, ISecurityDfpCallback callback)
  {
    // Resolved by reflection so the DFP library can be absent. Reflection failures reach the
    // callback as -100.
    try {
      Class kwegidDfp = Class.forName("com.kuaishou.dfp.KWEGIDDFP");
      Method instance = kwegidDfp.getMethod("instance", new Class[0]);
      Object kwegidDfpInstance = instance.invoke(null, new Object[0]);
      Class response = Class.forName("com.kuaishou.dfp.ResponseDfpCallback");

      Method egidByCallback = kwegidDfp.getDeclaredMethod("getEGidByCallback", new Class[] { Context.class, String.class, response });
      DfpCallbackProxy handler = new DfpCallbackProxy(callback);
      // The proxy implements the library's ResponseDfpCallback and forwards its calls through
      // DfpCallbackProxy to the caller's ISecurityDfpCallback.
      Object kfdfpCallback = Proxy.newProxyInstance(KSecurity.class.getClassLoader(), new Class[] { response }, handler);

      // Exceptions thrown inside the library method arrive wrapped in InvocationTargetException
      // and end in onFailed.
      egidByCallback.invoke(kwegidDfpInstance, new Object[] { getkContext(), eguidKey, kfdfpCallback });
    }
    catch (ClassNotFoundException e) {
      // callback must be non-null, or each of these handlers throws NullPointerException.
      e.printStackTrace();
      callback.onFailed(-100, "KSecurity classNotFoundException");
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      callback.onFailed(-100, "KSecurity NoSuchMethodException");
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      callback.onFailed(-100, "KSecurity IllegalAccessException");
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      callback.onFailed(-100, "KSecurity InvocationTargetException");
    }
  }

  /**
   * Every Throwable is swallowed, so a missing DFP library or a failing init never changes the
   * SDK's own init result.
   */
  static void initDfp(String deviceKey, String egidKey, long appStartTime, long initTime) {
    try {
      Class kwegidDfp = Class.forName("com.kuaishou.dfp.KWEGIDDFP");

      Method instance = kwegidDfp.getMethod("instance", new Class[0]);
      Object kwegidDfpInstance = instance.invoke(null, new Object[0]);

      // Long.TYPE matches primitive long parameters. Long.class would not find this method.
      Method INIT = kwegidDfp.getDeclaredMethod(
              "init", new Class[] { Context.class, String.class, String.class, Long.TYPE, Long.TYPE });
      INIT.invoke(kwegidDfpInstance, new Object[] { getkContext(), deviceKey, egidKey, Long.valueOf(appStartTime), Long.valueOf(initTime) });
    }
    catch (Throwable localThrowable)
    {
    }
  }

  /**
   * Name suffix of the process that the DFP library runs its collector in. The app's own setup is
   * skipped in that process.
   */
  private static final String DFP_ASSIST_PROCESS_SUFFIX = ":dfp";

  /**
   * @param context any context of the app
   * @return true when the current process is the DFP assist process
   */
  public static boolean isDfpAssistProcess(Context context) {
    if (context == null) {
      return false;
    }
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null || am.getRunningAppProcesses() == null) {
      return false;
    }
    int pid = Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
      if (info.pid == pid) {
        return info.processName != null && info.processName.endsWith(DFP_ASSIST_PROCESS_SUFFIX);
      }
    }
    return false;
  }

  /**
   * The OAID comes from the phone maker's id service, which this build has no client for, so the
   * device reports no OAID.
   * @return the device's OAID, "" when there is none
   */
  public static String getOAID() {
    return "";
  }

  /**
   * ENV check type
   */
  public static enum ENV
  {
    ROOT, MALWARE, HOOK, EMULATOR, ANTIDEBUG;
    private ENV() { }
  }

  private static AtlasCrypto getCoreInstance() {return AtlasCrypto.getInstance(getkContext());}

  private static AtlasSigner getSignInstance()
  {
    return AtlasSigner.getInstance(getkContext());
  }

  private static EnvDetector getEnvInstance() {
    return EnvDetector.getInstance(getkContext());
  }

  private static SecurityValueProvider getValueInstance() {
    return SecurityValueProvider.getInstance(getkContext());
  }

  private static RpcCrypto getRpcInstance() {
    return RpcCrypto.getInstance(appContext);
  }

  /**
   * rpc enc interface
   * if client send request to the remote server，will deal params by this api；
   * and use the asymmetricDecrypt() to deal the feedback params
   * @param data request data
   * @param clientRpcPack ClientRpcPack enc key bean
   * @return encrypted data
   * @throws KSException KSException
   */
  public static byte[] asymmetricEncrypt(byte[] data, ClientRpcPack clientRpcPack)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    // Null data or a null pack returns null after the init check, without calling RpcCrypto.
    if ((data == null) || (clientRpcPack == null)) {
      return null;
    }
    PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    byte[] encrypt = getRpcInstance().encrypt(data, clientRpcPack, true);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.ASMENC, token);
    return encrypt;
  }

  /**
   * rpc dec interface
   * if client send request to the remote server，will deal feedback data by this api；
   * and use the asymmetricDecrypt() to deal the feedback data；
   * @param data feedback data
   * @param clientRpcPack ClientRpcPack enc key bean
   * @return feedback data
   * @throws KSException KSException
   */
  public static byte[] asymmetricDecrypt(byte[] data, ClientRpcPack clientRpcPack)
      throws KSException
  {
    if (!isInitialize()) {
      throw new KSException(10004);
    }
    if ((data == null) || (clientRpcPack == null)) {
      return null;
    }
    PerfToken token = PerfTracker.begin();
    byte[] encrypt = getRpcInstance().decrypt(data, clientRpcPack, false);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.ASMDEC, token);
    return encrypt;
  }
}
