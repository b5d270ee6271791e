/*
 * Keeps the endpoints a link client can try, namely backup IPs, a current host, remote ports, and
 * per-network optimum and recent server lists for TCP and QUIC. They are cached in one shared
 * instance and stored in the kwailink_ip_info preferences. Getters load their field lazily under
 * keys that makeKey builds from a fixed name and the current suffix. The host, IP list and port
 * getters fall back to the default server info when nothing usable is stored. Setters update the
 * cache, then give post2 a saver Runnable that serializes the value to JSON and writes it through
 * writeValue. Changing the suffix or the default server info clears the cache.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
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

public class IpInfoManager
  extends LooperHandler
{
  /**
   * Volatile so that a thread seeing a non-null value in getInstance also sees a fully constructed
   * manager.
   */
  private static volatile IpInfoManager instance;
  /**
   * Starts as a fresh default object, but setDefaultServerInfo can replace it with null, so every
   * reader checks for null before falling back to it.
   */
  private KwaiLinkDefaultServerInfo defaultServerInfo = new KwaiLinkDefaultServerInfo();
  /**
   * This and the cached fields below stay null until first read or set; null means the next access
   * loads from preferences, which is why clearCache only nulls them.
   */
  private List<ServerProfile> ipList = null;
  private ServerProfile currentHost = null;
  private List<Integer> remotePorts = null;
  private ConcurrentHashMap<String, OptimumServerList> optQuicServers = null;
  private ConcurrentHashMap<String, OptimumServerList> optTcpServers = null;
  private ConcurrentHashMap<String, RecentServerList> recentQuicServers = null;
  private ConcurrentHashMap<String, RecentServerList> recentTcpServers = null;
  /**
   * Appended to every preference key by makeKey, so each suffix keeps its own stored set in the
   * same preferences file; until setKeySuffix is called it is null and the bare names are used.
   */
  private String keySuffix;
  
  /**
   * Package-level entry for the saver Runnables, which are separate classes and cannot reach the
   * private putValue.
   */
  static void writeValue(String key, String value)
  {
    putValue(key, value);
  }
  
  private IpInfoManager()
  {
    super("KwaiLinkIpInfoManager");
  }
  
  /**
   * Double-checked locking: the outer check skips the class lock once the instance exists, and the
   * inner check stops two threads that both saw null from creating two managers.
   */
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
   * Drops every cached value before switching, so each lazy getter reloads from keys under the new
   * suffix; preferences stored under the old suffix are left in place.
   */
  public synchronized void setKeySuffix(String keySuffix)
  {
    clearCache();
    this.keySuffix = keySuffix;
  }
  
  /**
   * Compares the given suffix with the current one only after passing both through
   * Base64Utils.normalize.
   */
  public boolean matchesKey(String suffix)
  {
    return Base64Utils.normalize(suffix).equals(Base64Utils.normalize(keySuffix));
  }
  
  /**
   * When the new info differs from the current one, reset() wipes every stored preference and cached
   * value before the new info replaces the old.
   */
  public void setDefaultServerInfo(KwaiLinkDefaultServerInfo serverInfo)
  {
    if (!isSameDefaultServer(serverInfo)) {
      reset();
    }
    // The new info is stored even when it is null; after that getRemotePorts falls back to 443, 80
    // and 14000, and the host and IP list getters have no default to offer.
    defaultServerInfo = serverInfo;
    if (defaultServerInfo != null) {
      KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "Set default server info :" + defaultServerInfo);
    }
  }
  
  /**
   * Treats the infos as the same when the new default host, if any, is a default host of the
   * current info, and the two default IP lists, where both exist, have equal size with no
   * differing pair of non-null entries at the same index. A null on either side counts as
   * different, so setDefaultServerInfo(null) always triggers reset. Example: lists [A, null] and
   * [A, B] with a matching host count as the same, while [A] and [A, B] do not.
   */
  private boolean isSameDefaultServer(KwaiLinkDefaultServerInfo serverInfo)
  {
    if ((defaultServerInfo == null) || (serverInfo == null)) {
      return false;
    }
    ServerProfile localServerProfile = serverInfo.getDefaultHost();
    List<ServerProfile> localList1 = serverInfo.getDefaultIpList();
    List<ServerProfile> localList2 = defaultServerInfo.getDefaultIpList();
    // A missing new default host is not compared at all, leaving the decision to the IP lists.
    boolean bool = localServerProfile != null ? defaultServerInfo.isDefaultHost(localServerProfile.getServerIp()) : true;
    // When either list is null the lists are skipped, so only the host check counts.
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
   * Loads the stored ports once and caches them; a non-empty list is returned as a new int array.
   * An empty result, whether nothing was stored or the stored array was empty, is cached as an
   * empty list. Later calls then skip preferences and go straight to the default server's ports,
   * or to 443, 80 and 14000 when there is no default info.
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
   * Null or empty lists are ignored, so the previous ports stay cached and stored; otherwise the
   * given list itself becomes the cache and is queued for saving.
   */
  public synchronized void setRemotePorts(List<Integer> ports)
  {
    if ((ports != null) && (!ports.isEmpty()))
    {
      remotePorts = ports;
      saveRemotePorts(remotePorts, keySuffix);
    }
  }
  
  /**
   * Reads the host field directly without loading it, so until resolveCurrentHost or
   * setCurrentHost fills it, the default server info decides. The comparison ignores case, and
   * with no host and no default info nothing matches.
   */
  public boolean matchesHost(String host)
  {
    if ((currentHost != null) && (currentHost.getServerIp() != null)) {
      return currentHost.getServerIp().equalsIgnoreCase(host);
    }
    if (defaultServerInfo != null) {
      return defaultServerInfo.isDefaultHost(host);
    }
    return false;
  }
  
  /**
   * Returns an empty string rather than null when neither a stored nor a default host is
   * available.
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
   * The first call loads the stored host; loadHost never returns null, so the cache is filled once
   * and preferences are not read again. A cached host that fails isValid is kept, but the default
   * host is returned instead, or null when there is no default info.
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
  
  /**
   * A null host is ignored; otherwise it replaces the cache and is queued for saving under
   * backup_host.
   */
  public synchronized void setCurrentHost(ServerProfile host)
  {
    if (host != null)
    {
      currentHost = host;
      saveHost(currentHost, keySuffix);
    }
  }
  
  /**
   * Optimum QUIC lists are kept per network key from NetworkHelper.getNetworkKey and loaded from
   * preferences on the first call. When nothing is stored, an empty map is cached and null
   * returned; later calls look up the current network key in that map. An empty network key or any
   * exception also yields null.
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
   * Wraps the list with the current time and files it under the current network key, replacing any
   * earlier list for that network, then queues the whole map for saving under opt_quic_servers.
   * With an empty network key nothing is cached or saved.
   */
  public synchronized void setOptQuicServers(List<ServerProfile> serverList)
  {
    OptimumServerList localOptimumServerList = new OptimumServerList();
    localOptimumServerList.setServerList(serverList);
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
  
  /**
   * Same lazy per-network lookup as getOptQuicServer, for TCP lists stored under opt_servers.
   */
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
  
  /**
   * Same as setOptQuicServers, but for TCP, saved under opt_servers.
   */
  public synchronized void setOptTcpServers(List<ServerProfile> serverList)
  {
    OptimumServerList localOptimumServerList = new OptimumServerList();
    localOptimumServerList.setServerList(serverList);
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
  
  /**
   * Recent QUIC lists, stored under recently_quic_servers, follow the same lazy per-network load
   * as the optimum lists.
   */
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
  
  public synchronized void setRecentQuicServers(List<ServerProfile> serverList)
  {
    RecentServerList localRecentServerList = new RecentServerList();
    localRecentServerList.setServerList(serverList);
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
  
  /**
   * Recent TCP lists, stored under recently_servers, follow the same pattern.
   */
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
  
  public synchronized void setRecentTcpServers(List<ServerProfile> serverList)
  {
    RecentServerList localRecentServerList = new RecentServerList();
    localRecentServerList.setServerList(serverList);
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
   * When nothing is stored, loadIpList returns null and the cache stays null, so each call rereads
   * preferences until a list is set. A null or empty list falls back to the default server's IP
   * list, or to null when there is no default info.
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
   * Any list, even null or empty, replaces the cache, but saveIpList stores only a non-empty one.
   * An empty list makes getIpList return the defaults while preferences keep the last saved list,
   * which comes back once the cache is cleared.
   */
  public synchronized void setIpList(List<ServerProfile> ips)
  {
    ipList = ips;
    saveIpList(ipList, keySuffix);
  }
  
  /**
   * Clears the whole kwailink_ip_info file, covering every key suffix, and then the cache, so the
   * next reads find nothing stored.
   */
  public synchronized void reset()
  {
    clearAllPrefs();
    clearCache();
  }
  
  /**
   * Nulls each cached field so every getter reloads; preferences, defaultServerInfo and keySuffix
   * are left as they are.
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
  
  /**
   * The BackupIpSaver keeps a reference to this list and serializes it only when it runs.
   */
  private void saveIpList(List<ServerProfile> ips, String suffix)
  {
    if ((ips != null) && (!ips.isEmpty())) {
      post2(new BackupIpSaver(this, ips, suffix));
    }
  }
  
  /**
   * Reads the JSON array of backup IP strings written by BackupIpSaver, skipping empty entries.
   * Returns null when nothing is stored. If parsing fails, the error is logged and the list built
   * so far is returned, which is empty when the array itself is malformed.
   */
  private static synchronized List<ServerProfile> loadIpList(String suffix)
  {
    List<ServerProfile> localList = null;
    String str = getValue(makeKey("backup_ip", suffix));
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
  
  private void saveHost(ServerProfile host, String suffix)
  {
    if (host != null) {
      post2(new BackupHostSaver(this, suffix, host));
    }
  }
  
  /**
   * Starts from a blank ServerProfile, so the result is never null; the blank profile is also
   * returned when nothing is stored or parsing throws, and resolveCurrentHost then decides with
   * isValid whether to use it.
   */
  private static synchronized ServerProfile loadHost(String suffix)
  {
    ServerProfile localServerProfile = new ServerProfile();
    String str = getValue(makeKey("backup_host", suffix));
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
  
  /**
   * The four map kinds are stored under recently_quic_servers, recently_servers, opt_quic_servers
   * and opt_servers, each suffixed by makeKey; a map's save and load must use the same name.
   */
  private void saveRecentQuicServers(ConcurrentHashMap<String, RecentServerList> servers, String suffix)
  {
    saveMap("recently_quic_servers", suffix, servers);
  }
  
  private static synchronized ConcurrentHashMap<String, RecentServerList> loadRecentQuicServers(String suffix)
  {
    return parseRecentMap("recently_quic_servers", suffix);
  }
  
  private void saveRecentServers(ConcurrentHashMap<String, RecentServerList> servers, String suffix)
  {
    saveMap("recently_servers", suffix, servers);
  }
  
  private static synchronized ConcurrentHashMap<String, RecentServerList> loadRecentServers(String suffix)
  {
    return parseRecentMap("recently_servers", suffix);
  }
  
  private void saveOptQuicServers(ConcurrentHashMap<String, OptimumServerList> servers, String suffix)
  {
    saveMap("opt_quic_servers", suffix, servers);
  }
  
  private static synchronized ConcurrentHashMap<String, OptimumServerList> loadOptQuicServers(String suffix)
  {
    return parseOptMap("opt_quic_servers", suffix);
  }
  
  private void saveOptServers(ConcurrentHashMap<String, OptimumServerList> servers, String suffix)
  {
    saveMap("opt_servers", suffix, servers);
  }
  
  private static synchronized ConcurrentHashMap<String, OptimumServerList> loadOptServers(String suffix)
  {
    return parseOptMap("opt_servers", suffix);
  }
  
  /**
   * A null map is not queued; the MapSaver holds the live map, so entries put before it runs are
   * included.
   */
  private void saveMap(String name, String suffix, ConcurrentHashMap<String, ? extends StoredServerList> servers)
  {
    if (servers == null) {
      return;
    }
    post2(new MapSaver(this, servers, name, suffix));
  }
  
  /**
   * Rebuilds a network-key map from the key/value objects written by MapSaver, skipping empty keys
   * or values. A missing key or value field throws and ends the loop, and the map built so far is
   * returned; null comes back only when nothing was stored.
   */
  private static ConcurrentHashMap<String, RecentServerList> parseRecentMap(String name, String suffix)
  {
    String str = getValue(makeKey(name, suffix));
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
  
  /**
   * Same parsing as parseRecentMap, building OptimumServerList values instead.
   */
  private static ConcurrentHashMap<String, OptimumServerList> parseOptMap(String name, String suffix)
  {
    String str = getValue(makeKey(name, suffix));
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
  
  private void saveRemotePorts(List<Integer> ports, String suffix)
  {
    if ((ports != null) && (!ports.isEmpty())) {
      post2(new RemotePortsSaver(this, ports, suffix));
    }
  }
  
  /**
   * Reads the JSON array of ints written by RemotePortsSaver; an element that is not an int
   * throws, and the ports parsed before it are returned.
   */
  private static synchronized List<Integer> loadRemotePorts(String suffix)
  {
    List<Integer> localList = null;
    String str = getValue(makeKey("remote_ports", suffix));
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
   * Any error is logged and swallowed, so a failed write shows only in the log.
   */
  private static void putValue(String key, String value)
  {
    try
    {
      // long values are cut to 600 characters in the log
      KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "putValue key=" + key + ", value="
          + ((value != null) && (value.length() > 600) ? value.substring(0, 600) : value));
      SharedPreferences.Editor localEditor = KwaiLinkGlobals.getContext().getSharedPreferences("kwailink_ip_info", Context.MODE_PRIVATE).edit();
      localEditor.putString(key, value);
      // commit blocks the calling thread until the write finishes; its boolean result is not
      // checked.
      localEditor.commit();
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "putValue exception " + localThrowable.getMessage());
    }
  }
  
  /**
   * Returns an empty string both for a missing key and after an error, so callers cannot tell the
   * two apart and treat both as nothing stored.
   */
  private static String getValue(String key)
  {
    KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "getValue key=" + key);
    try
    {
      return KwaiLinkGlobals.getContext().getSharedPreferences("kwailink_ip_info", Context.MODE_PRIVATE).getString(key, "");
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "getValue exception " + localThrowable.getMessage());
    }
    return "";
  }
  
  /**
   * Removes every key in the file, not only those of the current suffix.
   */
  private static void clearAllPrefs()
  {
    KwaiLinkLogger.logInfo("KwaiLinkIpInfoManager", "deleteAllSP");
    try
    {
      KwaiLinkGlobals.getContext().getSharedPreferences("kwailink_ip_info", Context.MODE_PRIVATE).edit().clear().commit();
      return;
    }
    catch (Throwable localThrowable)
    {
      KwaiLinkLogger.logError("KwaiLinkIpInfoManager", "deleteAllSP exception " + localThrowable.getMessage());
    }
  }
  
  /**
   * Example: makeKey("backup_ip", "abc") gives "backup_ip_abc", while a null or empty suffix gives
   * plain "backup_ip".
   */
  static String makeKey(String name, String suffix)
  {
    if (!TextUtils.isEmpty(suffix)) {
      return name + "_" + suffix;
    }
    return name;
  }
  
  /**
   * Messages are ignored; this class only posts Runnables through post2.
   */
  @Override
  protected void handleMessage(Message msg) {}
}
