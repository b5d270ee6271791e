package com.kwai.chat.kwailink.config;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.os.network.NetworkHelper;
import com.kwai.chat.kwailink.session.OptimumServerList;
import com.kwai.chat.kwailink.session.RecentServerList;
import com.kwai.chat.kwailink.session.ServerProfile;
import com.kwai.chat.kwailink.session.StoredServerList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches server addresses, ports and per-network server lists in memory, loaded lazily from the
 * "kwailink_ip_info" preferences under keys suffixed with keySuffix. Writes are queued through
 * post2 and carried out by the saver Runnables.
 */
public class IpInfoManager
  extends LooperHandler
{
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile IpInfoManager instance;
  private KwaiLinkDefaultServerInfo defaultServerInfo = new KwaiLinkDefaultServerInfo();
  private List<ServerProfile> ipList = null;
  private ServerProfile currentHost = null;
  private List<Integer> remotePorts = null;
  private ConcurrentHashMap<String, OptimumServerList> optQuicServers = null;
  private ConcurrentHashMap<String, OptimumServerList> optTcpServers = null;
  private ConcurrentHashMap<String, RecentServerList> recentQuicServers = null;
  private ConcurrentHashMap<String, RecentServerList> recentTcpServers = null;
  private String keySuffix;
  
  /**
   * Package-level entry point so the saver Runnables can write preferences.
   */
  static void writeValue(String paramString1, String paramString2)
  {
    putValue(paramString1, paramString2);
  }
  
  private IpInfoManager()
  {
    super("KwaiLinkIpInfoManager");
  }
  
  public static IpInfoManager getInstance()
  {
    if (instance == null)
    {
      synchronized (IpInfoManager.class)
      {
        if (instance == null) {
          instance = new IpInfoManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * The cache is cleared first so that later getters reload from the keys of the new suffix
   * instead of returning values read under the old one.
   */
  public synchronized void setKeySuffix(String paramString)
  {
    clearCache();
    keySuffix = paramString;
  }
  
  public boolean matchesKey(String paramString)
  {
    return Base64Utils.normalize(paramString).equals(Base64Utils.normalize(keySuffix));
  }
  
  /**
   * When the new info differs from the current one, reset() wipes every stored preference and cached
   * value before the new info replaces the old.
   */
  public void setDefaultServerInfo(KwaiLinkDefaultServerInfo paramKwaiLinkDefaultServerInfo)
  {
    if (!isSameDefaultServer(paramKwaiLinkDefaultServerInfo)) {
      reset();
    }
    defaultServerInfo = paramKwaiLinkDefaultServerInfo;
    if (defaultServerInfo != null) {
      KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "Set default server info :" + defaultServerInfo);
    }
  }
  
  /**
   * Returns false if either side is null. A null new host counts as a match. The lists are
   * compared only when both are non-null, and then position by position, with null slots skipped.
   * For example, [A, null] and [A, B] count as the same, while lists of sizes 2 and 3 do not.
   */
  private boolean isSameDefaultServer(KwaiLinkDefaultServerInfo paramKwaiLinkDefaultServerInfo)
  {
    if ((defaultServerInfo == null) || (paramKwaiLinkDefaultServerInfo == null)) {
      return false;
    }
    ServerProfile localServerProfile = paramKwaiLinkDefaultServerInfo.getDefaultHost();
    List<ServerProfile> localList1 = paramKwaiLinkDefaultServerInfo.getDefaultIpList();
    List<ServerProfile> localList2 = defaultServerInfo.getDefaultIpList();
    boolean bool = localServerProfile != null ? defaultServerInfo.isDefaultHost(localServerProfile.getServerIp()) : true;
    if ((localList1 != null) && (localList2 != null))
    {
      if (localList1.size() != localList2.size()) {
        return false;
      }
      for (int i = 0; i < localList1.size(); i++) {
        if ((localList1.get(i) != null) && (localList2.get(i) != null) && (!localList1.get(i).equals(localList2.get(i)))) {
          return false;
        }
      }
    }
    return bool;
  }
  
  /**
   * Tries stored ports first, then the default ports, then 443, 80, 14000. If nothing is stored,
   * an empty list is cached, so preferences are not read again until the cache is cleared.
   */
  public synchronized int[] getRemotePorts()
  {
    if (remotePorts == null) {
      remotePorts = loadRemotePorts(keySuffix);
    }
    if (remotePorts == null) {
      remotePorts = new ArrayList<>();
    }
    if (!remotePorts.isEmpty())
    {
      int[] arrayOfInt = new int[remotePorts.size()];
      int i = 0;
      while (i < remotePorts.size())
      {
        arrayOfInt[i] = remotePorts.get(i).intValue();
        i += 1;
      }
      return arrayOfInt;
    }
    if (defaultServerInfo != null) {
      return defaultServerInfo.getDefaultPorts();
    }
    return new int[] { 443, 80, 14000 };
  }
  
  /**
   * A null or empty list is ignored and the previous ports stay.
   */
  public synchronized void setRemotePorts(List<Integer> paramList)
  {
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      remotePorts = paramList;
      saveRemotePorts(remotePorts, keySuffix);
    }
  }
  
  /**
   * Compares only the cached host, ignoring case, and never loads it from preferences. With no
   * cached host, it checks against the default info instead.
   */
  public boolean matchesHost(String paramString)
  {
    if ((currentHost != null) && (currentHost.getServerIp() != null)) {
      return currentHost.getServerIp().equalsIgnoreCase(paramString);
    }
    if (defaultServerInfo != null) {
      return defaultServerInfo.isDefaultHost(paramString);
    }
    return false;
  }
  
  /**
   * Returns an empty string rather than null when no host is known.
   */
  public String getCurrentHost()
  {
    ServerProfile localServerProfile = resolveCurrentHost();
    if (localServerProfile != null) {
      return localServerProfile.getServerIp();
    }
    return "";
  }
  
  /**
   * loadHost never returns null, so after the first call currentHost stays non-null. A stored host
   * that is not valid is passed over for the default host but is not replaced.
   */
  private synchronized ServerProfile resolveCurrentHost()
  {
    if (currentHost == null) {
      currentHost = loadHost(keySuffix);
    }
    if ((currentHost != null) && (currentHost.isValid())) {
      return currentHost;
    }
    if (defaultServerInfo != null) {
      return defaultServerInfo.getDefaultHost();
    }
    return null;
  }
  
  public synchronized void setCurrentHost(ServerProfile paramServerProfile)
  {
    if (paramServerProfile != null)
    {
      currentHost = paramServerProfile;
      saveHost(currentHost, keySuffix);
    }
  }
  
  /**
   * On first use, the map is loaded. If nothing is stored, an empty map is cached and null is
   * returned. The result is null when the network key is empty, when no entry exists for it, or
   * when anything throws. The other three getters follow the same pattern.
   */
  public synchronized OptimumServerList getOptQuicServer()
  {
    try
    {
      if (optQuicServers == null)
      {
        optQuicServers = loadOptQuicServers(keySuffix);
        if (optQuicServers == null)
        {
          optQuicServers = new ConcurrentHashMap<>();
          return null;
        }
      }
      String str = NetworkHelper.getNetworkKey();
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "get optimum Quic server list, key is " + str);
      if (!TextUtils.isEmpty(str)) {
        return optQuicServers.get(str);
      }
    }
    catch (Throwable localThrowable)
    {
      if (optQuicServers == null) {
        optQuicServers = new ConcurrentHashMap<>();
      }
    }
    return null;
  }
  
  /**
   * The list is stamped with the current time and stored under the current network key. Nothing is
   * stored when the key is empty. The whole map is written each time, so if it was never loaded,
   * the fresh map replaces every entry already saved under this key.
   */
  public synchronized void setOptQuicServers(List<ServerProfile> paramList)
  {
    OptimumServerList localOptimumServerList = new OptimumServerList();
    localOptimumServerList.setServerList(paramList);
    localOptimumServerList.setTimestamp(System.currentTimeMillis());
    String str = NetworkHelper.getNetworkKey();
    if (!TextUtils.isEmpty(str))
    {
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set optimum Quic server list, key is " + str);
      if (optQuicServers == null) {
        optQuicServers = new ConcurrentHashMap<>();
      }
      optQuicServers.put(str, localOptimumServerList);
      saveOptQuicServers(optQuicServers, keySuffix);
      return;
    }
    KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set optimum Quic server list, but key is null");
  }
  
  public synchronized OptimumServerList getOptTcpServer()
  {
    try
    {
      if (optTcpServers == null)
      {
        optTcpServers = loadOptServers(keySuffix);
        if (optTcpServers == null)
        {
          optTcpServers = new ConcurrentHashMap<>();
          return null;
        }
      }
      String str = NetworkHelper.getNetworkKey();
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "get optimum Tcp server list, key is " + str);
      if (!TextUtils.isEmpty(str)) {
        return optTcpServers.get(str);
      }
    }
    catch (Throwable localThrowable)
    {
      if (optTcpServers == null) {
        optTcpServers = new ConcurrentHashMap<>();
      }
    }
    return null;
  }
  
  public synchronized void setOptTcpServers(List<ServerProfile> paramList)
  {
    OptimumServerList localOptimumServerList = new OptimumServerList();
    localOptimumServerList.setServerList(paramList);
    localOptimumServerList.setTimestamp(System.currentTimeMillis());
    String str = NetworkHelper.getNetworkKey();
    if (!TextUtils.isEmpty(str))
    {
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set optimum Tcp server list, key is " + str);
      if (optTcpServers == null) {
        optTcpServers = new ConcurrentHashMap<>();
      }
      optTcpServers.put(str, localOptimumServerList);
      saveOptServers(optTcpServers, keySuffix);
      return;
    }
    KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set optimum Tcp server list, but key is null");
  }
  
  public synchronized RecentServerList getRecentQuicServer()
  {
    try
    {
      if (recentQuicServers == null)
      {
        recentQuicServers = loadRecentQuicServers(keySuffix);
        if (recentQuicServers == null)
        {
          recentQuicServers = new ConcurrentHashMap<>();
          return null;
        }
      }
      String str = NetworkHelper.getNetworkKey();
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "get recently Quic server list, key is " + str);
      if (!TextUtils.isEmpty(str)) {
        return recentQuicServers.get(str);
      }
    }
    catch (Throwable localThrowable)
    {
      if (recentQuicServers == null) {
        recentQuicServers = new ConcurrentHashMap<>();
      }
    }
    return null;
  }
  
  public synchronized void setRecentQuicServers(List<ServerProfile> paramList)
  {
    RecentServerList localRecentServerList = new RecentServerList();
    localRecentServerList.setServerList(paramList);
    localRecentServerList.setTimestamp(System.currentTimeMillis());
    String str = NetworkHelper.getNetworkKey();
    if (!TextUtils.isEmpty(str))
    {
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set recently Quic server list, key is " + str);
      if (recentQuicServers == null) {
        recentQuicServers = new ConcurrentHashMap<>();
      }
      recentQuicServers.put(str, localRecentServerList);
      saveRecentQuicServers(recentQuicServers, keySuffix);
      return;
    }
    KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set recently Quic server list, but key is null");
  }
  
  public synchronized RecentServerList getRecentTcpServer()
  {
    try
    {
      if (recentTcpServers == null)
      {
        recentTcpServers = loadRecentServers(keySuffix);
        if (recentTcpServers == null)
        {
          recentTcpServers = new ConcurrentHashMap<>();
          return null;
        }
      }
      String str = NetworkHelper.getNetworkKey();
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "get recently Tcp server list, key is " + str);
      if (!TextUtils.isEmpty(str)) {
        return recentTcpServers.get(str);
      }
    }
    catch (Throwable localThrowable)
    {
      if (recentTcpServers == null) {
        recentTcpServers = new ConcurrentHashMap<>();
      }
    }
    return null;
  }
  
  public synchronized void setRecentTcpServers(List<ServerProfile> paramList)
  {
    RecentServerList localRecentServerList = new RecentServerList();
    localRecentServerList.setServerList(paramList);
    localRecentServerList.setTimestamp(System.currentTimeMillis());
    String str = NetworkHelper.getNetworkKey();
    if (!TextUtils.isEmpty(str))
    {
      KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set recently Tcp server list, key is " + str);
      if (recentTcpServers == null) {
        recentTcpServers = new ConcurrentHashMap<>();
      }
      recentTcpServers.put(str, localRecentServerList);
      saveRecentServers(recentTcpServers, keySuffix);
      return;
    }
    KwaiLinkLogger.logDebug("KwaiLinkIpInfoManager", "set recently Tcp server list, but key is null");
  }
  
  /**
   * Loads stored addresses once they exist. If none are stored, ipList stays null and preferences
   * are read again on the next call. An empty or missing list falls back to the default list, and
   * the result is null if there is no default either.
   */
  public synchronized List<ServerProfile> getIpList()
  {
    if (ipList == null) {
      ipList = loadIpList(keySuffix);
    }
    List<ServerProfile> localList = ipList;
    if (((localList == null) || (localList.isEmpty())) && (defaultServerInfo != null)) {
      return defaultServerInfo.getDefaultIpList();
    }
    return localList;
  }
  
  /**
   * A null or empty list is kept in memory but not written, so the previously stored list comes
   * back after the cache is cleared.
   */
  public synchronized void setIpList(List<ServerProfile> paramList)
  {
    ipList = paramList;
    saveIpList(ipList, keySuffix);
  }
  
  /**
   * Preferences are cleared before the cache, so a getter run afterwards cannot reload the old
   * values.
   */
  public synchronized void reset()
  {
    clearAllPrefs();
    clearCache();
  }
  
  /**
   * keySuffix and defaultServerInfo are left as they are.
   */
  private synchronized void clearCache()
  {
    ipList = null;
    currentHost = null;
    remotePorts = null;
    optTcpServers = null;
    recentTcpServers = null;
    optQuicServers = null;
    recentQuicServers = null;
  }
  
  private void saveIpList(List<ServerProfile> paramList, String paramString)
  {
    if ((paramList != null) && (!paramList.isEmpty())) {
      post2(new BackupIpSaver(this, paramList, paramString));
    }
  }
  
  /**
   * Returns null when nothing is stored. Empty entries are skipped. If parsing fails partway, the
   * entries read so far are returned.
   */
  private static synchronized List<ServerProfile> loadIpList(String paramString)
  {
    List<ServerProfile> localList = null;
    String str = getValue(makeKey("backup_ip", paramString));
    try
    {
      if (!TextUtils.isEmpty(str))
      {
        localList = new ArrayList<>();
        JSONArray localJSONArray = new JSONArray(str);
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          String item = localJSONArray.getString(i);
          if (!TextUtils.isEmpty(item)) {
            localList.add(new ServerProfile(item));
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "loadBackupIp exception " + localThrowable.getMessage());
    }
    return localList;
  }
  
  private void saveHost(ServerProfile paramServerProfile, String paramString)
  {
    if (paramServerProfile != null) {
      post2(new BackupHostSaver(this, paramString, paramServerProfile));
    }
  }
  
  /**
   * Never returns null. An empty ServerProfile is returned when nothing is stored or the value
   * cannot be parsed.
   */
  private static synchronized ServerProfile loadHost(String paramString)
  {
    ServerProfile localServerProfile = new ServerProfile();
    String str = getValue(makeKey("backup_host", paramString));
    try
    {
      if (!TextUtils.isEmpty(str)) {
        localServerProfile = new ServerProfile(str);
      }
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "loadBackupHost exception " + localThrowable.getMessage());
    }
    return localServerProfile;
  }
  
  private void saveRecentQuicServers(ConcurrentHashMap<String, RecentServerList> paramConcurrentHashMap, String paramString)
  {
    saveMap("recently_quic_servers", paramString, paramConcurrentHashMap);
  }
  
  private static synchronized ConcurrentHashMap<String, RecentServerList> loadRecentQuicServers(String paramString)
  {
    return parseRecentMap("recently_quic_servers", paramString);
  }
  
  private void saveRecentServers(ConcurrentHashMap<String, RecentServerList> paramConcurrentHashMap, String paramString)
  {
    saveMap("recently_servers", paramString, paramConcurrentHashMap);
  }
  
  private static synchronized ConcurrentHashMap<String, RecentServerList> loadRecentServers(String paramString)
  {
    return parseRecentMap("recently_servers", paramString);
  }
  
  private void saveOptQuicServers(ConcurrentHashMap<String, OptimumServerList> paramConcurrentHashMap, String paramString)
  {
    saveMap("opt_quic_servers", paramString, paramConcurrentHashMap);
  }
  
  private static synchronized ConcurrentHashMap<String, OptimumServerList> loadOptQuicServers(String paramString)
  {
    return parseOptMap("opt_quic_servers", paramString);
  }
  
  private void saveOptServers(ConcurrentHashMap<String, OptimumServerList> paramConcurrentHashMap, String paramString)
  {
    saveMap("opt_servers", paramString, paramConcurrentHashMap);
  }
  
  private static synchronized ConcurrentHashMap<String, OptimumServerList> loadOptServers(String paramString)
  {
    return parseOptMap("opt_servers", paramString);
  }
  
  /**
   * A null map writes nothing. Otherwise the whole map is serialized later by MapSaver.
   */
  private void saveMap(String paramString1, String paramString2, ConcurrentHashMap<String, ? extends StoredServerList> paramConcurrentHashMap)
  {
    if (paramConcurrentHashMap == null) {
      return;
    }
    post2(new MapSaver(this, paramConcurrentHashMap, paramString1, paramString2));
  }
  
  /**
   * Expects a JSON array of objects with "key" and "value" strings. Pairs with an empty key or
   * value are skipped. Returns null when nothing is stored; on a parse error, it returns the pairs
   * read so far.
   */
  private static ConcurrentHashMap<String, RecentServerList> parseRecentMap(String paramString1, String paramString2)
  {
    String str = getValue(makeKey(paramString1, paramString2));
    ConcurrentHashMap<String, RecentServerList> localMap = null;
    try
    {
      if (!TextUtils.isEmpty(str))
      {
        localMap = new ConcurrentHashMap<>();
        JSONArray localJSONArray = new JSONArray(str);
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          if (localJSONObject != null)
          {
            String key = localJSONObject.getString("key");
            String value = localJSONObject.getString("value");
            if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
              localMap.put(key, new RecentServerList(value));
            }
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "loadRecentlyMapFromSharedPref exception " + localThrowable.getMessage());
    }
    return localMap;
  }
  
  private static ConcurrentHashMap<String, OptimumServerList> parseOptMap(String paramString1, String paramString2)
  {
    String str = getValue(makeKey(paramString1, paramString2));
    ConcurrentHashMap<String, OptimumServerList> localMap = null;
    try
    {
      if (!TextUtils.isEmpty(str))
      {
        localMap = new ConcurrentHashMap<>();
        JSONArray localJSONArray = new JSONArray(str);
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          if (localJSONObject != null)
          {
            String key = localJSONObject.getString("key");
            String value = localJSONObject.getString("value");
            if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
              localMap.put(key, new OptimumServerList(value));
            }
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "loadOptimumMapFromSharedPref exception " + localThrowable.getMessage());
    }
    return localMap;
  }
  
  private void saveRemotePorts(List<Integer> paramList, String paramString)
  {
    if ((paramList != null) && (!paramList.isEmpty())) {
      post2(new RemotePortsSaver(this, paramList, paramString));
    }
  }
  
  /**
   * Returns null when nothing is stored. A non-integer element stops parsing, and the ports read
   * before it are returned.
   */
  private static synchronized List<Integer> loadRemotePorts(String paramString)
  {
    List<Integer> localList = null;
    String str = getValue(makeKey("remote_ports", paramString));
    try
    {
      if (!TextUtils.isEmpty(str))
      {
        localList = new ArrayList<>();
        JSONArray localJSONArray = new JSONArray(str);
        for (int i = 0; i < localJSONArray.length(); i++) {
          localList.add(Integer.valueOf(localJSONArray.getInt(i)));
        }
      }
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "loadRemotePorts exception " + localThrowable.getMessage());
    }
    return localList;
  }
  
  /**
   * commit() writes synchronously on the calling thread. Failures are logged and swallowed.
   */
  private static void putValue(String paramString1, String paramString2)
  {
    try
    {
      // long values are cut to 600 characters in the log
      KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "putValue key=" + paramString1 + ", value="
          + ((paramString2 != null) && (paramString2.length() > 600) ? paramString2.substring(0, 600) : paramString2));
      SharedPreferences.Editor localEditor = KwaiLinkGlobals.getContext().getSharedPreferences("kwailink_ip_info", 0).edit();
      localEditor.putString(paramString1, paramString2);
      localEditor.commit();
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "putValue exception " + localThrowable.getMessage());
    }
  }
  
  /**
   * Returns an empty string when the key is absent or reading fails. Callers treat that as nothing
   * stored.
   */
  private static String getValue(String paramString)
  {
    KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "getValue key=" + paramString);
    try
    {
      return KwaiLinkGlobals.getContext().getSharedPreferences("kwailink_ip_info", 0).getString(paramString, "");
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "getValue exception " + localThrowable.getMessage());
    }
    return "";
  }
  
  /**
   * Clears the whole preferences file, covering every key suffix and not just the current one.
   */
  private static void clearAllPrefs()
  {
    KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "deleteAllSP");
    try
    {
      KwaiLinkGlobals.getContext().getSharedPreferences("kwailink_ip_info", 0).edit().clear().commit();
      return;
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "deleteAllSP exception " + localThrowable.getMessage());
    }
  }
  
  /**
   * For example, ("backup_ip", "abc") gives "backup_ip_abc", and a null or empty suffix gives
   * plain "backup_ip".
   */
  static String makeKey(String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString2)) {
      return paramString1 + "_" + paramString2;
    }
    return paramString1;
  }
  
  /**
   * Messages are ignored; all writes arrive as Runnables through post2.
   */
  @Override
  protected void handleMessage(Message paramMessage) {}
}
