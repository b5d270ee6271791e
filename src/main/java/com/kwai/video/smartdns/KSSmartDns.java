/*
 * Process-wide front end that rewrites URL hosts to resolved IPs once a remote "smartdns" config
 * has been applied. startService builds the DnsResolver, registers a connectivity receiver and
 * reads the config; if it is empty, a failure stat is sent and a listener waits for the config to
 * arrive. loadConfig parses it, records the current network key and marks the service ready, and
 * until then resolveHost, resolveUrl and getResolvedIPs return the input or an empty list. Shared
 * state is guarded by lock, and updateNetworkKey tells the resolver when the network key changes.
 */
package com.kwai.video.smartdns;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.kuaishou.godzilla.Godzilla;
import com.kwai.kanas.KanasCore;
import com.kwai.kanas.event.StatEvent;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.ConfigChangeListener;
import com.kwai.video.smartdns.resolver.DnsRecord;
import com.kwai.video.smartdns.resolver.DnsResolver;
import com.kwai.video.smartdns.resolver.ResolvedIpInfo;
import com.kwai.video.smartdns.resolver.SmartDnsConfig;
import com.kwai.video.smartdns.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSSmartDns {
  private SmartDnsConfig config;
  private DnsResolver resolver;
  /**
   * Key of the network the resolver was last configured for; updateNetworkKey compares against it
   * to detect a change.
   */
  String networkKey;
  private static KSSmartDns instance;

  private final String startFailReason = "START_SERVICE_FAIL";

  Context appContext;

  private Object lock = new Object();
  /**
   * Set only after a config with at least one host reaches the resolver; every resolution path
   * checks it first.
   */
  private boolean configLoaded = false;

  private KSSmartDns() {
  }

  public static KSSmartDns getInstance() {
    synchronized (KSSmartDns.class) {
      if (instance == null) {
        instance = new KSSmartDns();
      }
      return instance;
    }
  }

  /**
   * Expects a JSON object whose "config" string holds a Gson-encoded SmartDnsConfig; on a parse
   * error or an empty host list, the resolver and configLoaded stay untouched.
   */
  private void loadConfig(String jsonConfig) {
    synchronized (lock) {
      try {
        JSONObject object = new JSONObject(jsonConfig);
        String s = object.getString("config");
        config = new Gson().fromJson(s, SmartDnsConfig.class);
      } catch (JSONException je) {
        return;
      } catch (JsonSyntaxException jse) {
        return;
      }
      if (config == null || config.hosts == null || config.hosts.isEmpty()) {
        return;
      }
      networkKey = NetUtils.getNetworkKey(appContext);
      resolver.updateConfig(config, networkKey);
      configLoaded = true;
    }
  }

  /**
   * The reason is nested as a JSON string, giving {"status":"{\"reason\":\"...\"}"}, and is sent
   * as a non-realtime VP_SMARTDNS stat.
   */
  private void reportStartFailure(String reason) {
    JsonObject status = new JsonObject();
    JsonObject statusObj = new JsonObject();
    statusObj.addProperty("reason", reason);
    status.addProperty("status", statusObj.toString());
    StatEvent event = StatEvent.builder().key("VP_SMARTDNS").value(status.toString())
        .realtime(false).build();
    KanasCore.get().addStatEvent(event);
  }

  private ConfigChangeListener configListener = new ConfigChangeListener() {
    @Override
    public void onConfigChanged(String json) {
      loadConfig(json);
    }
  };

  /**
   * A non-null resolver means the service already started, so repeat calls return true without
   * registering another receiver; every path returns true.
   */
  public boolean startService(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Input Parameter should not be null!");
    }
    synchronized (lock) {
      if (resolver != null) {
        return true;
      }
      appContext = context.getApplicationContext();
      // Native libraries for the resolver go through soLoader, which the two-argument startService
      // can replace before this point.
      resolver = new DnsResolver(appContext,new Godzilla.LibraryLoader(){
        @Override
        public void loadLibrary(String libraryName) {
          if(soLoader != null){
            soLoader.loadLibrary(libraryName);
          }else{
            System.loadLibrary(libraryName);
          }
        }
      });
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      appContext.registerReceiver(new ConnectivityReceiver(), intentFilter);

      String json = Azeroth.get().getConfigManager().getConfig("smartdns");
      if (TextUtils.isEmpty(json)) {
        reportStartFailure(startFailReason);
        // The listener is added only when no config exists yet, so loadConfig runs when the config
        // first arrives.
        Azeroth.get().getConfigManager().addConfigListener("smartdns", configListener);
        return true;
      }
      loadConfig(json);
      return true;
    }
  }

  /**
   * Stores the loader before delegating so the resolver built in startService uses it; if already
   * started, the new loader applies to later loads.
   */
  public boolean startService(@NonNull Context context, @NonNull SoLoader soLoader) {
    if (context == null || soLoader == null) {
      throw new IllegalArgumentException("Input Parameter should not be null!");
    }
    synchronized (lock) {
      this.soLoader = soLoader;
    }
    return startService(context);
  }

  public String resolveUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    String host = NetUtils.getHost(url);
    String ip = resolveHost(host);
    if (TextUtils.isEmpty(ip)) {
      return url;
    }
    int start = url.indexOf("://");
    // Searching starts after "://" so scheme text is never matched, and only the first occurrence
    // is replaced.
    int index = url.indexOf(host, start < 0 ? 0 : start + 3);
    return (index < 0) ? url : url.substring(0, index) + ip + url.substring(index + host.length());
  }

  public String resolveHost(String host) {
    if (TextUtils.isEmpty(host)) {
      return host;
    }
    synchronized (lock) {
      if (!configLoaded) {
        return host;
      }
      // A null or empty result falls back to the host name itself.
      List<DnsRecord> records = resolver.resolve(host);
      if (records == null || records.isEmpty()) {
        return host;
      }
      // Keep the record that compares lowest against the others
      DnsRecord chosen = records.get(0);
      for(int i = 1; i < records.size(); ++i) {
        DnsRecord record = records.get(i);
        if (chosen.compareWith(record) > 0) {
          chosen = record;
        }
      }
      return chosen.ip;
    }
  }

  /**
   * Returns a fresh list, empty when host is empty, config is not loaded or nothing resolves; each
   * record becomes a ResolvedIpInfo with its ip, host, ttl and source.
   */
  public List<KSResolvedIP> getResolvedIPs(String host) {
    List<KSResolvedIP> ips = new ArrayList<>();
    if (TextUtils.isEmpty(host)) {
      return ips;
    }
    synchronized (lock) {
      if (!configLoaded) {
        return ips;
      }
      List<DnsRecord> records = resolver.resolve(host);
      if (records == null || records.isEmpty()) {
        return ips;
      }
      for (DnsRecord record : records) {
        ResolvedIpInfo info = new ResolvedIpInfo(record.ip, (record.host), record.ttl, record.source);
        ips.add(info);
      }
    }
    return ips;
  }

  /**
   * Returns false when config is not loaded or no network is available; the resolver is notified
   * only when the key actually differs.
   */
  protected boolean updateNetworkKey(Context context) {
    synchronized (lock) {
      if (!configLoaded) {
        return false;
      }
      if(!NetUtils.isNetworkAvailable(context)) return false;
      String key = NetUtils.getNetworkKey(context);
      if (!networkKey.equals(key)) {
        networkKey = key;
        resolver.onNetworkChanged(networkKey);
      }
      return true;
    }
  }

  public interface SoLoader {
    void loadLibrary(String soFileName);
  }

  /**
   * Default loader uses ReLinker with the app context once startService has set it, otherwise the
   * system loader.
   */
  SoLoader soLoader = new SoLoader() {
    @Override
    public void loadLibrary(String soFileName) {
      if (appContext != null) {
        ReLinker.loadLibrary(appContext, soFileName);
      } else {
        System.loadLibrary(soFileName);
      }
    }
  };
}
